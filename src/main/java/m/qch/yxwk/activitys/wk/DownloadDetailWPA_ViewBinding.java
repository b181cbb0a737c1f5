/*
 * Wires DownloadDetailWPA's four views from the layout. ivBack gets a debouncing click listener
 * that calls onViewClicked. tvTitle, mProgressBar and tvProgress are only looked up and cast, and
 * each lookup throws if the id is missing or has the wrong type. unbind clears every bound field
 * and the listener, and throws if called twice.
 */
package m.qch.yxwk.activitys.wk;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import m.qch.yxwk.R;

public class DownloadDetailWPA_ViewBinding implements Unbinder {
  private DownloadDetailWPA target;

  private View ivBackView;

  public DownloadDetailWPA_ViewBinding(DownloadDetailWPA target) {
    // The decor view is the search root, so the activity must already have its content view.
    this(target, target.getWindow().getDecorView());
  }

  public DownloadDetailWPA_ViewBinding(final DownloadDetailWPA target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    DownloadDetailWPA target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.mProgressBar = null;
    target.tvProgress = null;

    // Removing the listener breaks its reference to target, the activity being unbound.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
