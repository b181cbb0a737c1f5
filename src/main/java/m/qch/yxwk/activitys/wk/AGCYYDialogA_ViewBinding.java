/*
 * Connects AGCYYDialogA to its layout. The constructor finds each bound view in the source view,
 * stores it in the activity's field, and wires the close, time and confirm views to onViewClicked.
 * unbind clears all ten fields and the three click listeners, and throws if the bindings were
 * already cleared.
 */
package m.qch.yxwk.activitys.wk;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widgets.ShapeTextView;

import m.qch.yxwk.R;

public class AGCYYDialogA_ViewBinding implements Unbinder {
  private AGCYYDialogA target;

  private View ivCloseClickView;

  private View llTimeClickView;

  private View tvSureClickView;

  @UiThread
  public AGCYYDialogA_ViewBinding(AGCYYDialogA target) {
    // Lookups start at the window's decor view, so the layout must already be set when binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AGCYYDialogA_ViewBinding(final AGCYYDialogA target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, naming
    // the field in its message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Clickable views are kept in their own fields so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseClickView = view;
    // The debouncing listener drops a click that comes too soon after the previous one, so a quick
    // double tap on confirm sends one booking.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.etTel, "field 'etTel'", EditText.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llTime, "field 'llTime' and method 'onViewClicked'");
    target.llTime = Utils.castView(view, R.id.llTime, "field 'llTime'", LinearLayout.class);
    llTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.etCompany, "field 'etCompany'", EditText.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.etDesc, "field 'etDesc'", EditText.class);
    target.tvYY = Utils.findRequiredViewAsType(source, R.id.tvYY, "field 'tvYY'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tvSure, "field 'tvSure'", ShapeTextView.class);
    tvSureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AGCYYDialogA target = this.target;
    // A second unbind fails immediately instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivClose = null;
    target.etName = null;
    target.etTel = null;
    target.tvTime = null;
    target.llTime = null;
    target.etCompany = null;
    target.etDesc = null;
    target.tvYY = null;
    target.tvSure = null;

    // Removing the listeners stops clicks from reaching the activity after unbinding.
    ivCloseClickView.setOnClickListener(null);
    ivCloseClickView = null;
    llTimeClickView.setOnClickListener(null);
    llTimeClickView = null;
    tvSureClickView.setOnClickListener(null);
    tvSureClickView = null;
  }
}
