/*
 * Shows one tab's ads in a two-column staggered list with pull-to-refresh and paged load-more.
 * Every onCreateView binds the retained layout, rebuilds the list and adapter, and starts a first
 * load; a pull calls initData(1) and load-more calls initData(2). getAD requests the current page,
 * onSuccess routes the parsed body to loadData, which replaces ads, or to loadMoreData, which
 * appends and settles the load-more state. onFinish then shows the rows or a status view for first
 * loads and refreshes.
 */
package m.qch.yxwk.activitys.wk;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.common.lib.okgo.callback.StringCallback;
import com.common.lib.okgo.model.Response;
import com.common.utils.ConvertUtils;
import com.common.utils.DividerStaggeredGridLayoutItemDecoration;
import com.common.utils.GsonUtils;
import com.common.utils.NetworkUtils;
import com.common.widgets.BaseAdapterStatusView;
import com.common.widgets.DialogLoading;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import m.qch.yxwk.AApplication;
import m.qch.yxwk.BaseAdapterFragment;
import m.qch.yxwk.Constants;
import m.qch.yxwk.R;
import m.qch.yxwk.adapters.ADListAdapter;
import m.qch.yxwk.models.AD;
import m.qch.yxwk.models.ADList;
import m.qch.yxwk.utils.OKHttpUtil;

public class ADListFragment extends BaseAdapterFragment {

    Unbinder unbinder;
    /**
     * The inflated layout is kept across view recreations, so it is inflated only once and reused
     * afterwards.
     */
    private View view;
    public DialogLoading mDialogLoading;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mPtrClassicFrameLayout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    private ADListAdapter mAdapter;
    private BaseAdapterStatusView networkErrorView;//网络异常

    /**
     * The same list instance backs the adapter, so loadData and loadMoreData change what the
     * adapter shows. initRecyclerView replaces it with a new empty list on every view creation.
     */
    private List<AD> ads;
    /**
     * onSuccess or onError sets this, and onFinish reads it to choose between the load-failed view
     * and the data or no-data view.
     */
    private boolean mError = false;
    /**
     * Request mode: 0 first load, 1 pull-to-refresh, 2 load-more. getAD hands the response
     * callbacks the mode of their own request, so it must be set before getAD, as initData does.
     */
    private int ptr = 0;
    /**
     * One-based page of the last request. It advances before a load-more and steps back when that
     * load-more fails or ends, so a retry asks for the same page again.
     */
    private int page = 1;
    /**
     * Page size sent with each request; a load-more that returns exactly this many items leaves
     * load-more enabled.
     */
    private int cur_page = Constants.CurPage;
    private String typeId = "";
    private String tipId = "";
    /**
     * Decorations stay on the retained RecyclerView, so the spacing is added only once; adding it
     * on each onCreateView would stack the gaps.
     */
    private boolean decorationAdded = false;

    /**
     * The ids travel in the fragment arguments and are read back in onCreate, so they survive the
     * fragment being recreated.
     */
    public static ADListFragment newInstance(String typeId, String tipId) {
        ADListFragment fragment = new ADListFragment();
        Bundle args = new Bundle();
        args.putString("typeId", typeId);
        args.putString("tipId", tipId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            typeId = getArguments().getString("typeId");
            tipId = getArguments().getString("tipId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_ad_list, container, false);
        }
        // On recreation the retained view may still sit in its old container. A view can have only
        // one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        unbinder = ButterKnife.bind(this, view);
        mDialogLoading = new DialogLoading(getActivity());
        initView();
        // Every view creation restarts from page 1, with the loading view shown until the response
        // arrives.
        initData(0);
        return view;
    }

    public void initView() {
        initPtrFrameLayout();
        initRecyclerView();
    }

    /**
     * Sets the mode that getAD uses and picks the page: modes 0 and 1 restart at page 1, and mode
     * 2 asks for the next page, so after page 3 a load-more requests page 4.
     */
    public void initData(int type) {
        ptr = type;
        if (ptr == 0 || ptr == 1) {
            page = 1;
        } else if (ptr == 2) {
            page++;
        }
        getAD();
    }

    private void initPtrFrameLayout() {
        mPtrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                initData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the list cannot scroll further up, so scrolling back to
                // the top is not taken for a refresh.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrClassicFrameLayout.setResistance(1.7F);
        // Refresh triggers once the header is pulled to 1.2 times its height. With pull-to-refresh
        // off, it fires on release rather than on reaching that height.
        mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2F);
        mPtrClassicFrameLayout.setDurationToClose(200);
        mPtrClassicFrameLayout.setDurationToCloseHeader(1000);
        mPtrClassicFrameLayout.setPullToRefresh(false);
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
    }

