/*
 * Shows a category page of institutions: an ad banner, a scrolling notice marquee, three shortcut
 * images and a list of institutions filtered by the typeId passed to start. onCreate starts a
 * Baidu location request. A usable fix is checked with iscity, and when the server accepts the
 * city it is saved and initData runs; a failed fix runs initData at once. Loading is a fixed chain
 * in which each request starts the next from its onFinish, so every step runs whether the previous
 * one succeeded or failed: getTab1ADList, then getNotice, then initNotice and getJg, whose
 * onFinish fills the list or an empty-state view. Pull-to-refresh and a RefreshCity event re-enter
 * the same chain through initData, and the ptr and mError fields carry state across these
 * asynchronous callbacks.
 */
package m.qch.yxwk.activitys.wk;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.common.lib.easypermissions.AfterPermissionGranted;
import com.common.lib.easypermissions.EasyPermissions;
import com.common.lib.marqueeview.MarqueeView;
import com.common.lib.okgo.callback.StringCallback;
import com.common.lib.okgo.model.Response;
import com.common.utils.ConvertUtils;
import com.common.utils.GsonUtils;
import com.common.utils.NetworkUtils;
import com.common.utils.SPFUtils;
import com.common.utils.StringUtil;
import com.common.widgets.BaseAdapterStatusView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RoundLinesIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.util.BannerUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import m.qch.yxwk.AApplication;
import m.qch.yxwk.BaseAdapterFragmentActivity;
import m.qch.yxwk.R;
import m.qch.yxwk.activitys.CityA;
import m.qch.yxwk.activitys.WebViewA;
import m.qch.yxwk.adapters.MechanismListAdapter;
import m.qch.yxwk.adapters.MyBannerAdapter;
import m.qch.yxwk.even.EventUtil;
import m.qch.yxwk.even.MessageEvent;
import m.qch.yxwk.models.BannerAdList;
import m.qch.yxwk.models.BannerData;
import m.qch.yxwk.models.Mechanism;
import m.qch.yxwk.models.MechanismList;
import m.qch.yxwk.models.MechanismNotice;
import m.qch.yxwk.models.MechanismNoticeList;
import m.qch.yxwk.utils.OKHttpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 机构主页
 */
