/*
 * Binds six views from a layout onto ExpertListA's annotated fields and routes clicks on ivBack to
 * its onViewClicked method, in the pattern of ButterKnife's generated binders. unbind may be
 * called once; it clears those fields and removes the listener.
 */
package m.qch.yxwk.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import m.qch.yxwk.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ExpertListA_ViewBinding implements Unbinder {
  private ExpertListA target;

  /**
   * Keeps the back view so unbind can remove its listener and drop that listener's reference to
   * the target.
   */
  private View viewSource;

  /**
   * Searches the decor view, so the activity's content view must be set before this runs.
   */
  public ExpertListA_ViewBinding(ExpertListA target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExpertListA_ViewBinding(final ExpertListA target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws IllegalStateException that names the field.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.llTab, "field 'llTab'", LinearLayout.class);
    target.mMagicTab = Utils.findRequiredViewAsType(source, R.id.mMagicTab, "field 'mMagicTab'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mFrameLayoutNoTab = Utils.findRequiredViewAsType(source, R.id.mFrameLayoutNoTab, "field 'mFrameLayoutNoTab'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ExpertListA target = this.target;
    // A repeated unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.llTab = null;
    target.mMagicTab = null;
    target.mViewPager = null;
    target.mFrameLayoutNoTab = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
