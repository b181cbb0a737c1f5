/*
 * Binds MechanismNoticeDetailA's five view fields to views found by id and routes clicks on the
 * back icon and the right-hand text to its onViewClicked; unbind undoes both. Binding must happen
 * after the layout is inflated, because each lookup requires its view to exist.
 */
package m.qch.yxwk.activitys.wk;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import m.qch.yxwk.R;

public class MechanismNoticeDetailA_ViewBinding implements Unbinder {
  private MechanismNoticeDetailA target;

  private View ivBackClickable;
  private View tvRightClickable;

  public MechanismNoticeDetailA_ViewBinding(MechanismNoticeDetailA target) {
    // With no source view given, lookups run against the activity window's decor view, which holds
    // the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public MechanismNoticeDetailA_ViewBinding(final MechanismNoticeDetailA target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when the id is absent from the layout,
    // so a layout change that drops a view fails at bind time.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // The view is kept so unbind can remove its listener after the field is nulled.
    ivBackClickable = view;
    // The debouncing listener drops a click that arrives while a previous one is still being
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tvNoticeTitle, "field 'tvNoticeTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    MechanismNoticeDetailA target = this.target;
    // A second unbind throws instead of running again, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvNoticeTitle = null;
    target.mWebView = null;

    // Listeners are removed so the views no longer reach the activity through the anonymous click
    // handlers.
    ivBackClickable.setOnClickListener(null);
    ivBackClickable = null;
    tvRightClickable.setOnClickListener(null);
    tvRightClickable = null;
  }
}
