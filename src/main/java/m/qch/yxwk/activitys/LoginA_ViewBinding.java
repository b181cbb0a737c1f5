/*
 * Binds LoginA's view fields to the views found in a source view, and attaches a debouncing click
 * listener to the five clickable ones that forwards to target.onViewClicked. The constructor
 * assigns every field, and unbind reverses the work by clearing the fields, detaching the
 * listeners and releasing the stored views. A binding can be unbound only once.
 */
package m.qch.yxwk.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widgets.ShapeTextView;

import m.qch.yxwk.R;

public class LoginA_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private LoginA target;

  /**
   * These five fields keep the clickable views so that unbind can remove their listeners; views
   * without click handling are only assigned to target.
   */
  private View view2131230930;

  private View view2131231268;

  private View view2131231221;

  private View view2131231240;

  private View view2131231252;

  /**
   * Uses the window's decor view as the source, so each lookup searches the whole activity layout.
   */
  public LoginA_ViewBinding(LoginA target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginA_ViewBinding(final LoginA target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source, and castView then checks the
    // view against the declared field type.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view2131230930 = view;
    // Each listener forwards the clicked view to the shared handler, and debouncing drops repeat
    // clicks that arrive before the earlier one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and type-checked in one call, and no reference to them
    // is kept here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvType, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tvType, "field 'tvType'", TextView.class);
    view2131231268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvType1 = Utils.findRequiredViewAsType(source, R.id.tvType1, "field 'tvType1'", TextView.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.etTel, "field 'etTel'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvCode, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tvCode, "field 'tvCode'", TextView.class);
    view2131231221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCode = Utils.findRequiredViewAsType(source, R.id.llCode, "field 'llCode'", LinearLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tvLogin, "field 'tvLogin'", ShapeTextView.class);
    view2131231240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbRead = Utils.findRequiredViewAsType(source, R.id.cbRead, "field 'cbRead'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvRead, "field 'tvRead' and method 'onViewClicked'");
    target.tvRead = Utils.castView(view, R.id.tvRead, "field 'tvRead'", TextView.class);
    view2131231252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginA target = this.target;
    // Clearing target first means any later call fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvType = null;
    target.tvType1 = null;
    target.etTel = null;
    target.etCode = null;
    target.tvCode = null;
    target.llCode = null;
    target.etPassword = null;
    target.tvLogin = null;
    target.cbRead = null;
    target.tvRead = null;

    // Removing each listener breaks the link from the view back to target before the stored
    // reference is dropped.
    view2131230930.setOnClickListener(null);
    view2131230930 = null;
    view2131231268.setOnClickListener(null);
    view2131231268 = null;
    view2131231221.setOnClickListener(null);
    view2131231221 = null;
    view2131231240.setOnClickListener(null);
    view2131231240 = null;
    view2131231252.setOnClickListener(null);
    view2131231252 = null;
  }
}
