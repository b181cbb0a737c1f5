/*
 * Shows one notice. The id passed in the starting Intent is sent with a notice request, and a
 * successful reply fills the title line and renders the notice's HTML body in a WebView. onCreate
 * binds the views, reads the id, sets up the title bar and WebView, and then fires the request.
 * The reply handler stores the parsed notice in mechanismNotice and calls initViewShow to draw it.
 * The WebView is configured before any content arrives, so its client, which shrinks images to fit
 * the width after each page load, is already in place.
 */
package m.qch.yxwk.activitys.wk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.lib.okgo.callback.StringCallback;
import com.common.lib.okgo.model.Response;
import com.common.utils.GsonUtils;

import java.lang.ref.WeakReference;

import m.qch.yxwk.BaseAdaptActivity;
import m.qch.yxwk.R;
import m.qch.yxwk.models.MechanismNotice;
import m.qch.yxwk.models.MechanismNoticeData;
import m.qch.yxwk.utils.OKHttpUtil;

//机构公告详情
public class MechanismNoticeDetailA extends BaseAdaptActivity {

    private MechanismNoticeDetailA mContext;

    /**
     * Notice id from the "id" extra, passed to getNotice as it is.
     */
    private String id;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvNoticeTitle)
    TextView tvNoticeTitle;
    @BindView(R.id.mWebView)
    WebView mWebView;

    /**
     * Set only by a reply with status code "1000" and non-null data, and null otherwise, which
     * keeps initViewShow from touching the views.
     */
    private MechanismNotice mechanismNotice;

    /**
     * Other screens open this one through here; the id goes in the "id" extra that getIntentData
     * reads back.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, MechanismNoticeDetailA.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mechanism_notice_detail);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout. The order below matters too: the id must be read before getNoticeDetail sends
        // it, and initView must run first so the WebView client is set before content loads.
        ButterKnife.bind(this);
        mContext = new WeakReference<MechanismNoticeDetailA>(this).get();
        getIntentData();
        initView();
        getNoticeDetail();
    }

    private void getIntentData() {
        id = getIntent().getStringExtra("id");
    }

    private void initView() {
        tvTitle.setText("公告");
        tvRight.setText("更多");
        // The right-hand action is hidden, and its click case does nothing.
        tvRight.setVisibility(View.GONE);
        tvRight.setTextColor(Color.parseColor("#000000"));

        initWebView();
    }

    /**
     * Does nothing until a notice has been received; the content is shown as UTF-8 HTML, taken as
     * it is rather than URL-encoded.
     */
    private void initViewShow() {
        if (mechanismNotice != null) {
            tvNoticeTitle.setText(mechanismNotice.getTitle());
            mWebView.loadDataWithBaseURL(null, mechanismNotice.getContent(), "text/html", "utf-8", null);
        }
    }

    private void initWebView() {
        try {
            mWebView.setLongClickable(true);
            WebSettings ws = mWebView.getSettings();
            ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // JavaScript must be on for the image-resizing script injected in onPageFinished to
            // run.
            ws.setJavaScriptEnabled(true);
            ws.setBuiltInZoomControls(true);// 显示放大缩小
            ws.setSupportZoom(true);// 可以缩放
            ws.setTextSize(WebSettings.TextSize.NORMAL);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // After each load, a script runs over every img element and sets max width to
                    // 100% and height to auto, so wide images scale down to the view width and
                    // keep their aspect ratio.
                    view.loadUrl("javascript:(function(){" +
                            "var objs = document.getElementsByTagName('img'); " +
                            "for(var i=0;i<objs.length;i++)  " +
                            "{" +
                            "var img = objs[i];       " +
                            "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                            "}" +
                            "})()");
                }
            });
        } catch (Exception e) {
            // A setup failure is only logged; the WebView keeps whatever settings were applied
            // before it.
            e.printStackTrace();
        }
    }

    //1 获取机构公告详情
    public void getNoticeDetail() {
        // A failed request only logs the exception message, leaving the notice title and WebView
        // empty.
        OKHttpUtil.getNotice("1", id, "", "", new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("获取机构公告详情onError", "" + response.getException().getMessage());
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("获取机构详情onSuccess", response.body().toString());
                // The notice is shown only when the wrapper and its status exist, the code is
                // "1000" and data is present; any other reply is logged above and otherwise
                // ignored.
                MechanismNoticeData mechanismNoticeData = GsonUtils.parseJSON(response.body().toString(), MechanismNoticeData.class);
                if (mechanismNoticeData != null && mechanismNoticeData.getStatus() != null) {
                    if ("1000".equals(mechanismNoticeData.getStatus().getCode())) {
                        if (mechanismNoticeData.getData() != null) {
                            mechanismNotice = mechanismNoticeData.getData();
                            initViewShow();
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.ivBack, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // Back closes this screen.
                this.finish();
                break;
            case R.id.tvRight:
                break;
        }
    }
}
