/*
 * Shows a paged product list for the type id and tip id passed in through the fragment arguments,
 * with pull to refresh, load more, and a status view for the loading, empty, offline and failed
 * states. initData sets the request mode and the page, then getProduct fetches one page. onSuccess
 * parses the reply and either replaces the shared products list (loadData) or appends to it
 * (loadMoreData). For the first-load and refresh modes, onFinish then pushes that list or a status
 * view to the adapter. The products list is the one the adapter was built with, so both loaders
 * change what the adapter shows.
 */
package m.qch.yxwk.activitys.wk;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.common.lib.okgo.callback.StringCallback;
import com.common.lib.okgo.model.Response;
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
import m.qch.yxwk.adapters.ProductListAdapter;
import m.qch.yxwk.models.Product;
import m.qch.yxwk.models.ProductList;
import m.qch.yxwk.utils.OKHttpUtil;

/**
 * 产品列表
 */
public class ProductListFragment extends BaseAdapterFragment {
    /**
     * Inflated once and kept, so a recreated fragment view reuses the same layout instead of
     * inflating again.
     */
    private View view;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mPtrClassicFrameLayout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;

    /**
     * Set on every onCreateView; onDestroyView releases it and the bound fields become null.
     */
    Unbinder unbinder;
    public DialogLoading mDialogLoading;
    /**
     * Set by the callbacks of whichever request answered last, and read by onFinish to choose
     * between the failed status and the data.
     */
    private boolean mError = false;
    /**
     * Holds the mode last set by initData; each request's callbacks use their own copy taken when
     * the request starts.
     */
    private int ptr = 0;//0初始化，1下拉刷新，2加载更多
    private BaseAdapterStatusView networkErrorView;

    /**
     * One-based page number sent with each request; a load-more raises it first and steps it back
     * when that page fails or is the last.
     */
    private int page = 1;//当前第一页
    /**
     * Page size sent with each request; loadMoreData treats a page shorter than this as the last
     * one.
     */
    private int cur_page = Constants.CurPage;//每页展示多少

    private ProductListAdapter mAdapter;
    private List<Product> products;//产品列表
    /**
     * Filled in onCreate from the arguments; Bundle.getString gives null when a key is absent,
     * which replaces this empty default.
     */
    private String typeId = "";
    private String tipId = "";

