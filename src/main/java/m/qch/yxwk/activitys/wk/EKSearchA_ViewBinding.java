/*
 * Binds EKSearchA's annotated view fields to views under a root view and wires two clickable
 * views, ivBack and tvSearch, to the same onViewClicked method through debouncing listeners. It
 * must be created after the layout is set, since each lookup is required. unbind clears the fields
 * and detaches both listeners, and it may be called only once.
 */
package m.qch.yxwk.activitys.wk;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import m.qch.yxwk.R;

public class EKSearchA_ViewBinding implements Unbinder {
    private EKSearchA target;

    /**
     * These two fields hold the back and search views so unbind can remove their click listeners.
     */
    private View view7f0800d2;
    private View view7f080217;

    public EKSearchA_ViewBinding(EKSearchA target) {
        // Uses the window's decor view as the root, so the activity's content must already be in
        // place.
        this(target, target.getWindow().getDecorView());
    }

    public EKSearchA_ViewBinding(final EKSearchA target, View source) {
        this.target = target;

        View view;
        // Fails with a message naming the field and method if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        view7f0800d2 = view;
        // Repeat taps in quick succession are dropped before reaching onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
        view7f080217 = view;
        // The search button shares the handler, which tells the two views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSearchResult = Utils.findRequiredViewAsType(source, R.id.tvSearchResult, "field 'tvSearchResult'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EKSearchA target = this.target;
        // Calling unbind twice throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.etSearch = null;
        target.tvSearch = null;
        target.tvSearchResult = null;
        target.mRecyclerView = null;

        // Detaching both listeners stops the views from holding the activity through the click
        // handlers.
        view7f0800d2.setOnClickListener(null);
        view7f0800d2 = null;
        view7f080217.setOnClickListener(null);
        view7f080217 = null;
    }
}
