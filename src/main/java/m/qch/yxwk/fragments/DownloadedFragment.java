/*
 * Shows a paged list of downloaded items fetched from the server, with load-more paging, a reload
 * on an event-bus message, removal of a row through a server call after a confirm dialog, and a
 * button that copies a URL to the clipboard. initData sets the mode and page, getLoadList sends
 * the request, and its callbacks hand the parsed reply to loadData for a refresh or to
 * loadMoreData for a further page. downLoads is the one list behind the adapter: the callbacks
 * edit it and then either hand it back to the adapter or show the shared status view.
 */
package m.qch.yxwk.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.common.lib.okgo.callback.StringCallback;
import com.common.lib.okgo.model.Response;
import com.common.lib.okgo.request.base.Request;
import com.common.utils.ClipboardUtil;
import com.common.utils.GsonUtils;
import com.common.utils.NetworkUtils;
import com.common.utils.ToastUtil;
import com.common.widgets.BaseAdapterStatusView;
import com.common.widgets.DialogIOS;
import com.common.widgets.DialogLoading;
import com.common.widgets.ShapeTextView;

import java.util.ArrayList;
import java.util.List;

import m.qch.yxwk.AApplication;
import m.qch.yxwk.BaseAdapterFragment;
import m.qch.yxwk.Constants;
import m.qch.yxwk.R;
import m.qch.yxwk.activitys.wk.EKDetailA;
import m.qch.yxwk.adapters.DownLoadListAdapter;
import m.qch.yxwk.even.EventUtil;
import m.qch.yxwk.even.MessageEvent;
import m.qch.yxwk.models.DownLoadList;
import m.qch.yxwk.utils.OKHttpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadedFragment extends BaseAdapterFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Set on each bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Inflated only once, so later calls of onCreateView return the same view tree.
     */
    private View view;
    public DialogLoading mDialogLoading;
    private DownLoadListAdapter mAdapter;
    private List<DownLoadList.DownLoad> downLoads;
    /**
     * Set by the request callbacks and read in onFinish, which acts on it only for a refresh.
     */
    private boolean mError = false;
    /**
     * Mode of the latest initData call: 0 or 1 for a refresh, 2 for load-more; getLoadList reads
     * it.
     */
    private int ptr = 0;
    /**
     * 1-based page of the last request; it steps back by one when a load-more fails, finds nothing
     * or gets a short page, so the next load-more asks for the same page number again.
     */
    private int page = 1;
    /**
     * Rows asked for per page; loadMoreData compares a reply's row count against it to tell a full
     * page from the last one.
     */
    private int cur_page = Constants.CurPage;
    private String typeId = "";
    private BaseAdapterStatusView networkErrorView;
    @BindView(R.id.tvCopy)
    ShapeTextView tvCopy;
    @BindView(R.id.tvUrl)
    TextView tvUrl;

    private CollectFragment.OnScrollTopListener mOnScrollTopListener;
    public static DownloadedFragment newInstance() {
        DownloadedFragment downloadedFragment = new DownloadedFragment();
        Bundle args = new Bundle();
        downloadedFragment.setArguments(args);
        return downloadedFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later creations reuse the kept view instead of inflating again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_downloaded, container, false);
        }
        // A View can have only one parent, so the kept view leaves its old container before the
        // system adds it again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Binding runs on every view creation, even for a reused view, and pairs with unbind in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        initView();
        // initView has just built a new list and adapter, so each view creation starts over with a
        // refresh at page 1.
        initData(0);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventUtil.registerEvent(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Counterpart of the registration done through EventUtil in onStart.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches the adapter; only the refresh-success message
     * reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent event) {
        if (event.getMessage().equals(MessageEvent.MessageEventEnum.RefreshDownloadSucess.name())) {
            initData(0);
        }
    }

    /**
     * tvUrl is bound only between onCreateView and onDestroyView, so this must be called while the
     * view exists.
     */
    public void setTvUrl(String url) {
        tvUrl.setText(url);
    }

    public void initView() {
        mDialogLoading = new DialogLoading(getActivity());
        initPtrFrameLayout();
        initRecyclerView();

    }


    /**
     * ptr 0 or 1 restarts at page 1; ptr 2 asks for the next page. Any other value keeps the
     * current page. getLoadList hands the value to its request, so the callbacks know which mode
     * they are finishing even after a newer call.
     */
    public void initData(int ptr) {
        this.ptr = ptr;
        if (ptr == 0 || ptr == 1) {//刷新
            page = 1;
        } else if (ptr == 2) {//加载
            page++;
        }
        getLoadList();
    }


    /**
     * Creates downLoads and the adapter that wraps it, plus the status view and the click and
     * scroll listeners; both the list and the adapter are assigned only here.
     */
    private void initRecyclerView() {
        downLoads = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new DownLoadListAdapter(downLoads);
        // Reaching the end of the list makes the load-more module ask for the next page in mode 2.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData(2);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // One status view serves four states chosen by setType: 0 loading, 1 no data, 2 network
        // error, 3 load failed, matching the label order below; it starts as loading.
        networkErrorView = new BaseAdapterStatusView(getActivity());
        networkErrorView.setImageText0(R.drawable.ic_loading_layout_no_result, "加载中")
                .setImageText1(R.drawable.ic_loading_layout_no_result, "暂无数据")
                .setImageText2(R.drawable.ic_loading_layout_no_result, "网络异常")
                .setImageText3(R.drawable.ic_loading_layout_no_result, "加载失败").setType(0);
        mAdapter.setEmptyView(networkErrorView);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Opens the detail screen with the tapped row's id and title.
                EKDetailA.start(getActivity(), downLoads.get(position).getId(), downLoads.get(position).getTitle());
            }
        });

        // Both child views must be registered for onItemChildClick to get their taps.
        mAdapter.addChildClickViewIds(R.id.ivDelCollect);
        mAdapter.addChildClickViewIds(R.id.tvDownLoad);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.ivDelCollect:
                        DialogIOS dialogIOS = new DialogIOS(getActivity());
                        dialogIOS.setTitle("温馨提示")
                                .setContent("是否确实要删除该条收藏？")
                                .setCancleText("取消")
                                .setSureText("删除")
                                .setContentGravity(Gravity.CENTER)
                                .setDialogIOSListener(new DialogIOS.DialogIOSListener() {
                                    @Override
                                    public void sure(DialogIOS dialog) {
                                        dialog.dismiss();
                                        // position is the index of the tapped row; collectEk
                                        // removes that row from downLoads after the server
                                        // confirms.
                                        collectEk(downLoads.get(position).getId(), "2", position);
                                    }

                                    @Override
                                    public void cancle(DialogIOS dialog) {

                                    }
                                }).show();
                        break;
                    // The download button opens the same detail screen as a row tap.
                    case R.id.tvDownLoad:
                        EKDetailA.start(getActivity(), downLoads.get(position).getId(), downLoads.get(position).getTitle());
                        break;
                }
            }
        });
        // A reused view keeps its RecyclerView, so the listener of the view before is dropped.
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because the layout manager set above is a LinearLayoutManager.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Runs on every scroll step, so the listener gets repeated values: true whenever
                // the first row is fully visible, false otherwise.
                if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    if (mOnScrollTopListener != null) {
                        mOnScrollTopListener.onScrollTop(true);
                    }
                } else {
                    if (mOnScrollTopListener != null) {
                        mOnScrollTopListener.onScrollTop(false);
                    }
                }
                // Reaching the last row only logs; paging is driven by the load-more module.
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1) {
                    Log.i("RecyclerView滑动监听", "滑动到底部");
                }
            }
        });
    }


    /**
     * The listener may stay null; onScrolled checks it before each call.
     */
    public void setOnScrollTopListener(CollectFragment.OnScrollTopListener onScrollTopListener) {
        this.mOnScrollTopListener = onScrollTopListener;
    }

    public interface OnScrollTopListener {
        void onScrollTop(boolean isTop);
    }

    /**
     * Requests the current page with cur_page rows per page and routes the reply by the mode
     * captured below.
     */
    public void getLoadList() {
        // When offline no request is sent, and a load or refresh replaces the list by the
        // network-error view.
        if (!NetworkUtils.isConnected(getActivity())) {
            if (ptr == 2) {
                // A load-more keeps the shown rows; page steps back so the retry asks for it again.
                page--;
                // Example: with page 3 shown, load-more raises page to 4; offline it drops back to
                // 3 and this load-more is marked failed.
                mAdapter.getLoadMoreModule().loadMoreFail();
                return;
            }
            // Type 2 is the network-error state; clearing the data lets the adapter show the empty
            // view.
            networkErrorView.setType(2);
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(networkErrorView);
            return;
        }
        final int ptr = this.ptr;
        // page and cur_page go to the request as strings.
        OKHttpUtil.getLoadList("" + page, "" + cur_page, new StringCallback() {

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("获取下载列表onError", "" + response.getException().getMessage());
                // Read in onFinish, where a failed refresh shows the load-failed state.
                mError = true;
                // A failed load-more keeps the shown rows and steps page back, as in the offline
                // case.
                if (ptr == 2) {
                    page--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                AApplication.getInstance().logE("获取下载列表onSuccess", response.body().toString());
                mError = false;
                // A refresh treats a null parse result as an empty list, while a load-more treats
                // it as a failure.
                DownLoadList downLoadList = GsonUtils.parseJSON(response.body().toString(), DownLoadList.class);
                if (ptr == 2) {
                    loadMoreData(downLoadList);
                } else {
                    loadData(downLoadList);
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Load-more replies are drawn inside loadMoreData, so only refreshes are handled
                // here, after onSuccess has refilled downLoads or onError has set mError.
                if (ptr != 2) {
                    if (mError) {
                        networkErrorView.setType(3);
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(networkErrorView);
                        return;
                    }
                    // Null first, then the same downLoads object the adapter was built with.
                    if (downLoads.size() > 0) {
                        mAdapter.setNewData(null);
                        mAdapter.setNewData(downLoads);
                    } else {
                        // An empty or rejected reply shows type 1, the no-data state.
                        networkErrorView.setType(1);
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(networkErrorView);
                    }
                }
            }
        });
    }

    /**
     * Refills downLoads from a refresh reply without touching the adapter, which onFinish updates.
     * The list is cleared first, so a null reply, a code other than "1000" or empty data all leave
     * it empty and lead to the no-data state.
     */
    public void loadData(DownLoadList downLoadList) {
        downLoads.clear();
        if (downLoadList == null) {
            return;
        }
        if ("1000".equals(downLoadList.getStatus().getCode())) {
            if (downLoadList.getData() == null || downLoadList.getData().size() <= 0) {
                return;
            }
            downLoads.addAll(downLoadList.getData());
        }
    }

    /**
     * Appends one page and updates the load-more module; page steps back on every outcome except a
     * full page of cur_page rows. Code "1003" ends loading, and any other code fails it.
     */
    public void loadMoreData(DownLoadList downLoadList) {
        if (downLoadList == null) {
            page--;
            mAdapter.getLoadMoreModule().loadMoreFail();
            return;
        }
        if ("1000".equals(downLoadList.getStatus().getCode())) {
            if (downLoadList.getData() == null || downLoadList.getData().size() <= 0) {
                page--;
                mAdapter.getLoadMoreModule().loadMoreEnd();
                return;
            }
            downLoads.addAll(downLoadList.getData());
            // A full page means more may follow, so loading stays open; a shorter page ends
            // loading and steps page back, for example from 5 to 4.
            if (downLoadList.getData().size() == cur_page) {
                mAdapter.setNewData(null);
                mAdapter.getLoadMoreModule().loadMoreComplete();
                mAdapter.setNewData(downLoads);
            } else {
                mAdapter.setNewData(null);
                mAdapter.setNewData(downLoads);
                page--;
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }
        } else if ("1003".equals(downLoadList.getStatus().getCode())) {
            page--;
            mAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            page--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * Sends the collect call for one row with the given type and removes that row locally once
     * code "1000" comes back; offline it only shows the failure dialog and sends nothing.
     */
    public void collectEk(String ekId, String type, final int position) {
        if (!NetworkUtils.isConnected(getActivity())) {
            mDialogLoading.setLockedFailed("网络连接错误");
            mDialogLoading.show();
            return;
        }
        // The row itself, as a reload before the reply can move it from this position.
        final DownLoadList.DownLoad row = downLoads.get(position);
        OKHttpUtil.collect(ekId, type, new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                mDialogLoading.setLocking("取消收藏请求");
                mDialogLoading.show();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mDialogLoading.setLockedFailed("取消收藏失败,请稍后再试!");
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("取消收藏onSuccess", "response:" + response.body().toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    // A missing status object counts as a failure; optString gives empty strings
                    // for an absent code or msg.
                    JSONObject statusObj = jsonObject.optJSONObject("status");
                    if (statusObj == null) {
                        mDialogLoading.setLockedFailed("取消收藏失败,请稍后再试!");
                        return;
                    }
                    String code = statusObj.optString("code");
                    String msg = statusObj.optString("msg");
                    if ("1000".equals(code)) {
                        mDialogLoading.dismiss();
                        ToastUtil.showToast(getActivity(), "取消收藏成功");
                        // A reload since the tap has dropped the row already; no other row goes.
                        downLoads.remove(row);
                        // With rows left the list is redrawn; with none the no-data state shows.
                        if (downLoads.size() > 0) {
                            mAdapter.setNewData(null);
                            mAdapter.setNewData(downLoads);
                            return;
                        } else {
                            networkErrorView.setType(1);
                            mAdapter.setNewData(null);
                            mAdapter.setEmptyView(networkErrorView);
                            return;
                        }
                    } else {
                        // Any other code puts the server's msg into the dialog.
                        mDialogLoading.setLockedFailed(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mDialogLoading.setLockedFailed("取消收藏失败,请稍后再试!");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Copies the trimmed URL text, then reads the clipboard back and shows a toast only when the
     * copy is there.
     */
    @OnClick({R.id.tvCopy, })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCopy:
                String copyStr = tvUrl.getText().toString().trim();
                ClipboardUtil.copyTextToClipboard(getActivity(),copyStr);
                if (copyStr.equals(ClipboardUtil.getClipboardText(getActivity()))){
                    ToastUtil.showToast(getActivity(),"已经复制到剪切板");
                }
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; the kept view is bound again on the next onCreateView.
        unbinder.unbind();
    }

    private void initPtrFrameLayout() {
    }


}
