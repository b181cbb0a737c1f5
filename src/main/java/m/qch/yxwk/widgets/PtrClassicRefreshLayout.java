/*
 * Extends the pull-to-refresh frame so that when a child asks its parent not to intercept touches,
 * the refresh gesture handling is also turned off. The request is recorded on every call and
 * cleared when each gesture ends, so the opt-out lasts for one gesture only.
 */
package m.qch.yxwk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PtrClassicRefreshLayout extends PtrClassicFrameLayout {

    private boolean disallowInterceptTouchEvent = false;


    public PtrClassicRefreshLayout(Context context) {
        super(context);
    }

    public PtrClassicRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrClassicRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Stored here because dispatchTouchEvent checks it on every event of the current gesture.
        disallowInterceptTouchEvent = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Clears the flag on finger up or cancel before the check below. That event itself
        // therefore goes through the full refresh handling.
        if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            requestDisallowInterceptTouchEvent(false);
        }

        if (disallowInterceptTouchEvent) {
            // Goes through the library's plain view-group dispatch, so a child that has claimed
            // the gesture keeps it and no pull to refresh starts.
            return dispatchTouchEventSupper(e);
        }

        return super.dispatchTouchEvent(e);
    }
}
