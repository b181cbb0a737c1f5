/*
 * Shows a list of Mechanism entries split into four fixed tabs, with one MechanismListFragment per
 * tab. start packs typeId and tabIndex into the Intent, and onCreate binds the views, reads those
 * values back and builds the pager. The tips list feeds both the pager adapter and the tab bar, so
 * both show the same number of entries. ViewPagerHelper keeps the bar and the pager in step.
 * typeId is shared by every tab and by the search screen opened from the right-hand icon.
 */
package m.qch.yxwk.activitys.wk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import m.qch.yxwk.BaseAdaptActivity;
import m.qch.yxwk.R;
import m.qch.yxwk.models.Tip;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class MechanismListA extends BaseAdaptActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.llTab)
    LinearLayout llTab;
    @BindView(R.id.mMagicTab)
    MagicIndicator mMagicTab;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mFrameLayoutNoTab)
    FrameLayout mFrameLayoutNoTab;

    /**
     * Holds this activity itself; it is passed as the Context when the search screen is opened.
     */
    private MechanismListA mContext;
    /**
     * Filled once by initTabLayout; each Tip's index is both its page position and its tab
     * position.
     */
    private List<Tip> tips = new ArrayList<>();
    private String typeId = "";
    /**
     * Page shown first; 0 when the caller supplies none.
     */
    private int tabIndex = 0;

    /**
     * Every tab's fragment gets typeId, and tabIndex picks the first page shown; the extra keys
     * must match the ones read in getIntentData.
     */
    public static void start(Context mContext, String typeId, int tabIndex) {
        Intent starter = new Intent(mContext, MechanismListA.class);
        starter.putExtra("typeId", typeId);
        starter.putExtra("tabIndex", tabIndex);
        mContext.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mechanism_list);
        // Binding must follow setContentView, because the binding looks the views up in the
        // window's decor view.
        ButterKnife.bind(this);
        mContext = new WeakReference<MechanismListA>(this).get();
        // Intent data is read before initView, so typeId is already set when the pager first asks
        // for fragments.
        getIntentData();
        initView();
    }

    private void getIntentData() {
        typeId = getIntent().getStringExtra("typeId");
        tabIndex = getIntent().getIntExtra("tabIndex",0);
        Log.e("typeId",typeId);
    }

    private void initView() {
        tvTitle.setText("机构推荐");
        ivRight.setImageResource(R.mipmap.ic_search_tab1);


        initTabLayout();
    }

    public void initTabLayout() {
        // Each Tip's id becomes the tipId of its page's fragment; the first tab carries an empty
        // id and the others "1" to "3".
        Tip tipAll = new Tip(); tipAll.setId(""); tipAll.setName("全部");
        Tip tipProduct = new Tip(); tipProduct.setId("1"); tipProduct.setName("研学产品");
        Tip tipCamp = new Tip(); tipCamp.setId("2"); tipCamp.setName("优质营地");
        Tip tipResource = new Tip(); tipResource.setId("3"); tipResource.setName("优质资源");
        tips.add(tipAll);tips.add(tipProduct);tips.add(tipCamp);tips.add(tipResource);

        // FragmentPagerAdapter calls getItem only when it has no fragment for a position yet, and
        // getItem reads the typeId field at that moment.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                return tips.get(position).getName();
            }
            @Override
            public Fragment getItem(int position) {
                return MechanismListFragment.newInstance(typeId,tips.get(position).getId());
            }
            @Override
            public int getCount() {
                return tips.size();
            }
            @Override
            public long getItemId(int position) {
                // Returning the position keeps each fragment's tag stable, so a fragment kept by
                // the fragment manager is found again for the same tab.
                return position;
            }
        });

        mMagicTab.setBackgroundColor(Color.WHITE);
        CommonNavigator navigator = new CommonNavigator(this);
        // Titles keep their own width and the bar can scroll, instead of the width being split
        // evenly.
        navigator.setAdjustMode(false);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tips.size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView titleView = new CommonPagerTitleView(context);
                // Each title is a fresh tab1 layout; its line view and bold text are the only
                // selection marks, since getIndicator supplies no indicator.
                View customLayout = LayoutInflater.from(context).inflate(R.layout.tab1, null);
                final TextView title = customLayout.findViewById(R.id.title);
                title.setText(tips.get(index).getName());
                final View line = customLayout.findViewById(R.id.line);
                titleView.setContentView(customLayout);
                // The bar calls these as the selection changes; onLeave and onEnter are empty, so
                // the style switches at once with no gradual fade.
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        line.setVisibility(View.VISIBLE);
                        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        line.setVisibility(View.INVISIBLE);
                        title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }
                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only moves the pager; the bound ViewPagerHelper then tells the bar,
                        // which calls onSelected and onDeselected.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        mMagicTab.setNavigator(navigator);
        // Forwards the pager's scroll and selection events to the bar; without it, the title
        // styles would not follow swipes.
        ViewPagerHelper.bind(mMagicTab, mViewPager);
        // Called after binding so the bar marks the starting tab too; ViewPager clamps an index
        // outside 0 to 3 to the nearest page.
        mViewPager.setCurrentItem(tabIndex);
    }

    /**
     * MechanismListA_ViewBinding sends clicks on both icons here.
     */
    @OnClick({R.id.ivBack, R.id.ivRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivRight:
                // Search opens with this list's typeId, not with the current tab's id.
                MechanismSearchA.start(mContext, typeId);
                break;
        }
    }
}
