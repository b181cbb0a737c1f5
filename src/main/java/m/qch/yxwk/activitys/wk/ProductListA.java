/*
 * Shows the products of one type as pages, one page per tag. onCreate reads typeId and name from
 * the intent, sets the title and search icon, then getTip requests the tags. onSuccess parses the
 * reply and appends any tags to the shared tips list. onFinish builds the pager and the tab strip
 * from whatever tips holds, so both read the same tags by index. Each page is a
 * ProductListFragment made from typeId and its tag's id.
 */
package m.qch.yxwk.activitys.wk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.lib.okgo.callback.StringCallback;
import com.common.lib.okgo.model.Response;
import com.common.utils.GsonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import m.qch.yxwk.AApplication;
import m.qch.yxwk.BaseAdaptActivity;
import m.qch.yxwk.R;
import m.qch.yxwk.models.Tip;
import m.qch.yxwk.models.TipList;
import m.qch.yxwk.utils.OKHttpUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 产品列表：每个产品标签一页
 */
public class ProductListA extends BaseAdaptActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.mMagicTab)
    MagicIndicator mMagicTab;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    /**
     * Both adapters read this list by index and take their page count from its size, so it must be
     * filled before initTabLayout attaches them.
     */
    private List<Tip> tips = new ArrayList<>();
    private String typeId = "";
    private String name = "";

    private ProductListA mContext;

    public static void start(Context context, String typeId, String name) {
        Intent intent = new Intent(context, ProductListA.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        ButterKnife.bind(this);
        mContext = new WeakReference<>(this).get();

        getIntentData();
        // initView runs before the request, so the title and search icon appear while the tags
        // load.
        initView();
        getTip();
    }

    private void getIntentData() {
        typeId = getIntent().getStringExtra("typeId");
        name = getIntent().getStringExtra("name");
    }

    private void initView() {
        tvTitle.setText(name);
        ivRight.setImageResource(R.mipmap.ic_search_tab1);
    }

    public void initTabLayout() {
        // FragmentPagerAdapter keeps each created fragment in the fragment manager under a tag
        // built from getItemId. Returning the position means the fragment made for a position is
        // reused there instead of being rebuilt.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int i) {
                return tips.get(i).getName();
            }

            @Override
            public Fragment getItem(int i) {
                // Example: with tips holding tags of id 3 and 7, page 1 gets
                // ProductListFragment.newInstance(typeId, 7).
                return ProductListFragment.newInstance(typeId, tips.get(i).getId());
            }

            @Override
            public int getCount() {
                return tips.size();
            }

            @Override
            public long getItemId(int i) {
                return i;
            }
        });

        mMagicTab.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, tabs keep their natural width and the strip scrolls when they do
        // not fit, instead of splitting the width equally.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tips.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // Each tab inflates its own tab2 view; title and line are final locals, so the
                // listener below restyles only this tab.
                final View view = LayoutInflater.from(context).inflate(R.layout.tab2, null);
                final TextView title = view.findViewById(R.id.title);
                title.setText(tips.get(index).getName());
                final View line = view.findViewById(R.id.line);
                commonPagerTitleView.setContentView(view);
                // 选中：显示下划线、标题加粗
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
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

                    // Swipe progress is ignored; a tab changes style only when the selection
                    // settles on it or leaves it.
                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping moves the pager, and the binding below passes the page change
                        // back to the strip, which then calls onSelected.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator; the line inside each tab's own layout marks
                // the selection.
                return null;
            }
        });
        mMagicTab.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the strip, so the highlighted tab
        // follows swipes.
        ViewPagerHelper.bind(mMagicTab, mViewPager);
    }

    //获取产品标签
    public void getTip() {
        OKHttpUtil.getTip("2", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                AApplication.getInstance().logE("获取产品标签onSuccess", response.body().toString());
                // models stays null when parsing throws, so a malformed body leads to no tags
                // rather than a crash.
                TipList models = null;
                try {
                    models = GsonUtils.parseJSON(response.body().toString(), TipList.class);
                } catch (Exception e) {
                }
                // Tags are kept only when the status code is 1000 and data is present. For
                // example, code 1000 with three tags later yields three pages, while any other
                // code adds none.
                if (models != null && "1000".equals(models.getStatus().getCode())
                        && models.getData() != null) {
                    tips.addAll(models.getData());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Building the tabs here rather than in onSuccess means they are built even when
                // parsing fails or the code is not 1000; in that case the pager has zero pages.
                initTabLayout();
            }
        });
    }

    @OnClick({R.id.ivBack, R.id.ivRight})
    public void onViewClicked(View view) {
        // One handler serves both ids bound by @OnClick; any other id falls through the switch and
        // does nothing.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivRight:
                // The search screen is opened for the same typeId that this list shows.
                ProductSearchA.start(mContext, typeId);
                break;
        }
    }
}
