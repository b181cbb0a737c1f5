/*
 * Shows a paged list of experts for one typeId, with pull-to-refresh and load-more, and lets a
 * logged-in user send an invitation to an expert through a dialog. initData sets the mode (0 first
 * load, 1 refresh, 2 load more) and the page, then zjlist requests that page. onSuccess hands the
 * result to loadData, which replaces the rows, or to loadMoreData, which appends them. For modes 0
 * and 1, onFinish then chooses between the rows and the status view. The experts list is shared by
 * the adapter and all of these callbacks; saveYy posts the invitation and reports the outcome
 * through DialogLoading.
 */
package m.qch.yxwk.activitys;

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
import com.common.lib.okgo.request.base.Request;
import com.common.utils.GsonUtils;
import com.common.utils.NetworkUtils;
import com.common.utils.ToastUtil;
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
import m.qch.yxwk.adapters.ExpertListAdapter;
import m.qch.yxwk.models.ExpertList;
import m.qch.yxwk.utils.OKHttpUtil;
import m.qch.yxwk.utils.UnLoginUtil;
import m.qch.yxwk.utils.UserInfoUtil;
import m.qch.yxwk.widgets.DialogExpertYY;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertListFragment extends BaseAdapterFragment {

    /**
     * Kept across onCreateView calls, so the layout is inflated once and the same view is returned
     * when the fragment's view is recreated.
     */
    private View view;


    /**
     * Set by each ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mPtrClassicFrameLayout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;

    public DialogLoading mDialogLoading;

    /**
     * Written by zjlist's onError and onSuccess and read in onFinish, where true selects the
     * failure view (type 3) for a first load or refresh.
     */
    private boolean mError = false;
    // 0: first load, 1: pull to refresh, 2: load more
    private int ptr = 0;
    /**
     * One-based page number sent to zjlist: reset to 1 for modes 0 and 1, raised for load more,
     * and stepped back whenever a load-more brings no full page.
     */
    private int page = 1;
    /**
     * Page size sent with each request; loadMoreData compares the returned row count with it. If
     * it were 10, 10 rows would allow another page and 7 would end loading.
     */
    private int cur_page = Constants.CurPage;
    private String typeId = "";
    /**
     * The adapter's backing list: loadData clears and refills it, and loadMoreData appends to it.
     */
    private List<ExpertList.Expert> experts;
    private ExpertListAdapter mAdapter;

    /**
     * One status view reused as the adapter's empty view; setType(n) shows the pair set by
     * setImageTextN: 0 loading, 1 no data, 2 network error, 3 load failed.
     */
    private BaseAdapterStatusView networkErrorView;

    /**
     * typeId travels in the arguments Bundle, which Android restores with the fragment; onCreate
     * reads it back and leaves typeId empty when there are no arguments.
     */
    public static ExpertListFragment newInstance(String typeId) {
        ExpertListFragment fragment = new ExpertListFragment();
        Bundle args = new Bundle();
        args.putString("typeId", typeId);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        if (view == null) {
            view = inflater.inflate(R.layout.fragment_expert_list, container, false);
        }

        // A retained view may still be attached to the previous container, and a view can have
        // only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Rebinds on every onCreateView because onDestroyView unbinds and the view fields are null
        // until this call.
        unbinder = ButterKnife.bind(this, view);

        mDialogLoading = new DialogLoading(getActivity());

        initView();

        // Every new view starts with a first load of page 1.
        initData(0);

        return view;
    }

    public void initView() {
        initPtrFrameLayout();

        initRecyclerView();
    }


    /**
     * Example: with page 3, initData(2) requests page 4, while initData(0) or initData(1) requests
     * page 1.
     */
    public void initData(int ptr) {
        // zjlist hands the callbacks this mode as it is when the request is sent, so a newer
        // initData call does not change how an earlier response is handled.
        this.ptr = ptr;
        if (0 == this.ptr || 1 == this.ptr) {
            page = 1;
        } else if (2 == this.ptr) {
            page++;
        }
        zjlist();
    }

    // 初始化下拉刷新
    private void initPtrFrameLayout(){
        mPtrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        // A pull is allowed only while the content is scrolled to its top, and a completed pull
        // starts a refresh through initData(1).
        mPtrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData(1);
            }
        });

        // The header must be pulled to 1.2 times its height to refresh, and with
        // setPullToRefresh(false) the refresh starts on release rather than during the pull.
        // Durations are in milliseconds.
        mPtrClassicFrameLayout.setResistance(1.7f);
        mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrameLayout.setDurationToClose(200);
        mPtrClassicFrameLayout.setDurationToCloseHeader(1000);
        mPtrClassicFrameLayout.setPullToRefresh(false);
        // 打开头部用于显示刷新信息
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
    }


    private void initRecyclerView() {
        experts = new ArrayList<ExpertList.Expert>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ExpertListAdapter(experts);
        // Reaching the end of the list requests the next page through initData(2).
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData(2);
            }
        });
        mRecyclerView.setAdapter(mAdapter);



        networkErrorView = new BaseAdapterStatusView(getActivity())
                .setImageText0(R.drawable.ic_loading_layout_no_result, "加载中")
                .setImageText1(R.drawable.ic_loading_layout_no_result, "暂无数据")
                .setImageText2(R.drawable.ic_loading_layout_no_result, "网络异常")
                .setImageText3(R.drawable.ic_loading_layout_no_result, "加载失败");
        // Type 0 is shown as the empty view until the first response replaces it.
        networkErrorView.setType(0);
        mAdapter.setEmptyView(networkErrorView);



        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        // Only registered child ids reach onItemChildClick, so tvYY must be registered here.
        mAdapter.addChildClickViewIds(R.id.tvYY);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The expert id is read at click time and captured for the dialog's sure callback.
                String to_id = experts.get(position).getId();
                if (view.getId() == R.id.tvYY){
                    // A user who is not logged in is sent to login and no dialog opens.
                    if (UserInfoUtil.getInstance().getUser() != null){
                        new DialogExpertYY(getActivity(), 1)
                                .setTitle("正在邀约"+experts.get(position).getName())
                                .setDialogIOSListener(new DialogExpertYY.DialogExpertYYListener() {
                                    @Override
                                    public void sure(DialogExpertYY dialog, String contact, String phone, String sex
                                            , String company, String remark) {
                                        //邀约提交

                                        if ("".equals(contact)){
                                            ToastUtil.showToast(getActivity(), "请输入联系人信息");
                                            return;
                                        }
                                         if ("".equals(phone)){
                                            ToastUtil.showToast(getActivity(), "请输入联系电话信息");
                                            return;
                                        }
                                        if ("".equals(company)){
                                            ToastUtil.showToast(getActivity(), "请输入公司信息");
                                            return;
                                        }

                                        // Reached only when contact, phone and company are all
                                        // non-empty; remark may be empty. On a missing field the
                                        // dialog stays open. The dialog is passed so it can be
                                        // closed on success.
                                        saveYy(to_id, contact, phone, company, remark, dialog);
                                    }

                                    @Override
                                    public void time() {

                                    }

                                    @Override
                                    public void close(DialogExpertYY dialog) {

                                    }
                                }).show();
                    } else {
                        UnLoginUtil.goLogin(getActivity());
                    }
                }

            }
        });
    }

    /**
     * Posts the invitation; on a connection error, an error response or a non-1000 status, only
     * DialogLoading shows the failure and the invitation dialog stays open, so the user can submit
     * again.
     */
    public void saveYy(String toId, String contact, String phone, String company, String remark, DialogExpertYY mDialogExpertYY){
        // Without a connection, no request is made and the failure message is shown at once.
        if (!NetworkUtils.isConnected(getActivity())){
            mDialogLoading.setLockedFailed("网络连接错误");
            mDialogLoading.show();
            return;
        }

        OKHttpUtil.saveYy(toId, contact, phone, "0", "", company, remark, "", new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);

                mDialogLoading.setLocking("保存邀约信息");
                mDialogLoading.show();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                mDialogLoading.setLockedFailed("保存邀约信息失败,请稍后再试!");
            }

            @Override
            public void onSuccess(Response<String> response) {

                Log.e("保存邀约信息onSuccess", "response:"+response.body().toString());

                try {
                    // Success is taken from status.code in the body. 1000 closes both dialogs, any
                    // other code shows the server's msg, and a missing status or unparsable body
                    // shows the generic failure.
                    JSONObject status = new JSONObject(response.body().toString()).optJSONObject("status");
                    if (status != null){
                        String code = status.optString("code");
                        String msg = status.optString("msg");

                        if ("1000".equals(code)){

                            mDialogLoading.dismiss();
                            ToastUtil.showToast(getActivity(), "保存邀约信息成功");
                            mDialogExpertYY.dismiss();

                        } else {
                            mDialogLoading.setLockedFailed(  msg);
                        }
                    } else {
                        mDialogLoading.setLockedFailed("保存邀约信息失败,请稍后再试!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mDialogLoading.setLockedFailed("保存邀约信息失败,请稍后再试!");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

    /**
     * Requests the current page for typeId. When offline, a first load or refresh clears the rows
     * and shows the network-error view, and a refresh also closes the pull header.
     */
    public void zjlist(){
        if (!NetworkUtils.isConnected(getActivity())) {
            if (2 == ptr) {
                // A load-more keeps the shown rows; page steps back so the retry asks for it again.
                page--;
                mAdapter.getLoadMoreModule().loadMoreFail();
                return;
            }
            networkErrorView.setType(2);
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(networkErrorView);

            if (1 == ptr) {
                mPtrClassicFrameLayout.refreshComplete();
            }
            return;
        }

        final int ptr = this.ptr;
        OKHttpUtil.zjlist(typeId, page + "", cur_page + "", new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("获取研学文库专家列表onError", "" + response.getException().getMessage());
                mError = true;

                // A failed load-more keeps the shown rows; the page step is undone and
                // loadMoreFail lets the user retry.
                if (2 == ptr) {
                    page--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                AApplication.getInstance().logE("获取研学文库专家列表onSuccess", response.body().toString());

                mError = false;
                ExpertList list = GsonUtils.parseJSON(response.body().toString(), ExpertList.class);
                // The mode captured at request time decides whether rows are appended or replaced.
                if (2 == ptr) {
                    loadMoreData(list);
                } else {
                    loadData(list);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Load-more responses are settled in loadMoreData; this only handles a first load
                // or refresh. The null check covers a response arriving after onDestroyView has
                // unbound the views.
                if (2 != ptr) {
                    if (1 == ptr && mPtrClassicFrameLayout != null) {
                        mPtrClassicFrameLayout.refreshComplete();
                    }

                    if (mError) {
                        networkErrorView.setType(3);
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(networkErrorView);
                    } else {
                        // experts is the same object the adapter already holds, so the adapter is
                        // given null first to release it, then given experts again.
                        if (experts.size() > 0) {
                            mAdapter.setNewData(null);
                            mAdapter.setNewData(experts);
                        } else {
                            // A successful response with no rows shows the no-data view.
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
     * Clears first, so a response that is null or has a status other than 1000 leaves experts
     * empty. Because mError is then false, onFinish shows no data (type 1) rather than load
     * failed.
     */
    public void loadData(ExpertList list) {
        experts.clear();

        if (list != null && "1000".equals(list.getStatus().getCode())) {
            if (list.getData() != null && list.getData().size() > 0) {
                experts.addAll(list.getData());

            }


        }
    }

    /**
     * Settles a load-more. A full page calls loadMoreComplete. A short page, no rows, or code 1003
     * ends loading and undoes the page step. Any other code or a null list calls loadMoreFail.
     */
    public void loadMoreData(ExpertList list) {

        if (list != null) {
            if ("1000".equals(list.getStatus().getCode())) {
                if (list.getData() != null && list.getData().size() > 0) {
                    experts.addAll(list.getData());
                    // Example with a page size of 10: page 3 returning 10 rows keeps page at 3 for
                    // the next request, while 7 rows are still shown but set page back to 2 and
                    // end loading.
                    if (list.getData().size() == cur_page) {
                        mAdapter.setNewData(null);
                        mAdapter.setNewData(experts);
                        mAdapter.getLoadMoreModule().loadMoreComplete();
                    } else {
                        mAdapter.setNewData(null);
                        mAdapter.setNewData(experts);
                        page--;
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                } else {
                    page--;
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                }
            } else if ("1003".equals(list.getStatus().getCode())){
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
        // Nulls the bound view fields; the inflated view stays in view for reuse by the next
        // onCreateView.
        unbinder.unbind();
    }
}
