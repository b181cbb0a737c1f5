/*
 * Builds a home tab screen: a collapsing app bar holding a search row, a banner and a five-column
 * category grid, above a vertical list of EK items, all inside a pull-to-refresh frame.
 * onCreateView binds views through ButterKnife, then initView wires the scroll listener, refresh
 * header, grid and list, and initData records whether a load is a first load (0) or a pull (1)
 * before asking for data. wklist fetches the list, fills the shared eks list in onSuccess, and
 * then onFinish uses the ptr and mError fields to end the refresh and show either the items or a
 * status view. The grid shows ekTypes, filled from either all of ekTypeAll or its first ten
 * entries, as switched by the ivXL toggle.
 */
package m.qch.yxwk.fragments.tab;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.common.lib.okgo.callback.StringCallback;
import com.common.lib.okgo.model.Response;
import com.common.utils.ConvertUtils;
import com.common.utils.GsonUtils;
import com.common.utils.NetworkUtils;
import com.common.widgets.BaseAdapterStatusView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.youth.banner.Banner;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

import m.qch.yxwk.AApplication;
import m.qch.yxwk.R;
import m.qch.yxwk.activitys.wk.EKDetailA;
import m.qch.yxwk.activitys.wk.EKListA;
import m.qch.yxwk.activitys.wk.EKSearchA;
import m.qch.yxwk.adapters.EKListAdapter;
import m.qch.yxwk.adapters.Tab1FMenuAdapter;
import m.qch.yxwk.models.EK;
import m.qch.yxwk.models.EKList;
import m.qch.yxwk.models.EKTypeList;
import m.qch.yxwk.utils.OKHttpUtil;

public class Tab1F0 extends Fragment {
    /**
     * Inflated once and kept, so onCreateView reuses it instead of inflating again after the view
     * is destroyed.
     */
    private View view;
    Unbinder unbinder;
    @BindView(R.id.mPtrClassicFrameLayout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    @BindView(R.id.viewSearch)
    View viewSearch;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.mBanner)
    Banner mBanner;
    @BindView(R.id.mMenuRecyclerView)
    RecyclerView mMenuRecyclerView;
    @BindView(R.id.mEKRecyclerView)
    RecyclerView mEKRecyclerView;
    @BindView(R.id.ivXL)
    ImageView ivXL;
    @BindView(R.id.mCollapsingToolbarLayout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.mCoordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;
    private Tab1FMenuAdapter mTab1FMenuAdapter;
    private EKListAdapter mAdapter;
    private BaseAdapterStatusView networkErrorView;
    /**
     * Set by the request callbacks and read in onFinish; true when the request failed or the body
     * could not be parsed into an EKList.
     */
    private boolean mError = false;
    private int ptr = 0;//0直接请求，1下拉请求

    /**
     * Starts false, so the grid begins collapsed; each ivXL tap flips it.
     */
    private boolean isMenuShow = false;
    List<String> titles = new ArrayList<>();
    List<String> hrefs = new ArrayList<>();
    /**
     * The list the grid adapter was built on, so a click position indexes straight into it.
     */
    private List<EKTypeList.EKType> ekTypes;
    /**
     * Full category set; ekTypes holds either all of it or its first ten entries.
     */
    private List<EKTypeList.EKType> ekTypeAll;
    /**
     * Backing list handed to the item adapter, refilled by wklist and indexed by click position.
     */
    private List<EK> eks;

    public static Tab1F0 newInstance() {
        Tab1F0 fragment = new Tab1F0();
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
        // A view inflated earlier is reused as is, keeping its widget state.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_tab10, container, false);
        }
        // A reused view may still be attached to its old container; detaching it first avoids the
        // IllegalStateException Android throws when a child that already has a parent is added
        // again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Binding, initView and initData(0) run on every view creation, including reuse, so
        // adapters and listeners are rebuilt and a first load starts each time.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData(0);
        return view;
    }

