/*
 * Drives a home tab: it binds views, sets up pull-to-refresh, an ad banner, a category grid and a
 * document list, then loads data as a chain of requests. The ad request's onFinish asks for
 * categories, and the categories' onFinish asks for the recommended documents, so each step starts
 * only after the one before has ended. The ptr field records whether the chain began with the
 * first load (0) or a pull (1), and later callbacks read it to close the refresh header and
 * collapse the menu. ekTypeAll holds every category and ekTypes the shown subset, which the menu
 * adapter and the toggle click share.
 */
package m.qch.yxwk.fragments.tab;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.common.lib.okgo.callback.StringCallback;
import com.common.lib.okgo.model.Response;
import com.common.utils.ConvertUtils;
import com.common.utils.GsonUtils;
import com.common.utils.NetworkUtils;
import com.common.utils.QMUIStatusBarHelper;
import com.common.widgets.BaseAdapterStatusView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import m.qch.yxwk.AApplication;
import m.qch.yxwk.BaseAdapterFragment;
import m.qch.yxwk.R;
import m.qch.yxwk.activitys.ExpertListA;
import m.qch.yxwk.activitys.WebViewA;
import m.qch.yxwk.activitys.wk.ADA;
import m.qch.yxwk.activitys.wk.AppointmentGeneralControlA;
import m.qch.yxwk.activitys.wk.EKDetailA;
import m.qch.yxwk.activitys.wk.EKListA;
import m.qch.yxwk.activitys.wk.EKSearchA;
import m.qch.yxwk.activitys.wk.MechanismA;
import m.qch.yxwk.activitys.wk.ProductListA;
import m.qch.yxwk.adapters.EKListAdapter;
import m.qch.yxwk.adapters.MyBannerAdapter;
import m.qch.yxwk.adapters.Tab1FMenuAdapter;
import m.qch.yxwk.models.BannerData;
import m.qch.yxwk.models.EK;
import m.qch.yxwk.models.EKList;
import m.qch.yxwk.models.EKTypeList;
import m.qch.yxwk.models.Tab1AdList;
import m.qch.yxwk.utils.OKHttpUtil;

public class Tab1F extends BaseAdapterFragment {

    @BindView(R.id.viewSearch)
    View viewSearch;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.mPtrClassicFrameLayout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    @BindView(R.id.mEKRecyclerView)
    RecyclerView mEKRecyclerView;
    @BindView(R.id.mBanner)
    Banner mBanner;
    @BindView(R.id.mMenuRecyclerView)
    RecyclerView mMenuRecyclerView;
    @BindView(R.id.ivXL)
    ImageView ivXL;

    private EKListAdapter mAdapter;
    private BaseAdapterStatusView networkErrorView;
    /**
     * Root view inflated once and kept across onCreateView calls, so a recreated view keeps its
     * lists and banner instead of inflating anew.
     */
    private View view;
    /**
     * Set by the document-list callbacks and read in their onFinish to pick between the failure
     * view and the list or empty view.
     */
    private boolean mError = false;
    /**
     * 0 for the first load and 1 for a pull-to-refresh; initData stores it so every callback later
     * in the chain sees the same value.
     */
    private int ptr = 0;
    /**
     * True while the category grid shows all of ekTypeAll, false while it shows at most the first
     * 10.
     */
    private boolean isMenuShow = false;
    Unbinder unbinder;

    private List<EK> eks;//文库列表
    List<String> titles = new ArrayList<>();
    List<String> hrefs = new ArrayList<>();
    /**
     * Shown subset of ekTypeAll; the menu adapter holds this exact list, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<EKTypeList.EKType> ekTypes;//文库分类
    /**
     * Every category from the last successful reply; kept when a later reply fails.
     */
    private List<EKTypeList.EKType> ekTypeAll;//文库分类

    private Tab1FMenuAdapter mTab1FMenuAdapter;

