/*
 * Connects MechanismSearchA's five view fields to views found by id and sends clicks on the back
 * icon and the search text to its onViewClicked; unbind reverses this. It has to run after
 * setContentView, because each lookup requires its view to be present.
 */
package m.qch.yxwk.activitys.wk;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import m.qch.yxwk.R;

public class MechanismSearchA_ViewBinding implements Unbinder {
  private MechanismSearchA target;

  private View ivBackClickable;
  private View tvSearchClickable;

  public MechanismSearchA_ViewBinding(MechanismSearchA target) {
    // The activity's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public MechanismSearchA_ViewBinding(final MechanismSearchA target, View source) {
    this.target = target;

    View view;
    // A missing id throws at bind time, with a message naming the field and handler the view was
    // meant for.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // Kept only so unbind can detach the listener.
    ivBackClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    tvSearchClickable = view;
    // Debouncing drops a tap that arrives while the previous one is still being dispatched, so
    // such a tap does not call onViewClicked a second time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSearchResult = Utils.findRequiredViewAsType(source, R.id.tvSearchResult, "field 'tvSearchResult'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MechanismSearchA target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.tvSearchResult = null;
    target.mRecyclerView = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // click handlers.
    ivBackClickable.setOnClickListener(null);
    ivBackClickable = null;
    tvSearchClickable.setOnClickListener(null);
    tvSearchClickable = null;
  }
}
