/*
 * Wires DownloadDetailMP4's views after its layout is set. The constructor looks up ivBack and
 * mNiceVideoPlayer and throws if either id is missing or has the wrong type. It routes ivBack
 * clicks through a debouncing listener to onViewClicked, and unbind clears both fields and the
 * listener.
 */
package m.qch.yxwk.activitys.wk;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import m.qch.yxwk.R;

public class DownloadDetailMP4_ViewBinding implements Unbinder {
  private DownloadDetailMP4 target;

  private View ivBackView;

  public DownloadDetailMP4_ViewBinding(DownloadDetailMP4 target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public DownloadDetailMP4_ViewBinding(final DownloadDetailMP4 target, View source) {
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
    target.mNiceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.mNiceVideoPlayer, "field 'mNiceVideoPlayer'", NiceVideoPlayer.class);
  }

  @Override
  public void unbind() {
    DownloadDetailMP4 target = this.target;
    // target is null once unbind has run, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.mNiceVideoPlayer = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
