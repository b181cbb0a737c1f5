/*
 * Shows the user's collected items as a paged list fetched from the server, and lets the user open
 * an item, remove it, or copy the text in tvUrl. initData sets the request mode (ptr) and the page
 * number, then getColleceList sends the request. Its callbacks either replace the list through
 * loadData or append to it through loadMoreData, and onFinish then chooses between the rows and a
 * status view. Confirming the delete dialog calls collectEk, which drops the row once the server
 * replies with code "1000". A RefreshCollectSucess message on the event bus reloads from page 1.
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
import m.qch.yxwk.adapters.CollectListAdapter;
import m.qch.yxwk.even.EventUtil;
import m.qch.yxwk.even.MessageEvent;
import m.qch.yxwk.models.EK;
import m.qch.yxwk.models.EKList;
import m.qch.yxwk.utils.OKHttpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectFragment extends BaseAdapterFragment {
    private View view;
    Unbinder unbinder;
    private List<EK> eks;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private OnScrollTopListener mOnScrollTopListener;
    private CollectListAdapter mAdapter;
    /**
     * Page numbers start at 1. Failed or final load-mores step this back, so a later load-more
     * asks for the same page again.
     */
    private int page = 1;
    /**
     * Page size sent to the server. A load-more reply holding exactly this many rows is taken to
     * mean more pages may follow.
     */
    private int cur_page = Constants.CurPage;
    //"ptr",0初始化，1下拉，2上拉加载更多
    private int ptr = 0;
    private BaseAdapterStatusView networkErrorView;
    /**
     * Shared by all requests: onError and onSuccess set it, and the onFinish of the initial or
     * refresh request reads it to pick the failed status view.
     */
    private boolean mError = false;//获取数据是否错误
    @BindView(R.id.tvCopy)
    ShapeTextView tvCopy;
    @BindView(R.id.tvUrl)
    TextView tvUrl;
    private String typeId = "";
    public DialogLoading mDialogLoading;//加载框

    /**
     * The arguments bundle is empty; the fragment reads nothing from it.
     */
    public static CollectFragment newInstance() {
        CollectFragment fragment = new CollectFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and kept in the field. Later calls reuse it, which is why
        // its old parent has to be detached below.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_collect, container, false);
        }
        //缓存的viewpager需要判断是否已经被加過parent， 如果有parent需要从parent删除，要不然会发生这个view已经有parent的错误。
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Binding is redone on every call because onDestroyView unbinds, which sets the bound
        // fields to null.
        unbinder = ButterKnife.bind(this, view);
        initView();
        // Each new view starts a fresh load with ptr 0, so page goes back to 1.
        initData(0);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration happens on every start, but unregistering happens only in onDestroy.
        EventUtil.registerEvent(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {
        // Matches the message string against the enum constant's name; any other message is
        // ignored.
        if (messageEvent.getMessage().equals(MessageEvent.MessageEventEnum.RefreshCollectSucess.name())) {
            initData(0);
        }
    }

    /**
     * tvUrl is set only between binding in onCreateView and unbinding in onDestroyView; outside
     * that window it is null.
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
     * Examples: with page 3, ptr 2 makes it 4; ptr 0 or 1 resets it to 1; any other ptr leaves
     * page unchanged before the request.
     */
    public void initData(int ptr) {
        this.ptr = ptr;
        // getColleceList hands ptr to its request, so a newer initData call before the response
        // arrives does not change how that response is handled.
        if (ptr == 0 || ptr == 1) {
            page = 1;
        } else if (ptr == 2) {
            page++;
        }
        getColleceList();
    }

    //列表
    private void initRecyclerView() {
        // The adapter is built on this same list, so adding to or removing from eks changes what
        // the adapter's positions point to.
        eks = new ArrayList<EK>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CollectListAdapter(eks);
        // Scrolling to the end of the list fetches the next page (ptr 2).
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData(2);
            }
        });

        mRecyclerView.setAdapter(mAdapter);

        // Status types 0 to 3 are loading, no data, network error and load failed, and setType
        // picks among them in later steps.
        networkErrorView = new BaseAdapterStatusView(getActivity())
                .setImageText0(R.drawable.ic_loading_layout_no_result, "加载中")
                .setImageText1(R.drawable.ic_loading_layout_no_result, "暂无数据")
                .setImageText2(R.drawable.ic_loading_layout_no_result, "网络异常")
                .setImageText3(R.drawable.ic_loading_layout_no_result, "加载失败");
        networkErrorView.setType(0);

        mAdapter.setEmptyView(networkErrorView);

        /*设置列表项目的单击监听*/
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The click position is used as an index into eks, the adapter's backing list.
                EKDetailA.start(getActivity(), eks.get(i).getId(), eks.get(i).getTitle());
            }
        });

        //设置你需要点击的子view Id
        mAdapter.addChildClickViewIds(R.id.ivDelCollect);
        mAdapter.addChildClickViewIds(R.id.tvDownLoad);
        //设置子项单击监听
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ivDelCollect:
                        // Nothing is removed here; only "sure" sends the request, with type "2",
                        // for the tapped row's id.
                        new DialogIOS(getActivity())
                                .setTitle("温馨提示")
                                .setContent("是否确实要删除该条收藏？")
                                .setCancleText("取消")
                                .setSureText("删除")
                                .setContentGravity(Gravity.CENTER)
                                .setDialogIOSListener(new DialogIOS.DialogIOSListener() {
                                    @Override
                                    public void sure(DialogIOS dialogIOS) {
                                        dialogIOS.dismiss();
                                        collectEk(eks.get(position).getId(), "2", position);
                                    }

                                    @Override
                                    public void cancle(DialogIOS dialogIOS) {
                                    }
                                }).show();
                        break;
                    case R.id.tvDownLoad:
                        EKDetailA.start(getActivity(), eks.get(position).getId(), eks.get(position).getTitle());
                        break;
                }
            }
        });

        //添加RecyclerView滑动监听
        // A reused view keeps its RecyclerView, so the listener of the view before is dropped.
        mRecyclerView.clearOnScrollListeners();
        // Tells the listener on each scroll event whether the first row is fully visible, i.e.
        // whether the list is at its top.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    if (mOnScrollTopListener != null) {
                        mOnScrollTopListener.onScrollTop(true);
                    }
                } else {
                    if (mOnScrollTopListener != null) {
                        mOnScrollTopListener.onScrollTop(false);
                    }
                }
                /*判断滑动是否到底部*/
                if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    Log.i("RecyclerView滑动监听", "滑动到底部");
                }
            }

        });

    }

    public void setOnScrollTopListener(OnScrollTopListener onScrollTopListener) {
        mOnScrollTopListener = onScrollTopListener;
    }

    /**
     * Implemented by the host. It receives true when the list's first row is fully visible and
     * false otherwise.
     */
    public interface OnScrollTopListener {
        void onScrollTop(boolean isTop);
    }

    /**
     * 获取数据
     */
    public void getColleceList() {
        //网络
        if (!NetworkUtils.isConnected(getActivity())) {
            // When offline, an initial load or refresh shows the network-error view with no rows,
            // but eks itself is not cleared.
            if (ptr == 2) {
                // A load-more keeps the shown rows; page steps back so the retry asks for it again.
                page--;
                mAdapter.getLoadMoreModule().loadMoreFail();
                return;
            }
            networkErrorView.setType(2);
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(networkErrorView);
            return;
        }
        final int ptr = this.ptr;
        // Page number and page size are sent as strings.
        OKHttpUtil.getColleceList(page + "", cur_page + "", new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Appending "" turns a null exception message into the text "null".
                Log.e("获取收藏列表onError", response.getException().getMessage() + "");
                mError = true;
                if (ptr == 2) {
                    page--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                AApplication.getInstance().logE("获取收藏列表onSuccess", response.body().toString());
                mError = false;
                // A null parse result reaches both loaders, and each of them handles null.
                EKList mEKList = GsonUtils.parseJSON(response.body().toString(), EKList.class);
                if (ptr == 2) {
                    //上拉加载
                    loadMoreData(mEKList);
                } else {
                    //初始化&&下拉刷新
                    loadData(mEKList);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (ptr == 2) {

                } else {
                    if (mError) {
                        //获取数据失败
                        networkErrorView.setType(3);
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(networkErrorView);
                    } else {
                        // Example: a "1000" reply with 5 rows leaves eks with 5 rows and shows
                        // them. A reply with another code leaves eks empty, so the "no data" view
                        // (type 1) appears rather than "load failed".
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
            }
        });
    }

    /**
     * 加载数据
     *
     * @param mEKList
     */
    public void loadData(EKList mEKList) {
        // The list is cleared before the status check, so a reply that is null or not "1000"
        // leaves it empty.
        eks.clear();
        if (mEKList != null && "1000".equals(mEKList.getStatus().getCode())) {
            //成功
            if (mEKList.getData() != null && mEKList.getData().size() > 0) {
                eks.addAll(mEKList.getData());
            }
        }
    }

    /**
     * 加载更多
     *
     * @param mEKList
     */
    public void loadMoreData(EKList mEKList) {
        // Example with cur_page 10: 10 rows are appended and load-more stays on. 7 rows are
        // appended, page steps back and loadMoreEnd stops further loads. 0 rows or code "1003"
        // ends the loading; any other code or a null reply marks the load as failed.
        if (mEKList != null) {
            //成功
            if ("1000".equals(mEKList.getStatus().getCode())) {
                if (mEKList.getData() != null && mEKList.getData().size() > 0) {
                    eks.addAll(mEKList.getData());
                    if (mEKList.getData().size() == cur_page) {
                        mAdapter.setNewData(null);
                        mAdapter.getLoadMoreModule().loadMoreComplete();
                        mAdapter.setNewData(eks);
                    } else {
                        mAdapter.setNewData(null);
                        mAdapter.setNewData(eks);
                        // Pulls page back to the last full page, so a later load-more asks for the
                        // same short page again.
                        page--;
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                } else {
                    page--;
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                }
            } else if ("1003".equals(mEKList.getStatus().getCode())) {
                page--;
                //失败
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                page--;
                //失败
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        } else {
            page--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * 收藏EK
     *
     * @param id
     * @param type
     * @param pos
     */
    public void collectEk(String id, String type, int pos) {
        // When offline, the loading dialog shows a failure message and no request is sent.
        if (!NetworkUtils.isConnected(getActivity())) {
            mDialogLoading.setLockedFailed("网络连接错误");
            mDialogLoading.show();
            return;
        }
        // The row itself, as a reload before the reply can move it from this position.
        final EK row = eks.get(pos);
        OKHttpUtil.collect(id, type, new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // The locking dialog stays open until a "1000" reply dismisses it. Error paths
                // only change its text to a failure message.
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
                    JSONObject object = new JSONObject(response.body().toString());
                    // Uses opt calls, so a missing status gives the generic failure message, and a
                    // missing code or msg becomes an empty string.
                    JSONObject status = object.optJSONObject("status");
                    if (status != null) {
                        String code = status.optString("code");
                        String msg = status.optString("msg");
                        if ("1000".equals(code)) {
                            mDialogLoading.dismiss();
                            ToastUtil.showToast(getActivity(), "取消收藏成功");
                            // The tapped row is removed only after the server returns "1000"; a
                            // reload since the tap has dropped it already.
                            eks.remove(row);
                            // Once the last row has been removed, the "no data" view is shown
                            // instead of an empty list.
                            if (eks.size() > 0) {
                                mAdapter.setNewData(null);
                                mAdapter.setNewData(eks);
                            } else {
                                networkErrorView.setType(1);
                                mAdapter.setNewData(null);
                                mAdapter.setEmptyView(networkErrorView);
                            }
                        } else {
                            // Shows the server's own message for any code other than "1000".
                            mDialogLoading.setLockedFailed(msg);
                        }
                    } else {
                        mDialogLoading.setLockedFailed("取消收藏失败,请稍后再试!");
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached view survives unbinding, and the next onCreateView binds it again.
        unbinder.unbind();
    }

    @OnClick({R.id.tvCopy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCopy:
                // The toast appears only if reading the clipboard back gives the same trimmed
                // text.
                String copyText = tvUrl.getText().toString().trim();
                ClipboardUtil.copyTextToClipboard(getActivity(), copyText);
                if (copyText.equals(ClipboardUtil.getClipboardText(getActivity()))) {
                    ToastUtil.showToast(getActivity(), "已经复制到剪切板");
                }
                break;
        }
    }

    private void initPtrFrameLayout() {

    }
}
