/*
 * Searches ads by keyword within one ad type and shows them in a two-column staggered list that
 * loads page by page. Tapping search calls initData(0), which resets the page and calls getAD.
 * Scrolling to the end calls initData(2), which advances the page. getAD's callbacks pass the
 * parsed reply to loadData or loadMoreData, and onFinish then shows either the list or a status
 * view. page, ptr, mError and ads are shared by all these steps, and ads is the same list the
 * adapter displays.
 */
package m.qch.yxwk.activitys.wk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.common.lib.okgo.callback.StringCallback;
import com.common.lib.okgo.model.Response;
import com.common.utils.ConvertUtils;
import com.common.utils.DividerStaggeredGridLayoutItemDecoration;
import com.common.utils.GsonUtils;
import com.common.utils.KeybordUtil;
import com.common.utils.NetworkUtils;
import com.common.utils.ToastUtil;
import com.common.widgets.BaseAdapterStatusView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import m.qch.yxwk.AApplication;
import m.qch.yxwk.BaseAdaptActivity;
import m.qch.yxwk.Constants;
import m.qch.yxwk.R;
import m.qch.yxwk.adapters.ADListAdapter;
import m.qch.yxwk.models.AD;
import m.qch.yxwk.models.ADList;
import m.qch.yxwk.utils.OKHttpUtil;

/**
 * 广告搜索
 **/
