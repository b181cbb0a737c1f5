/*
 * Connects the detail screen's views to fields of its EKDetailNewA target and sends taps on some
 * of them to a single handler. The constructor finds each view in source by id, casts it to the
 * field's type and stores it. Six views (ivBack, ivRight, llYL, llLoad1, llLoad2, tvLogin) also
 * get a DebouncingOnClickListener that calls target.onViewClicked with the tapped view, so that
 * method must tell them apart by id. unbind later clears every field and listener, and may run
 * only once.
 */
package m.qch.yxwk.activitys.wk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widgets.ShapeTextView;

import m.qch.yxwk.R;

/**
 * Holds the target and the six clickable views so that unbind can remove their listeners; all of
 * them are null after unbind.
 */
public class EKDetailNewA_ViewBinding implements Unbinder {
  private EKDetailNewA target;

  private View ivBackView;
  private View ivRightView;
  private View llYLView;
  private View llLoad1View;
  private View llLoad2View;
  private View tvLoginView;

  /**
   * Uses the activity window's decor view as the search root, so every id below must exist
   * somewhere in the activity's content.
   */
  public EKDetailNewA_ViewBinding(EKDetailNewA target) {
    this(target, target.getWindow().getDecorView());
  }

  public EKDetailNewA_ViewBinding(final EKDetailNewA target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that quotes this text if the id is missing
    // from source, and castView throws the same way if the view is not an ImageView, so a layout
    // mismatch fails at bind time.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run its next
    // queued task, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are found and cast in one call.
    target.ivType = Utils.findRequiredViewAsType(source, R.id.ivType, "field 'ivType'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llYL, "field 'llYL' and method 'onViewClicked'");
    target.llYL = Utils.castView(view, R.id.llYL, "field 'llYL'", LinearLayout.class);
    llYLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tvType, tvType1 and tvLogin must be ShapeTextView in the layout, not plain TextView, or the
    // cast throws when the binding is built.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", ShapeTextView.class);
    target.tvType1 = Utils.findRequiredViewAsType(source, R.id.tvType1, "field 'tvType1'", ShapeTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tvPrice1, "field 'tvPrice1'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llLoad1, "field 'llLoad1' and method 'onViewClicked'");
    target.llLoad1 = Utils.castView(view, R.id.llLoad1, "field 'llLoad1'", FrameLayout.class);
    llLoad1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivLoad1 = Utils.findRequiredViewAsType(source, R.id.ivLoad1, "field 'ivLoad1'", ImageView.class);
    target.tvLoad1 = Utils.findRequiredViewAsType(source, R.id.tvLoad1, "field 'tvLoad1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llLoad2, "field 'llLoad2' and method 'onViewClicked'");
    target.llLoad2 = Utils.castView(view, R.id.llLoad2, "field 'llLoad2'", FrameLayout.class);
    llLoad2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivLoad2 = Utils.findRequiredViewAsType(source, R.id.ivLoad2, "field 'ivLoad2'", ImageView.class);
    target.tvLoad2 = Utils.findRequiredViewAsType(source, R.id.tvLoad2, "field 'tvLoad2'", TextView.class);
    target.llLoad = Utils.findRequiredViewAsType(source, R.id.llLoad, "field 'llLoad'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tvLogin, "field 'tvLogin'", ShapeTextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivFree = Utils.findRequiredViewAsType(source, R.id.ivFree, "field 'ivFree'", ImageView.class);
    target.ivFree1 = Utils.findRequiredViewAsType(source, R.id.ivFree1, "field 'ivFree1'", ImageView.class);
  }

  @Override
  public void unbind() {
    EKDetailNewA target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind call throw.
    this.target = null;

    target.ivBack = null;
    target.ivRight = null;
    target.ivType = null;
    target.tvTitle = null;
    target.llYL = null;
    target.tvType = null;
    target.tvType1 = null;
    target.tvPrice = null;
    target.tvPrice1 = null;
    target.iv1 = null;
    target.iv2 = null;
    target.tvDesc = null;
    target.tvInfo = null;
    target.llLoad1 = null;
    target.ivLoad1 = null;
    target.tvLoad1 = null;
    target.llLoad2 = null;
    target.ivLoad2 = null;
    target.tvLoad2 = null;
    target.llLoad = null;
    target.tvLogin = null;
    target.ivFree = null;
    target.ivFree1 = null;

    // Each anonymous listener holds a reference to target, so it is removed from its view before
    // the view reference is dropped.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    llYLView.setOnClickListener(null);
    llYLView = null;
    llLoad1View.setOnClickListener(null);
    llLoad1View = null;
    llLoad2View.setOnClickListener(null);
    llLoad2View = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
