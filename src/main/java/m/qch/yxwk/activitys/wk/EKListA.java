/*
 * Shows the entries under the category whose id and name arrive in the launching Intent. onCreate
 * binds the views, reads the extras, puts the name in the title and then calls catelist to request
 * the category list for typeId. If the reply has status "1000" and a non-empty list, catelist
 * fills ekTypes and shows a ViewPager with one EKFragment per subcategory, driven by a
 * MagicIndicator tab strip. If the list is empty, it hides the tabs and embeds one EKFragment for
 * typeId itself in mFrameLayoutNoTab. Both pager adapters read ekTypes by position, so the list
 * must be filled before initTabLayout runs.
 */
package m.qch.yxwk.activitys.wk;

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

public class EKListA extends BaseAdaptActivity {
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
     * Holds this activity, used as the Context for tab sizing and for addFragment.
     */
    private EKListA mContext;
    /**
     * Stays "" when the Intent carries no extra; catelist sends this value as the category id.
     */
    private String typeId = "";
    private String typeName = "";

    /**
     * Shared backing list for the page adapter and the navigator adapter, which both index it by
     * position, so its size must not change while the tabs are shown.
     */
    private List<EKTypeList.EKType> ekTypes = new ArrayList<>();

    /**
     * The extra keys written here must match the ones getIntentData reads.
     */
    public static void start(Context mContext, String typeId, String typeName) {
        Intent intent = new Intent(mContext, EKListA.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("typeName", typeName);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_k_list);
        ButterKnife.bind(this);
        mContext = new WeakReference<>(this).get();
        // Must run before catelist, which sends typeId.
        getIntentData();
        initView();
        catelist();
    }

    /**
     * A missing extra leaves the field at its default "" rather than null, so later string use
     * never sees null.
     */
    private void getIntentData() {
        String tempId = getIntent().getStringExtra("typeId");
        if (tempId != null) {
            typeId = tempId;
        }
        String tempName = getIntent().getStringExtra("typeName");
        if (tempName != null) {
            typeName = tempName;
        }
    }

    private void initView() {
        tvTitle.setText(typeName);

    }

    /**
     * Runs only after catelist has refilled ekTypes, and sets a fresh adapter on the pager and a
     * fresh navigator on the strip each time.
     */
    private void initTabLayout() {
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public CharSequence getPageTitle(int position) {
                return ekTypes.get(position).getName();
            }

            @Override
            public Fragment getItem(int position) {
                return EKFragment.newInstance(ekTypes.get(position).getId());
            }

            @Override
            public int getCount() {
                return ekTypes.size();
            }

            // Returns the position as the item id, so a page's fragment is tied to its index and
            // is found again under the same id.
            @Override
            public long getItemId(int position) {
                return position;
            }
        });
        mMagicTab.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);

        // With adjust mode off, each title keeps the fixed width set below and the strip can
        // scroll, instead of all titles being squeezed into the screen width.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return ekTypes.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

                // load custom layout
                View customLayout = LayoutInflater.from(context).inflate(R.layout.simple_pager_title_layout, null);

                final TextView title_text = customLayout.findViewById(R.id.title_text);
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) title_text.getLayoutParams();
                // Each tab is one third of the screen width less 90dp, with integer division. For
                // example, a 1080px screen at density 3 gives 90dp = 270px, so (1080 - 270) / 3 =
                // 270px per tab.
                llp.width = (ConvertUtils.getPhoneWidth(mContext) - ConvertUtils.dp2px(mContext, 90.0F)) / 3;
                title_text.setLayoutParams(llp);
                title_text.setText(ekTypes.get(index).getName());
                // Page 0 is current when the tabs are first built, so the first tab starts with
                // the selected background before any selection callback has fired.
                if (index == 0)
                    title_text.setBackgroundResource(R.drawable.shape_tab_bg2);
                else
                    title_text.setBackgroundResource(R.drawable.shape_tab_bg1);
                commonPagerTitleView.setContentView(customLayout);

                // Swaps the title background as pages are selected and deselected, which keeps
                // exactly one tab highlighted.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        title_text.setBackgroundResource(R.drawable.shape_tab_bg2);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        title_text.setBackgroundResource(R.drawable.shape_tab_bg1);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });
                // The click handler captures this title's index, so tapping a tab moves the pager
                // to its page.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // With no indicator, the selected tab is marked only by its background.
                return null;
            }
        });
        mMagicTab.setNavigator(commonNavigator);
        // Links the strip and the pager, so swipes update the tabs and the title callbacks above
        // fire.
        ViewPagerHelper.bind(mMagicTab, mViewPager);
    }

    public void catelist() {
        // Requests the list for the current typeId. The response fills ekTypes, which both tab
        // adapters read.
        OKHttpUtil.catelist(typeId, "0", "1", "200", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                AApplication.getInstance().logE("获取文库分类onSuccess", response.body().toString());
                EKTypeList ekTypeList = null;
                // A parse failure leaves ekTypeList null, and nothing on screen changes.
                try {
                    ekTypeList = GsonUtils.parseJSON(response.body().toString(), EKTypeList.class);
                } catch (Exception parseE) {

                }
                // Only a reply with status "1000" changes anything. Any other code leaves the
                // tabs, the frame and ekTypes as they were.
                if (ekTypeList != null && "1000".equals(ekTypeList.getStatus().getCode())) {
                    // Cleared before refilling so a repeated call does not pile up duplicate tabs.
                    ekTypes.clear();
                    if (ekTypeList.getData() != null && ekTypeList.getData().size() > 0) {
                        ekTypes.addAll(ekTypeList.getData());
                        llTab.setVisibility(View.VISIBLE);
                        mFrameLayoutNoTab.setVisibility(View.GONE);
                        initTabLayout();
                    } else {
                        llTab.setVisibility(View.GONE);
                        mFrameLayoutNoTab.setVisibility(View.VISIBLE);
                        // With no subcategories, one EKFragment for the parent category fills the
                        // frame instead of the pager.
                        addFragment(mContext, R.id.mFrameLayoutNoTab, EKFragment.newInstance(typeId));
                    }
                }
            }
        });
    }

    /**
     * Only ivBack is wired here, and it closes the activity.
     */
    @OnClick({R.id.ivBack})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ivBack) {
            finish();
        }
    }
}
