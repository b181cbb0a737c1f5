/*
 * Connects SettingA's fields and click handler to the views of its layout, and undoes that later.
 * Construction looks up each required view by id and stores it in the activity's field. For the
 * back, Sure and logout views it also installs a listener that forwards to onViewClicked. unbind
 * clears the fields and listeners, and may run only once.
 */
package m.qch.yxwk.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import m.qch.yxwk.R;

public class SettingA_ViewBinding implements Unbinder {
  private SettingA target;

  /**
   * Kept only so unbind can remove the listeners set on these three views.
   */
  private View ivBackView;

  private View tvSureView;

  private View tvLogoutView;

  public SettingA_ViewBinding(SettingA target) {
    // With no source given, views are looked up under the activity's window decor view, so
    // setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public SettingA_ViewBinding(final SettingA target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a second click that arrives before the main thread moves on,
    // so a fast double tap on Sure does not start two password requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.etOldPassword, "field 'etOldPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tvSure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tvLogout, "field 'tvLogout'", TextView.class);
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingA target = this.target;
    // A second unbind call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etOldPassword = null;
    target.etNewPassword = null;
    target.tvSure = null;
    target.tvLogout = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
  }
}