    /**
     * Builds the fragment with an empty arguments bundle.
     */
    public static Tab1F newInstance() {
        Tab1F fragment = new Tab1F();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate only on the first call; later calls reuse the cached root.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_tab1, container, false);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        // A reused root may still sit in its old container, and Android refuses to add a view that
        // already has a parent, so it is detached first.
        if (parent != null) {
            parent.removeView(view);
        }
        // Binding happens on every onCreateView; onDestroyView unbinds, which nulls the bound view
        // fields.
        unbinder = ButterKnife.bind(this, view);
        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
        initView();
        // Starts the load chain as a first load, so no refresh header is closed at its end.
        initData(0);
        return view;
    }

    private void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The spacer above the search bar is resized to the status bar height so the bar lies
            // below it.
            LinearLayout.LayoutParams statusBarParams = (LinearLayout.LayoutParams) viewSearch.getLayoutParams();
            statusBarParams.height = ConvertUtils.getStatusBarHeight(getActivity());
            viewSearch.setLayoutParams(statusBarParams);
        }
        initPtrFrameLayout();
        initBanner();
        initMenu();
        initEKRecyclerView();
    }

    private void initData(int ptr) {
        // Stored before any request so each callback in the chain reads the mode of the load that
        // started it.
        this.ptr = ptr;
        getTab1ADList();
    }

    private void initPtrFrameLayout() {
        // The header's last-update time is kept per this fragment.
        mPtrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull restarts the whole chain with ptr 1; wklist's callbacks later call
                // refreshComplete to close the header.
                initData(1);
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                // Lets a pull start only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Pull distance is damped by 1.7; a refresh needs a pull of 1.2 times the header height.
        mPtrClassicFrameLayout.setResistance(1.7f);
        mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrameLayout.setDurationToClose(200);
        mPtrClassicFrameLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh starts on release, not as soon as the threshold is
        // crossed, and the header stays open until refreshComplete.
        mPtrClassicFrameLayout.setPullToRefresh(false);
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
    }

    /**
     * 初始化广告
     */
    public void initBanner() {
        // The banner starts empty; getTab1ADList later fills it through setDatas.
        List<BannerData> BannerDatas = new ArrayList<>();
        final MyBannerAdapter myAdapter = new MyBannerAdapter(BannerDatas, getActivity());
        mBanner.setAdapter(myAdapter);
        mBanner.setIndicator(new CircleIndicator(getActivity()));
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                BannerData bannerData = (BannerData) data;
                // A click opens the web page at href only when the item has a non-empty image URL;
                // otherwise it does nothing.
                if (bannerData.imageUrl != null && !"".equals(bannerData.imageUrl)) {
                    WebViewA.start(getActivity(), bannerData.title, bannerData.href);
                }

            }
        });
        mBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    // 初始化菜单
    private void initMenu() {
        // Both category lists are created here, so catelist and the toggle must not run before
        // initView.
        ekTypes = new ArrayList<>();
        ekTypeAll = new ArrayList<>();
        mTab1FMenuAdapter = new Tab1FMenuAdapter(ekTypes);

        // The grid takes no part in nested scrolling.
        mMenuRecyclerView.setNestedScrollingEnabled(false);
        // Five columns: the collapsed menu of up to 10 categories fills at most two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        mMenuRecyclerView.setLayoutManager(gridLayoutManager);
        mMenuRecyclerView.setAdapter(mTab1FMenuAdapter);
        mTab1FMenuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions index ekTypes, the shown list, which matches the adapter. The type
                // string "0" to "5" picks the screen to open with the category's id and name; any
                // other type does nothing.
                if ("0".equals(ekTypes.get(position).getType())) {
                    //文档分类
                    EKListA.start(getActivity(), ekTypes.get(position).getId(), ekTypes.get(position).getName());
                } else if ("1".equals(ekTypes.get(position).getType())) {
                    //名师服务
                    ExpertListA.start(getActivity(), ekTypes.get(position).getId(), ekTypes.get(position).getName());
                } else if ("2".equals(ekTypes.get(position).getType())) {
                    //AppointmentGeneralControlA
                    AppointmentGeneralControlA.start(getActivity(), ekTypes.get(position).getId(), ekTypes.get(position).getName());
                } else if ("3".equals(ekTypes.get(position).getType())) {
                    //MechanismA
                    MechanismA.start(getActivity(), ekTypes.get(position).getId(), ekTypes.get(position).getName());
                } else if ("4".equals(ekTypes.get(position).getType())) {
                    //产品
                    ProductListA.start(getActivity(), ekTypes.get(position).getId(), ekTypes.get(position).getName());
                } else if ("5".equals(ekTypes.get(position).getType())) {
                    ADA.start(getActivity(), ekTypes.get(position).getId(), ekTypes.get(position).getName());
                }
            }
        });
    }

    /**
     * 初始化文库
     */
    private void initEKRecyclerView() {
        // The adapter holds this list; wklist fills it and hands it back through setNewData.
        eks = new ArrayList<>();
        mAdapter = new EKListAdapter(eks, true);
        mEKRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mEKRecyclerView.setAdapter(mAdapter);
        // One status view serves every empty state: type 0 loading, 1 no data, 2 network error, 3
        // load failed.
        networkErrorView = new BaseAdapterStatusView(getActivity()).
                setImageText0(R.drawable.ic_loading_layout_no_result, "加载中").
                setImageText1(R.drawable.ic_loading_layout_no_result, "暂无数据").
                setImageText2(R.drawable.ic_loading_layout_no_result, "网络异常").
                setImageText3(R.drawable.ic_loading_layout_no_result, "加载失败");
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the document's detail with its id and title.
                EKDetailA.start(getActivity(), eks.get(position).getId(), eks.get(position).getTitle());
            }
        });

        // The download button must be registered as a child view, or the child click listener
        // below never fires; it opens the same detail as a row click.
        mAdapter.addChildClickViewIds(R.id.tvDownLoad);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tvDownLoad:
                        EKDetailA.start(getActivity(), eks.get(position).getId(), eks.get(position).getTitle());
                        break;
                }
            }
        });
    }

    /**
     * 获取广告列表
     */
    public void getTab1ADList() {
        // Uses fixed arguments. Categories are requested from onFinish, not onSuccess, so they
        // load whether the ad request succeeds or fails.
        OKHttpUtil.getTab1ADList("14", "厦门市", new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("获取广告信息onError", "" + response.getException().getMessage());
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("获取广告信息onSuccess", response.body().toString());
                Tab1AdList tab1AdList = GsonUtils.parseJSON(response.body().toString(), Tab1AdList.class);
                // Only status code "1000" counts as success; any other reply leaves the banner as
                // it was.
                if (tab1AdList != null && "1000".equals(tab1AdList.getStatus().getCode())) {
                    if (tab1AdList.getData() != null && tab1AdList.getData().get_$22() != null && tab1AdList.getData().get_$22().size() > 0) {
                        List<BannerData> BannerDatas = new ArrayList<>();
                        // A single ad is added twice, so one ad gives two banner entries; e.g.
                        // three ads give three entries, one per ad.
                        if (tab1AdList.getData().get_$22().size() == 1) {
                            for (int i = 0; i < tab1AdList.getData().get_$22().size(); i++) {
                                //先传入一个
                                BannerDatas.add(new BannerData(tab1AdList.getData().get_$22().get(i).getApp_img(), tab1AdList.getData().get_$22().get(i).getHref(), tab1AdList.getData().get_$22().get(i).getName(), 1));
                            }
                            for (int i = 0; i < tab1AdList.getData().get_$22().size(); i++) {
                                //再传入一个
                                BannerDatas.add(new BannerData(tab1AdList.getData().get_$22().get(i).getApp_img(), tab1AdList.getData().get_$22().get(i).getHref(), tab1AdList.getData().get_$22().get(i).getName(), 1));
                            }
                        } else {
                            for (int i = 0; i < tab1AdList.getData().get_$22().size(); i++) {
                                BannerDatas.add(new BannerData(tab1AdList.getData().get_$22().get(i).getApp_img(), tab1AdList.getData().get_$22().get(i).getHref(), tab1AdList.getData().get_$22().get(i).getName(), 1));
                            }
                        }

                        // Logs each entry's image URL.
                        for (int i = 0; i < BannerDatas.size(); i++) {
                            Log.e("BannerDatas", BannerDatas.get(i).getImageUrl());
                        }
                        //banner, unless the view was destroyed before this reply
                        if (mBanner != null) {
                            // Views are nulled after onDestroyView, so a reply arriving later
                            // skips the banner.
                            mBanner.setDatas(BannerDatas);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                //获取文库分类
                catelist("1", "2000");
            }
        });
    }

    /**
     * 获取文库列表
     */
    public void wklist(String cateId, String title, String id, String is_sy) {
        // With no network, no request is sent and the "network error" state (type 2) is shown at
        // once.
        if (!NetworkUtils.isConnected(getActivity())) {
            networkErrorView.setType(2);
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(networkErrorView);
            // onFinish never runs, so an open refresh header is closed here.
            if (ptr == 1) {
                mPtrClassicFrameLayout.refreshComplete();
            }
        } else {
            OKHttpUtil.wklist(cateId, title, id, is_sy, "", "", new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    Log.e("获取文库列表onError", "" + response.getException().getMessage());
                    // Marks the request failure for onFinish.
                    mError = true;
                }

                @Override
                public void onSuccess(Response<String> response) {
                    AApplication.getInstance().logE("获取文库列表onSuccess", response.body().toString());
                    mError = false;
                    EKList ekList = null;
                    // A parse failure leaves ekList null and is shown as a failure in onFinish.
                    try {
                        ekList = GsonUtils.parseJSON(response.body().toString(), EKList.class);
                    } catch (Exception e) {

                    }
                    // Only an unparsable reply counts as an error here. A parsed reply whose code
                    // is not "1000" leaves mError false and eks unchanged, so onFinish shows the
                    // previous documents, or "no data" if there were none.
                    mError = ekList == null;
                    if (ekList != null && "1000".equals(ekList.getStatus().getCode())) {
                        // Cleared before adding, so a refresh replaces the old documents instead
                        // of appending.
                        eks.clear();
                        if (ekList.getData() != null && ekList.getData().size() > 0) {
                            eks.addAll(ekList.getData());
                        }
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Only a pull-to-refresh (ptr 1) has an open header to close, while the view
                    // is not destroyed.
                    if (ptr == 1 && mPtrClassicFrameLayout != null) {
                        mPtrClassicFrameLayout.refreshComplete();
                    }
                    // A request error or an unparsable reply shows "load failed" (type 3). A
                    // successful but empty result shows "no data" (type 1).
                    if (mError) {
                        networkErrorView.setType(3);
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(networkErrorView);
                    } else {
                        // An error or parse failure was handled above; here a non-empty list is
                        // shown, otherwise "no data".
                        if (eks.size() > 0) {
                            mAdapter.setNewData(null);
                            mAdapter.setNewData(eks);
                        } else {
                            networkErrorView.setType(1);
                            mAdapter.setNewData(null);
                            mAdapter.setEmptyView(networkErrorView);
                        }
                    }
                }
            });
        }
    }

    //文库分类
    public void catelist(String page, String curPage) {
        // On a parse failure or a non-"1000" status, ekTypeAll keeps its previous categories.
        OKHttpUtil.catelist("", "0", page, curPage, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                AApplication.getInstance().logE("获取文库分类onSuccess", response.body().toString());
                EKTypeList ekTypeList = null;
                try {
                    ekTypeList = GsonUtils.parseJSON(response.body().toString(), EKTypeList.class);
                } catch (Exception e) {

                }
                // Only a parsed reply with code "1000" replaces ekTypeAll; an empty data list
                // empties it.
                if (ekTypeList != null && "1000".equals(ekTypeList.getStatus().getCode())) {
                    ekTypeAll.clear();
                    if (ekTypeList.getData() != null && ekTypeList.getData().size() > 0) {
                        ekTypeAll.addAll(ekTypeList.getData());
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The view was destroyed before this reply: no menu to draw and no list to ask for.
                if (ivXL == null) {
                    return;
                }
                // A pull-to-refresh collapses the menu and resets the arrow; a first load leaves
                // the toggle state alone.
                if (ptr == 1) {
                    isMenuShow = false;
                    ivXL.setImageResource(R.mipmap.ic_down);
                }
                ekTypes.clear();
                // Collapsed view shows at most 10: e.g. 14 categories show the first 10, while 7
                // show all 7. This also runs after a first load while expanded, so the menu shows
                // at most 10 though isMenuShow may be true.
                if (ekTypeAll.size() > 10) {
                    for (int i = 0; i < 10; i++) {
                        ekTypes.add(ekTypeAll.get(i));
                    }
                } else {
                    ekTypes.addAll(ekTypeAll);
                }
                // The adapter holds ekTypes itself, so only a change notice is needed.
                mTab1FMenuAdapter.notifyDataSetChanged();
                //获取文档列表   推荐文库
                wklist("", "", "", "1");
            }
        });
    }

    @OnClick({R.id.ivXL, R.id.llSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivXL:
                // Flips between all categories and the first 10, rebuilding ekTypes in place each
                // time.
                isMenuShow = !isMenuShow;
                ekTypes.clear();
                if (isMenuShow) {
                    ivXL.setImageResource(R.mipmap.ic_up);
                    // Expanded shows every category with an up arrow.
                    ekTypes.addAll(ekTypeAll);
                } else {
                    ivXL.setImageResource(R.mipmap.ic_down);
                    // Collapsed shows at most 10, the same rule catelist applies after loading.
                    if (ekTypeAll.size() > 10) {
                        for (int i = 0; i < 10; i++) {
                            ekTypes.add(ekTypeAll.get(i));
                        }
                    } else {
                        ekTypes.addAll(ekTypeAll);
                    }
                }
                mTab1FMenuAdapter.notifyDataSetChanged();
                break;
            case R.id.rlMore:
            case R.id.llSearch:
                // The search bar opens the search screen.
                EKSearchA.start(getActivity());
                break;
        }
    }

    /**
     * 关闭
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views; the request callbacks check mBanner, ivXL and
        // mPtrClassicFrameLayout for null because they can arrive after this.
        unbinder.unbind();
    }

}
