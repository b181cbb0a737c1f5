/*
 * Connects a ProductListA screen to its layout. The constructor finds the back and right icons,
 * the title, the tab indicator and the pager by id and stores them in the screen's fields. Clicks
 * on both icons go to the screen's one onViewClicked handler. unbind undoes all of this, so it
 * must come after construction and may run only once; afterwards the screen's view fields are
 * null.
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

public class ProductListA_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  private ProductListA target;

  /**
   * Kept only so unbind can remove the click listener from the same view it was set on.
   */
  private View ivBackView;
  private View ivRightView;

  public ProductListA_ViewBinding(ProductListA target) {
    // Searches from the window's decor view, so the screen's content must already be set;
    // otherwise findRequiredView throws for the first id it cannot find.
    this(target, target.getWindow().getDecorView());
  }

  public ProductListA_ViewBinding(final ProductListA target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Both icons share onViewClicked and pass in the clicked view, so the handler can branch on
    // its id. DebouncingOnClickListener filters rapid repeated clicks.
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
    ProductListA target = this.target;
    // A second call throws instead of doing nothing.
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
