/*
 * Shows a web page. start passes a title and a URL as intent extras, and onCreate puts the title
 * in the header and loads the URL in the WebView with JavaScript on.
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

//网页
public class WebViewA extends BaseAdaptActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.mWebView)
    WebView mWebView;

    /**
     * Both extras are read back by onCreate under the keys "title" and "url".
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewA.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        tvTitle.setText(getIntent().getStringExtra("title"));

        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true);//支持js
        // 页面内的链接仍在本页打开
        mWebView.setWebViewClient(new WebViewClient());
        // Loaded only after the settings and client above are set, so the first page already runs
        // with them.
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked(View view) {
        finish();
    }
}
