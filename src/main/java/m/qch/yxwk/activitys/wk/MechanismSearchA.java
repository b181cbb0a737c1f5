/*
 * Searches by keyword within one type and lists the results with paging. Nothing loads on open:
 * pressing search stores the trimmed keyword in title and calls initData(0), which resets page and
 * calls getJg, while scrolling to the end calls initData(2) for the next page. getJg checks
 * connectivity and sends typeId, title, page and cur_page. Its callbacks fill the shared
 * mechanisms list, with loadData replacing it for a new search and loadMoreData appending for
 * load-more. For non-load-more requests, onFinish then chooses between the list and the status
 * view, reading mError as set by the callback that ran before it.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.common.lib.okgo.callback.StringCallback;
import com.common.lib.okgo.model.Response;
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
import m.qch.yxwk.adapters.MechanismListAdapter;
import m.qch.yxwk.models.Mechanism;
import m.qch.yxwk.models.MechanismList;
import m.qch.yxwk.utils.OKHttpUtil;

//机构搜索
public class MechanismSearchA extends BaseAdaptActivity {

    private MechanismSearchA mContext;

    /**
     * One status view serves as the adapter's empty view in every state, and getJg switches its
     * type: 0 while a request runs, 1 for no results, 2 when offline, 3 when loading failed.
     */
    private BaseAdapterStatusView networkErrorView;
    /**
     * Set by onError or an unparsable reply and reset by any parsed success; onFinish reads it for
     * new-search requests.
     */
    private boolean mError = false;
    /**
     * Request mode: 0 or 1 start from page 1 and replace the list, and 2 fetches the next page and
     * appends.
     */
    private int ptr = 0;

    /**
     * Page number last requested; it steps back by one whenever a load-more is offline, fails or
     * ends.
     */
    private int page = 1;
    /**
     * Page size sent with each request; loadMoreData compares a page's row count with it to tell
     * whether more pages may follow.
     */
    private int cur_page = Constants.CurPage;
    /**
     * Keyword last submitted; empty until the first search, since the search button refuses an
     * empty one.
     */
    private String title = "";
    private String typeId = "";

    private MechanismListAdapter mAdapter;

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

    /**
     * Backing list shared with the adapter, which was built on it; loadData and loadMoreData edit
     * it in place, and item clicks index into it by position.
     */
    private List<Mechanism> mechanisms;

    /**
     * typeId travels in the "typeId" extra that getIntentData reads, and it is sent with every
     * search.
     */
    public static void start(Context context, String typeId) {
        Intent intent = new Intent(context, MechanismSearchA.class);
        intent.putExtra("typeId", typeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mechanism_search);
        ButterKnife.bind(this);
        mContext = new WeakReference<MechanismSearchA>(this).get();
        getIntentData();
        // No request is sent here; the list stays on the status view until a search is submitted.
        initView();
    }

    private void getIntentData() {
        typeId = getIntent().getStringExtra("typeId");
    }

    public void initView() {
        initRecyclerView();
    }

    /**
     * Sets the mode and page before the request; getJg hands the callbacks the mode of their own
     * request, to decide whether to replace or append.
     */
    public void initData(int ptr) {
        this.ptr = ptr;
        if (ptr == 0 || ptr == 1) {
            page = 1;
        } else if (ptr == 2) {
            page++;
        }

        getJg();
    }

    private void initRecyclerView() {
        mechanisms = new ArrayList<>();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new MechanismListAdapter(mechanisms);

        // Reaching the end of the list requests the next page in mode 2.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData(2);
            }
        });

        mRecyclerView.setAdapter(mAdapter);

        networkErrorView = new BaseAdapterStatusView(mContext).setBgColor(R.color.colorWindow)
                .setImageText0(R.drawable.ic_loading_layout_no_result, "搜索中")
                .setImageText1(R.drawable.ic_loading_layout_no_result, "")
                .setImageText2(R.drawable.ic_loading_layout_no_result, "网络异常")
                .setImageText3(R.drawable.ic_loading_layout_no_result, "加载失败");
        // Type 1 is the state before any search.
        networkErrorView.setType(1);
        mAdapter.setEmptyView(networkErrorView);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mechanisms directly, which works because the adapter shows that
                // same list.
                MechanismDetailA.start(mContext, mechanisms.get(position).getId());
            }
        });
    }

    //1 获取机构列表
    public void getJg() {
        // When offline, no request is sent: a new search clears the list and shows the
        // network-error view.
        if (!NetworkUtils.isConnected(mContext)) {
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
        } else {
            networkErrorView.setType(0);
            mAdapter.setEmptyView(networkErrorView);
        }

        final int ptr = this.ptr;
        // page and cur_page go out as strings; the other empty-string and "0" arguments are fixed
        // for every search.
        OKHttpUtil.getJg("", typeId, title, "", "0", "", "", page + "", cur_page + "", new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("获取机构列表onError", "" + response.getException().getMessage());
                // For load-more, the failed page is given back so the next attempt asks for it
                // again; for a new search, onFinish shows the failure view.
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
                // A parse failure leaves mechanismList null. onFinish then shows the load failure,
                // and loadMoreData treats it as a failure.
                try {
                    mechanismList = GsonUtils.parseJSON(response.body().toString(), MechanismList.class);
                } catch (Exception e) {
                }
                if (mechanismList == null) {
                    mError = true;
                }
                if (mechanismList != null) {
                    // The result count line is updated only for first-page loads. A count that is
                    // missing, not a number or 0 shows no result.
                    if (page == 1) {
                        if (!String.valueOf(mechanismList.getCount()).matches("0*[1-9][0-9]*")) {
                            tvSearchResult.setText("无搜索结果");
                        } else {
                            tvSearchResult.setText("为您找到" + mechanismList.getCount() + "条搜索结果");
                        }
                    }
                }

                if (ptr == 2) {
                    loadMoreData(mechanismList);
                } else {
                    loadData(mechanismList);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Load-more requests are settled in loadMoreData, so only new searches update the
                // adapter here.
                if (ptr != 2) {
                    if (mError) {
                        networkErrorView.setType(3);
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(networkErrorView);
                    } else {
                        // A clean reply with rows shows them. A clean reply with none shows the
                        // no-result view, because loadData has already cleared the list after a
                        // bad status or empty data.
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
        // Clearing first means any reply that fails the checks below leaves an empty list, which
        // onFinish turns into the no-result view.
        mechanisms.clear();
        if (mechanismList != null && "1000".equals(mechanismList.getStatus().getCode())) {
            if (mechanismList.getData() != null && mechanismList.getData().size() > 0) {
                mechanisms.addAll(mechanismList.getData());
            }
        }
    }

    public void loadMoreData(MechanismList mechanismList) {
        if (mechanismList != null) {
            if ("1000".equals(mechanismList.getStatus().getCode())) {
                if (mechanismList.getData() != null && mechanismList.getData().size() > 0) {
                    mechanisms.addAll(mechanismList.getData());
                    // A full page means more may follow. Example with a page size of 10: page 3
                    // returns 10 rows, which are appended, and loading stays open; page 4 returns
                    // 6 rows, which are appended, then page goes back to 3 and loading ends.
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

    @OnClick({R.id.ivBack, R.id.tvSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                this.finish();
                break;
            case R.id.tvSearch:
                // The keyboard is closed only when it is showing.
                if (KeybordUtil.isSoftInputShow(mContext)) {
                    KeybordUtil.closeKeybord(etSearch, mContext);
                }
                title = etSearch.getText().toString().trim();
                // An empty or all-space keyword shows a prompt and sends nothing, leaving the
                // current list as it is.
                if ("".equals(title)) {
                    ToastUtil.showToast(mContext, "请输入搜索关键字");
                    return;
                }
                // Mode 0 restarts from page 1 with the new keyword.
                initData(0);
                break;
        }
    }
}
