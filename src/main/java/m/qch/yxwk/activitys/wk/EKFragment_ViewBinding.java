/*
 * Binds EKFragment's RecyclerView and pull-to-refresh frame from the fragment's inflated view, and
 * nulls both in unbind, which throws if called twice. EKFragment keeps the returned Unbinder and
 * calls unbind in onDestroyView.
 */
package m.qch.yxwk.activitys.wk;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import m.qch.yxwk.R;

public class EKFragment_ViewBinding implements Unbinder {
  private EKFragment target;

  /**
   * Both ids are required; a missing view or one of the wrong type throws when the fragment binds.
   */
  public EKFragment_ViewBinding(EKFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.mPtrClassicFrameLayout, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    EKFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mPtrClassicFrameLayout = null;
  }
}
