/*
 * Shows a paged list of items fetched from the server for the typeId passed in the intent, with
 * pull-to-refresh, load-more and a status view for loading, empty, offline and failed states.
 * initData sets the mode and page, and zklist sends the request. For the first load and refreshes,
 * loadData rebuilds the shared agcs list and onFinish shows it or a status view. For load-more,
 * loadMoreData appends rows and tells the load-more module whether more pages follow. Tapping a
 * row's tvYYTime opens AGCYYDialogA for that item, or the login flow if no user is stored.
 */
package m.qch.yxwk.activitys.wk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import m.qch.yxwk.AApplication;
import m.qch.yxwk.BaseAdaptActivity;
import m.qch.yxwk.Constants;
import m.qch.yxwk.R;
import m.qch.yxwk.adapters.AGCListAdapter;
import m.qch.yxwk.models.AGCList;
import m.qch.yxwk.utils.OKHttpUtil;
import m.qch.yxwk.utils.UnLoginUtil;
import m.qch.yxwk.utils.UserInfoUtil;

public class AppointmentGeneralControlA extends BaseAdaptActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mPtrClassicFrameLayout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    private AGCListAdapter mAdapter;
    /**
     * Rows shown by the adapter: loadData clears and refills them, and loadMoreData appends to
     * them.
     */
    private List<AGCList.AGC> agcs;

    /**
     * Set by onError and cleared by onSuccess; onFinish reads it to choose between the failed view
     * and the data.
     */
    private boolean mError = false;
    /**
     * Mode of the latest initData call: 0 first load, 1 refresh, 2 load-more.
     */
    private int ptr = 0;
    /**
     * 1-based page number sent with the request; it is stepped back whenever a load-more brings no
     * new page, so the next load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * Page size sent with each request; loadMoreData compares the returned row count with it to
     * decide whether further pages exist.
     */
    private int cur_page = Constants.CurPage;

    private AppointmentGeneralControlA mContext;
    private BaseAdapterStatusView networkErrorView;
    public DialogLoading mDialogLoading;

    private String typeId="";
    private String name="";

    /**
     * The extra keys must match the ones getIntentData reads; typeId selects the list and name
     * becomes the title.
     */
    public static void start(Context context,String typeId,String name) {
        Intent intent = new Intent(context, AppointmentGeneralControlA.class);
        intent.putExtra("typeId",typeId);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_general_control);
        ButterKnife.bind(this);
        mContext = new WeakReference<AppointmentGeneralControlA>(this).get();

        mDialogLoading = new DialogLoading(this);

        // The order matters: the title needs name from the intent, and initData(0) must come after
        // initView because zklist uses mAdapter and networkErrorView built there.
        getIntentData();
        initView();
        initData(0);
    }

    private void getIntentData() {
        typeId=getIntent().getStringExtra("typeId");
        name=getIntent().getStringExtra("name");
    }

    public void initView() {
        tvTitle.setText(name);
        initPtrFrameLayout();
        initRecyclerView();
    }

    /**
     * ptrTag 0 is the first load, 1 is pull-to-refresh and 2 is load-more. 0 and 1 restart at page
     * 1, and 2 advances page before the request. It is kept in ptr, and zklist hands the response
     * callbacks the mode of their own request to branch on.
     */
    public void initData(int ptrTag) {
        this.ptr = ptrTag;
        if (ptr == 0 || ptr == 1) {
            page = 1;
        } else if (ptr == 2) {
            page++;
        }
        zklist();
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
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // The header must be pulled to 1.2 times its height, and since pullToRefresh is false the
        // refresh starts on release; the header stays visible until refreshComplete is called in
        // zklist.
        mPtrClassicFrameLayout.setResistance(1.7f);
        mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrameLayout.setDurationToClose(200);
        mPtrClassicFrameLayout.setDurationToCloseHeader(1000);
        mPtrClassicFrameLayout.setPullToRefresh(false);
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
    }

    private void initRecyclerView() {
        agcs = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AGCListAdapter(agcs);
        // Each load-more that the adapter triggers runs initData(2), which advances page by one
        // before the request.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData(2);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Each setImageTextN fills the state that setType(N) shows: zklist uses 1 when a page
        // comes back empty, 2 when offline and 3 when the request fails.
        networkErrorView = new BaseAdapterStatusView(mContext)
                .setBgColor(R.color.wihte)
                .setImageText0(R.drawable.ic_loading_layout_no_result, "加载中")
                .setImageText1(R.drawable.ic_loading_layout_no_result, "暂无数据")
                .setImageText2(R.drawable.ic_loading_layout_no_result, "网络异常")
                .setImageText3(R.drawable.ic_loading_layout_no_result, "加载失败")
                .setType(0);
        mAdapter.setEmptyView(networkErrorView);

        mAdapter.addChildClickViewIds(
                R.id.tvYYTime
        );
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the tvYYTime child is registered above, so it is the only click that
                // reaches this listener.
                if (view.getId() == R.id.tvYYTime) {
                    if (UserInfoUtil.getInstance().getUser() != null) {
                        // position indexes agcs directly, so agcs must stay in step with what the
                        // adapter shows.
                        AGCYYDialogA.start(mContext,agcs.get(position).getId(),agcs.get(position).getName());
                    } else {
                        UnLoginUtil.goLogin(mContext);
                    }
                }
            }
        });
    }

    private void initTimePicker() {

        Calendar selectedDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        Calendar startDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        Calendar endDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        //时间选择器范围设置
        startDate.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));// 开始时间
        endDate.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));// 结束时间

        TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {


            @Override
            public void onTimeSelect(Date date, View v) {
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(16)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .setDecorView(null)
                .build();
        pvTime.show();
    }


    /**
     * Sends typeId, page and cur_page as strings. The reply goes to loadMoreData for mode 2 and to
     * loadData otherwise; for modes 0 and 1, onFinish then puts agcs or a status view into the
     * adapter.
     */
    public void zklist() {
        // When offline, the request is skipped: a load-more fails and keeps the list, otherwise the
        // list is replaced by the network-error view. Only a pull-to-refresh header needs closing.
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
            if (ptr == 1) {
                mPtrClassicFrameLayout.refreshComplete();
            }
            return;
        }
        // Keeps the mode of this request, so a later initData call that changes this.ptr before
        // the reply arrives does not change how this reply is handled.
        final int ptr = this.ptr;
        OKHttpUtil.zklist(typeId,
                page + "",
                cur_page + "",
                new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("获取文库总控列表onError", response.getException().getMessage() + "");

                        // For a load-more, the step back lets the next try request the same page.
                        // For modes 0 and 1 the failed view is left to onFinish.
                        mError = true;
                        if (ptr == 2) {
                            page--;
                            mAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        return;
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        AApplication.getInstance().logE("获取文库总控列表onSuccess", response.body().toString());

                        mError = false;
                        AGCList bean = null;
                        // A parse failure leaves bean null: loadData then leaves the list empty,
                        // and loadMoreData reports a load-more failure.
                        try {
                            bean = GsonUtils.parseJSON(response.body().toString(), AGCList.class);
                        } catch (Exception e) {
                        }

                        if (ptr == 2) {
                            loadMoreData(bean);
                        } else {
                            loadData(bean);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Mode 2 is skipped because loadMoreData has already updated the adapter
                        // and the load-more module.
                        if (ptr != 2) {
                            if (ptr == 1) {
                                mPtrClassicFrameLayout.refreshComplete();
                            }
                            if (mError) {
                                networkErrorView.setType(3);
                                mAdapter.setNewData(null);
                                mAdapter.setEmptyView(networkErrorView);
                            } else {
                                // For example, a refresh that returns three rows shows them, while
                                // one whose status is not "1000" leaves agcs empty and shows the
                                // type 1 view.
                                if (agcs.size() > 0) {
                                    mAdapter.setNewData(null);
                                    mAdapter.setNewData(agcs);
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

    public void loadData(AGCList bean) {
        // Clearing first makes a first load or refresh replace the list with page 1 instead of
        // adding to old rows. Only status "1000" with a non-empty data list adds rows.
        agcs.clear();
        if (bean != null
                && "1000".equals(bean.getStatus().getCode())
                && bean.getData() != null
                && bean.getData().size() > 0) {
            agcs.addAll(bean.getData());
        }
    }

    /**
     * Appends a load-more page and updates the adapter. Each branch except a full page steps page
     * back, so page keeps pointing at the last page fully loaded.
     */
    public void loadMoreData(AGCList bean) {
        if (bean != null) {
            if ("1000".equals(bean.getStatus().getCode())) {
                if (bean.getData() != null && bean.getData().size() > 0) {
                    agcs.addAll(bean.getData());

                    // A page with exactly cur_page rows may have more after it, so load-more stays
                    // enabled. A shorter page, for example 7 rows when cur_page is 10, is treated
                    // as the last one and loadMoreEnd stops further loading.
                    if (bean.getData().size() == cur_page) {
                        mAdapter.setNewData(null);
                        mAdapter.setNewData(agcs);
                        mAdapter.getLoadMoreModule().loadMoreComplete();
                    } else {
                        mAdapter.setNewData(null);
                        mAdapter.setNewData(agcs);
                        page--;
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                } else {
                    page--;
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                }
            } else if ("1003".equals(bean.getStatus().getCode())) {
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


    @OnClick({R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }
}
