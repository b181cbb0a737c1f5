package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MagicIndicator's CommonNavigator: the adapter's title views in one row, scrolling
 * horizontally. It tells the titles which one is selected and how the pager scrolls between them.
 */
public class CommonNavigator extends FrameLayout {

    private CommonNavigatorAdapter mAdapter;

    private HorizontalScrollView mScrollView;
    private final List<IPagerTitleView> mTitles = new ArrayList<>();
    private int mSelected;
    private float mLastOffsetSum;

    public CommonNavigator(Context context) {
        super(context);
    }

    /** Every caller passes false: the titles keep their widths and scroll. */
    public void setAdjustMode(boolean adjustMode) {
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
    }

    /** Builds the titles; called by MagicIndicator.setNavigator. */
    public void onAttachToMagicIndicator() {
        removeAllViews();
        mTitles.clear();
        mScrollView = null;
        mSelected = 0;
        mLastOffsetSum = 0;
        if (mAdapter == null) {
            return;
        }

        // The adapter's getIndicator is never called, so unlike the library's navigator no
        // indicator is drawn under the titles.
        mScrollView = new HorizontalScrollView(getContext());
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setFillViewport(true);
        LinearLayout titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        mScrollView.addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            titleContainer.addView((View) title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            mTitles.add(title);
        }

        // Page 0 is selected from the start; the pager reports no selection for it.
        for (int i = 0; i < count; i++) {
            if (i == mSelected) {
                mTitles.get(i).onSelected(i, count);
            } else {
                mTitles.get(i).onDeselected(i, count);
            }
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = mTitles.size();
        float offsetSum = position + positionOffset;
        boolean leftToRight = offsetSum >= mLastOffsetSum;
        mLastOffsetSum = offsetSum;
        if (positionOffset == 0 || position + 1 >= count) {
            return;
        }
        if (leftToRight) {
            mTitles.get(position).onLeave(position, count, positionOffset, true);
            mTitles.get(position + 1).onEnter(position + 1, count, positionOffset, true);
        } else {
            mTitles.get(position + 1).onLeave(position + 1, count, 1 - positionOffset, false);
            mTitles.get(position).onEnter(position, count, 1 - positionOffset, false);
        }
    }

    public void onPageSelected(int position) {
        int count = mTitles.size();
        if (position == mSelected || position >= count) {
            return;
        }
        int old = mSelected;
        mSelected = position;
        mTitles.get(old).onDeselected(old, count);
        mTitles.get(position).onSelected(position, count);

        // Brings the selected title to the middle of the strip.
        View title = (View) mTitles.get(position);
        // The strip moves only on selection, to centre the title; the library's navigator can also
        // follow the pager while it is dragged.
        mScrollView.smoothScrollTo(title.getLeft() + title.getWidth() / 2 - mScrollView.getWidth() / 2, 0);
    }
}
