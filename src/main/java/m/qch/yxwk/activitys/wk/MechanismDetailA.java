/*
 * Shows the detail page of one Mechanism record whose id comes from the launching intent. onCreate
 * binds the views, reads the id, sets up the title bar and web view, and then requests the record.
 * A successful response is parsed into MechanismData, kept in mechanism and drawn by initViewShow.
 * Failures and a missing connection only change the loading layout's status; its reload action and
 * a login-success event both repeat the request. The phone line depends on the logged-in user's
 * wk_type, and tapping tvTelSee either shows a toast to logged-in users or sends logged-out users
 * to login.
 */
package m.qch.yxwk.activitys.wk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.lib.okgo.callback.StringCallback;
import com.common.lib.okgo.model.Response;
import com.common.lib.okgo.request.base.Request;
import com.common.utils.ConvertUtils;
import com.common.utils.GlideUtil;
import com.common.utils.GsonUtils;
import com.common.utils.NetworkUtils;
import com.common.utils.StringUtil;
import com.common.utils.ToastUtil;
import com.common.widgets.LoadingLayout;

import java.lang.ref.WeakReference;

import m.qch.yxwk.AApplication;
import m.qch.yxwk.BaseAdaptActivity;
import m.qch.yxwk.R;
import m.qch.yxwk.even.EventUtil;
import m.qch.yxwk.even.MessageEvent;
import m.qch.yxwk.models.Mechanism;
import m.qch.yxwk.models.MechanismData;
import m.qch.yxwk.utils.OKHttpUtil;
import m.qch.yxwk.utils.UnLoginUtil;
import m.qch.yxwk.utils.UserInfoUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 机构简介
 */
public class MechanismDetailA extends BaseAdaptActivity {
    /**
     * Assigned this activity in onCreate. It is used as the Context for Glide, toasts, the
     * connectivity check, new star views and login navigation.
     */
    private MechanismDetailA mContext;

    /**
     * Stays null until a request succeeds; initViewShow returns early while it is null.
     */
    private Mechanism mechanism;

    /**
     * Overwritten by the intent extra. getStringExtra returns null when the extra is absent, and
     * that null is then passed on to the request.
     */
    private String id = "";

