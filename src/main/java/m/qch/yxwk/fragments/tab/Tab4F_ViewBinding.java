/*
 * Connects Tab4F's annotated fields to views found by id in the inflated layout and sends clicks
 * on five of them to onViewClicked. The constructor does every lookup at once, and a missing or
 * wrongly typed view fails there with a message that names the field. unbind reverses this: it
 * nulls the target's fields, removes the five click listeners and drops its own references, and it
 * may run only once per binding.
 */
package m.qch.yxwk.fragments.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widgets.CircleImageView;
import com.google.android.material.tabs.TabLayout;

import m.qch.yxwk.R;
import m.qch.yxwk.widgets.PtrClassicRefreshLayout;

public class Tab4F_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which marks the binding as used up.
     */
    private Tab4F target;

    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    private View view7f0800d1;
    private View view7f0800e0;
    private View view7f08020a;
    private View view7f080211;
    private View view7f08018c;

    public Tab4F_ViewBinding(final Tab4F target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description when the id is not in the layout.
        target.mView = Utils.findRequiredView(source, R.id.mView, "field 'mView'");
        view = Utils.findRequiredView(source, R.id.ivSet, "field 'ivSet' and method 'onViewClicked'");
        // castView checks that the found view has the field's type before assigning it.
        target.ivSet = Utils.castView(view, R.id.ivSet, "field 'ivSet'", ImageView.class);
        view7f0800e0 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not open
        // settings twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onViewClicked'");
        target.ivAvatar = Utils.castView(view, R.id.ivAvatar, "field 'ivAvatar'", CircleImageView.class);
        view7f0800d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvName, "field 'tvName' and method 'onViewClicked'");
        target.tvName = Utils.castView(view, R.id.tvName, "field 'tvName'", TextView.class);
        view7f08020a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPhone, "field 'tvPhone' and method 'onViewClicked'");
        target.tvPhone = Utils.castView(view, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        view7f080211 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Fields without a click handler are looked up and cast in a single call.
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
        target.ivType = Utils.findRequiredViewAsType(source, R.id.ivType, "field 'ivType'", ImageView.class);
        target.llType = Utils.findRequiredViewAsType(source, R.id.llType, "field 'llType'", LinearLayout.class);
        target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.mPtrClassicFrameLayout, "field 'mPtrClassicFrameLayout'", PtrClassicRefreshLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.rlXF, "field 'rlXF' and method 'onViewClicked'");
        target.rlXF = Utils.castView(view, R.id.rlXF, "field 'rlXF'", RelativeLayout.class);
        view7f08018c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvXFTime = Utils.findRequiredViewAsType(source, R.id.tvXFTime, "field 'tvXFTime'", TextView.class);
    }

    @Override
    public void unbind() {
        Tab4F target = this.target;
        // A second unbind throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mView = null;
        target.ivSet = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvNum = null;
        target.tvType = null;
        target.ivType = null;
        target.llType = null;
        target.mPtrClassicFrameLayout = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.rlXF = null;
        target.tvXFTime = null;
        // Removing each listener stops the views from keeping a reference to the fragment after
        // unbinding.
        view7f0800e0.setOnClickListener(null);
        view7f0800e0 = null;
        view7f0800d1.setOnClickListener(null);
        view7f0800d1 = null;
        view7f08020a.setOnClickListener(null);
        view7f08020a = null;
        view7f080211.setOnClickListener(null);
        view7f080211 = null;
        view7f08018c.setOnClickListener(null);
        view7f08018c = null;
    }
}
