/*
 * Shows an expert list for one type: it reads a type id and a title from the launching intent and
 * requests the category list for that type id. It then builds either a tabbed pager with one
 * ExpertListFragment per category or, when no categories are available, a single
 * ExpertListFragment for the type id itself. onCreate sets the layout, binds the views, reads the
 * extras, sets the title and starts the request. The request callback fills ekTypes, which the
 * pager adapter and the tab navigator both read by position. initTabLayout runs only once ekTypes
 * has at least one entry.
 */
package m.qch.yxwk.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import com.common.lib.okgo.callback.StringCallback;
import com.common.lib.okgo.model.Response;
import com.common.utils.ConvertUtils;
import com.common.utils.GsonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import m.qch.yxwk.AApplication;
import m.qch.yxwk.BaseAdaptActivity;
import m.qch.yxwk.R;
import m.qch.yxwk.models.EKTypeList;
import m.qch.yxwk.utils.OKHttpUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class ExpertListA extends BaseAdaptActivity {
    /**
     * Puts both values in as extras; if either one arrives as null, getIntentData keeps the
     * empty-string default for it.
     */
    public static void start(Context context, String typeId, String name) {
        Intent starter = new Intent(context, ExpertListA.class);
        starter.putExtra("typeId", typeId);
        starter.putExtra("name", name);
        context.startActivity(starter);
    }

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.llTab)
    LinearLayout llTab;
    @BindView(R.id.mMagicTab)
    MagicIndicator mMagicTab;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mFrameLayoutNoTab)
    FrameLayout mFrameLayoutNoTab;

    /**
     * The empty-string defaults mean the title and the request never receive null when an extra is
     * missing.
     */
    private String typeId = "";
    private String name = "";

    /**
     * Filled by the category request and read by position in both adapters; its size sets the page
     * count and the tab count.
     */
    private List<EKTypeList.EKType> ekTypes = new ArrayList<>();

    private ExpertListA mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_list);
        // ButterKnife.bind finds the views in the window, so the content view has to be set first.
        ButterKnife.bind(this);

        mContext = new WeakReference<ExpertListA>(this).get();

        // getIntentData runs before initView because the title comes from the name extra.
        getIntentData();
        initView();

        // The request is asynchronous, so the tabs or the fallback fragment appear only after its
        // callback finishes.
        catelist();
    }

    private void getIntentData() {
        String typeId = getIntent().getStringExtra("typeId");
        if (typeId != null) this.typeId = typeId;

        String name = getIntent().getStringExtra("name");
        if (name != null) this.name = name;
    }

    private void initView() {
        tvTitle.setText(name);
    }

    private void initTabLayout() {
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public CharSequence getPageTitle(int position) {
                return ekTypes.get(position).getName();
            }

            @Override
            public Fragment getItem(int position) {
                // Each page gets its own fragment, built from the category id at that position.
                return ExpertListFragment.newInstance(ekTypes.get(position).getId());
            }

            @Override
            public int getCount() {
                return ekTypes.size();
            }

            @Override
            public long getItemId(int position) {
                // FragmentPagerAdapter tags and reuses fragments by this id, so a page is created
                // through getItem only when no fragment is already tagged with that position.
                return position;
            }
        };
        mViewPager.setAdapter(pagerAdapter);

        mMagicTab.setBackgroundColor(Color.WHITE);
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(false);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return ekTypes.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                CommonPagerTitleView pagerTitleView = new CommonPagerTitleView(context);

                // load custom layout
                View customLayout = LayoutInflater.from(context).inflate(R.layout.simple_pager_title_layout, null);
                final TextView titleText = customLayout.findViewById(R.id.title_text);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleText.getLayoutParams();
                // Fits three titles into the screen width minus 90dp; for example, if
                // getPhoneWidth gives 1080 and dp2px gives 270 for 90dp, each title is (1080 -
                // 270) / 3 = 270 px wide.
                params.width = (ConvertUtils.getPhoneWidth(mContext) - ConvertUtils.dp2px(mContext, 90)) / 3;
                titleText.setLayoutParams(params);
                titleText.setText(ekTypes.get(position).getName());

                // Position 0 starts with the selected background because the pager opens on its
                // first page; after that, the listener below switches backgrounds as the selection
                // moves.
                if (position == 0) {
                    titleText.setBackgroundResource(R.drawable.shape_tab_bg2);
                } else {
                    titleText.setBackgroundResource(R.drawable.shape_tab_bg1);
                }
                pagerTitleView.setContentView(customLayout);

                pagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setBackgroundResource(R.drawable.shape_tab_bg2);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setBackgroundResource(R.drawable.shape_tab_bg1);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });

                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a title moves the pager, and the binding below then updates the
                        // tab backgrounds.
                        mViewPager.setCurrentItem(position);
                    }
                });

                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator, so the background swap is the only mark of
                // the selected tab.
                return null;
            }
        });
        mMagicTab.setNavigator(navigator);
        // ViewPagerHelper.bind forwards the pager's scrolling and page changes to the indicator,
        // and these are what trigger onSelected and onDeselected.
        ViewPagerHelper.bind(mMagicTab, mViewPager);
    }

    // 分类列表
    public void catelist() {
        OKHttpUtil.catelist(typeId, "0", "1", "200", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                AApplication.getInstance().logE("获取文库分类onSuccess", response.body().toString());
                EKTypeList ekTypeList = null;
                try {
                    // A parse failure is swallowed and leaves ekTypeList null, which skips the
                    // update below and leads to the fallback layout in onFinish.
                    ekTypeList = GsonUtils.parseJSON(response.body().toString(), EKTypeList.class);
                } catch (Exception e) {
                }
                // Only status code "1000" counts as success; any other code leaves ekTypes as it
                // was.
                if (ekTypeList != null && "1000".equals(ekTypeList.getStatus().getCode())) {
                    // Because the list is cleared before anything is added, a successful result
                    // with no data leaves no tabs.
                    ekTypes.clear();
                    if (ekTypeList.getData() != null && ekTypeList.getData().size() > 0) {
                        ekTypes.addAll(ekTypeList.getData());
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The layout is chosen from ekTypes alone, so a parse failure, a code other than
                // "1000" and an empty list all end in the single-fragment fallback.
                if (ekTypes.size() > 0) {
                    llTab.setVisibility(View.VISIBLE);
                    mFrameLayoutNoTab.setVisibility(View.GONE);
                    initTabLayout();
                } else {
                    llTab.setVisibility(View.GONE);
                    mFrameLayoutNoTab.setVisibility(View.VISIBLE);
                    // The fallback fragment gets the parent typeId itself, not a category id.
                    addFragment(mContext, R.id.mFrameLayoutNoTab, ExpertListFragment.newInstance(typeId));
                }
            }
        });
    }

    /**
     * Reached through the listener set up in ExpertListA_ViewBinding; ivBack is the only id
     * handled, and it closes the screen.
     */
    @OnClick({R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }
}
