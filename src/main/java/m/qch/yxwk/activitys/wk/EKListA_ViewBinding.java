/*
 * Binds EKListA's annotated view fields to views found under a root view, and routes ivBack clicks
 * to onViewClicked through a debouncing listener. It must be created after the activity's layout
 * is set, or the required lookups fail. unbind clears every bound field and removes the click
 * listener, and it may be called only once.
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

public class EKListA_ViewBinding implements Unbinder {
    private EKListA target;

    /**
     * Kept so unbind can detach the click listener from the back button.
     */
    private View view7f0800d2;

    public EKListA_ViewBinding(EKListA target) {
        // Uses the window's decor view as the root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public EKListA_ViewBinding(final EKListA target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with an error naming this field and method if the layout has no
        // such id.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        view7f0800d2 = view;
        // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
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
        EKListA target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.llTab = null;
        target.mMagicTab = null;
        target.mViewPager = null;
        target.mFrameLayoutNoTab = null;

        // Removing the listener stops the button from keeping the activity alive through the
        // handler.
        view7f0800d2.setOnClickListener(null);
        view7f0800d2 = null;


    }
}
