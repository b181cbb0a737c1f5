/*
 * ButterKnife view binding for Tab1F: the constructor looks up seven views by id, casts and
 * assigns them to the fragment's fields, and sets debouncing click listeners on llSearch and ivXL
 * that forward to onViewClicked. unbind nulls those fields, detaches both listeners and throws if
 * called twice.
 */
package m.qch.yxwk.fragments.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import m.qch.yxwk.R;

public class Tab1F_ViewBinding implements Unbinder {
  private Tab1F target;

  private View searchViewClick;
  private View ivXLViewClick;

  public Tab1F_ViewBinding(final Tab1F target, View source) {
    this.target = target;

    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.mPtrClassicFrameLayout, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.viewSearch = Utils.findRequiredView(source, R.id.viewSearch, "field 'viewSearch'");
    // The same looked-up view serves as the llSearch field and its click target.
    View view = Utils.findRequiredView(source, R.id.llSearch, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    searchViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Throws if the id is missing or the view is not a Banner.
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
  }

  @Override
  public void unbind() {
    Tab1F target = this.target;
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrClassicFrameLayout = null;
    target.viewSearch = null;
    target.llSearch = null;
    target.mBanner = null;
    target.mMenuRecyclerView = null;
    target.mEKRecyclerView = null;
    target.ivXL = null;

    // Removing listeners releases their references to the fragment.
    searchViewClick.setOnClickListener(null);
    searchViewClick = null;
    ivXLViewClick.setOnClickListener(null);
    ivXLViewClick = null;
  }
}
