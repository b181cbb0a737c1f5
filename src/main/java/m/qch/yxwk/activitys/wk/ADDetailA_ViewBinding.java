/*
 * Binds ADDetailA's back button, cover image, name, description and WebView to its layout, routes
 * back clicks to onViewClicked, and undoes all of it in unbind.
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

public class ADDetailA_ViewBinding implements Unbinder {
  private ADDetailA target;

  /**
   * Only the back view has a listener, so it is the only view kept for unbind.
   */
  private View ivBackView;

  public ADDetailA_ViewBinding(ADDetailA target) {
    // Looks views up under the decor view, so this runs after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ADDetailA_ViewBinding(final ADDetailA target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views are looked up and cast to the given class in one step; a missing id or a
    // wrong type throws.
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    ADDetailA target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivBanner = null;
    target.tvName = null;
    target.tvDesc = null;
    target.mWebView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
