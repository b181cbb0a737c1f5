/*
 * Links MechanismListA's annotated fields and its onViewClicked handler to the views in its
 * layout, and later unlinks them. The constructor looks each view up by id, casts it to the
 * field's type and stores it in the activity. It also attaches click listeners to ivBack and
 * ivRight. unbind undoes all of this once; the saved view references are kept only so their
 * listeners can be removed.
 */
package m.qch.yxwk.activitys.wk;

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

public class MechanismListA_ViewBinding implements Unbinder {
  private MechanismListA target;

  private View ivBackView;
  private View ivRightView;

  public MechanismListA_ViewBinding(MechanismListA target) {
    // Searches the whole window, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MechanismListA_ViewBinding(final MechanismListA target, View source) {
    this.target = target;

    View view;
    // A missing view throws with this description in the message, so a layout without ivBack fails
    // at bind time instead of later.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a click that follows too soon after one it has just handled,
    // so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llTab = Utils.findRequiredViewAsType(source, R.id.llTab, "field 'llTab'", LinearLayout.class);
    target.mMagicTab = Utils.findRequiredViewAsType(source, R.id.mMagicTab, "field 'mMagicTab'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mFrameLayoutNoTab = Utils.findRequiredViewAsType(source, R.id.mFrameLayoutNoTab, "field 'mFrameLayoutNoTab'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MechanismListA target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.llTab = null;
    target.mMagicTab = null;
    target.mViewPager = null;
    target.mFrameLayoutNoTab = null;

    // Removing the listeners drops their references to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
  }
}