    /**
     * Starts the page for the given id; getIntentData reads it back under the same "id" key.
     */
    public static void start(Context context, String id) {
        Intent starter = new Intent(context, MechanismDetailA.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    @BindView(R.id.mLoadingLayout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.ivPhoto)
    ImageView ivPhoto;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.llRatingBar)
    LinearLayout llRatingBar;
    @BindView(R.id.tvPeople)
    TextView tvPeople;
    @BindView(R.id.tvTel)
    TextView tvTel;
    @BindView(R.id.tvTelSee)
    TextView tvTelSee;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.mWebView)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mechanism_detail);
        // Binding must follow setContentView, because the binder searches the decor view and
        // throws on any missing id.
        ButterKnife.bind(this);

        mContext = new WeakReference<>(this).get();

        // id has to be read before getMechanismDetail sends it, and initView installs the reload
        // listener and the web view client that the request's results rely on.
        getIntentData();
        initView();
        getMechanismDetail();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here lets onMoonEvent receive login events on the main thread; the
        // subscription is removed in onDestroy.
        EventUtil.registerEvent(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent message) {
        // Messages are matched by enum name, so only RefreshLoginSucess triggers a reload. The
        // reload matters because the phone display depends on who is logged in.
        if (message.getMessage().equals(MessageEvent.MessageEventEnum.RefreshLoginSucess.name())) {
            //用户登录成功，刷新界面
            getMechanismDetail();
        }
    }

    private void getIntentData() {
        id = getIntent().getStringExtra("id");
    }

    private void initView() {
        tvTitle.setText("机构简介");
        tvRight.setText("分享");
        tvRight.setTextColor(Color.parseColor("#000000"));
        initWebView();
        // The reload action repeats the whole request, for example after the status that
        // getMechanismDetail sets when there is no network.
        mLoadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getMechanismDetail();
            }
        });
    }

    /**
     * 初始化显示视图
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        try {
            mWebView.setLongClickable(true);
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // JavaScript has to be enabled for the script injected in onPageFinished to run.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true);
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    /**
                     * 遍历所有的img节点，限制图片最大宽度为页面宽度，高度自适应
                     */
                    view.loadUrl("javascript:(function(){" +
                            "var objs = document.getElementsByTagName('img'); " +
                            "for(var i=0;i<objs.length;i++)  " +
                            "{"
                            + "var img = objs[i];       "
                            + "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                            "}" +
                            "})()");
                }
            });
        } catch (Exception e) {
            // A failure while configuring the web view is only printed, so the page still opens
            // with whatever settings were applied before it.
            e.printStackTrace();
        }
    }

    /**
     * 初始化显示数据
     */
    @SuppressLint("SetTextI18n")
    private void initViewShow() {
        if (mechanism == null){
            return;
        }
        GlideUtil.displayImage(mContext, mechanism.getW_logo(), ivPhoto);
        tvName.setText(mechanism.getName());
        tvPeople.setText("联系人：" + mechanism.getLink_name());
        // The province and city names are joined with no separator between them.
        tvAddress.setText("地址：" + mechanism.getProvince_name() + mechanism.getCity_name());
        tvDesc.setText(mechanism.getMiaoshu());

        // The bar is cleared first so that a reload after login does not add new stars beside the
        // previous ones.
        llRatingBar.removeAllViews();
        // A level of 0 or below, or a missing or non-numeric one, draws no stars, and each star is
        // 12 by 11.5 dp.
        int level = String.valueOf(mechanism.getLevel()).matches("-?[0-9]{1,9}") ? Integer.parseInt(mechanism.getLevel()) : 0;
        // The regex caps the digits at nine, so parseInt cannot overflow. For example, a level of
        // "3" adds three star views to llRatingBar.
        for (int i = 0; i < level; i++) {
            ImageView iv = new ImageView(mContext);
            iv.setLayoutParams(new ViewGroup.LayoutParams(ConvertUtils.dp2px(mContext, 12), ConvertUtils.dp2px(mContext, 11.5f)));
            iv.setImageResource(R.mipmap.ic_xx);
            llRatingBar.addView(iv);
        }

        // The HTML is loaded with a null base URL, so relative links in it resolve against no
        // site. When the page finishes, the client set in initWebView resizes its images.
        mWebView.loadDataWithBaseURL(null, mechanism.getContent(), "text/html", "utf-8", null);


        // Only users whose wk_type is "1" or "2" see the raw link_tel, with tvTelSee hidden.
        // Everyone else, including a logged-out visitor, gets the number passed through
        // StringUtil.phone(3, 6, ...) with tvTelSee shown.
        if (UserInfoUtil.getInstance().getUser() != null) {
            if ("1".equals(UserInfoUtil.getInstance().getUser().getWk_type())
                    || "2".equals(UserInfoUtil.getInstance().getUser().getWk_type())) {
                tvTel.setText("电话：" + mechanism.getLink_tel());
                tvTelSee.setVisibility(View.GONE);
            } else {
                tvTel.setText("电话：" + StringUtil.phone(3, 6, mechanism.getLink_tel()));
                tvTelSee.setVisibility(View.VISIBLE);
            }
        } else {
            tvTel.setText("电话：" + StringUtil.phone(3, 6, mechanism.getLink_tel()));
            tvTelSee.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取机构详情
     */
    public void getMechanismDetail() {
        // With no connection the request is skipped and only the loading layout's status is
        // changed, to 3.
        if (!NetworkUtils.isConnected(mContext)) {
            mLoadingLayout.setStatus(3);
            return;
        }
        // Only the id and the "0" argument carry values; every other argument is an empty string.
        OKHttpUtil.getJg("", "", "", id, "0", "",
                "", "", "", new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Status 4 is set as the request begins, before any response arrives.
                        mLoadingLayout.setStatus(4);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        AApplication.getInstance().logE("获取机构详情onSuccess", response.body().toString());
                        MechanismData mechanismData = null;
                        try {
                            // Any parse exception becomes a null result, so a malformed body takes
                            // the same path as a wrong status code.
                            mechanismData = GsonUtils.parseJSON(response.body().toString(), MechanismData.class);
                        } catch (Exception e) {
                            mechanismData = null;
                        }
                        // The record is shown only when parsing worked and the status code is
                        // "1000". Any other outcome sets status 2, the same status the error
                        // callback sets.
                        if (mechanismData != null && "1000".equals(mechanismData.getStatus().getCode())) {
                            mLoadingLayout.setStatus(0);
                            mechanism = mechanismData.getData();
                            initViewShow();
                        } else {
                            mLoadingLayout.setStatus(2);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("获取机构详情onError", "" + response.getException().getMessage());
                        mLoadingLayout.setStatus(2);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }


    @OnClick({R.id.ivBack, R.id.tvTelSee, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvTelSee:
                // Only logged-in users without wk_type "1" or "2" can tap tvTelSee, because
                // initViewShow hides it for the others, and they get a toast. Logged-out users are
                // sent to login, and the login event then reloads the page.
                if (UserInfoUtil.getInstance().getUser() != null) {
                    ToastUtil.showToast(mContext, "请先加入会员：联系客服10000000000（微信同号）");
                } else {
                    UnLoginUtil.goLogin(mContext);
                }
                break;


            default:
                break;
        }
    }

}
