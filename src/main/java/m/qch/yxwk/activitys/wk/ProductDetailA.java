/*
 * Shows one product fetched by id. onCreate binds the views, reads the id from the intent, sets
 * the WebView to a single-column layout with JavaScript on, and calls getProduct. getProduct
 * requests the product through OKHttpUtil. On a reply whose status code is 1000 and that carries a
 * data object, initViewShow parses the data into a Product and fills the image, name, description
 * and HTML body. Every other outcome ends in a toast.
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
import m.qch.yxwk.models.Product;
import m.qch.yxwk.utils.OKHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品详情
 */
public class ProductDetailA extends BaseAdaptActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivPhoto)
    ImageView ivPhoto;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.mWebView)
    WebView mWebView;

    private ProductDetailA mContext;
    private String id = "";

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ProductDetailA.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);
        mContext = new WeakReference<>(this).get();
        id = getIntent().getStringExtra("id");
        // The single-column layout reflows content to the screen width before the product's HTML
        // is loaded into this view.
        WebSettings ws = mWebView.getSettings();
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setJavaScriptEnabled(true);
        getProduct();
    }

    private void initViewShow(Product product) {
        GlideUtil.displayImage(mContext, product.getW_logo(), ivPhoto);
        tvName.setText(product.getProduct_name());
        tvDesc.setText(product.getMiaoshu());
        // A null base URL loads the content as about:blank, so relative links and images in it
        // have no server to resolve against.
        mWebView.loadDataWithBaseURL(null, product.getContent(), "text/html", "utf-8", null);
    }

    //获取产品详情
    public void getProduct() {
        // The id is the sixth argument; the others are sent as fixed empty strings and "0".
        OKHttpUtil.getProduct("", "", "", "", "0", id, "", "", new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("获取产品详情onError", "" + response.getException().getMessage());
                ToastUtil.showToast(mContext, "服务器出错了");
            }

            @Override
            public void onSuccess(Response<String> response) {
                AApplication.getInstance().logE("获取产品详情onSuccess", response.body().toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    // optJSONObject yields null instead of throwing when a key is missing or not
                    // an object, and the checks below depend on that.
                    JSONObject statusObject = jsonObject.optJSONObject("status");
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (statusObject == null) {
                        ToastUtil.showToast(mContext, "数据出错了");
                    } else if ("1000".equals(statusObject.optString("code")) && data != null) {
                        initViewShow(GsonUtils.parseJSON(data.toString(), Product.class));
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
