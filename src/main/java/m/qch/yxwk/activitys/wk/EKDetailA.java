/*
 * Shows the detail page of one library document fetched by id: getEKDetail requests it, parses an
 * EKData, and initViewShow fills the title, prices, favourite state and either a video player or a
 * WebView preview. For items of file type "4", a worker thread reads the first frame and duration
 * with MediaMetadataRetriever and passes them to MyHandler on the thread that created it, which
 * updates the player controller. The two price fields and the logged-in user's wk_type decide
 * which one of six download rows is visible, and clicks on those rows open the download screen,
 * ask to confirm a download, or show a membership dialog. Favourite toggling and download logging
 * post to the server and broadcast EventBus messages on success, and a login-success event fetches
 * the detail again.
 */
package m.qch.yxwk.activitys.wk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.lib.okgo.callback.StringCallback;
import com.common.lib.okgo.model.Response;
import com.common.lib.okgo.request.base.Request;
import com.common.utils.GlideUtil;
import com.common.utils.GsonUtils;
import com.common.utils.NetworkUtils;
import com.common.utils.ToastUtil;
import com.common.widgets.DialogIOS;
import com.common.widgets.DialogLoading;
import com.common.widgets.LoadingLayout;
import com.common.widgets.ShapeTextView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import m.qch.yxwk.AApplication;
import m.qch.yxwk.BaseAdaptActivity;
import m.qch.yxwk.R;
import m.qch.yxwk.activitys.MainActivity;
import m.qch.yxwk.even.EventUtil;
import m.qch.yxwk.even.MessageEvent;
import m.qch.yxwk.models.DownloadDetailPhoto;
import m.qch.yxwk.models.EK;
import m.qch.yxwk.models.EKData;
import m.qch.yxwk.utils.OKHttpUtil;
import m.qch.yxwk.utils.UnLoginUtil;
import m.qch.yxwk.utils.UserInfoUtil;
import m.qch.yxwk.widgets.DialogXFShow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class EKDetailA extends BaseAdaptActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.mLoadingLayout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.mNiceVideoPlayer)
    NiceVideoPlayer mNiceVideoPlayer;
    /**
     * Holds this activity itself and serves as the Context for dialogs, toasts, image loading,
     * bitmap rendering and the first-frame task.
     */
    private EKDetailA mContext;
    @BindView(R.id.ivType)
    ImageView ivType;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvType)
    ShapeTextView tvType;
    @BindView(R.id.tvType1)
    ShapeTextView tvType1;
    @BindView(R.id.tvPrice1)
    TextView tvPrice1;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.ivSC)
    ImageView ivSC;
    @BindView(R.id.tvSC)
    TextView tvSC;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.llGoXZ)
    LinearLayout llGoXZ;
    @BindView(R.id.llLoad)
    LinearLayout llLoad;
    @BindView(R.id.llLoad0)
    LinearLayout llLoad0;
    @BindView(R.id.llLoad1)
    LinearLayout llLoad1;
    @BindView(R.id.llLoad2)
    LinearLayout llLoad2;
    @BindView(R.id.llLoad3)
    LinearLayout llLoad3;
    @BindView(R.id.llLoad4)
    LinearLayout llLoad4;
    @BindView(R.id.llSC)
    LinearLayout llSC;


    /**
     * Document id from the "id" extra, left as "" when the extra is absent; it is the query for
     * the detail request and the dataId for favourite and download calls.
     */
    private String id = "";
    private String name = "";
    /**
     * Null until the first detail response with code "1000" arrives, and replaced on every later
     * successful fetch; initViewShow does nothing while it is null.
     */
    private EK ek;
    /**
     * Set to 1–4 by initViewShow from which of price_one and price_two equal "0.00"; for example
     * price_one "0.00" with price_two "12.00" falls to the last branch and gives 4.
     */
    private int type = 2;

    /**
     * Filled from is_sc being "1", then flipped locally after each successful collect call rather
     * than fetched again.
     */
    private boolean isSC = false;//是否已经收藏
    /**
     * Puts the id and name under the same keys that getIntentData reads back.
     */
    public static void start(Context mContext, String id, String name) {
        Intent mIntent = new Intent(mContext, EKDetailA.class);
        mIntent.putExtra("id", id);
        mIntent.putExtra("name", name);
        mContext.startActivity(mIntent);
    }


    /**
     * The order matters: views are bound before initView touches them, mDialogLoading exists
     * before any click can reach saveDownloadLog or collectEk, and getIntentData runs before
     * getEKDetail because the request sends id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_k_detail);
        ButterKnife.bind(this);
        mContext = new WeakReference<EKDetailA>(this).get();

        /**创建进度条*/
        mDialogLoading = new DialogLoading(this);

        getIntentData();
        initView();
        //发送网络请求
        getEKDetail();
    }


    /**
     * The reload listener lets the LoadingLayout's retry action repeat the detail request after a
     * failure or offline state.
     */
    private void initView() {
        initWebView();

        mLoadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getEKDetail();
            }
        });
    }

    /**
     * Registers for EventBus each time the activity starts; unregistering happens only in
     * onDestroy.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventUtil.registerEvent(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; only RefreshLoginSucess is acted on, refetching so is_load, is_sc
     * and the user-dependent download row match the newly logged-in user. Other messages are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent event) {
        if (event.getMessage().equals(MessageEvent.MessageEventEnum.RefreshLoginSucess.name())) {
            getEKDetail();
        }
    }

    /**
     * The null checks keep the "" defaults when an extra was not supplied.
     */
    private void getIntentData() {
        String id = getIntent().getStringExtra("id");
        if (id != null) {
            this.id = id;
        }

        String name = getIntent().getStringExtra("name");
        if (name != null) {
            this.name = name;
        }
    }


    /**
     * 初始化WebView
     */
    private void initWebView() {
        // Any exception while configuring is printed and swallowed, so the page still opens with
        // whatever settings were applied before it.
        try {
            mWebView.setLongClickable(true);
            WebSettings webSettings = mWebView.getSettings();
            //支持内容重新布局
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setJavaScriptEnabled(true);//支持js
            webSettings.setBuiltInZoomControls(true);//显示放大缩小按钮
            webSettings.setSupportZoom(true); //设置是否支持缩放
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);

            // After every page load, a script caps each img at 100% width with automatic height,
            // so wide images in the preview HTML fit the single-column layout.
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    view.loadUrl("javascript:(function(){" +
                            "var objs = document.getElementsByTagName('img'); " +
                            "for(var i=0;i<objs.length;i++) " +
                            " {" +
                            "var img = objs[i]; " +
                            "      img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                            " }" +
                            "})()");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created in initViewShow only for video items and null otherwise; MyHandler checks it before
     * touching the controller.
     */
    public TxVideoPlayerController controller;


    /**
     * Blocks on the network, so it is called from firstFrameThread through FirstFrameTask. The
     * duration string is written to the field before message 1 is sent, so the handler can read
     * it; the bitmap in the message may be null. An IllegalArgumentException sends message 0
     * instead, and the retriever is released on every path.
     */
    public void loadFirstFrame(String url) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            //支持在线播放
            retriever.setDataSource(url, new HashMap());
            bitmap = retriever.getFrameAtTime();//获取第一帧图片
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//时长
            Message message = mHandler.obtainMessage();
            message.what = 1;
            message.obj = bitmap;
            mHandler.sendMessage(message);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Message message = mHandler.obtainMessage();
            message.what = 0;
            mHandler.sendMessage(message);
        } finally {
            // Release the MediaMetadataRetriever instance
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static and holding only a weak reference, so the background thread does not keep a closed
     * activity alive; if the activity has been collected, run does nothing.
     */
    private static class FirstFrameTask implements Runnable {
        //弱引用
        private WeakReference<EKDetailA> activityWeakReference;
        private String videoUrl = "";

        public FirstFrameTask(EKDetailA activity, String videoUrl) {
            activityWeakReference = new WeakReference<EKDetailA>(activity);
            this.videoUrl = videoUrl;
        }

        @Override
        public void run() {
            EKDetailA activity = activityWeakReference.get();
            if (activity != null) {//UI还存在的时候执行
                activity.loadFirstFrame(videoUrl);
            }
        }
    }

    /**
     * A new thread is created on each initViewShow call for a video item, so every reload starts
     * another frame read.
     */
    private Thread firstFrameThread = null;
    /**
     * Static with a weak reference for the same reason as FirstFrameTask; it handles messages on
     * the looper of the thread that constructed it in initViewShow.
     */
    private static class MyHandler extends Handler {
        //弱引用
        private WeakReference<EKDetailA> activityWeakReference;

        public MyHandler(EKDetailA activity) {
            activityWeakReference = new WeakReference<EKDetailA>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            EKDetailA activity = activityWeakReference.get();
            // Message 0 comes from a failed frame read and changes nothing on screen; message 1
            // carries the bitmap.
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    if (activity != null && bitmap != null && activity.controller != null) {//UI还存在的时候执行
                        activity.controller.imageView().setImageBitmap(bitmap);
                        // A video without a duration keeps the length the controller shows.
                        if (activity.duration != null) {
                            activity.controller.setLenght(Long.parseLong(activity.duration));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Null until initViewShow handles a video item; loadFirstFrame uses it, so it must be assigned
     * before firstFrameThread starts.
     */
    private MyHandler mHandler = null;

    /**
     * Starts as ""; loadFirstFrame replaces it with the retriever's duration metadata, which can
     * be null when the file has none.
     */
    private String duration = "";

    /**
     * Preview limit in seconds, parsed from yl_time on every playback tick; if parsing fails the
     * previous value stays, 0 at first.
     */
    public int ylTime = 0;

    //展示数据
    private void initViewShow() {
        if (ek != null) {
            // File type "4" takes the video path; every other type shows the preview HTML in the
            // WebView.
            if ("4".equals(ek.getFile_type())) {
                // The handler must exist before the worker thread starts, because loadFirstFrame
                // posts its result through mHandler as soon as the frame is read.
                mHandler = new MyHandler(mContext);
                // Reading a remote video's first frame and duration can block on the network, so
                // it runs off the main thread. The result comes back through MyHandler as message 1
                // with the bitmap.
                firstFrameThread = new Thread(new FirstFrameTask(mContext, ek.getW_link_url()));
                firstFrameThread.start();


                mNiceVideoPlayer.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
                if (mNiceVideoPlayer != null) {
                    mNiceVideoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);


                    // The second argument is the request headers, passed as null.
                    mNiceVideoPlayer.setUp(ek.getW_link_url(), null);

                    controller = new TxVideoPlayerController(this);

                    controller.setOnDurationTimeListener(new TxVideoPlayerController.DurationTimeListener() {
                        @Override
                        public void playTime(long time) {
                            try {
                                ylTime = Integer.parseInt(ek.getYl_time());
                            } catch (Exception e) {
                            }
                            // The tick time is divided by 1000 before comparing; for example with
                            // yl_time "30", a tick of 31000 gives 31, which is at least 30, so the
                            // message is shown and the player released. With ylTime 0, the first
                            // tick already stops playback.
                            long shiJianChuo = time / 1000;
                            if (shiJianChuo >= ylTime) {
                                ToastUtil.showDialog(mContext, shiJianChuo + "s预览,下载后观看完整视频");
                                mNiceVideoPlayer.release();
                            }
                        }
                    });

                    controller.setTitle("");
                    mNiceVideoPlayer.setController(controller);
                    // Passing false makes playback start from the beginning rather than a saved
                    // position.
                    mNiceVideoPlayer.continueFromLastPosition(false);
                }
            } else {
                mNiceVideoPlayer.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                // The WebView is given the preview HTML directly, not a URL, taken as it is rather
                // than URL-encoded.
                mWebView.loadDataWithBaseURL(null, ek.getYl_html(), "text/html", "utf-8", null);
            }
            // Only the exact value "1" counts as favourited; anything else shows the plain
            // favourite label and icon.
            isSC = "1".equals(ek.getIs_sc());
            if (isSC) {
                tvSC.setText("已收藏");
                ivSC.setImageResource(R.mipmap.ic_sced);
            } else {
                tvSC.setText("收藏");
                ivSC.setImageResource(R.mipmap.ic_sc);
            }


            GlideUtil.displayImage(mContext, ek.getW_fm_img(), ivType);

            tvTitle.setText(ek.getTitle());
            tvType.setText(ek.getType());
            tvType1.setText(ek.getCate_name());

            // setFlags replaces all paint flags, so anti-aliasing is set again alongside the
            // strike-through on this zd_price label.
            tvPrice1.setText("¥" + ek.getZd_price());
            tvPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);


            // An empty file_size is shown as "0k"; the click and favourite totals are shown as
            // received.
            tvInfo.setText("文件大小：" + ("".equals(ek.getFile_size()) ? "0k" : ek.getFile_size()) + "  点击量：" + ek.getTotal_dj_num() + "  收藏：" + ek.getTotal_sc_num());

            // Only an exact empty string hides the description.
            if (!"".equals(ek.getContent())) {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(ek.getContent());
            } else {
                tvDesc.setVisibility(View.GONE);
            }
            tvPrice.setText("¥" + ek.getPrice_three());

            // Both prices "0.00" show both membership icons in colour; both non-zero grey out
            // both; only price_two "0.00" keeps the first icon coloured; only price_one "0.00"
            // keeps the second coloured.
            if ("0.00".equals(ek.getPrice_two()) && "0.00".equals(ek.getPrice_one())) {
                type = 1;
                // getBitmap renders the drawable to a bitmap, and toGray with true recycles that
                // coloured source because only its grey copy is used.
                iv1.setImageBitmap(getBitmap(mContext, R.mipmap.ic_wk_vip));
                iv2.setImageBitmap(getBitmap(mContext, R.mipmap.ic_wk_qyvip));
            } else {
                if (!"0.00".equals(ek.getPrice_two()) && !"0.00".equals(ek.getPrice_one())) {
                    type = 2;
                    iv1.setImageBitmap(toGray(getBitmap(mContext, R.mipmap.ic_wk_vip), true));
                    iv2.setImageBitmap(toGray(getBitmap(mContext, R.mipmap.ic_wk_qyvip), true));

                } else if ("0.00".equals(ek.getPrice_two()) && !"0.00".equals(ek.getPrice_one())) {
                    type = 3;
                    iv1.setImageBitmap(getBitmap(mContext, R.mipmap.ic_wk_vip));
                    iv2.setImageBitmap(toGray(getBitmap(mContext, R.mipmap.ic_wk_qyvip), true));
                } else {
                    type = 4;
                    iv1.setImageBitmap(toGray(getBitmap(mContext, R.mipmap.ic_wk_vip), true));
                    iv2.setImageBitmap(getBitmap(mContext, R.mipmap.ic_wk_qyvip));
                }
            }

            // Each branch shows exactly one of the six rows. Logged out gives llLoad0; is_load "1"
            // gives llLoad, whatever the prices. If both prices are "0.00", wk_type "1" or "2"
            // gives llLoad1, otherwise llLoad2. If both are non-zero, the result is llLoad0. If
            // only price_two is "0.00", wk_type "1" gives llLoad1, otherwise llLoad3. If only
            // price_one is "0.00", wk_type "2" gives llLoad1, otherwise llLoad4.
            if (UserInfoUtil.getInstance().getUser() != null) {
                if ("1".equals(ek.getIs_load())) {
                    llLoad0.setVisibility(View.GONE);
                    llLoad.setVisibility(View.VISIBLE);
                    llLoad1.setVisibility(View.GONE);
                    llLoad2.setVisibility(View.GONE);
                    llLoad3.setVisibility(View.GONE);
                    llLoad4.setVisibility(View.GONE);
                } else if ("0.00".equals(ek.getPrice_two()) && "0.00".equals(ek.getPrice_one())) {
                    if ("2".equals(UserInfoUtil.getInstance().getUser().getWk_type()) || "1".equals(UserInfoUtil.getInstance().getUser().getWk_type())) {
                        llLoad0.setVisibility(View.GONE);
                        llLoad.setVisibility(View.GONE);
                        llLoad1.setVisibility(View.VISIBLE);
                        llLoad2.setVisibility(View.GONE);
                        llLoad3.setVisibility(View.GONE);
                        llLoad4.setVisibility(View.GONE);
                    } else {
                        llLoad0.setVisibility(View.GONE);
                        llLoad.setVisibility(View.GONE);
                        llLoad1.setVisibility(View.GONE);
                        llLoad2.setVisibility(View.VISIBLE);
                        llLoad3.setVisibility(View.GONE);
                        llLoad4.setVisibility(View.GONE);
                    }
                } else if (!"0.00".equals(ek.getPrice_two()) && !"0.00".equals(ek.getPrice_one())) {
                    llLoad0.setVisibility(View.VISIBLE);
                    llLoad.setVisibility(View.GONE);
                    llLoad1.setVisibility(View.GONE);
                    llLoad2.setVisibility(View.GONE);
                    llLoad3.setVisibility(View.GONE);
                    llLoad4.setVisibility(View.GONE);
                } else if ("0.00".equals(ek.getPrice_two()) && !"0.00".equals(ek.getPrice_one())) {
                    if ("1".equals(UserInfoUtil.getInstance().getUser().getWk_type())) {
                        llLoad0.setVisibility(View.GONE);
                        llLoad.setVisibility(View.GONE);
                        llLoad1.setVisibility(View.VISIBLE);
                        llLoad2.setVisibility(View.GONE);
                        llLoad3.setVisibility(View.GONE);
                        llLoad4.setVisibility(View.GONE);
                    } else {
                        llLoad0.setVisibility(View.GONE);
                        llLoad.setVisibility(View.GONE);
                        llLoad1.setVisibility(View.GONE);
                        llLoad2.setVisibility(View.GONE);
                        llLoad3.setVisibility(View.VISIBLE);
                        llLoad4.setVisibility(View.GONE);
                    }
                } else {
                    if ("2".equals(UserInfoUtil.getInstance().getUser().getWk_type())) {
                        llLoad0.setVisibility(View.GONE);
                        llLoad.setVisibility(View.GONE);
                        llLoad1.setVisibility(View.VISIBLE);
                        llLoad2.setVisibility(View.GONE);
                        llLoad3.setVisibility(View.GONE);
                        llLoad4.setVisibility(View.GONE);
                    } else {
                        llLoad0.setVisibility(View.GONE);
                        llLoad.setVisibility(View.GONE);
                        llLoad1.setVisibility(View.GONE);
                        llLoad2.setVisibility(View.GONE);
                        llLoad3.setVisibility(View.GONE);
                        llLoad4.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                llLoad0.setVisibility(View.VISIBLE);
                llLoad.setVisibility(View.GONE);
                llLoad1.setVisibility(View.GONE);
                llLoad2.setVisibility(View.GONE);
                llLoad3.setVisibility(View.GONE);
                llLoad4.setVisibility(View.GONE);
            }


        }
    }


    /**
     * 获取文库详情
     */
    public void getEKDetail() {
        if (!NetworkUtils.isConnected(mContext)) {
            mLoadingLayout.setStatus(3);
            return;
        }

        OKHttpUtil.wklist("", "", id, "", "","",  new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);

                mLoadingLayout.setStatus(4);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("获取机构详情onError", response.getException().getMessage() + "");
                mLoadingLayout.setStatus(2);
            }

            @Override
            public void onSuccess(Response<String> response) {
                AApplication.getInstance().logE("获取文库详情onSuccess", response.body().toString());
                EKData data = null;
                try {
                    // Parse failures are swallowed so that data stays null and the error status
                    // below is shown.
                    data = GsonUtils.parseJSON(response.body().toString(), EKData.class);
                } catch (Exception e) {
                }

                if (data != null && "1000".equals(data.getStatus().getCode())) {
                    mLoadingLayout.setStatus(0);
                    ek = data.getData();
                    initViewShow();
                } else {
                    mLoadingLayout.setStatus(2);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**创建进度条*/
    public DialogLoading mDialogLoading;

    /**
     * 下载文档请求
     */
    public void saveDownloadLog(String dataId) {
        if (!NetworkUtils.isConnected(mContext)) {
            mDialogLoading.setLockedFailed("网络连接错误");
            mDialogLoading.show();
            return;
        }

        OKHttpUtil.saveDownloadLog(dataId, new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                mDialogLoading.setLocking("下载文档请求");
                mDialogLoading.show();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mDialogLoading.setLockedFailed("下载文档失败,请稍后再试!");
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("下载文档onSuccess", "response:" + response.body().toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString()).optJSONObject("status");
                    if (jsonObject != null) {
                        String code = jsonObject.optString("code");
                        String msg = jsonObject.optString("msg");
                        if ("1000".equals(code)) {
                            mDialogLoading.dismiss();
                            ToastUtil.showToast(mContext, "下载文档成功");
                            EventUtil.sendEvent(MessageEvent.MessageEventEnum.RefreshDownloadSucess.name());

                            // Puts the rows into the same state initViewShow uses for is_load "1",
                            // so the next tap opens the download screen without refetching.
                            llLoad0.setVisibility(View.GONE);
                            llLoad.setVisibility(View.VISIBLE);
                            llLoad1.setVisibility(View.GONE);
                            llLoad2.setVisibility(View.GONE);
                            llLoad3.setVisibility(View.GONE);
                            llLoad4.setVisibility(View.GONE);
                        } else {
                            mDialogLoading.setLockedFailed(msg);
                        }
                    } else {
                        mDialogLoading.setLockedFailed("下载文档失败,请稍后再试!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mDialogLoading.setLockedFailed("下载文档失败,请稍后再试!");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 收藏或取消收藏，type为1时收藏
     */
    public void collectEk(String dataId, final int type) {
        if (!NetworkUtils.isConnected(mContext)) {
            mDialogLoading.setLockedFailed("网络连接错误");
            mDialogLoading.show();
            return;
        }

        OKHttpUtil.collect(dataId, ""+type, new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                mDialogLoading.setLocking(1 == type ? "收藏请求" : "取消收藏请求");
                mDialogLoading.show();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mDialogLoading.setLockedFailed(1 == type ? "收藏失败,请稍后再试!" : "取消收藏失败,请稍后再试!");
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("收藏onSuccess", "response:" + response.body().toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString()).optJSONObject("status");
                    if (jsonObject != null) {
                        String code = jsonObject.optString("code");
                        String msg = jsonObject.optString("msg");
                        if ("1000".equals(code)) {
                            mDialogLoading.dismiss();
                            ToastUtil.showToast(mContext, 1 == type ? "收藏成功" : "取消收藏成功");
                            EventUtil.sendEvent(MessageEvent.MessageEventEnum.RefreshCollectSucess.name());
                            isSC = !isSC;
                            if (isSC) {
                                tvSC.setText("已收藏");
                                ivSC.setImageResource(R.mipmap.ic_sced);
                            } else {
                                tvSC.setText("收藏");
                                ivSC.setImageResource(R.mipmap.ic_sc);
                            }
                        } else {
                            mDialogLoading.setLockedFailed(msg);
                        }
                    } else {
                        mDialogLoading.setLockedFailed(1 == type ? "收藏失败,请稍后再试!" : "取消收藏失败,请稍后再试!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mDialogLoading.setLockedFailed(1 == type ? "收藏失败,请稍后再试!" : "取消收藏失败,请稍后再试!");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    /**
     * Every listed row or button is handled here; the login check comes first for the go-to,
     * favourite and llLoad0 actions.
     */
    @OnClick({R.id.ivBack, R.id.llGoXZ, R.id.llSC, R.id.llLoad, R.id.llLoad0, R.id.llLoad1, R.id.llLoad2, R.id.llLoad3, R.id.llLoad4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.llGoXZ:
                if (UserInfoUtil.getInstance().getUser() != null) {
                    // Opens MainActivity with the int extra "form" set to 1 when a user is logged
                    // in; otherwise it goes to login.
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("form", 1);
                    startActivity(intent);
                } else {
                    UnLoginUtil.goLogin(mContext);
                }
                break;
            case R.id.llSC:
                if (UserInfoUtil.getInstance().getUser() != null) {
                    // Already favourited sends 2 to remove, otherwise 1 to add.
                    collectEk(id, isSC ? 2 : 1);
                } else {
                    UnLoginUtil.goLogin(mContext);
                }
                break;
            case R.id.llLoad:

                // Chooses the download screen by file type. Type "5" copies each image's id and
                // path, plus width and height when its size info is present, into a list; type "4"
                // passes the video link; type "3" passes only the id; any other type passes the
                // link and the file type.
                if ("5".equals(ek.getFile_type())) {
                    ArrayList<DownloadDetailPhoto> imgs = new ArrayList<>();
                    DownloadDetailPhoto img;
                    if (ek.getImg() != null) {
                        for (int i = 0; i < ek.getImg().size(); i++) {
                            img = new DownloadDetailPhoto();
                            img.setId(ek.getImg().get(i).getId());
                            img.setPath(ek.getImg().get(i).getPath());
                            if (ek.getImg().get(i).getBimfo() != null) {
                                img.setWidth(ek.getImg().get(i).getBimfo().getWidth());
                                img.setHeight(ek.getImg().get(i).getBimfo().getHeight());
                            }
                            imgs.add(img);
                        }
                    }

                    DownloadDetailPhotoA.start(mContext, id, imgs);

                } else if ("4".equals(ek.getFile_type())) {
                    DownloadDetailMP4.start(mContext, id, ek.getW_link_url());
                } else if ("3".equals(ek.getFile_type())) {
                    DownloadDetailCDRA.start(mContext, id);
                } else {
                    DownloadDetailWPA.start(mContext, "", ek.getW_link_url(), ek.getFile_type(), id);
                }


                break;
            case R.id.llLoad0:
                // For a logged-in user this tap does nothing.
                if (UserInfoUtil.getInstance().getUser() == null) {
                    UnLoginUtil.goLogin(mContext);
                }
                break;
            case R.id.llLoad1:
                // Asks for confirmation first; only the confirm button calls saveDownloadLog, and
                // cancelling leaves everything unchanged.
                new DialogIOS(mContext)
                        .setTitle("温馨提示")
                        .setContent("确定下载文档？")
                        .setCancleText("取消")
                        .setSureText("下载文档")
                        .setContentGravity(Gravity.CENTER)
                        .setDialogIOSListener(new DialogIOS.DialogIOSListener() {
                            @Override
                            public void sure(DialogIOS mDialog) {
                                mDialog.dismiss();
                                //请求后台
                                saveDownloadLog(id);
                            }

                            @Override
                            public void cancle(DialogIOS mDialog) {

                            }
                        })
                        .show();
                break;
            case R.id.llLoad2:
                // The three membership dialogs differ only in their text; none can be dismissed by
                // touching outside or by back, only by the close callback.
                new DialogXFShow(mContext)
                        .setTitle("该文档会员才可以下载")
                        .setContent("加入会员的方式：")
                        .setContent1("13800000000（微信同号）")
                        .setContentGravity(Gravity.CENTER)
                        .setContent1Gravity(Gravity.CENTER)
                        .setDialogIOSListener(new DialogXFShow.DialogXFShowListener() {
                            @Override
                            public void close(DialogXFShow mDialog) {
                                mDialog.dismiss();
                            }
                        })
                        .setOnTouchOutsideCanceled(false)
                        .setMyCancelable(false)
                        .show();
                break;
            case R.id.llLoad3:
                new DialogXFShow(mContext)
                        .setTitle("该文档普通会员才可以下载")
                        .setContent("加入普通会员的方式：")
                        .setContent1("13800000000（微信同号）")
                        .setContentGravity(Gravity.CENTER)
                        .setContent1Gravity(Gravity.CENTER)
                        .setDialogIOSListener(new DialogXFShow.DialogXFShowListener() {
                            @Override
                            public void close(DialogXFShow mDialog) {
                                mDialog.dismiss();
                            }
                        })
                        .setOnTouchOutsideCanceled(false)
                        .setMyCancelable(false)
                        .show();
                break;
            case R.id.llLoad4:
                new DialogXFShow(mContext)
                        .setTitle("该文档企业会员才可以下载")
                        .setContent("加入企业会员的方式：")
                        .setContent1("13800000000（微信同号）")
                        .setContentGravity(Gravity.CENTER)
                        .setContent1Gravity(Gravity.CENTER)
                        .setDialogIOSListener(new DialogXFShow.DialogXFShowListener() {
                            @Override
                            public void close(DialogXFShow mDialog) {
                                mDialog.dismiss();
                            }
                        })
                        .setOnTouchOutsideCanceled(false)
                        .setMyCancelable(false)
                        .show();
                break;
        }
    }

    /**
     * Draws the source onto a new bitmap of the same size and config through a zero-saturation
     * colour matrix. It returns null for a null or zero-sized input, and with isDeleted true it
     * recycles the source after drawing, so the caller must not use the source again.
     */
    public static Bitmap toGray(Bitmap bitmap, boolean isDeleted) {
        Bitmap greyBitmap = null;
        if (bitmap != null&&bitmap.getWidth()!=0&&bitmap.getHeight()!=0) {
            greyBitmap = Bitmap.createBitmap(
                    bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas canvas = new Canvas(greyBitmap);
            Paint paint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);
            ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
            paint.setColorFilter(colorMatrixFilter);
            canvas.drawBitmap(bitmap, 0, 0, paint);
            if (isDeleted) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
        return greyBitmap;
    }


    /**
     * Renders any drawable at its intrinsic size into an ARGB_8888 bitmap, so that vector
     * resources can be set or greyed as bitmaps; the drawable needs a positive intrinsic width and
     * height, or createBitmap throws.
     */
    public static Bitmap getBitmap(Context context, int vectorDrawableId) {

        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorDrawableId);

        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }


    /**
     * Releases the current player whenever the activity leaves the foreground, so video does not
     * keep playing in the background.
     */
    @Override
    public void onStop() {
        super.onStop();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // The player manager gets the back press first; when it consumes it, the activity stays
        // open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }
}