    private void initView() {
        // From API 19 the search spacer is sized to the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams statusBarParams = (LinearLayout.LayoutParams) viewSearch.getLayoutParams();
            statusBarParams.height = ConvertUtils.getStatusBarHeight(getActivity());
            viewSearch.setLayoutParams(statusBarParams);
        }
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);

        // verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
        // collapses.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is enabled only while the bar is fully expanded, so a downward
                // drag on a partly collapsed bar expands it instead of starting a refresh.
                if (verticalOffset >= 0) {
                    mPtrClassicFrameLayout.setEnabled(true);
                } else {
                    mPtrClassicFrameLayout.setEnabled(false);
                }
                // For example, with a 600 px banner and a 150 px toolbar the threshold is -450: an
                // offset of -500 paints the opaque color, while -300 keeps the toolbar fully
                // transparent (alpha 00).
                if (verticalOffset <= -mBanner.getHeight() + mToolbar.getHeight()) {
                    mToolbar.setBackgroundColor(Color.parseColor("#ff4EE3B7"));
                } else {
                    mToolbar.setBackgroundColor(Color.parseColor("#00ffffff"));
                }
            }
        });

        initPtrFrameLayout();
        initBanner();
        initMenu();
        initEKRecyclerView();
    }

    /**
     * ptr is stored in the field because wklist's onFinish reads it later to decide whether to end
     * the refresh animation.
     */
    private void initData(int ptr) {
        this.ptr = ptr;
        getTab1ADList();
    }

    private void initPtrFrameLayout() {
        // Keys the stored last-update time to this fragment.
        mPtrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrClassicFrameLayout.disableWhenHorizontalMove(true);// 防止下拉刷新的时候还能左右滑动
        mPtrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull starts a load in mode 1, so the request's onFinish will call
                // refreshComplete.
                initData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh may start only when the content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        // A MaterialHeader replaces the classic header and is also registered as a UI handler, so
        // it receives the pull and refresh events that drive its animation.
        final MaterialHeader header = new MaterialHeader(getContext());
        header.setLayoutParams(
                new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPtrFrameLayout(mPtrClassicFrameLayout);
        // The refresh indicator stays for at least 1000 ms, and the header then takes 1000 ms to
        // close.
        mPtrClassicFrameLayout.setLoadingMinTime(1000);
        mPtrClassicFrameLayout.setDurationToCloseHeader(1000);
        mPtrClassicFrameLayout.setHeaderView(header);
        mPtrClassicFrameLayout.addPtrUIHandler(header);

        mPtrClassicFrameLayout.setDurationToClose(100);
        // Pinned content stays in place while only the header moves down.
        mPtrClassicFrameLayout.setPinContent(true);
    }

    public void initBanner() {
    }

    private void initMenu() {
        ekTypes = new ArrayList<>();
        ekTypeAll = new ArrayList<>();
        mTab1FMenuAdapter = new Tab1FMenuAdapter(ekTypes);
        // The grid sits inside the scrolling layout and does not scroll on its own.
        mMenuRecyclerView.setNestedScrollingEnabled(false);
        // Five columns: ten collapsed items fill two rows.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 5);
        mMenuRecyclerView.setLayoutManager(manager);
        mMenuRecyclerView.setAdapter(mTab1FMenuAdapter);
        mTab1FMenuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads id and name from ekTypes, the same list the adapter shows, so the position
                // matches the tapped cell.
                EKListA.start(getActivity(), ekTypes.get(position).getId(),ekTypes.get(position).getName());
            }
        });
    }

    private void initEKRecyclerView() {
        eks = new ArrayList<>();
        mAdapter = new EKListAdapter(eks);
        mEKRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mEKRecyclerView.setAdapter(mAdapter);

        // Status types 0 to 3 are loading, no data, network error and load failed; wklist uses
        // types 2, 3 and 1.
        networkErrorView = new BaseAdapterStatusView(getActivity())
                .setImageText0(R.drawable.ic_loading_layout_no_result, "加载中")
                .setImageText1(R.drawable.ic_loading_layout_no_result, "暂无数据")
                .setImageText2(R.drawable.ic_loading_layout_no_result, "网络异常")
                .setImageText3(R.drawable.ic_loading_layout_no_result, "加载失败");
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EKDetailA.start(getActivity(), eks.get(position).getId(),eks.get(position).getTitle());
            }
        });
    }

    @OnClick({R.id.llSearch, R.id.ivXL, R.id.rlMore})
    public void onViewClicked(View view) {
        // llSearch and rlMore both open the search screen.
        switch (view.getId()) {
            case R.id.llSearch:
                EKSearchA.start(getActivity());
                break;
            case R.id.rlMore:
                EKSearchA.start(getActivity());
                break;
            case R.id.ivXL:
                isMenuShow = !isMenuShow;
                // Cleared first so each toggle rebuilds the list rather than appending to it.
                ekTypes.clear();
                if (isMenuShow) {//展开
                    ivXL.setImageResource(R.mipmap.ic_up);
                    ekTypes.addAll(ekTypeAll);
                } else {//收起
                    ivXL.setImageResource(R.mipmap.ic_down);
                    // With 14 categories the collapsed grid shows the first 10 and the expanded
                    // grid all 14; with 7, both states show all 7.
                    if (ekTypeAll.size() > 10) {
                        for (int i = 0; i < 10; i++) ekTypes.add(ekTypeAll.get(i));
                    } else {
                        ekTypes.addAll(ekTypeAll);
                    }
                }
                // The adapter holds ekTypes itself, so a full refresh is enough to redraw the
                // grid.
                mTab1FMenuAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the cached view is bound again in the next onCreateView.
        unbinder.unbind();
    }

    public void wklist(String cateId, String title, String id, String is_sy) {
        // When offline no request is sent: the list is emptied and the network error status is
        // shown.
        if (!NetworkUtils.isConnected(getActivity())) {
            networkErrorView.setType(2);
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(networkErrorView);
            return;
        }
        // The callbacks share fragment state: onSuccess or onError set mError and eks, and
        // onFinish renders from them.
        OKHttpUtil.wklist(cateId, title, id, is_sy, "", "", new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("获取文库列表onError", "" + response.getException().getMessage());
                // Only flags the failure; the status view is chosen in onFinish.
                mError = true;
            }

            @Override
            public void onSuccess(Response<String> response) {
                AApplication.getInstance().logE("获取文库列表onSuccess", response.body().toString());
                mError = false;
                EKList list = null;
                try {
                    // A parse failure leaves list null and shows the failed status.
                    list = GsonUtils.parseJSON(response.body().toString(), EKList.class);
                } catch (Exception e) {
                }
                // A null result, from parsing or from GsonUtils, counts as an error.
                mError = list == null;
                if (list != null) {
                    // Only status code "1000" replaces eks; any other code leaves the previous
                    // items, and with mError false onFinish shows them again.
                    if ("1000".equals(list.getStatus().getCode())) {
                        eks.clear();
                        if (list.getData() != null && list.getData().size() > 0) {
                            eks.addAll(list.getData());
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Only a pull-started load (ptr 1) has a refresh header to close.
                if (ptr == 1) {
                    mPtrClassicFrameLayout.refreshComplete();
                }
                // A failed request or unparsable body shows the load failed status and discards
                // the list on screen.
                if (mError) {
                    networkErrorView.setType(3);
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(networkErrorView);
                    return;
                }
                // Non-empty eks is shown; an empty eks shows the no data status.
                if (eks.size() > 0) {
                    mAdapter.setNewData(null);
                    mAdapter.setNewData(eks);
                } else {
                    networkErrorView.setType(1);
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(networkErrorView);
                }
            }
        });
    }

    public void catelist(String page, String name, String content) {

    }

    public void getTab1ADList() {

    }
}
