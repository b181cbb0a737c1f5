/*
 * Holds the fragment's view bindings, which ButterKnife.bind finds by the _ViewBinding class name.
 * The constructor fills both view fields from the source view, and unbind nulls them.
 */
package m.qch.yxwk.activitys;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import m.qch.yxwk.R;

public class ExpertListFragment_ViewBinding implements Unbinder {
    private ExpertListFragment target;

    public ExpertListFragment_ViewBinding(ExpertListFragment target, View source) {
        this.target = target;

        // Looks up each id in the source view and fails at once if a view is missing or of another
        // type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.mPtrClassicFrameLayout, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
    }

    @Override
    public void unbind() {
        ExpertListFragment target = this.target;
        // target is cleared on the first unbind, so a second call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mPtrClassicFrameLayout = null;
    }
}
