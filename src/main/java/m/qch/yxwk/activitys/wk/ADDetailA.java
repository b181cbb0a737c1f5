/*
 * Detail page for one ad, looked up by the id passed in the intent. onCreate sets up the WebView
 * and sends a request at once. On a good reply the data object is parsed into an AD, and
 * initViewShow fills the cover image, title, description and HTML body. A network error, a body
 * that isn't JSON, a missing status or a non-success code each end in a toast and leave the page
 * unfilled.
 */
package m.qch.yxwk.activitys.wk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.lib.okgo.callback.StringCallback;
import com.common.lib.okgo.model.Response;
import com.common.utils.GlideUtil;
import com.common.utils.GsonUtils;
import com.common.utils.ToastUtil;

import java.lang.ref.WeakReference;

import m.qch.yxwk.AApplication;
import m.qch.yxwk.BaseAdaptActivity;
import m.qch.yxwk.R;
import m.qch.yxwk.models.AD;
import m.qch.yxwk.utils.OKHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告详情
 */
public class ADDetailA extends BaseAdaptActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivBanner)
    ImageView ivBanner;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.mWebView)
    WebView mWebView;

    private ADDetailA mContext;
    private String id = "";

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ADDetailA.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a_d_detail);
        ButterKnife.bind(this);
        mContext = new WeakReference<>(this).get();
        id = getIntent().getStringExtra("id");
        // Settings are applied before the request, so the HTML loaded later in initViewShow gets
        // single-column layout and JavaScript.
        WebSettings ws = mWebView.getSettings();
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setJavaScriptEnabled(true);
        getAD();
    }

    private void initViewShow(AD ad) {
        GlideUtil.displayImage(mContext, ad.getW_fm_img(), ivBanner);
        tvName.setText(ad.getTitle());
        tvDesc.setText(ad.getMiaoshu());
        // The content field is HTML markup loaded directly, with no base URL for relative paths.
        mWebView.loadDataWithBaseURL(null, ad.getContent(), "text/html", "utf-8", null);
    }

    //获取广告详情
    public void getAD() {
        // The ad id goes in the fourth argument, where ADA passes an empty string and fills the
        // type id instead.
        OKHttpUtil.getAD("", "", "", id, "", "0", "", "", new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("获取广告详情onError", "" + response.getException().getMessage());
                ToastUtil.showToast(mContext, "服务器出错了");
            }

            @Override
            public void onSuccess(Response<String> response) {
                AApplication.getInstance().logE("获取广告详情onSuccess", response.body().toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    JSONObject statusObject = jsonObject.optJSONObject("status");
                    JSONObject data = jsonObject.optJSONObject("data");
                    // Checks run in order: first a missing status object, then code "1000" with a
                    // data object, and otherwise the server's msg, which may be empty, shown as a
                    // toast.
                    if (statusObject == null) {
                        ToastUtil.showToast(mContext, "数据出错了");
                    } else if ("1000".equals(statusObject.optString("code")) && data != null) {
                        initViewShow(GsonUtils.parseJSON(data.toString(), AD.class));
                    } else {
                        ToastUtil.showToast(mContext, statusObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    ToastUtil.showToast(mContext, "数据出错了");
                }
            }
        });
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked(View view) {
        finish();
    }
}
