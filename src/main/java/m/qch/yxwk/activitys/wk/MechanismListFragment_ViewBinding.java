/*
 * Links MechanismListFragment's mRecyclerView and mPtrClassicFrameLayout to views inside the
 * fragment's layout, and clears them again. The fragment creates it through ButterKnife.bind in
 * onCreateView and calls unbind from onDestroyView, so each bind pairs with one unbind.
 */
package m.qch.yxwk.activitys.wk;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import m.qch.yxwk.R;

public class MechanismListFragment_ViewBinding implements Unbinder {
  private MechanismListFragment target;

  public MechanismListFragment_ViewBinding(MechanismListFragment target, View source) {
    this.target = target;

    // A missing or wrongly typed view throws here, at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.mPtrClassicFrameLayout, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    MechanismListFragment target = this.target;
    // Unbinding twice throws, so unbind must run only once for each bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mPtrClassicFrameLayout = null;
  }
}
