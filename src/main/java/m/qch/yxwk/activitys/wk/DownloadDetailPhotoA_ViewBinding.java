/*
 * Wires DownloadDetailPhotoA's views. The constructor finds ivBack and mRecyclerView under the
 * source view, throws if an id is missing or has the wrong type, and sends debounced ivBack clicks
 * to onViewClicked. unbind nulls the bound fields, detaches the click listener and rejects a
 * second call.
 */
package m.qch.yxwk.activitys.wk;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import m.qch.yxwk.R;

public class DownloadDetailPhotoA_ViewBinding implements Unbinder {
  private DownloadDetailPhotoA target;

  private View ivBackView;

  public DownloadDetailPhotoA_ViewBinding(DownloadDetailPhotoA target) {
    // Looks views up from the decor view, so it only works once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public DownloadDetailPhotoA_ViewBinding(final DownloadDetailPhotoA target, View source) {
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
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DownloadDetailPhotoA target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.mRecyclerView = null;

    // Detaching the listener drops its hold on the activity it captured as target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
