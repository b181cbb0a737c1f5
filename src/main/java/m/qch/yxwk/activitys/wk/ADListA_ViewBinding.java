/*
 * Binds ADListA's views. Each annotated field is looked up by id in the given root and cast to its
 * type, and ivBack and ivRight get click listeners that forward to onViewClicked. The two
 * clickable views are kept so that unbind can detach their listeners after nulling the activity's
 * fields.
 */
package m.qch.yxwk.activitys.wk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import m.qch.yxwk.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ADListA_ViewBinding implements Unbinder {
  private ADListA target;

  private View ivBackView;
  private View ivRightView;

  /**
   * Uses the activity window's decor view as the search root, so the content view must already be
   * set, as onCreate does before binding.
   */
  public ADListA_ViewBinding(ADListA target) {
    this(target, target.getWindow().getDecorView());
  }

  public ADListA_ViewBinding(final ADListA target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view makes the required lookup throw, and the description string
    // names the field and method in the message.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops clicks that arrive while a previous one is still pending, so a
    // quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMagicTab = Utils.findRequiredViewAsType(source, R.id.mMagicTab, "field 'mMagicTab'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ADListA target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.mMagicTab = null;
    target.mViewPager = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
  }
}
