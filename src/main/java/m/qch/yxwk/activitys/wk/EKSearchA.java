/*
 * Searches the library list by keyword with paged loading. The search button trims the text and,
 * if it is not blank, calls initData(0), which resets page to 1 and calls wklist. wklist sends
 * title, page and the page size cur_page. A new search replaces eks through loadData, while
 * load-more appends through loadMoreData. One status view serves as the adapter's empty view and
 * is switched between loading, no result, no network and load error. page is shared state that
 * every failed or final load-more steps back, so a retry asks for the same page again.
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
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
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
import m.qch.yxwk.adapters.EKListAdapter;
import m.qch.yxwk.models.EK;
import m.qch.yxwk.models.EKList;
import m.qch.yxwk.utils.OKHttpUtil;

public class EKSearchA extends BaseAdaptActivity {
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

    private EKSearchA mContext;
    /**
     * Backs the adapter. loadData and loadMoreData change it, then it is handed back to the
     * adapter with setNewData.
     */
    private List<EK> eks;
    private EKListAdapter mAdapter;
    private BaseAdapterStatusView networkErrorView;
    /**
     * Set by onError and cleared by onSuccess, then read in onFinish to choose the error view for
     * a new search.
     */
    private boolean mError = false;
    /**
     * Mode of the latest request: 2 is load-more, 0 and 1 start again from page 1.
     */
    private int ptr = 0;
    private int page = 1;
    /**
     * Page size sent with each request, and also the row count that marks a page as full in
     * loadMoreData.
     */
    private int cur_page = Constants.CurPage;
    /**
     * Last submitted keyword. Load-more reuses it, so later pages match the first.
     */
    private String title = "";

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, EKSearchA.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_k_search_list);
        ButterKnife.bind(this);
        mContext = new WeakReference<>(this).get();
        initView();
    }

    public void initView() {
        initRecyclerView();
    }

    /**
     * Any other value of ptr keeps page unchanged but still sends a request.
     */
    public void initData(int ptr) {
        this.ptr = ptr;
        switch (ptr) {
            case 2:
                // For example, page 1 becomes 2 and page 2 is requested. If that fails, the
                // callbacks step it back to 1.
                page++;
                break;
            case 0:
            case 1:
                page = 1;
                break;
        }
        wklist();
    }

    private void initRecyclerView() {
        eks = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new EKListAdapter(eks);
        // Scrolling to the end asks for the next page in load-more mode.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData(2);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // status types: 0 loading, 1 no result, 2 no network, 3 load error
        networkErrorView = new BaseAdapterStatusView(mContext)
                .setBgColor(R.color.wihte)
                .setImageText0(R.drawable.ic_loading_layout_no_result, "搜索中")
                .setImageText1(R.drawable.ic_loading_layout_no_result, "")//无结果
                .setImageText2(R.drawable.ic_loading_layout_no_result, "网络异常")
                .setImageText3(R.drawable.ic_loading_layout_no_result, "加载失败");//异常
        // Starts as the no-result view, whose text is empty, so an unsearched screen shows only
        // the image.
        networkErrorView.setType(1);
        mAdapter.setEmptyView(networkErrorView);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the id and title of the row at this position in
                // eks.
                EKDetailA.start(mContext, eks.get(position).getId(), eks.get(position).getTitle());
            }
        });

        // Registering the download button's id is what routes its taps to the child listener,
        // which opens the same detail screen as a row tap.
        mAdapter.addChildClickViewIds(R.id.tvDownLoad);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tvDownLoad:
                        EKDetailA.start(mContext, eks.get(position).getId(), eks.get(position).getTitle());
                        break;
                }
            }
        });
    }

    public void wklist() {
        // When offline, no request is made, so none of the callbacks below run: a load-more fails
        // and keeps the results, any other search shows the no-network view.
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
            // Shows the loading status, which is visible only while the list is empty.
            networkErrorView.setType(0);
            mAdapter.setEmptyView(networkErrorView);
        }
        // A local copy, so each callback acts on the mode of this request even if the field
        // changes before the reply arrives.
        final int ptr = this.ptr;
        // The page number and page size are sent as strings.
        OKHttpUtil.wklist("", title, "", "", page + "", cur_page + "", new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("获取直播搜索列表onError", "" + response.getException().getMessage());
                mError = true;
                if (ptr == 2) {
                    // Steps page back so the next load-more asks for the page that failed.
                    page--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                AApplication.getInstance().logE("获取直播搜索列表onSuccess", response.body().toString());
                mError = false;
                // A null result is allowed here: the first-page count is skipped, and loadData or
                // loadMoreData treat null as no data or a failure.
                EKList ekList = GsonUtils.parseJSON(response.body().toString(), EKList.class);
                if (ekList != null) {
                    // The result count line is set only for the first page. A count that is missing,
                    // not a number or 0 shows no result.
                    if (page == 1) {
                        // For example, "12" and "007" match, while "0" and "00" do not, because at
                        // least one digit from 1 to 9 is required.
                        if (!String.valueOf(ekList.getCount()).matches("0*[1-9][0-9]*")) {
                            tvSearchResult.setText("无搜索结果");
                        } else {
                            tvSearchResult.setText("为您找到" + ekList.getCount() + "条搜索结果");

                        }
                    }
                }
                if (ptr == 2) {
                    loadMoreData(ekList);
                } else {
                    loadData(ekList);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // A load-more has already updated the list in loadMoreData, so only a new search
                // is redrawn here, from the state onSuccess or onError left.
                if (ptr != 2) {
                    if (mError) {
                        networkErrorView.setType(3);
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(networkErrorView);
                    } else if (eks.size() > 0) {
                        // After loadData has refilled eks, it is handed to the adapter again after
                        // a null, so the new rows are shown.
                        mAdapter.setNewData(null);
                        mAdapter.setNewData(eks);
                    } else {
                        networkErrorView.setType(1);
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(networkErrorView);
                    }
                }
            }
        });
    }

    /**
     * Always clears first, so a failed or non-"1000" reply empties the list, and onFinish then
     * shows the no-result view.
     */
    public void loadData(EKList ekList) {
        eks.clear();
        if (ekList != null && "1000".equals(ekList.getStatus().getCode())
                && ekList.getData() != null && ekList.getData().size() > 0) {
            eks.addAll(ekList.getData());
        }
    }

    /**
     * A full page of cur_page rows keeps page and completes, so more may follow. A shorter
     * non-empty page is appended and ends loading. Every other outcome also steps page back. For
     * example, with cur_page 10, a reply of 4 rows appends them, sets page back by one and stops
     * loading more. Status "1003" ends loading, while any other code or a null result fails so the
     * user can retry.
     */
    public void loadMoreData(EKList ekList) {
        if (ekList != null) {
            if ("1000".equals(ekList.getStatus().getCode())) {
                if (ekList.getData() != null && ekList.getData().size() > 0) {
                    eks.addAll(ekList.getData());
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
        int id = view.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.tvSearch) {
            // Hides the keyboard before the search runs.
            if (KeybordUtil.isSoftInputShow(mContext))
                KeybordUtil.closeKeybord(etSearch, mContext);
            title = etSearch.getText().toString().trim();
            if (!"".equals(title)) {
                // Mode 0 resets page to 1, so a new keyword always starts from the first page.
                initData(0);
            } else {
                ToastUtil.showToast(mContext, "请输入搜索关键字");
            }
        }
    }


}
