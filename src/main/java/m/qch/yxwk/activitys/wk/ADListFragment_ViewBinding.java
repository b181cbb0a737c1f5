/*
 * Binds ADListFragment's list and pull-to-refresh layout by id within the given root, failing if
 * either is missing, and unbind nulls both fields.
 */
package m.qch.yxwk.activitys.wk;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import m.qch.yxwk.R;

public class ADListFragment_ViewBinding implements Unbinder {
  private ADListFragment target;

  public ADListFragment_ViewBinding(ADListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.mPtrClassicFrameLayout, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    ADListFragment target = this.target;
    // The target is cleared after the first unbind, so a second call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mPtrClassicFrameLayout = null;
  }
}
