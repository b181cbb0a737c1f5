/*
 * Loads one tab's list of Mechanism entries page by page from OKHttpUtil.getJg and shows it in a
 * RecyclerView with pull-down refresh and load-more. The mode in ptr decides the flow: initData
 * sets page, getJg checks the network and sends the request, and the callbacks route the parsed
 * MechanismList. A first load or refresh goes to loadData, and another page goes to loadMoreData.
 * mechanisms is the one list the adapter shows; loadData replaces its contents and loadMoreData
 * appends to it. networkErrorView serves as the empty view for every status, and mError carries
 * the latest request's outcome from onSuccess or onError into onFinish.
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
import m.qch.yxwk.adapters.MechanismListAdapter;
import m.qch.yxwk.models.Mechanism;
import m.qch.yxwk.models.MechanismList;
import m.qch.yxwk.utils.OKHttpUtil;

public class MechanismListFragment extends BaseAdapterFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mPtrClassicFrameLayout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;

    Unbinder unbinder;
    /**
     * Kept across onCreateView calls so the same layout is reused when the pager rebuilds this
     * fragment's view.
     */
    private View view;
    /**
     * Set by whichever callback ran last; onFinish reads it to choose between the load-failed view
     * and the list.
     */
    private boolean mError = false;
    private MechanismListAdapter mAdapter;
    private List<Mechanism> mechanisms;
    /**
     * Holds the mode of the most recent initData call until getJg copies it.
     */
    private int ptr = 0;
    /**
     * Page number sent with the next request; it starts at 1, and only a full load-more page
     * leaves it raised.
     */
    private int page = 1;
    /**
     * Page size sent with every request; loadMoreData compares each page's length with it to tell
     * whether more pages remain.
     */
    private int cur_page = Constants.CurPage;
    private String typeId = "";
    private String tipId = "";

    private BaseAdapterStatusView networkErrorView;
    public DialogLoading mDialogLoading;

    /**
     * MechanismListA's pager adapter calls this with the activity's typeId and the tab's id; both
     * travel in the arguments Bundle and are read back in onCreate.
     */
    public static MechanismListFragment newInstance(String typeId,String tipId) {
        MechanismListFragment fragment = new MechanismListFragment();
        Bundle args = new Bundle();
        args.putString("typeId",typeId);
        args.putString("tipId",tipId);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call inflates; later calls reuse the kept view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_mechanism_list, container, false);
        }
        // A reused view may still belong to the old container, and adding a view that already has
        // a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Binding runs each time because onDestroyView unbinds and clears the fields.
        unbinder = ButterKnife.bind(this, view);
        mDialogLoading = new DialogLoading(getActivity());

        initView();
        // Every new view starts a first load, so returning to a tab whose view was destroyed
        // reloads page 1.
        initData(0);

        return view;
    }

    public void initView() {
        initPtrFrameLayout();
        initRecyclerView();
    }

    // ptr: 0 = first load, 1 = pull-down refresh, 2 = load more
    public void initData(int ptr) {
        // ptr is stored for getJg, which hands each request's own mode to its callbacks.
        this.ptr = ptr;
        // Example: after pages 1 and 2 are shown, page is 2; a refresh sets it to 1, and a
        // load-more raises it to 3.
        if (ptr == 1 || ptr == 0) {
            page = 1;
        } else if (ptr == 2) {
            page++;
        }
        getJg();
    }

    private void initPtrFrameLayout() {
        mPtrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Starts a mode 1 request; the header stays until refreshComplete runs in getJg's
                // offline branch or in onFinish.
                initData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrClassicFrameLayout.setResistance(1.7f);
        mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrameLayout.setDurationToClose(200);
        mPtrClassicFrameLayout.setDurationToCloseHeader(1000);
        // Refresh starts on release after pulling past 1.2 times the header height, not while the
        // finger is still down.
        mPtrClassicFrameLayout.setPullToRefresh(false);
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
    }

    private void initRecyclerView() {
        // A fresh list each time the view is built; the adapter, item clicks and both load methods
        // all use this same instance.
        mechanisms = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MechanismListAdapter(mechanisms);
        // The adapter's load-more module calls this near the end of the list; each call is
        // answered by loadMoreComplete, loadMoreEnd or loadMoreFail from loadMoreData, onError or
        // the offline branch.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData(2);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        networkErrorView = new BaseAdapterStatusView(getActivity())
                .setBgColor(R.color.colorWindow)
                .setImageText0(R.drawable.ic_loading_layout_no_result, "加载中")
                .setImageText1(R.drawable.ic_loading_layout_no_result, "暂无数据")
                .setImageText2(R.drawable.ic_loading_layout_no_result, "网络异常")
                .setImageText3(R.drawable.ic_loading_layout_no_result, "加载失败");
        // status types: 0 loading, 1 no data, 2 network error, 3 load failed
        networkErrorView.setType(0);
        // The loading status shows until the first response replaces it.
        mAdapter.setEmptyView(networkErrorView);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mechanisms directly, which works because the adapter shows that
                // same list.
                MechanismDetailA.start(getActivity(),mechanisms.get(position).getId());
            }
        });
    }

    public void getJg() {
        // When offline, a first load or refresh empties the list and shows the network-error
        // state. A pull-down spinner is closed here because no callback will run.
        if (!NetworkUtils.isConnected(getActivity())) {
            if (ptr == 2) {
                // A load-more keeps the shown rows; page steps back so the retry asks for it again.
                page--;
                mAdapter.getLoadMoreModule().loadMoreFail();
                return;
            }
            networkErrorView.setType(2);
            // With no data, the adapter shows the network-error view.
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(networkErrorView);
            if (ptr == 1) {
                mPtrClassicFrameLayout.refreshComplete();
            }
            return;
        }
        // Example: a load-more sent while a refresh is still pending still reaches loadMoreData,
        // not loadData.
        final int ptr = this.ptr;
        // Sends tipId, typeId, the page and the page size as strings; the other arguments are
        // fixed for this list.
        OKHttpUtil.getJg(tipId, typeId, "","","0", "", "", page + "", cur_page + "", new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("获取机构列表onError", response.getException().getMessage() + "");
                // For a first load or refresh, onFinish then shows the load-failed view; for a
                // load-more, the page is stepped back so a retry asks for it again.
                mError = true;
                if (ptr == 2) {
                    page--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                AApplication.getInstance().logE("获取机构列表onSuccess", response.body().toString());
                mError = false;
                MechanismList mechanismList = null;
                try {
                    // Unparsable bodies leave mechanismList null. onFinish then shows load failed,
                    // and loadMoreData reports a failed page.
                    mechanismList = GsonUtils.parseJSON(response.body().toString(), MechanismList.class);
                } catch (Exception e) {
                }
                if (mechanismList == null) {
                    mError = true;
                }
                // Mode 2 appends; modes 0 and 1 replace the list.
                if (ptr == 2) {
                    loadMoreData(mechanismList);
                } else {
                    loadData(mechanismList);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Load-more outcomes are settled in loadMoreData or onError, so mode 2 does
                // nothing here.
                if (ptr == 2) {
                } else {
                    // The null check covers a response that arrives after onDestroyView has
                    // cleared the bound views.
                    if (ptr == 1 && mPtrClassicFrameLayout != null) {
                        mPtrClassicFrameLayout.refreshComplete();
                    }
                    // A failed request or an unparsable body replaces the list with the
                    // load-failed view, even if rows were shown before.
                    if (mError) {
                        networkErrorView.setType(3);
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(networkErrorView);
                    } else {
                        // loadData has already refilled mechanisms; the adapter is reset and
                        // handed the list again so it redraws from it.
                        if (mechanisms.size() > 0) {
                            mAdapter.setNewData(null);
                            mAdapter.setNewData(mechanisms);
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

    public void loadData(MechanismList mechanismList) {
        // Cleared first, so an empty page or any status other than "1000" leaves the list empty,
        // and onFinish then shows the no-data view.
        mechanisms.clear();
        if (mechanismList != null) {
            if ("1000".equals(mechanismList.getStatus().getCode())) {
                if (mechanismList.getData() != null && mechanismList.getData().size() > 0) {
                    mechanisms.addAll(mechanismList.getData());
                }
            }
        }
    }

    /**
     * Appends one load-more page. A full page of cur_page items keeps loading open. A shorter
     * page, an empty page or status "1003" ends loading. Any other status, or a null
     * mechanismList, marks the page failed. Every outcome except a full page undoes the page++.
     */
    public void loadMoreData(MechanismList mechanismList) {
        if (mechanismList != null) {
            if ("1000".equals(mechanismList.getStatus().getCode())) {
                if (mechanismList.getData() != null && mechanismList.getData().size() > 0) {
                    mechanisms.addAll(mechanismList.getData());
                    // Example: if cur_page were 10, a page of 10 items keeps load-more open and
                    // page stays raised; a page of 7 items is still appended but ends loading.
                    if (mechanismList.getData().size() == cur_page) {
                        mAdapter.setNewData(null);
                        mAdapter.setNewData(mechanisms);
                        mAdapter.getLoadMoreModule().loadMoreComplete();
                    } else {
                        mAdapter.setNewData(null);
                        mAdapter.setNewData(mechanisms);
                        page--;
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                } else {
                    page--;
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                }
            } else if ("1003".equals(mechanismList.getStatus().getCode())) {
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
        // Clears the bound fields; the kept view survives for the next onCreateView, which binds
        // again.
        unbinder.unbind();
    }
}
