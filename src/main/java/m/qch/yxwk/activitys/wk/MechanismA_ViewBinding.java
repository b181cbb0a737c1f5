/*
 * Wires a MechanismA activity to its layout. The constructor looks up each required view by id
 * under a source view and stores it in the activity's fields. It sends clicks on seven views to
 * the activity's single onViewClicked handler, which receives the clicked view to tell them apart.
 * The binder keeps its own references to those clickable views so that unbind can later detach
 * their listeners. unbind clears both the fields and the listeners, and it works only once.
 */
package m.qch.yxwk.activitys.wk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.lib.marqueeview.MarqueeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RoundLinesIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import m.qch.yxwk.R;

public class MechanismA_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here marks the bindings as already
   * released.
   */
  private MechanismA target;

  /**
   * Clickable views are kept here as well as in the activity because ivBack and rlMore have no
   * activity field, yet their listeners still have to be removed in unbind.
   */
  private View llSearchView;

  private View iv1View;

  private View iv2View;

  private View iv3View;

  private View tvAddressView;

  private View ivBackView;

  private View rlMoreView;

  @UiThread
  public MechanismA_ViewBinding(MechanismA target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout and setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MechanismA_ViewBinding(final MechanismA target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is absent under the source view.
    // A layout missing any of these views therefore fails here rather than later with a null
    // field.
    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.mPtrClassicFrameLayout, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.viewSearch = Utils.findRequiredView(source, R.id.viewSearch, "field 'viewSearch'");
    target.viewBanner = Utils.findRequiredView(source, R.id.viewBanner, "field 'viewBanner'");
    // The description names both the field and the handler so that a failed lookup says which
    // binding needed the view; castView then checks the view type separately before storing it.
    view = Utils.findRequiredView(source, R.id.llSearch, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    llSearchView = view;
    // The debouncing listener drops a rapid repeat tap. The handler receives the tapped view, so
    // onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    target.bannerIndicator = Utils.findRequiredViewAsType(source, R.id.bannerIndicator, "field 'bannerIndicator'", RoundLinesIndicator.class);
    target.mEKRecyclerView = Utils.findRequiredViewAsType(source, R.id.mEKRecyclerView, "field 'mEKRecyclerView'", RecyclerView.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.mCollapsingToolbarLayout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.mCoordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.mAppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.iv1, "field 'iv1' and method 'onViewClicked'");
    target.iv1 = Utils.castView(view, R.id.iv1, "field 'iv1'", ImageView.class);
    iv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv2, "field 'iv2' and method 'onViewClicked'");
    target.iv2 = Utils.castView(view, R.id.iv2, "field 'iv2'", ImageView.class);
    iv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv3, "field 'iv3' and method 'onViewClicked'");
    target.iv3 = Utils.castView(view, R.id.iv3, "field 'iv3'", ImageView.class);
    iv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvMarqueeView = Utils.findRequiredViewAsType(source, R.id.tvMarqueeView, "field 'tvMarqueeView'", MarqueeView.class);
    // ivBack and rlMore get only a click handler and no activity field, so this binder holds the
    // only reference to them.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMore, "method 'onViewClicked'");
    rlMoreView = view;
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
    // The target is copied and cleared first, so a second call sees null and throws instead of
    // touching views that were already released.
    MechanismA target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrClassicFrameLayout = null;
    target.viewSearch = null;
    target.viewBanner = null;
    target.llSearch = null;
    target.mBanner = null;
    target.bannerIndicator = null;
    target.mEKRecyclerView = null;
    target.mCollapsingToolbarLayout = null;
    target.mCoordinatorLayout = null;
    target.mToolbar = null;
    target.mAppBarLayout = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.tvAddress = null;
    target.tvMarqueeView = null;

    // Setting the listeners to null drops the anonymous handlers, each of which captures the
    // activity, so the views no longer reach the activity through them.
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    iv1View.setOnClickListener(null);
    iv1View = null;
    iv2View.setOnClickListener(null);
    iv2View = null;
    iv3View.setOnClickListener(null);
    iv3View = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlMoreView.setOnClickListener(null);
    rlMoreView = null;
  }
}