    private void initRecyclerView() {
        ads = new ArrayList<>();
        final StaggeredGridLayoutManager recyclerViewLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Without automatic gap handling, items stay in the column they were first given. The
        // listener below clears the cached span assignments on each scroll-state change so that
        // the next layout can rebalance the columns.
        recyclerViewLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // The retained view keeps the listener of its last setup, which served the old manager.
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                recyclerViewLayoutManager.invalidateSpanAssignments();
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        if (!decorationAdded) {
            decorationAdded = true;
            mRecyclerView.addItemDecoration(new DividerStaggeredGridLayoutItemDecoration(ConvertUtils.dp2px(getActivity(), 15.0F), 2));
        }
        mRecyclerView.setLayoutManager(recyclerViewLayoutManager);
        mAdapter = new ADListAdapter(ads);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData(2);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // status types: 0 loading, 1 no data, 2 network error, 3 load failed
        networkErrorView = new BaseAdapterStatusView(getActivity()).setBgColor(R.color.colorWindow)
                .setImageText0(R.drawable.ic_loading_layout_no_result, "加载中")
                .setImageText1(R.drawable.ic_loading_layout_no_result, "暂无数据")
                .setImageText2(R.drawable.ic_loading_layout_no_result, "网络异常")
                .setImageText3(R.drawable.ic_loading_layout_no_result, "加载失败").setType(0);
        // The status view shows whenever the adapter has no rows, starting in the loading state.
        mAdapter.setEmptyView(networkErrorView);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes ads because the adapter holds the same list; tapping a card
                // opens the ad detail.
                ADDetailA.start(getActivity(), ads.get(position).getId());
            }
        });
        // The child id must be registered for the child-click listener to receive taps on the
        // enter button, which opens the product detail for the same ad id.
        mAdapter.addChildClickViewIds(R.id.tvEnter);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tvEnter) {
                    ProductDetailA.start(getActivity(), ads.get(position).getId());
                }
            }
        });
    }

    public void getAD() {
        // Offline, no request is made: a load-more fails and keeps the list; otherwise the list is
        // emptied, the network-error view is shown, and a running refresh is closed.
        if (!NetworkUtils.isConnected(getActivity())) {
            if (ptr == 2) {
                // A load-more keeps the shown rows; page steps back so the retry asks for it again.
                page--;
                mAdapter.getLoadMoreModule().loadMoreFail();
                return;
            }
            networkErrorView.setType(2);
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(networkErrorView);
            if (ptr == 1) {
                mPtrClassicFrameLayout.refreshComplete();
            }
            return;
        }
        // The copy stays with this request's callbacks, so a pull that starts during a load-more
        // does not send the load-more response down the refresh path.
        final int ptr = this.ptr;
        OKHttpUtil.getAD(tipId, "", "", "", typeId, "0", page + "", cur_page + "", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                AApplication.getInstance().logE("获取广告列表onSuccess", response.body().toString());
                mError = false;
                ADList models = null;
                // A body that fails to parse leaves models null: loadData then empties the list,
                // and loadMoreData treats the load-more as failed.
                try {
                    models = GsonUtils.parseJSON(response.body().toString(), ADList.class);
                } catch (Exception e) {
                }
                if (ptr == 2) {
                    loadMoreData(models);
                } else {
                    loadData(models);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("获取广告列表onError", response.getException().getMessage() + "");
                mError = true;
                // First loads and refreshes handle errors in onFinish; only a load-more steps page
                // back here and offers a retry.
                if (ptr == 2) {
                    page--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // loadMoreData has already applied load-more results, so only first loads and
                // refreshes settle here. The refresh header closes, then an error shows load
                // failed, rows replace the adapter data, or an empty list shows no data. The null
                // check covers a response that arrives after the view was unbound.
                if (ptr != 2) {
                    if (ptr == 1 && mPtrClassicFrameLayout != null) {
                        mPtrClassicFrameLayout.refreshComplete();
                    }
                    if (mError) {
                        networkErrorView.setType(3);
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(networkErrorView);
                    } else {
                        if (ads.size() > 0) {
                            mAdapter.setNewData(null);
                            mAdapter.setNewData(ads);
                        } else {
                            networkErrorView.setType(1);
                            mAdapter.setNewData(null);
                            mAdapter.setEmptyView(networkErrorView);
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces ads with the response's rows. Clearing first means that a null body, a status code
     * other than 1000 or an empty page leaves the list empty, which onFinish shows as no data.
     */
    public void loadData(ADList models) {
        ads.clear();
        if (models != null) {
            if ("1000".equals(models.getStatus().getCode())) {
                if (models.getData() != null && models.getData().size() > 0) {
                    ads.addAll(models.getData());
                }
            }
        }
    }

    /**
     * Appends the next page and sets the load-more state. With a page size of 10, a page of 10
     * items keeps load-more on, while a page of 4 is appended but page steps back and load-more
     * ends. No items, or code 1003, end it without appending; any other code or a null body marks
     * it failed so it can be retried.
     */
    public void loadMoreData(ADList models) {
        if (models != null) {
            if ("1000".equals(models.getStatus().getCode())) {
                if (models.getData() != null && models.getData().size() > 0) {
                    ads.addAll(models.getData());
                    if (models.getData().size() == cur_page) {
                        mAdapter.setNewData(null);
                        mAdapter.setNewData(ads);
                        mAdapter.getLoadMoreModule().loadMoreComplete();
                    } else {
                        mAdapter.setNewData(null);
                        mAdapter.setNewData(ads);
                        page--;
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                } else {
                    page--;
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                }
            } else if ("1003".equals(models.getStatus().getCode())) {
                page--;
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                page--;
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        } else {
            page--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view fields; the retained layout in view is kept for the next
        // onCreateView.
        unbinder.unbind();
    }
}
