/*
 * Binds DownloadDetailCDRA's back button, address text and copy button to its layout and sends
 * clicks on back and copy to onViewClicked; unbind clears the three fields and both listeners.
 */
package m.qch.yxwk.activitys.wk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import m.qch.yxwk.R;

public class DownloadDetailCDRA_ViewBinding implements Unbinder {
  private DownloadDetailCDRA target;

  /**
   * Kept so unbind can detach the listener from the back view; tvCopyView serves the copy button
   * the same way.
   */
  private View ivBackView;

  private View tvCopyView;

  public DownloadDetailCDRA_ViewBinding(DownloadDetailCDRA target) {
    // Searches under the window's decor view, which holds the views only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public DownloadDetailCDRA_ViewBinding(final DownloadDetailCDRA target, View source) {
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
    // The address text gets no listener; onViewClicked reads it when copy is clicked.
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tvUrl, "field 'tvUrl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCopy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tvCopy, "field 'tvCopy'", TextView.class);
    tvCopyView = view;
    // Debounced like the back button, so a double tap does not copy and toast twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DownloadDetailCDRA target = this.target;
    // Unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvUrl = null;
    target.tvCopy = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
  }
}
