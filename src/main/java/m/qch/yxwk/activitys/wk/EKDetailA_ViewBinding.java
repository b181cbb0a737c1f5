/*
 * Copies twenty-five views from EKDetailA's layout into the activity's fields and keeps the nine
 * clickable ones in fields of its own. The constructor runs a fixed sequence of lookups against a
 * single root view. Each lookup throws an exception naming the field when the id is absent or the
 * view has another class, so the layout has to contain every one of these ids. unbind reverses the
 * work in two passes: it first clears the activity's fields, then detaches and forgets the
 * clickable views.
 */
package m.qch.yxwk.activitys.wk;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widgets.LoadingLayout;
import com.common.widgets.ShapeTextView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import m.qch.yxwk.R;

/**
 * Binds EKDetailA's views and routes clicks on ivBack, llGoXZ, llSC and llLoad to llLoad4 to
 * onViewClicked. unbind may run only once.
 */
public class EKDetailA_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind recognizes that it
   * already ran.
   */
  private EKDetailA target;

  /**
   * ivBackView and the other ...View fields hold the clickable views apart from the activity,
   * because unbind clears the activity's fields before it uses these to remove the listeners.
   */
  private View ivBackView;

  private View llGoXZView;

  private View llLoadView;

  private View llLoad0View;

  private View llLoad1View;

  private View llLoad2View;

  private View llLoad3View;

  private View llLoad4View;

  private View llSCView;

  @UiThread
  public EKDetailA_ViewBinding(EKDetailA target) {
    // The decor view is the lookup root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id is searched under source, so a caller may bind against any view tree that holds these
   * ids, not only the window.
   */
  @UiThread
  public EKDetailA_ViewBinding(final EKDetailA target, View source) {
    this.target = target;

    View view;
    // A clickable view is fetched untyped first, because the same object serves as the typed
    // activity field, the stored ...View field and the listener's owner.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores further clicks on any debounced view until a re-enable post,
    // queued by the accepted click, has run on the main thread, so a double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All nine listeners forward to the same onViewClicked, so what a tap does depends on the
        // id of the view passed in.
        target.onViewClicked(clicked);
      }
    });
    // From ivRight through iv2 the views are display-only: each is fetched and cast in one call,
    // with no listener and no stored copy.
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.mNiceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.mNiceVideoPlayer, "field 'mNiceVideoPlayer'", NiceVideoPlayer.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.ivType, "field 'ivType'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", ShapeTextView.class);
    target.tvType1 = Utils.findRequiredViewAsType(source, R.id.tvType1, "field 'tvType1'", ShapeTextView.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tvPrice1, "field 'tvPrice1'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.ivSC = Utils.findRequiredViewAsType(source, R.id.ivSC, "field 'ivSC'", ImageView.class);
    target.tvSC = Utils.findRequiredViewAsType(source, R.id.tvSC, "field 'tvSC'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    // llGoXZ and every layout after it repeat the ivBack pattern, with LinearLayout as the checked
    // type.
    view = Utils.findRequiredView(source, R.id.llGoXZ, "field 'llGoXZ' and method 'onViewClicked'");
    target.llGoXZ = Utils.castView(view, R.id.llGoXZ, "field 'llGoXZ'", LinearLayout.class);
    llGoXZView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLoad, "field 'llLoad' and method 'onViewClicked'");
    target.llLoad = Utils.castView(view, R.id.llLoad, "field 'llLoad'", LinearLayout.class);
    llLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // llLoad0 to llLoad4 are five separate ids, each bound and wired on its own, so the layout
    // must provide all of them.
    view = Utils.findRequiredView(source, R.id.llLoad0, "field 'llLoad0' and method 'onViewClicked'");
    target.llLoad0 = Utils.castView(view, R.id.llLoad0, "field 'llLoad0'", LinearLayout.class);
    llLoad0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLoad1, "field 'llLoad1' and method 'onViewClicked'");
    target.llLoad1 = Utils.castView(view, R.id.llLoad1, "field 'llLoad1'", LinearLayout.class);
    llLoad1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLoad2, "field 'llLoad2' and method 'onViewClicked'");
    target.llLoad2 = Utils.castView(view, R.id.llLoad2, "field 'llLoad2'", LinearLayout.class);
    llLoad2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLoad3, "field 'llLoad3' and method 'onViewClicked'");
    target.llLoad3 = Utils.castView(view, R.id.llLoad3, "field 'llLoad3'", LinearLayout.class);
    llLoad3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLoad4, "field 'llLoad4' and method 'onViewClicked'");
    target.llLoad4 = Utils.castView(view, R.id.llLoad4, "field 'llLoad4'", LinearLayout.class);
    llLoad4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // An exception from any earlier lookup aborts the constructor, leaving this field and the
    // later ones unset and their views without listeners.
    view = Utils.findRequiredView(source, R.id.llSC, "field 'llSC' and method 'onViewClicked'");
    target.llSC = Utils.castView(view, R.id.llSC, "field 'llSC'", LinearLayout.class);
    llSCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local lets this.target be cleared at once, while the local still
    // reaches the activity's fields.
    EKDetailA target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field that the constructor assigned is nulled here, in the same order; a field added
    // to the constructor needs a matching line here.
    target.ivBack = null;
    target.ivRight = null;
    target.mLoadingLayout = null;
    target.mWebView = null;
    target.mNiceVideoPlayer = null;
    target.ivType = null;
    target.tvTitle = null;
    target.tvType = null;
    target.tvType1 = null;
    target.tvPrice1 = null;
    target.tvInfo = null;
    target.tvDesc = null;
    target.tvPrice = null;
    target.ivSC = null;
    target.tvSC = null;
    target.iv1 = null;
    target.iv2 = null;
    target.llGoXZ = null;
    target.llLoad = null;
    target.llLoad0 = null;
    target.llLoad1 = null;
    target.llLoad2 = null;
    target.llLoad3 = null;
    target.llLoad4 = null;
    target.llSC = null;

    // Each listener captures target; detaching them releases the activity from its views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    // The same detach-then-forget step repeats for each of the remaining eight clickable views.
    llGoXZView.setOnClickListener(null);
    llGoXZView = null;
    llLoadView.setOnClickListener(null);
    llLoadView = null;
    llLoad0View.setOnClickListener(null);
    llLoad0View = null;
    llLoad1View.setOnClickListener(null);
    llLoad1View = null;
    llLoad2View.setOnClickListener(null);
    llLoad2View = null;
    llLoad3View.setOnClickListener(null);
    llLoad3View = null;
    llLoad4View.setOnClickListener(null);
    llLoad4View = null;
    llSCView.setOnClickListener(null);
    llSCView = null;
  }
}
