/*
 * Binds WebViewCodeA's back button, title and WebView to its layout. Only the back button gets a
 * click listener, which forwards to onViewClicked, and unbind clears the fields and that listener.
 */
package m.qch.yxwk.activitys;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import m.qch.yxwk.R;

public class WebViewCodeA_ViewBinding implements Unbinder {
  private WebViewCodeA target;

  private View ivBackView;

  public WebViewCodeA_ViewBinding(WebViewCodeA target) {
    // Uses the window's decor view as the search root, which requires setContentView to have run.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewCodeA_ViewBinding(final WebViewCodeA target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a click that arrives before the main thread has moved on from
    // the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewCodeA target = this.target;
    // Only one unbind is allowed; the second throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.mWebView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
