/*
 * Connects AppointmentGeneralControlA to its layout: it looks up ivBack, tvTitle, mRecyclerView
 * and mPtrClassicFrameLayout by id, casts them into the activity's fields, and sends ivBack clicks
 * to onViewClicked. unbind reverses this by clearing the fields and the click listener.
 */
package m.qch.yxwk.activitys.wk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import m.qch.yxwk.R;

public class AppointmentGeneralControlA_ViewBinding implements Unbinder {
  private AppointmentGeneralControlA target;

  private View ivBackView;

  /**
   * Searches the window's decor view, so it only works after the activity has called
   * setContentView.
   */
  public AppointmentGeneralControlA_ViewBinding(AppointmentGeneralControlA target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppointmentGeneralControlA_ViewBinding(final AppointmentGeneralControlA target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Clicks pass through DebouncingOnClickListener before reaching onViewClicked, which only
    // handles ivBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.mPtrClassicFrameLayout, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    AppointmentGeneralControlA target = this.target;
    // target is set to null below, so a second unbind call throws here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.mRecyclerView = null;
    target.mPtrClassicFrameLayout = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
