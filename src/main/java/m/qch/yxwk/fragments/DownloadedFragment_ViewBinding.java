/*
 * Connects DownloadedFragment's annotated fields to views in its layout. It looks up the list, the
 * copy button and the URL text by id, failing if any is missing. It also routes copy-button clicks
 * to onViewClicked through a debouncing listener. unbind reverses this by clearing the fields and
 * the listener, and a second unbind throws.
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

public class DownloadedFragment_ViewBinding implements Unbinder {
  private DownloadedFragment target;

  private View tvCopyView;

  public DownloadedFragment_ViewBinding(final DownloadedFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source or the view has a different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvCopy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tvCopy, "field 'tvCopy'", ShapeTextView.class);
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tvUrl, "field 'tvUrl'", TextView.class);
  }

  @Override
  public void unbind() {
    DownloadedFragment target = this.target;
    // target is nulled by the first unbind, so a repeated call is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvCopy = null;
    target.tvUrl = null;

    // Drops the click listener so the button no longer calls into the fragment.
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
  }
}