public class MechanismA extends BaseAdapterFragmentActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.llSearch)
    LinearLayout llSearch;

    @BindView(R.id.viewBanner)
    View viewBanner;
    @BindView(R.id.mBanner)
    Banner mBanner;
    @BindView(R.id.bannerIndicator)
    RoundLinesIndicator bannerIndicator;


    @BindView(R.id.tvMarqueeView)
    MarqueeView tvMarqueeView;

    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;


    @BindView(R.id.viewSearch)
    View viewSearch;
    @BindView(R.id.tvAddress)
    TextView tvAddress;

    @BindView(R.id.mPtrClassicFrameLayout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    @BindView(R.id.mEKRecyclerView)
    RecyclerView mEKRecyclerView;
    /**
     * Adapter bound to the mechanisms list; getJg edits that list in place and hands the same
     * object back through setNewData.
     */
    private MechanismListAdapter mAdapter;

    /**
     * One status view is reused for every empty state. Its type selects the labels set in
     * initMechanismRecyclerView: 0 loading, 1 no data, 2 network error, 3 load failed.
     */
    private BaseAdapterStatusView networkErrorView;
    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.mCollapsingToolbarLayout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mCoordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;

    /**
     * Written by getJg's callbacks and read in its onFinish. It becomes true after onError or a
     * response that parses to null, and is reset to false by the next onSuccess that parses.
     */
    private boolean mError = false;
    /**
     * 1 when the current load must close the pull-to-refresh header in getJg; it is written only
     * by initData.
     */
    private int ptr = 0;
    private MechanismA mContext;
    /**
     * Backing list for mAdapter. It is created once in initMechanismRecyclerView and afterwards
     * only cleared and refilled, never replaced, so the adapter and the row click handler always
     * see the same list.
     */
    private List<Mechanism> mechanisms;

    /**
     * Category id read from the intent. getJg sends it as cateId, and it is passed on to the
     * search and list screens.
     */
    private String typeId = "";
    private String name = "";

    List<String> titles = new ArrayList<>();
    List<String> hrefs = new ArrayList<>();

    /**
     * 调起方法
     *
     * @param context
     * @param typeId
     * @param name
     */
    public static void start(Context context, String typeId, String name) {
        // getIntentData reads both extras back under these same keys, so the keys here and there
        // must stay in step.
        Intent intent = new Intent(context, MechanismA.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventUtil.registerEvent(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销订阅者
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {
        // Only the RefreshCity message is handled. The new city is taken from AApplication and
        // shown shortened by StringUtil.substringCity, and the whole load chain restarts with 0,
        // so the refresh header is left alone unless it is already open.
        if (messageEvent.getMessage().equals(MessageEvent.MessageEventEnum.RefreshCity.name())) {
            tvAddress.setText(StringUtil.substringCity(AApplication.getInstance().getCity()));
            initData(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mechanism);
        // Views must be bound before getIntentData and initView, because both use the bound
        // fields.
        ButterKnife.bind(this);
        mContext = new WeakReference<>(this).get();
        getIntentData();
        initView();

        // The client and its options must exist before registerLocationListener and setLocOption
        // use them. Location is started only here, so coming back after onStop does not ask for a
        // new fix.
        initLocationClientOption();
        client.registerLocationListener(mListener);

        // With a 3000 ms scan span the client would keep reporting; the listener stops it after
        // the first result, good or bad.
        if (!client.isStarted()) {
            client.setLocOption(mOption);
            client.start();
        }
    }

    private void getIntentData() {
        typeId = getIntent().getStringExtra("typeId");
        name = getIntent().getStringExtra("name");
        Log.e("typeId", typeId);
    }

    private void initView() {

        // Shows the stored city before any fix arrives; the location listener and iscity overwrite
        // it later.
        tvAddress.setText(StringUtil.substringCity(AApplication.getInstance().getCity()));
        // Each of the two spacer views is given the status bar's height, which pushes the search
        // row and the banner below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//android4.4以上添加 viewSearch
            LinearLayout.LayoutParams statusBarParams = (LinearLayout.LayoutParams) viewSearch.getLayoutParams();
            statusBarParams.height = ConvertUtils.getStatusBarHeight(mContext);
            viewSearch.setLayoutParams(statusBarParams);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewBanner.getLayoutParams();
            layoutParams.height = ConvertUtils.getStatusBarHeight(mContext);
            viewBanner.setLayoutParams(layoutParams);
        }

        // Height for one of three shortcut images set side by side: the screen width less 50 dp,
        // divided into thirds, then scaled by 316/428. At 1080 px wide and density 3: (1080 - 150)
        // / 3 = 310, then 310 * 316 / 428 = 228 px, with integer division at each step.
        LinearLayout.LayoutParams mIv1Param = (LinearLayout.LayoutParams) iv1.getLayoutParams();
        mIv1Param.height = (ConvertUtils.getPhoneWidth(mContext) - ConvertUtils.dp2px(mContext, 50)) / 3 * 316 / 428;
        // The same LayoutParams object is set on all three images, so any later change to it
        // affects each of them.
        iv1.setLayoutParams(mIv1Param);
        iv2.setLayoutParams(mIv1Param);
        iv3.setLayoutParams(mIv1Param);

        //设置ToolBar
        setSupportActionBar(mToolbar);
        //滑动时切换下拉刷新与标题栏背景
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0).
                // Any upward scroll makes the offset negative and turns refreshing off.
                if (verticalOffset >= 0) {
                    mPtrClassicFrameLayout.setEnabled(true);
                } else {
                    mPtrClassicFrameLayout.setEnabled(false);
                }
                // Coloured once the bar has scrolled up past the toolbar and 6 dp; clear above.
                if (verticalOffset <= -(ConvertUtils.dp2px(mContext, 6) + mToolbar.getHeight())) {
                    // Example: with a toolbar 168 px high and 6 dp = 18 px, the toolbar turns
                    // opaque at an offset of -186 or below and clears again above that.
                    mToolbar.setBackgroundColor(Color.parseColor("#ff4EE3B7"));
                } else {
                    mToolbar.setBackgroundColor(Color.parseColor("#00ffffff"));
                }

            }
        });

        initPtrFrameLayout();
        initBanner();
        initMechanismRecyclerView();
    }

    /**
     * Every load comes through here. ptr is 1 only for pull-to-refresh, which tells getJg's
     * onFinish to close the refresh header; all other callers pass 0, which keeps 1 while the
     * header is open.
     */
    private void initData(int ptr) {
        // An open refresh overrides the argument. A RefreshCity event or location result that
        // arrives mid-refresh therefore still leaves ptr at 1, and the header closes when getJg
        // finishes.
        this.ptr = mPtrClassicFrameLayout.isRefreshing() ? 1 : ptr;
        getTab1ADList();
    }

    private void initPtrFrameLayout() {
        mPtrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrClassicFrameLayout.disableWhenHorizontalMove(true);
        mPtrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Passes 1 so that getJg's onFinish closes the header.
                initData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        MaterialHeader header = new MaterialHeader(mContext);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPtrFrameLayout(mPtrClassicFrameLayout);
        // The header stays open at least 1000 ms while loading and takes 1000 ms to close;
        // setPinContent keeps the list from moving while the header is pulled.
        mPtrClassicFrameLayout.setLoadingMinTime(1000);
        mPtrClassicFrameLayout.setDurationToCloseHeader(1000);
        mPtrClassicFrameLayout.setHeaderView(header);
        mPtrClassicFrameLayout.addPtrUIHandler(header);
        mPtrClassicFrameLayout.setDurationToClose(100);
        mPtrClassicFrameLayout.setPinContent(true);
    }

    public void initBanner() {
        // The banner starts with an empty list; getTab1ADList later replaces it with setDatas.
        List<BannerData> bannerDatas = new ArrayList<>();
        MyBannerAdapter bannerAdapter = new MyBannerAdapter(bannerDatas, mContext);
        mBanner.setAdapter(bannerAdapter);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                BannerData bannerData = (BannerData) data;
                // A click on an item with no image URL does nothing; any other item opens its
                // title and link in WebViewA.
                if (bannerData.imageUrl != null && !"".equals(bannerData.imageUrl)) {
                    WebViewA.start(mContext, bannerData.title, bannerData.href);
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
        mBanner.setBannerRound(BannerUtils.dp2px(10));
        // bannerIndicator already sits in the layout, so false keeps the banner from attaching it
        // a second time.
        mBanner.setIndicator(bannerIndicator, false);
        mBanner.setIndicatorSelectedWidth(BannerUtils.dp2px(15));
    }

    /**
     * Notices shown in the marquee, in marquee order. getNotice replaces them only when the server
     * returns at least one, so an empty or failed answer keeps the previous ones.
     */
    private List<MechanismNotice> mechanismNotices = new ArrayList<>();

    public void initNotice() {
        List<String> list = new ArrayList<>();
        // With no notices, a single placeholder line "暂无公告" is shown so the marquee always has an
        // item.
        if (mechanismNotices.size() > 0) {
            for (int i = 0; i < mechanismNotices.size(); i++) {
                list.add(mechanismNotices.get(i).getTitle());
            }
        } else {
            list.add("暂无公告");
        }

        tvMarqueeView.startWithList(list);
        tvMarqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // Marquee positions match mechanismNotices indexes because the titles were added
                // in list order. The placeholder has no notice behind it, so its text is shown as
                // a toast instead.
                if (mechanismNotices.size() > 0) {
                    MechanismNoticeDetailA.start(mContext, mechanismNotices.get(position).getId());
                } else {
                    Toast.makeText(mContext, textView.getText() + "", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void initMechanismRecyclerView() {
        // Created before the adapter so that the adapter and getJg share this one list.
        mechanisms = new ArrayList<>();
        mAdapter = new MechanismListAdapter(mechanisms);
        mEKRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mEKRecyclerView.setAdapter(mAdapter);
        networkErrorView = new BaseAdapterStatusView(mContext).setBgColor(R.color.colorWindow)
                .setImageText0(R.drawable.ic_loading_layout_no_result, "加载中").setImageText1(R.drawable.ic_loading_layout_no_result, "暂无数据")
                .setImageText2(R.drawable.ic_loading_layout_no_result, "网络异常").setImageText3(R.drawable.ic_loading_layout_no_result, "加载失败");

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mechanisms, the list the adapter holds, so the tapped row's id
                // is the one sent to MechanismDetailA.
                MechanismDetailA.start(mContext, mechanisms.get(position).getId());
            }
        });
    }


    /**
     * 获取首页广告信息
     */
    public void getTab1ADList() {
        // Sends "15" and the stored city. onFinish follows both success and error, which keeps the
        // chain moving on to getNotice.
        OKHttpUtil.getTab1ADList("15", AApplication.getInstance().getCity(), new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("获取广告信息onError", "" + response.getException().getMessage());
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("获取广告信息onSuccess", response.body().toString());


                BannerAdList bannerAdList = GsonUtils.parseJSON(response.body().toString(), BannerAdList.class);
                // The banner is updated only for status code 1000 with at least one ad; anything
                // else leaves the current banner data in place.
                if (bannerAdList != null && "1000".equals(bannerAdList.getStatus().getCode()) && bannerAdList.getData() != null && bannerAdList.getData().size() > 0) {
                    List<BannerData> bannerDatas = new ArrayList<>();
                    // A single ad is added twice, so one ad gives a list of two identical entries.
                    // Two or more ads are copied once each, in server order.
                    if (bannerAdList.getData().size() == 1) {//banner1个元素时候 特殊处理
                        for (int i = 0; i < bannerAdList.getData().size(); i++) {
                            bannerDatas.add(new BannerData(bannerAdList.getData().get(i).getApp_img(), bannerAdList.getData().get(i).getHref(), bannerAdList.getData().get(i).getName(), 1));
                        }
                        for (int i = 0; i < bannerAdList.getData().size(); i++) {
                            bannerDatas.add(new BannerData(bannerAdList.getData().get(i).getApp_img(), bannerAdList.getData().get(i).getHref(), bannerAdList.getData().get(i).getName(), 1));
                        }
                    } else {
                        for (int i = 0; i < bannerAdList.getData().size(); i++) {
                            bannerDatas.add(new BannerData(bannerAdList.getData().get(i).getApp_img(), bannerAdList.getData().get(i).getHref(), bannerAdList.getData().get(i).getName(), 1));
                        }
                    }

                    mBanner.setDatas(bannerDatas);
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success and after error, so a failed banner request still goes on to
                // load notices and the list.
                getNotice();
            }
        });
    }

    /**
     * 机构公告数据列表
     */
    public void getNotice() {
        OKHttpUtil.getNotice("1", "", "1", "100", new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("获取机构公告onError", "" + response.getException().getMessage());
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("获取机构公告onSuccess", response.body().toString());

                MechanismNoticeList mechanismNoticeList = GsonUtils.parseJSON(response.body().toString(), MechanismNoticeList.class);
                // Both the status and its code are checked before the data is read. A missing
                // status is treated like any other non-1000 code, and the old notices stay.
                if (mechanismNoticeList != null && mechanismNoticeList.getStatus() != null && "1000".equals(mechanismNoticeList.getStatus().getCode())) {
                    if (mechanismNoticeList.getData() != null && mechanismNoticeList.getData().size() > 0) {
                        mechanismNotices.clear();
                        mechanismNotices.addAll(mechanismNoticeList.getData());
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                initNotice();
                // The list is requested only after the marquee has been rebuilt. It always uses
                // the intent's typeId with an empty tip id and keyword.
                getJg("", typeId, "", "", "0", "2");
            }
        });
    }

    /**
     * 机构列表
     *
     * @param tipId  标签ID
     * @param cateId 分类ID
     * @param name   关键字
     * @param id     机构ID
     * @param status 状态
     * @param is_sy  非空时传 is_sy
     */
    public void getJg(String tipId, String cateId, String name, String id, String status, String is_sy) {
        // Checked before sending. When offline no request is made, and the network-error view
        // replaces the list.
        if (!NetworkUtils.isConnected(mContext)) {
            networkErrorView.setType(2);//网络异常
            // Passing null empties the adapter so the empty view can show; mechanisms itself keeps
            // its items.
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(networkErrorView);
            // onFinish never runs, so an open refresh header is closed here.
            if (ptr == 1) {
                mPtrClassicFrameLayout.refreshComplete();
            }
            return;
        }
        // Adds the stored city and the fixed "1" and "100" to the caller's filters. Every callback
        // below acts on the result of this one request.
        OKHttpUtil.getJg(tipId, cateId, name, id, status, AApplication.getInstance().getCity(), is_sy, "1", "100", new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("获取机构列表onError", "" + response.getException().getMessage());
                // Stays true until a later onSuccess clears it, so onFinish shows load failed.
                mError = true;
            }

            @Override
            public void onSuccess(Response<String> response) {
                AApplication.getInstance().logE("获取机构列表onSuccess", response.body().toString());
                mError = false;
                // Any parse exception is swallowed and treated the same as a null result.
                MechanismList mechanismList = null;
                try {
                    mechanismList = GsonUtils.parseJSON(response.body().toString(), MechanismList.class);
                } catch (Exception e) {

                }
                if (mechanismList == null) {
                    mError = true;
                }
                // The list is cleared only on code "1000". Any other code keeps the previous
                // items, and onFinish shows them again; a parse that yields null shows load failed.
                if (mechanismList != null && "1000".equals(mechanismList.getStatus().getCode())) {

                    // A 1000 answer with a null or empty data list leaves mechanisms empty, and
                    // onFinish then shows no data.
                    mechanisms.clear();
                    if (mechanismList.getData() != null && mechanismList.getData().size() > 0) {

                        mechanisms.addAll(mechanismList.getData());

                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the header only when the load began as, or overlapped with, a refresh;
                // see initData.
                if (ptr == 1) {
                    mPtrClassicFrameLayout.refreshComplete();
                }

                // There are three outcomes: an error shows load failed (type 3), items show the
                // list, and an empty successful answer shows no data (type 1). For example, code
                // 1000 with zero items clears mechanisms and reaches type 1.
                if (mError) {
                    networkErrorView.setType(3);//加载失败
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(networkErrorView);
                } else {
                    if (mechanisms.size() > 0) {
                        // Passing null first and then mechanisms reloads the adapter from the
                        // shared list.
                        mAdapter.setNewData(null);
                        mAdapter.setNewData(mechanisms);
                    } else {
                        networkErrorView.setType(1);//暂无数据
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(networkErrorView);
                    }
                }
            }
        });
    }

    // 定位相关
    private LocationClient client = null;
    private LocationClientOption mOption;
    /**
     * Handles each fix the client reports. GPS, network and offline types count as success; any
     * other type, or a null location, counts as failure.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            Log.e("定位结果", location + "=");
            if (null != location) {
                if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation) {
                    Log.e("定位成功", "city=" + location.getCity());
                    // On the first good fix the listener is unregistered and the client stopped,
                    // so one fix leads to at most one iscity call.
                    if (client != null) {
                        client.unRegisterLocationListener(mListener);
                        if (client.isStarted()) {
                            client.stop();
                        }
                    }
                    // A good fix without a city name stops location but starts no load. The list
                    // then waits for a RefreshCity event or a pull-to-refresh.
                    if (location.getCity() != null) {
                        iscity(location.getCity() + "");
                    }

                } else {
                    // A failed fix still loads data, using whatever city AApplication already
                    // holds. The client is stopped too, so the scan span does not load again.
                    client.stop();
                    tvAddress.setText("定位失败");
                    initData(0);
                    Log.e("定位失败", "定位失败");
                    Log.e("定位结果", location.getLocTypeDescription() + "=");
                }
            } else {
                // A null location is handled like a failed fix type: location stops, the label
                // shows failure and the stored city is loaded.
                client.stop();
                tvAddress.setText("定位失败");
                Log.e("定位失败", "定位失败");
                initData(0);
            }
        }
    };

    /**
     * 初始化定位参数配置
     */
    public void initLocationClientOption() {
        //声明LocationClient类
        if (client == null) {
            // Built once, with the application context, so later calls reuse the same client.
            client = new LocationClient(AApplication.getInstance().getApplicationContext());
        }
        if (mOption == null) {
            mOption = new LocationClientOption();
            //设置定位模式为高精度
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

            //设置返回经纬度坐标类型，bd09ll：百度经纬度坐标
            mOption.setCoorType("bd09ll");

            //设置发起定位请求的间隔，单位ms
            mOption.setScanSpan(3000);

            //设置是否需要地址信息
            mOption.setIsNeedAddress(true);
            //设置是否使用gps
            mOption.setOpenGps(true);
            //设置是否需要地址描述
            mOption.setIsNeedLocationDescribe(true);
            //是否需要设备方向结果
            mOption.setNeedDeviceDirect(false);
            //设置是否当GPS有效时按照1S1次频率输出GPS结果
            mOption.setLocationNotify(false);
            //设置是否在stop的时候杀死定位进程
            mOption.setIgnoreKillProcess(true);
            mOption.setIsNeedLocationDescribe(true);
            //设置是否需要周边POI信息
            mOption.setIsNeedLocationPoiList(true);
            //设置是否收集Crash信息
            mOption.SetIgnoreCacheException(false);
            //设置定位时是否需要海拔信息
            mOption.setIsNeedAltitude(false);
        }
    }

    @Override
    protected void onStop() {
        // Location stops whenever the screen leaves the foreground. onCreate is the only place
        // that starts it, so a fix still pending here is dropped for good.
        if (null != client) {
            client.unRegisterLocationListener(mListener);
            if (client.isStarted())
                client.stop();
        }
        super.onStop();
    }

    /**
     * 判断城市是否存在
     *
     * @param city
     */
    public void iscity(String city) {
        // Asks the server whether the located city is supported before anything is saved or
        // loaded.
        OKHttpUtil.iscity(city, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    JSONObject status = jsonObject.optJSONObject("status");
                    if (status != null) {
                        String code = status.optString("code");
                        status.optString("msg");
                        // Only code 1000 saves the city under the "city" key and starts the load
                        // chain. Any other code, a missing status or unparsable JSON starts no
                        // load and leaves the stored city unchanged.
                        if ("1000".equals(code)) {
                            SPFUtils.put(AApplication.getInstance().getApplicationContext(), "city", city);
                            // The label is read back from AApplication after the save, not set
                            // from city directly.
                            tvAddress.setText(AApplication.getInstance().getCity());
                            initData(0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    @OnClick({R.id.ivBack, R.id.llSearch, R.id.tvAddress, R.id.rlMore, R.id.iv1, R.id.iv2, R.id.iv3})
    public void onViewClicked(View view) {
        // The three shortcut images open MechanismListA with 1, 3 and 2 in that order, not 1, 2,
        // 3; rlMore passes 0.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.llSearch:
                MechanismSearchA.start(mContext, typeId);
                break;
            case R.id.rlMore:
                MechanismListA.start(mContext, typeId, 0);
                break;
            case R.id.tvAddress:
                // Below Android 6.0 the picker opens at once, because runtime permissions do not
                // apply there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0 或以上
                    checkPermission();
                } else {
                    permissionDo();
                }
                break;
            case R.id.iv1:
                MechanismListA.start(mContext, typeId, 1);
                break;
            case R.id.iv2:
                MechanismListA.start(mContext, typeId, 3);
                break;
            case R.id.iv3:
                MechanismListA.start(mContext, typeId, 2);
                break;

        }
    }


    private void permissionDo() {
        CityA.start(mContext);
    }

    /**
     * @备注 ##### Android M 权限处理 #####
     */
    @AfterPermissionGranted(100)
    public void checkPermission() {
        // All seven permissions are requested together, and hasPermissions is true only when every
        // one is held. Request code 100 matches the annotation, so once all of them are granted,
        // EasyPermissions calls this method again and it opens the picker.
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.REQUEST_INSTALL_PACKAGES,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
        };
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            Log.e("有检查的权限", "有检查的权限");

            permissionDo();
        } else {
            // Do not have permissions, request them now
            Log.e("没有检查的权限", "没有检查的权限");
            EasyPermissions.requestPermissions(this, "为保障应用能正常进行,请您赋予应用相应的权限,", 100, perms);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which dispatches to onPermissionsGranted,
        // onPermissionsDenied and the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only logs. Opening the picker after a full grant comes from the annotated
        // checkPermission.
        for (String s : perms) {
            Log.e("被授予的的权限", s + "==");
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A refusal still opens the city picker, so choosing a city never depends on these
        // permissions.
        permissionDo();
        EasyPermissions.somePermissionPermanentlyDenied(this, perms);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only calls through; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);

    }


}
