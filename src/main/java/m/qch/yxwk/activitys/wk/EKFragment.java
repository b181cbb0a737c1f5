/*
 * Shows a page-based list of EK items for one typeId and opens EKDetailA when a row or its
 * download button is tapped. initData sets the mode (first load, pull-to-refresh, load more) and
 * the page, then wklist checks the network and requests that page. First load and refresh replace
 * eks through loadData and let onFinish choose between the rows and a status view. Load more
 * appends through loadMoreData and drives the adapter's load-more footer. eks is the one list
 * shared by the adapter, the callbacks and the click handlers, and page is stepped back on every
 * load more that does not return a full page.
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
import m.qch.yxwk.adapters.EKListAdapter;
import m.qch.yxwk.models.EK;
import m.qch.yxwk.models.EKList;
import m.qch.yxwk.utils.OKHttpUtil;

public class EKFragment extends BaseAdapterFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private EKListAdapter mAdapter;
    /**
     * Status view used as the adapter's empty view; setType 0 to 3 picks the pair set by
     * setImageText0 to setImageText3: loading, no data, network error, load failed.
     */
    private BaseAdapterStatusView networkErrorView;
    /**
     * Set by onError and cleared by onSuccess of the latest response; onFinish reads it to decide
     * whether to show the load-failed view.
     */
    private boolean mError = false;
    /**
     * Backing list handed to the adapter and indexed by the click listeners, so an adapter
     * position maps straight to an entry of eks.
     */
    private List<EK> eks;

    @BindView(R.id.mPtrClassicFrameLayout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    Unbinder unbinder;
    /**
     * Inflated once and kept across view recreation; see onCreateView.
     */
    private View view;
    /**
     * Mode of the latest request: 0 first load, 1 refresh, 2 load more. wklist hands the callbacks
     * the mode of their own request, so a newer request does not change how an older response is
     * handled.
     */
    private int ptr = 0;

    /**
     * page is the 1-based page to request; cur_page is sent as the page size, and a load more that
     * returns exactly that many rows counts as a full page.
     */
    private int page = 1, cur_page = Constants.CurPage;
    private String typeId = "";

    /**
     * typeId travels in the arguments Bundle, so it is restored with the fragment and read back in
     * onCreate.
     */
    public static EKFragment newInstance(String typeId) {
        EKFragment fragment = new EKFragment();
        Bundle args = new Bundle();
        args.putString("typeId",typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            typeId = getArguments().getString("typeId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only the first time; later calls reuse it and detach it from any
        // old parent, since a view can have only one parent.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_e_k, container, false);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Binding, initView and a first load run on every onCreateView, so eks and the adapter are
        // rebuilt each time.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData(0);
        return view;
    }

    public void initView() {
        initPtrFrameLayout();
        initRecyclerView();
    }

    // ptr: 0 first load, 1 pull to refresh, 2 load more
    public void initData(int ptr) {
     // Example: a load more made while on page 3 asks for page 4; if it fails, the failure paths
     // step page back to 3.
     this.ptr = ptr;
        if (ptr == 0 || ptr == 1) {
            page = 1;
        } else if (ptr == 2) {
            page++;
        }
        wklist();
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
                // A pull can start only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrClassicFrameLayout.setResistance(1.7f);//阻力
        mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);//拉动高度
        mPtrClassicFrameLayout.setDurationToClose(200);
        mPtrClassicFrameLayout.setDurationToCloseHeader(1000);
        mPtrClassicFrameLayout.setPullToRefresh(false);//刷新模式
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
    }

    private void initRecyclerView() {
        eks = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));

        mAdapter = new EKListAdapter(eks);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData(2);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        networkErrorView = new BaseAdapterStatusView(this.getActivity())
                .setImageText0(R.drawable.ic_loading_layout_no_result, "加载中")
                .setImageText1(R.drawable.ic_loading_layout_no_result, "暂无数据")
                .setImageText2(R.drawable.ic_loading_layout_no_result, "网络异常")
                .setImageText3(R.drawable.ic_loading_layout_no_result, "加载失败");
        networkErrorView.setType(0);
        //加载中
        mAdapter.setEmptyView(networkErrorView);
        //设置item点击监听
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes eks directly; the detail screen receives the row's id and
                // title.
                EKDetailA.start(getActivity(),eks.get(position).getId(),eks.get(position).getTitle());
            }
        });

        // tvDownLoad must be registered as a child click view for onItemChildClick to fire for it;
        // it opens the same detail screen as a row tap.
        mAdapter.addChildClickViewIds(R.id.tvDownLoad);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tvDownLoad){
                    EKDetailA.start(getActivity(),eks.get(position).getId(),eks.get(position).getTitle());
                }
            }
        });
    }

    public void wklist() {

        // When offline, a first load or refresh replaces the list with the network-error view.
        if (!NetworkUtils.isConnected(this.getActivity())) {
            if (ptr == 2) {
                // A load-more keeps the shown rows; page steps back so the retry asks for it again.
                page--;
                mAdapter.getLoadMoreModule().loadMoreFail();
                return;
            }
            networkErrorView.setType(2);
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(networkErrorView);
            // No request runs on this path, so the refresh header is closed here instead of in
            // onFinish.
            if (ptr == 1) mPtrClassicFrameLayout.refreshComplete();
            return;
        }
        final int ptr = this.ptr;
        OKHttpUtil.wklist(typeId, "", "", "", page + "", cur_page + "", new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("获取直播搜索列表onError", "" + response.getException().getMessage());
                mError = true;
                // A failed load more only resets page and the footer; onFinish skips mode 2, so
                // the rows already shown stay.
                if (ptr == 2) {
                    page--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                AApplication.getInstance().logE("获取直播搜索列表onSuccess", response.body().toString());
                mError = false;
                // loadData and loadMoreData both accept a null result from the parse.
                EKList ekList = GsonUtils.parseJSON(response.body().toString(), EKList.class);
                if (ptr == 2) {
                    loadMoreData(ekList);
                } else {
                    loadData(ekList);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // loadMoreData updates the adapter itself, so only first load and refresh choose
                // the shown state here, after loadData has refilled eks.
                if (ptr != 2) {
                    // mPtrClassicFrameLayout is null-checked because unbind clears it if the view
                    // is destroyed before the response arrives.
                    if (ptr == 1 && mPtrClassicFrameLayout != null) mPtrClassicFrameLayout.refreshComplete();

                    // A request error shows load failed (3); a success with rows shows eks; a
                    // success with no rows, a status other than "1000" or an unparsed body shows
                    // no data (1).
                    if (mError) {
                        networkErrorView.setType(3);
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(networkErrorView);
                    } else {
                        if (eks.size() > 0) {
                            // eks is handed to the adapter again after a null set so that the
                            // adapter shows the rows loadData has just put into it.
                            mAdapter.setNewData(null);
                            mAdapter.setNewData(eks);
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

    public void loadData(EKList ekList) {
        // Clearing first means a refresh that returns nothing, or a status other than "1000",
        // leaves eks empty, and onFinish then shows that as no data.
        eks.clear();
        if (ekList != null && "1000".equals(ekList.getStatus().getCode())) {
            if (ekList.getData() != null && ekList.getData().size() > 0) {
                eks.addAll(ekList.getData());
            }
        }
    }

    /**
     * Sets the load-more footer state; every path except a full page steps page back, so page
     * counts only the full pages loaded.
     */
    public void loadMoreData(EKList ekList) {
        if (ekList == null) {
            page--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        } else if ("1000".equals(ekList.getStatus().getCode())) {
            if (ekList.getData() != null && ekList.getData().size() > 0) {
                eks.addAll(ekList.getData());
                // Example with a page size of 10: 10 rows means more may follow, so the footer
                // resets for another load; 7 rows are still shown, but the footer switches to its
                // end state.
                if (ekList.getData().size() == cur_page) {
                    mAdapter.setNewData(null);
                    mAdapter.setNewData(eks);
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    mAdapter.setNewData(null);
                    mAdapter.setNewData(eks);
                    page--;
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                }
            } else {
                page--;
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }
        } else if ("1003".equals(ekList.getStatus().getCode())) {
            page--;
            mAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            // Any other status leaves the rows unchanged and shows the failed footer, which allows
            // a retry of the same page.
            page--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views; view itself is kept, so the next onCreateView reuses
        // it.
        unbinder.unbind();
    }
}
