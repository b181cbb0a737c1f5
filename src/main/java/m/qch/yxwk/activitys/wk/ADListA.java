/*
 * Hosts a tabbed list of ads. onCreate reads typeId and tipId from the launch intent, then getTip
 * asks the server for the tab labels. When that request ends, initTabLayout builds one
 * ADListFragment page per tip and a scrollable MagicIndicator title bar, both reading the shared
 * tips list, and then jumps to the tab matching tipId. tips must be filled before initTabLayout
 * runs, because the pager, the titles and the first selection all size themselves from it. The
 * header's right icon opens ad search for the same typeId.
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

public class ADListA extends BaseAdaptActivity {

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
     * Tab list shared by the pager adapter and the navigator adapter. It stays empty until
     * getTip's response is parsed, and each tab's page and title come from the same index.
     */
    private List<Tip> tips = new ArrayList<>();
    private String typeId = "";
    /**
     * Id of the tab to open first; initTabLayout compares it with each Tip id.
     */
    private String tipId = "";

    /**
     * typeId is passed on to every tab's fragment and to search, and tipId picks the first tab
     * shown.
     */
    public static void start(Context context, String typeId, String tipId) {
        Intent intent = new Intent(context, ADListA.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("tipId", tipId);
        context.startActivity(intent);
    }

    private ADListA mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_list);
        ButterKnife.bind(this);
        mContext = new WeakReference<>(this).get();

        // The ids must be read before getTip, because its completion builds fragments from typeId
        // and selects a tab by tipId.
        getIntentData();
        initView();
        getTip();
    }

    private void getIntentData() {
        typeId = getIntent().getStringExtra("typeId");
        tipId = getIntent().getStringExtra("tipId");
    }

    private void initView() {
        tvTitle.setText("研学广告");
        ivRight.setImageResource(R.mipmap.ic_search_tab1);
    }

    public void initTabLayout() {
        // Page count, titles and fragments all index tips, so the pager reflects the list as it
        // stands when this runs.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int i) {
                return tips.get(i).getName();
            }

            @Override
            public Fragment getItem(int i) {
                return ADListFragment.newInstance(typeId, tips.get(i).getId());
            }

            @Override
            public int getCount() {
                return tips.size();
            }

            // The item id equals the position, so the fragment manager tags and reuses each page's
            // fragment by its tab index.
            @Override
            public long getItemId(int i) {
                return i;
            }
        });

        mMagicTab.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, each title keeps its own width and the bar scrolls instead of
        // dividing the width evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tips.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // Each title is a tab2 layout whose underline view and bold weight mark the
                // selected tab, in place of a separate indicator.
                final View view = LayoutInflater.from(context).inflate(R.layout.tab2, null);
                final TextView title = view.findViewById(R.id.title);
                title.setText(tips.get(index).getName());
                final View line = view.findViewById(R.id.line);
                commonPagerTitleView.setContentView(view);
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

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                // Tapping a title moves the pager; ViewPagerHelper.bind carries pager changes back
                // to the titles so their selected state follows.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            // No sliding indicator is drawn; selection shows only through each title's underline
            // and bold text.
            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        mMagicTab.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicTab, mViewPager);

        // Selects the first tip whose id equals tipId and stops there. If none matches, the pager
        // stays on page 0.
        for (int i = 0; i < tips.size(); i++) {
            if (tipId.equals(tips.get(i).getId())) {
                mViewPager.setCurrentItem(i);
                return;
            }
        }
    }

    /**
     * Fetches the tab labels. tips changes only when the body parses and its status code is 1000,
     * and then it is replaced, possibly by nothing.
     */
    public void getTip() {
        OKHttpUtil.getTip("1", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                AApplication.getInstance().logE("获取广告标签onSuccess", response.body().toString());
                TipList models = null;
                try {
                    models = GsonUtils.parseJSON(response.body().toString(), TipList.class);
                } catch (Exception e) {
                }
                if (models != null) {
                    if ("1000".equals(models.getStatus().getCode())) {
                        tips.clear();

                        if (models.getData() != null && models.getData().size() > 0) {
                            tips.addAll(models.getData());
                        }
                    }
                }
            }

            // Because the tabs are built here rather than in onSuccess, they are built even when
            // the body does not parse or carries another code, using tips as it stands then, which
            // is empty on the first load.
            @Override
            public void onFinish() {
                super.onFinish();

                initTabLayout();
            }
        });
    }

    /**
     * Back closes the screen; the right icon opens ADSearchA scoped to this screen's typeId.
     */
    @OnClick({R.id.ivBack, R.id.ivRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivRight:
                ADSearchA.start(mContext, typeId);
                break;
        }
    }
}
