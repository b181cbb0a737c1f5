/*
 * Connects MechanismDetailA's fields to the views of its layout and sends clicks on ivBack,
 * tvRight and tvTelSee to the activity's onViewClicked. The constructor runs every lookup up
 * front. unbind nulls the fields and removes the three listeners, after which a second unbind
 * throws.
 */
package m.qch.yxwk.activitys.wk;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widgets.LoadingLayout;

import m.qch.yxwk.R;

public class MechanismDetailA_ViewBinding implements Unbinder {
  private MechanismDetailA target;

  /**
   * Kept so that unbind can remove the listeners it attached, whatever state the activity's fields
   * are in.
   */
  private View ivBackView;

  private View tvRightView;

  private View tvTelSeeView;

  @UiThread
  public MechanismDetailA_ViewBinding(MechanismDetailA target) {
    // Searches the whole window, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MechanismDetailA_ViewBinding(final MechanismDetailA target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, when the id is missing. mLoadingLayout is bound
    // first, so a layout without it fails before any listener is attached.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a rapid repeat tap, and the handler is told which view was
    // tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.llRatingBar = Utils.findRequiredViewAsType(source, R.id.llRatingBar, "field 'llRatingBar'", LinearLayout.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tvPeople, "field 'tvPeople'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tvTel, "field 'tvTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTelSee, "field 'tvTelSee' and method 'onViewClicked'");
    target.tvTelSee = Utils.castView(view, R.id.tvTelSee, "field 'tvTelSee'", TextView.class);
    tvTelSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    // The web view is bound last; the activity's initWebView configures it only after binding has
    // finished.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MechanismDetailA target = this.target;
    // The target is cleared before any field, so calling unbind a second time throws instead of
    // nulling views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLayout = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivPhoto = null;
    target.tvName = null;
    target.llRatingBar = null;
    target.tvPeople = null;
    target.tvTel = null;
    target.tvTelSee = null;
    target.tvAddress = null;
    target.tvDesc = null;
    target.mWebView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvTelSeeView.setOnClickListener(null);
    tvTelSeeView = null;
  }
}
