/*
 * Home page of one ad category, with a carousel of recommended ads and a horizontal row of tags.
 * The category id and title come in as extras. onCreate builds the empty carousel and tag list
 * first, then fires two independent requests whose success callbacks fill them. Tapping a carousel
 * item opens ADDetailA for that ad, tapping a tag opens ADListA for the category and tag, and the
 * right header icon opens ADSearchA for the category. Failed or unparsable replies are only
 * logged, and the previous content stays in place.
 */
package m.qch.yxwk.activitys.wk;

import android.content.Context;
import android.content.Intent;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.common.lib.okgo.callback.StringCallback;
import com.common.lib.okgo.model.Response;
import com.common.utils.GsonUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import m.qch.yxwk.AApplication;
import m.qch.yxwk.BaseAdaptActivity;
import m.qch.yxwk.R;
import m.qch.yxwk.adapters.BannerADAdapter;
import m.qch.yxwk.adapters.TipAdapter;
import m.qch.yxwk.models.AD;
import m.qch.yxwk.models.ADList;
import m.qch.yxwk.models.Tip;
import m.qch.yxwk.models.TipList;
import m.qch.yxwk.utils.OKHttpUtil;

/**
 * 研学广告首页：推荐广告轮播 + 广告标签
 */
public class ADA extends BaseAdaptActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.mBanner)
    Banner mBanner;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private ADA mContext;
    /**
     * Category id from the intent; it is sent with the carousel request and passed on to the list
     * and search pages.
     */
    private String typeId = "";
    private String name = "";

    /**
     * The same list object the tag adapter shows, so a click position indexes it directly; getTip
     * refills it in place.
     */
    private List<Tip> tips = new ArrayList<>();
    private TipAdapter mTipAdapter;

    public static void start(Context context, String typeId, String name) {
        Intent intent = new Intent(context, ADA.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a_d);
        ButterKnife.bind(this);
        mContext = new WeakReference<>(this).get();
        typeId = getIntent().getStringExtra("typeId");
        name = getIntent().getStringExtra("name");
        // initView must run before the requests, so that the carousel adapter and mTipAdapter
        // exist when a reply arrives.
        initView();
        getAD();
        getTip();
    }

    private void initView() {
        tvTitle.setText(name);
        ivRight.setImageResource(R.mipmap.ic_search_tab1);

        // The carousel starts with no items; getAD later hands it the data.
        mBanner.setAdapter(new BannerADAdapter(new ArrayList<AD>()));
        mBanner.setIndicator(new CircleIndicator(mContext));
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // The carousel holds the AD objects from the ADList reply, so each item's data
                // casts to AD.
                ADDetailA.start(mContext, ((AD) data).getId());
            }
        });

        // Tags scroll sideways in a single row.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mTipAdapter = new TipAdapter(tips);
        mRecyclerView.setAdapter(mTipAdapter);
        mTipAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ADListA.start(mContext, typeId, tips.get(position).getId());
            }
        });
    }

    //获取推荐广告（轮播），推荐与产品列表一样用 is_tj=2
    public void getAD() {
        OKHttpUtil.getAD("", "", "2", "", typeId, "0", "", "", new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("获取推荐广告onError", "" + response.getException().getMessage());
            }

            @Override
            public void onSuccess(Response<String> response) {
                AApplication.getInstance().logE("获取推荐广告onSuccess", response.body().toString());
                ADList models = null;
                try {
                    // Any parse failure leaves models null, so the check below skips the update
                    // and the carousel stays as it was.
                    models = GsonUtils.parseJSON(response.body().toString(), ADList.class);
                } catch (Exception e) {
                }
                // Requires a non-null model, status code "1000" and a data list; anything else is
                // ignored without a message.
                if (models != null && "1000".equals(models.getStatus().getCode()) && models.getData() != null) {
                    mBanner.setDatas(models.getData());
                }
            }
        });
    }

    //获取广告标签
    public void getTip() {
        OKHttpUtil.getTip("1", new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("获取广告标签onError", "" + response.getException().getMessage());
            }

            @Override
            public void onSuccess(Response<String> response) {
                AApplication.getInstance().logE("获取广告标签onSuccess", response.body().toString());
                TipList models = null;
                try {
                    models = GsonUtils.parseJSON(response.body().toString(), TipList.class);
                } catch (Exception e) {
                }
                if (models != null && "1000".equals(models.getStatus().getCode()) && models.getData() != null) {
                    // Clearing and then adding keeps the one list object that the adapter and the
                    // click listener share.
                    tips.clear();
                    tips.addAll(models.getData());
                    // The adapter already holds tips itself, so it is set to null first and then
                    // to tips again; this makes the second call a real change that redraws the
                    // row.
                    mTipAdapter.setNewData(null);
                    mTipAdapter.setNewData(tips);
                }
            }
        });
    }

    @OnClick({R.id.ivBack, R.id.ivRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivRight:
                ADSearchA.start(mContext, typeId);
                break;
        }
    }
}
