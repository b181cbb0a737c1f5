/*
 * ButterKnife view binding for Tab1F0: the constructor looks up each view by id in the source
 * view, casts it to its field's type and assigns it to the fragment, and attaches debouncing click
 * listeners on llSearch, ivXL and rlMore that forward to onViewClicked. The click targets are kept
 * in fields so unbind can detach their listeners later. unbind nulls every bound field and
 * listener, and a second call throws.
 */
package m.qch.yxwk.fragments.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.youth.banner.Banner;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import m.qch.yxwk.R;

public class Tab1F0_ViewBinding implements Unbinder {
  private Tab1F0 target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View searchViewClick;
  private View rlMoreViewClick;
  private View ivXLViewClick;

  public Tab1F0_ViewBinding(final Tab1F0 target, View source) {
    this.target = target;

    // Throws if the id is absent from the layout or the view is not of the requested type.
    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.mPtrClassicFrameLayout, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.viewSearch = Utils.findRequiredView(source, R.id.viewSearch, "field 'viewSearch'");
    // llSearch is both a bound field and a click target, so the looked-up view is reused for the
    // cast and the listener.
    View view = Utils.findRequiredView(source, R.id.llSearch, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    searchViewClick = view;
    // The debouncing listener drops rapid repeat clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    target.mMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.mMenuRecyclerView, "field 'mMenuRecyclerView'", RecyclerView.class);
    target.mEKRecyclerView = Utils.findRequiredViewAsType(source, R.id.mEKRecyclerView, "field 'mEKRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivXL, "field 'ivXL' and method 'onViewClicked'");
    target.ivXL = Utils.castView(view, R.id.ivXL, "field 'ivXL'", ImageView.class);
    ivXLViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.mCollapsingToolbarLayout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.mCoordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.mAppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    // rlMore has no field on the fragment; it is looked up only to receive the click listener.
    view = Utils.findRequiredView(source, R.id.rlMore, "method 'onViewClicked'");
    rlMoreViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Tab1F0 target = this.target;
    // Guards against a second unbind, which would otherwise null fields that may have been bound
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind call hits the guard above.
    this.target = null;

    target.mPtrClassicFrameLayout = null;
    target.viewSearch = null;
    target.llSearch = null;
    target.mBanner = null;
    target.mMenuRecyclerView = null;
    target.mEKRecyclerView = null;
    target.ivXL = null;
    target.mCollapsingToolbarLayout = null;
    target.mCoordinatorLayout = null;
    target.mToolbar = null;
    target.mAppBarLayout = null;

    // Detaching listeners drops the references they hold to the fragment.
    searchViewClick.setOnClickListener(null);
    searchViewClick = null;
    ivXLViewClick.setOnClickListener(null);
    ivXLViewClick = null;
    rlMoreViewClick.setOnClickListener(null);
    rlMoreViewClick = null;
  }
}
