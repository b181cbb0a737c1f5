/*
 * Fills CollectFragment's three view fields from the root view and connects the tvCopy click to
 * onViewClicked through a debouncing listener. unbind reverses this, setting the fields to null
 * and removing the click listener.
 */
package m.qch.yxwk.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widgets.ShapeTextView;

import m.qch.yxwk.R;

public class CollectFragment_ViewBinding implements Unbinder {
    private CollectFragment target;
    private View tvCopyView;



    public CollectFragment_ViewBinding(final CollectFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView , "field 'mRecyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.tvCopy, "field 'tvCopy' and method 'onViewClicked'");
        target.tvCopy = Utils.castView(view, R.id.tvCopy , "field 'tvCopy'", ShapeTextView.class);
        tvCopyView = view;
        // Clicks go to the fragment's onViewClicked, which copies the tvUrl text.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tvUrl , "field 'tvUrl'", TextView.class);
    }


    /**
     * The target is set to null first, so a second call throws instead of clearing the fields
     * twice.
     */
    @Override
    public void unbind() {
        final CollectFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.tvCopy = null;
        target.tvUrl = null;

        tvCopyView.setOnClickListener(null);
        tvCopyView = null;
    }
}