public class ADSearchA extends BaseAdaptActivity {



    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.tvSearchResult)
    TextView tvSearchResult;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private ADListAdapter mAdapter;
    /**
     * Reused as the adapter's empty view. getAD and its callbacks switch it between types 0
     * (searching), 1 (no results), 2 (offline) and 3 (failure).
     */
    private BaseAdapterStatusView networkErrorView;
    /**
     * loadData and loadMoreData fill this list in place, and item clicks index into it, so its
     * order must match the rows shown.
     */
    private List<AD> ads;
    private ADSearchA mContext;

    /**
     * Set by onSuccess or onError and read in onFinish to choose between the failure view and the
     * results.
     */
    private boolean mError = false;// 是否访问失败
    /**
     * The mode of the latest request. getAD hands the callbacks the mode of their own request, to
     * tell a first load from a load-more when the reply arrives.
     */
    private int ptr = 0;// 数据加载方式，0是默认加载 1是下拉刷新 2是上拉加载更多
    /**
     * Starts at 1 for each new search. It steps back whenever a load-more brings nothing new or
     * fails, so the next attempt asks for the same page again.
     */
    private int page = 1;// 页码
    /**
     * Sent with each request as the page size. loadMoreData compares a reply's row count with it
     * to decide whether more pages may follow.
     */
    private int cur_page = Constants.CurPage;// 每页数量
    private String title = "";
    /**
     * Read from the launching intent and sent with every request.
     */
    private String typeId = "";

    private boolean decorationAdded = false;// RecyclerView是否已经添加 Decoration

    public static void start(Context context, String typeId) {
        Intent intent = new Intent(context, ADSearchA.class);
        intent.putExtra("typeId", typeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binding looks up its views
        // in it.
        setContentView(R.layout.activity_a_d_search);


        ButterKnife.bind(this);

        mContext = new WeakReference<>(this).get();

        getIntentData();

        // Only the list is prepared here. No request goes out until the user searches, so the
        // screen starts on the type 1 empty view.
        initView();
    }

    /**
     * 获取传值
     */
    private void getIntentData() {
        // 获取传值
        typeId = getIntent().getStringExtra("typeId");
    }

    public void initView() {

        initRecyclerView();
    }

    /**
     * 初始化数据
     *
     * @param ptr 数据加载方式，0是默认加载 1是下拉刷新 2是上拉加载更多
     */

    public void initData(int ptr) {
        // For example, on page 3 a load-more moves page to 4, while a new search or refresh sets
        // it back to 1.
        this.ptr = ptr;
        if (ptr == 0 || ptr == 1) {
            page = 1;
        } else if (ptr == 2) {
            page++;
        }
        getAD();
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerView() {
        ads = new ArrayList<>();
        final StaggeredGridLayoutManager recyclerViewLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //防止第一行到顶部有空白区域
        recyclerViewLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // 解决切换布局时的布局错乱问题，添加该监听代码即可
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                recyclerViewLayoutManager.invalidateSpanAssignments();
                super.onScrollStateChanged(recyclerView, newState);
            }

        });
        // The flag keeps the 15dp divider from being added twice, which would stack extra spacing
        // if this setup ran again.
        if (!decorationAdded) {
            decorationAdded = true;
            mRecyclerView.addItemDecoration(new DividerStaggeredGridLayoutItemDecoration(
                    ConvertUtils.dp2px(mContext, 15.0F), 2));
        }
        mRecyclerView.setLayoutManager(recyclerViewLayoutManager);
        mAdapter = new ADListAdapter(ads);

        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Mode 2 advances page and appends the reply instead of replacing the list.
                initData(2);
            }
        });

        mRecyclerView.setAdapter(mAdapter);

        networkErrorView = new BaseAdapterStatusView(mContext)
                .setBgColor(R.color.colorWindow)
                .setImageText0(R.drawable.ic_loading_layout_no_result, "搜索中")
                .setImageText1(R.drawable.ic_loading_layout_no_result, "")
                .setImageText2(R.drawable.ic_loading_layout_no_result, "网络异常")
                .setImageText3(R.drawable.ic_loading_layout_no_result, "加载失败");
        networkErrorView.setType(1);
        mAdapter.setEmptyView(networkErrorView);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position comes from the adapter, whose data is ads, so it indexes ads directly.
                ADDetailA.start(mContext, ads.get(position).getId());
            }
        });
    }

    /**
     * 获取广告列表
     */
    public void getAD() {

        // When offline, no request is sent: a load-more fails and keeps the list; otherwise the
        // list is cleared and type 2 is shown.
        if (!NetworkUtils.isConnected(mContext)) {
            if (ptr == 2) {
                // A load-more keeps the shown rows; page steps back so the retry asks for it again.
                page--;
                mAdapter.getLoadMoreModule().loadMoreFail();
                return;
            }
            networkErrorView.setType(2);
            // The empty view only appears while the adapter has no rows, so the data is cleared
            // first.
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(networkErrorView);
            return;
        }

        //加载中
        networkErrorView.setType(0);
        mAdapter.setEmptyView(networkErrorView);

        // A later search started before this reply arrives overwrites the field. The callbacks
        // therefore read this copy, so the reply is still handled by its own mode.
        final int ptr = this.ptr;
        OKHttpUtil.getAD("", title, "", "", typeId, "0", page + "", cur_page + "", new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // For a first load nothing changes here; onFinish sees mError and shows the
                // failure view.
                Log.e("获取广告列表onError", response.getException().getMessage() + "");
                mError = true;
                if (ptr == 2) {
                    page--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                AApplication.getInstance().logE("获取广告列表onSuccess", response.body().toString());
                mError = false;
                ADList result = null;
                try {
                    // A parse failure leaves result null. loadData then empties the list, onFinish
                    // shows the failure view and loadMoreData reports failure.
                    result = GsonUtils.parseJSON(response.body().toString(), ADList.class);
                } catch (Exception e) {
                }
                if (null == result) mError = true;
                //计算结果数量; a count that is missing, not a number or 0 shows no result
                if (null != result && page == 1) {
                    // The count line is only set when page is 1. The regex accepts only a positive
                    // whole number, with leading zeros allowed: "12" and "007" produce a result
                    // line, while "0", "null" or "-3" show no results.
                    if (!String.valueOf(result.getCount()).matches("0*[1-9][0-9]*")) {
                        tvSearchResult.setText("无搜索结果");
                    } else {
                        tvSearchResult.setText("为您找到" + result.getCount() + "条搜索结果");
                    }
                }
                // Load-mores update the footer inside loadMoreData. First loads only refill ads
                // here and leave the display to onFinish.
                if (ptr == 2) {
                    loadMoreData(result);
                } else {
                    loadData(result);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Load-more replies are fully handled in loadMoreData or onError, so only first
                // loads and refreshes choose a view here.
                if (ptr != 2) {
                    if (mError) {
                        networkErrorView.setType(3);
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(networkErrorView);
                    } else {
                        // A reply whose status is not "1000", or that has no rows, leaves ads
                        // empty. With no error, that shows the type 1 no-results view.
                        if (ads.size() > 0) {
                            mAdapter.setNewData(null);
                            // ads was filled in place, so handing it to the adapter again makes
                            // the new rows show.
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
     * 加载数据
     *
     * @param result
     */
    public void loadData(ADList result) {
        // Cleared first so a new search never keeps rows from the previous one, even when the
        // reply is unusable.
        ads.clear();
        if (null != result && "1000".equals(result.getStatus().getCode())) {
            if (result.getData() != null && result.getData().size() > 0) {
                ads.addAll(result.getData());
            }
        }
    }

    /**
     * 加载更多数据
     *
     * @param result
     */
    public void loadMoreData(ADList result) {
        if (null != result) {
            if ("1000".equals(result.getStatus().getCode())) {
                if (result.getData() != null && result.getData().size() > 0) {
                    ads.addAll(result.getData());
                    // A full page means more may follow, so paging stays on. For example, with
                    // cur_page at 10, a reply of 10 rows keeps paging on, while 7 rows are shown,
                    // page steps back and the footer switches to its end state.
                    if (result.getData().size() == cur_page) {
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
                    // An empty page ends paging; page steps back because nothing new was loaded.
                    page--;
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                }


            } else if ("1003".equals(result.getStatus().getCode())) {
                page--;
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                // Any other status code reports a failed load-more, which lets the user retry the
                // same page.
                page--;
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        } else {
            page--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @OnClick({R.id.ivBack, R.id.tvSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvSearch:
                if (KeybordUtil.isSoftInputShow(mContext)) {
                    KeybordUtil.closeKeybord(etSearch, mContext);
                }
                // Trimmed so input of only spaces counts as empty and is rejected with a toast.
                title = etSearch.getText().toString().trim();
                if (!"".equals(title)) {
                    initData(0);
                } else {
                    ToastUtil.showToast(mContext,"请输入搜索关键字");
                }

                break;
        }
    }
}