    /**
     * Passes the ids as fragment arguments, which Android keeps when it recreates the fragment.
     */
    public static ProductListFragment newInstance(String typeId, String tipId) {
        ProductListFragment fragment = new ProductListFragment();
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
            view = inflater.inflate(R.layout.fragment_product_list, container, false);
        }
        // A reused view may still hang on the previous container, and a view can have only one
        // parent, so it is detached before it is returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // The binding is made again each time because onDestroyView's unbind clears the bound
        // fields.
        unbinder = ButterKnife.bind(this, view);
        mDialogLoading = new DialogLoading(getActivity());
        initView();
        // Each new view gets a fresh adapter and list from initView and then reloads page 1.
        initData(0);
        return view;
    }

    public void initView() {
        initPtrFrameLayout();
        initRecyclerView();
    }

    /**
     * ptr 0 (first load) and 1 (pull to refresh) restart at page 1. ptr 2 (load more) asks for the
     * next page, and any other value keeps the page. The mode is stored for getProduct, which
     * hands each request's own mode to its callbacks.
     */
    public void initData(int ptr) {
        this.ptr = ptr;
        if (ptr == 0 || ptr == 1) {
            page = 1;
        } else if (ptr == 2) {
            page++;
        }
        getProduct();
    }

    private void initPtrFrameLayout() {
        mPtrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only while the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrClassicFrameLayout.setResistance(1.7f);
        mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrameLayout.setDurationToClose(200);
        mPtrClassicFrameLayout.setDurationToCloseHeader(1000);
        mPtrClassicFrameLayout.setPullToRefresh(false);
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
    }

    private void initRecyclerView() {
        // This list is the adapter's data; loadData and loadMoreData change it in place, and the
        // click listeners index into it.
        products = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ProductListAdapter(products);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData(2);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // The status view has four types: 0 loading, 1 no data, 2 network error and 3 load failed.
        // getProduct picks one with setType before showing it as the empty view.
        networkErrorView = new BaseAdapterStatusView(getActivity()).setBgColor(R.color.wihte)
                .setImageText0(R.drawable.ic_loading_layout_no_result, "加载中")
                .setImageText1(R.drawable.ic_loading_layout_no_result, "暂无数据")
                .setImageText2(R.drawable.ic_loading_layout_no_result, "网络异常")
                .setImageText3(R.drawable.ic_loading_layout_no_result, "加载失败");
        networkErrorView.setType(0);
        mAdapter.setEmptyView(networkErrorView);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is an index into products, the list the adapter shows.
                ProductDetailA.start(getActivity(), products.get(position).getId());
            }
        });
        // tvEnter must be registered for child clicks to reach the listener below, which opens the
        // same detail page as a row click.
        mAdapter.addChildClickViewIds(R.id.tvEnter);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tvEnter) {
                    ProductDetailA.start(getActivity(), products.get(position).getId());
                }
            }
        });
    }

    public void getProduct() {
        // Offline, a first load or refresh empties the list and shows the network error status
        // (type 2). A pull to refresh is closed here because no request, and so no onFinish,
        // follows.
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
        // is_tj is "2" only when tipId is exactly the empty string. A null tipId from missing
        // arguments sends an empty is_tj.
        String is_tj = ("".equals(tipId)) ? "2" : "";
        // This copy keeps the mode of this request for its callbacks, even if a later initData
        // changes the field before the reply arrives.
        final int ptr = this.ptr;
        // The page and page size go out as strings, so page 3 is sent as "3".
        OKHttpUtil.getProduct(tipId, "", is_tj, typeId, "0", "", page + "", cur_page + "", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                AApplication.getInstance().logE("获取产品列表onSuccess", response.body().toString());
                mError = false;
                ProductList data = null;
                try {
                    // Parsing throws here when the body is not valid JSON for ProductList, and
                    // data stays null. loadData then leaves the list empty, and loadMoreData
                    // counts it as a failure.
                    data = GsonUtils.parseJSON(response.body().toString(), ProductList.class);
                } catch (Exception e) {
                    //解析失败按空数据处理
                }
                if (ptr == 2) {//小范围刷新加载更多
                    loadMoreData(data);
                } else {
                    loadData(data);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("获取产品列表onError", "" + response.getException().getMessage());
                // For the first-load and refresh modes, this makes onFinish show the failed status
                // (type 3) in place of the data.
                mError = true;
                if (ptr == 2) {
                    // Undoes the increment from initData(2); the rows shown stay.
                    page--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // A load-more has already updated the adapter in loadMoreData or onError, so
                // onFinish does nothing here.
                if (ptr == 2) {//小范围刷新加载更多

                } else {//全局刷新
                    // The check matters because the binding nulls this field once the fragment's
                    // view is destroyed.
                    if (ptr == 1 && mPtrClassicFrameLayout != null) {
                        mPtrClassicFrameLayout.refreshComplete();
                    }
                    if (mError) {
                        networkErrorView.setType(3);
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(networkErrorView);
                    } else {
                        // Rows found are shown from products; an empty list shows the no-data
                        // status (type 1).
                        if (products.size() > 0) {
                            mAdapter.setNewData(null);
                            mAdapter.setNewData(products);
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

    //初始化全局刷新
    public void loadData(ProductList data) {
        // The list is cleared first, so any reply other than status "1000" with rows leaves it
        // empty, and onFinish then shows the no-data status.
        products.clear();
        if (data != null &&  "1000".equals(data.getStatus().getCode())) {
            if (data.getData() != null && data.getData().size() > 0) {
                products.addAll(data.getData());
            }
        }
    }

    //加载更多
    public void loadMoreData(ProductList data) {
        // Example with a page size of 10: load-more raises page to 3. If 10 rows arrive they are
        // appended, loading completes, and page stays at 3, so the next load-more asks for 4. If
        // only 4 rows arrive they are appended, page drops to 2, and loading ends. If the reply is
        // null or has an unknown code, page drops back and the load-more fails so it can be
        // retried.
        if (data != null) {
            if ("1000".equals(data.getStatus().getCode())) {
                if (data.getData() != null && data.getData().size() > 0) {
                    products.addAll(data.getData());
                    if (data.getData().size() == cur_page) {
                        mAdapter.setNewData(null);
                        mAdapter.setNewData(products);
                        mAdapter.getLoadMoreModule().loadMoreComplete();
                    }else{//最后一页
                        mAdapter.setNewData(null);
                        mAdapter.setNewData(products);
                        page--;
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                } else {//最后一页
                    page--;
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                }
            } else if ("1003".equals(data.getStatus().getCode())) {
                page--;
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }
            else{
                page--;
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        }else{
            page--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the bound fields, which is why the ptr layout is null-checked in onFinish.
        unbinder.unbind();
    }
}
