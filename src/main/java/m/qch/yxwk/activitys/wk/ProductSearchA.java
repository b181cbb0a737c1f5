/*
 * Searches products by a keyword the user types, within the type id passed in by the launching
 * intent, and shows paged results, a result count and status views. Nothing loads when the
 * activity opens. A search tap trims the text and, if it is not empty, calls initData(0), which
 * resets to page 1 and runs getProduct. onSuccess shows the count for page 1, then fills or
 * appends to the shared products list. onFinish shows that list or a status for a new search,
 * while a load-more updates the adapter in loadMoreData.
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
import m.qch.yxwk.adapters.ProductListAdapter;
import m.qch.yxwk.models.Product;
import m.qch.yxwk.models.ProductList;
import m.qch.yxwk.utils.OKHttpUtil;

/**
 * 产品搜索
 */
public class ProductSearchA extends BaseAdaptActivity {
    /**
     * Holds this activity: get() on a weak reference made from this while it is still live returns
     * this.
     */
    private ProductSearchA mContext;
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

    private boolean mError = false;
    /**
     * Only modes 0 (a new search) and 2 (load more) are set here, since this screen has no pull to
     * refresh.
     */
    private int ptr = 0;//0初始化，1下拉刷新，2加载更多
    private BaseAdapterStatusView networkErrorView;

    private int page = 1;//当前第一页
    private int cur_page = Constants.CurPage;//每页展示多少

    private ProductListAdapter mAdapter;
    private List<Product> products;//产品列表


    /**
     * The keyword sent with every request; it changes only when the user taps search, so load-more
     * pages stay on the same keyword.
     */
    private String title = "";
    /**
     * Read from the intent; getStringExtra gives null when the extra is missing.
     */
    private String typeId = "";


    /**
     * The caller passes only the type id; the user types the keyword on this screen.
     */
    public static void start(Context context, String typeId) {
        Intent intent = new Intent(context, ProductSearchA.class);
        intent.putExtra("typeId", typeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_search);
        ButterKnife.bind(this);
        mContext = new WeakReference<>(this).get();
        getIntentData();
        initView();
    }

    private void getIntentData() {
        typeId = getIntent().getStringExtra("typeId");
    }

    public void initView() {
        initRecyclerView();
    }

    /**
     * Works like the fragment's: modes 0 and 1 restart at page 1, mode 2 asks for the next page.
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

    private void initRecyclerView() {
        products = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ProductListAdapter(products);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData(2);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Type 1 has empty text, so before any search the empty view shows only the image.
        networkErrorView = new BaseAdapterStatusView(mContext).setBgColor(R.color.wihte)
                .setImageText0(R.drawable.ic_loading_layout_no_result, "搜索中")
                .setImageText1(R.drawable.ic_loading_layout_no_result, "")
                .setImageText2(R.drawable.ic_loading_layout_no_result, "网络异常")
                .setImageText3(R.drawable.ic_loading_layout_no_result, "加载失败");
        networkErrorView.setType(1);
        mAdapter.setEmptyView(networkErrorView);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProductDetailA.start(mContext,products.get(position).getId());
            }
        });
    }

    public void getProduct() {
        // Offline, a new search empties the list and shows the network error status. This screen
        // has no pull to refresh to close.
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
        }
        // While a search runs, the searching status (type 0) is the empty view; it shows only
        // while the adapter has no rows.
        networkErrorView.setType(0);
        mAdapter.setEmptyView(networkErrorView);
        // This copy keeps the mode of this request for its callbacks, even if a later initData
        // changes the field.
        final int ptr = this.ptr;
        // Unlike the fragment, the tip id and is_tj are sent empty, and the keyword goes in the
        // second argument.
        OKHttpUtil.getProduct("", title, "", typeId, "0", "", page + "", cur_page + "", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                AApplication.getInstance().logE("获取产品列表onSuccess", response.body().toString());
                mError = false;
                ProductList data =null;
                try {
                     data = GsonUtils.parseJSON(response.body().toString(), ProductList.class);
                }catch (Exception e){
                    //解析失败按空数据处理
                }
                // The result count is read only for the first page, whatever the status code. A
                // count that is missing, not a number or 0 shows no result.
                if(data!=null&&page == 1){
                    // A count of 25 passes this pattern, and the label reads 为您找到25条搜索结果.
                    if(!String.valueOf(data.getCount()).matches("0*[1-9][0-9]*")){
                        tvSearchResult.setText("无搜索结果");
                    }else{
                        tvSearchResult.setText("为您找到"+data.getCount()+"条搜索结果");
                    }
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
                // For a new search, onFinish then shows the failed status (type 3) and empties the
                // list view.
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
                if (ptr == 2) {//小范围刷新加载更多

                } else {//全局刷新
                    // A failed search shows type 3. A search with rows shows products, and one
                    // with none shows type 1, whose text is empty.
                    if (mError) {
                        networkErrorView.setType(3);
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(networkErrorView);
                    } else {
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
        // The list is cleared first, so an earlier search's rows never mix with a new one; only
        // status "1000" with rows refills it.
        products.clear();
        if (data != null &&  "1000".equals(data.getStatus().getCode())) {
            if (data.getData() != null && data.getData().size() > 0) {
                products.addAll(data.getData());
            }
        }
    }

    //加载更多
    public void loadMoreData(ProductList data) {
        // Same paging rules as the fragment: a full page completes and keeps page, while a short
        // or empty page or status "1003" ends loading with page stepped back. Any other reply
        // fails so it can be retried.
        if (data != null) {
            if ("1000".equals(data.getStatus().getCode())) {
                if (data.getData() != null && data.getData().size() > 0) {
                    products.addAll(data.getData());
                    if (data.getData().size() == cur_page) {
                        mAdapter.setNewData(null);
                        mAdapter.setNewData(products);
                        mAdapter.getLoadMoreModule().loadMoreComplete();
                    } else {//最后一页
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
            } else {
                page--;
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        }else{
            page--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }


    /**
     * Both views are wired to this method by the view binding, which passes on the clicked view.
     */
    @OnClick({R.id.ivBack, R.id.tvSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvSearch:
                // The keyboard is closed before searching so the results are not hidden behind it.
                if (KeybordUtil.isSoftInputShow(mContext)) {
                    KeybordUtil.closeKeybord(etSearch, mContext);
                }
                title = etSearch.getText().toString().trim();
                // An empty keyword shows a toast and sends no request, and the earlier results
                // stay on screen.
                if(!"".equals(title)) {
                    initData(0);
                }else{
                    ToastUtil.showToast(mContext,"请输入搜索关键字");
                }
                break;
        }
    }

}
