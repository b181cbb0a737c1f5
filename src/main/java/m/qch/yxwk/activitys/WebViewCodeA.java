/*
 * Previews an HTML string rather than a URL. start carries the title and the markup as extras, and
 * onCreate sets the title, configures the WebView and loads the markup. After every page load the
 * client runs a script that shrinks images to the view width.
 */
package m.qch.yxwk.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import m.qch.yxwk.BaseAdaptActivity;
import m.qch.yxwk.R;

//HTML代码预览
public class WebViewCodeA extends BaseAdaptActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.mWebView)
    WebView mWebView;

    /**
     * The whole HTML text travels inside the intent, under the key "html".
     */
    public static void start(Context context, String title, String html) {
        Intent intent = new Intent(context, WebViewCodeA.class);
        intent.putExtra("title", title);
        intent.putExtra("html", html);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_code);
        ButterKnife.bind(this);
        tvTitle.setText(getIntent().getStringExtra("title"));
        // Configures the view before the markup is loaded below, so the load uses these settings
        // and this client.
        initWebView();
        // A null base URL leaves relative links and image paths in the markup with nothing to
        // resolve against; the text is read as UTF-8.
        mWebView.loadDataWithBaseURL(null, getIntent().getStringExtra("html"), "text/html", "utf-8", null);
    }

    private void initWebView() {
        WebSettings ws = mWebView.getSettings();
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setJavaScriptEnabled(true);//支持js
        ws.setBuiltInZoomControls(true);// 显示放大缩小
        ws.setSupportZoom(true);// 可以缩放
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // A "javascript:" URL runs the script in the page just loaded instead of
                // navigating away.
                super.onPageFinished(view, url);
                // 图片宽度不超过屏幕，高度等比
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
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked(View view) {
        finish();
    }
}
