/*
 * Shows the detail page for one library document, chosen by the id passed to start(), and gates
 * its two download buttons by the document's prices and the user's membership type. onCreate binds
 * the views, reads the intent extras, switches between the login prompt and the download row, and
 * requests the detail. A successful response is stored in ek, and initViewShow then paints the
 * title, prices and a price tier that enables or greys out each button. A login-success event
 * reruns both steps. A download tap opens DialogEKDownload, whose collect callback calls
 * collectEk, which updates isSC and the open dialog.
 */
package m.qch.yxwk.activitys.wk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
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
import com.common.utils.ClipboardUtil;
import com.common.utils.GlideUtil;
import com.common.utils.GsonUtils;
import com.common.utils.NetworkUtils;
import com.common.utils.ToastUtil;
import com.common.widgets.DialogLoading;
import com.common.widgets.ShapeTextView;

import java.lang.ref.WeakReference;

import m.qch.yxwk.AApplication;
import m.qch.yxwk.BaseAdaptActivity;
import m.qch.yxwk.R;
import m.qch.yxwk.activitys.LoginA;
import m.qch.yxwk.activitys.WebViewCodeA;
import m.qch.yxwk.even.EventUtil;
import m.qch.yxwk.even.MessageEvent;
import m.qch.yxwk.models.EK;
import m.qch.yxwk.models.EKData;
import m.qch.yxwk.utils.OKHttpUtil;
import m.qch.yxwk.utils.UserInfoUtil;
import m.qch.yxwk.widgets.DialogEKDownload;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in the fields below: ek and isSC come from the server, and type and the
 * button enabled states are derived from them in initViewShow.
 */
public class EKDetailNewA extends BaseAdaptActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivRight)
    ImageView ivRight;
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
    @BindView(R.id.ivFree1)
    ImageView ivFree1;
    @BindView(R.id.ivFree)
    ImageView ivFree;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.ivLoad1)
    ImageView ivLoad1;
    @BindView(R.id.ivLoad2)
    ImageView ivLoad2;
    @BindView(R.id.tvLoad1)
    TextView tvLoad1;
    @BindView(R.id.tvLoad2)
    TextView tvLoad2;
    @BindView(R.id.llLoad1)
    FrameLayout llLoad1;
    @BindView(R.id.llLoad2)
    FrameLayout llLoad2;
    @BindView(R.id.llYL)
    LinearLayout llYL;
    /**
     * Set in onCreate to this activity and used as the Context for toasts, dialogs, Glide and
     * navigation.
     */
    private EKDetailNewA mContext;
    /**
     * Created in onCreate; collectEk drives it through its locking, failed and dismissed states.
     */
    public DialogLoading mDialogLoading;
    /**
     * Rebuilt on every download tap; collectEk's success path calls setCollectState on it, and
     * collectEk is reached only from this dialog's collect callback.
     */
    private DialogEKDownload mDialogEKDownload;
    /**
     * Stays empty if the "id" extra is missing; it is sent as the document id to both wklist and
     * collect.
     */
    private String id = "";
    private String name = "";
    /**
     * Assigned only by initViewShow from the two member prices; it keeps the value 2 until a
     * detail response arrives.
     */
    private int type = 2;//1：全免费，2：全收费，3：限会员，4：限企业
    @BindView(R.id.tvLogin)
    ShapeTextView tvLogin;
    @BindView(R.id.llLoad)
    LinearLayout llLoad;
    /**
     * Null until a detail response succeeds; the download and preview click handlers do nothing
     * while it is null.
     */
    private EK ek;
    /**
     * Seeded from ek.getIs_sc() equal to "1" and set to true after a successful collect; it stops
     * the dialog from posting a second collect.
     */
    private boolean isSC = false;

    /**
     * Uses the extra keys "id" and "name", which getIntentData reads back.
     */
    public static void start(Context context, String id, String name) {
        Intent intent = new Intent(context, EKDetailNewA.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_k_detail_new);
        ButterKnife.bind(this);
        // get() on a new WeakReference returns this straight away, so the field ends up holding
        // the activity directly.
        this.mContext = new WeakReference<EKDetailNewA>(this).get();
        this.mDialogLoading = new DialogLoading(this);
        // Extras must be read before initData, because getEKDetail sends the id field; initView
        // needs the views bound by ButterKnife above.
        getIntentData();
        initView();
        initData();

    }
    @Override
    public void onStart() {
        super.onStart();
        // Registration lets onMoonEvent receive the login refresh broadcast; the matching
        // unregister is in onDestroy.
        EventUtil.registerEvent(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so it can touch views directly; after a login it swaps the
     * login prompt for the download row and fetches the detail again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent event) {
        if (event.getMessage().equals(MessageEvent.MessageEventEnum.RefreshLoginSucess.name())) {
            initView();
            initData();
        }
    }

    private void initData() {
        getEKDetail();
    }

    private void getIntentData() {
        // A missing extra yields null, which leaves the field at its empty-string default.
        String idExtra = getIntent().getStringExtra("id");
        if (idExtra != null) {
            id = idExtra;
        }
        String nameExtra = getIntent().getStringExtra("name");
        if (nameExtra != null) {
            name = nameExtra;
        }
    }

    private void initView() {
        // Uses only whether a logged-in user exists: no user shows the login button and hides the
        // download row, otherwise the reverse.
        if (UserInfoUtil.getInstance().getUser() == null) {
            tvLogin.setVisibility(View.VISIBLE);
            llLoad.setVisibility(View.GONE);
        } else {
            tvLogin.setVisibility(View.GONE);
            llLoad.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing while ek is null. The tier comes from exact string matches against "0.00", so
     * "0" or null counts as a paid price.
     */
    private void initViewShow() {
        if (ek != null) {
            isSC = "1".equals(ek.getIs_sc());
            GlideUtil.displayImage(mContext, ek.getW_fm_img(), ivType);
            tvTitle.setText(ek.getTitle());
            tvType.setText(ek.getType());
            tvType1.setText(ek.getCate_name());
            // The zd_price is drawn with a strike-through, and price_three is shown as the current
            // price below.
            tvPrice1.setText("¥" + ek.getZd_price());
            tvPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // An empty file size is shown as "0k"; for example size "" with 12 clicks and 3 saves
            // renders 0k, 12 and 3.
            tvInfo.setText("文件大小：" + ("".equals(ek.getFile_size()) ? "0k" : ek.getFile_size()) + "  点击量：" + ek.getTotal_dj_num() + "  收藏：" + ek.getTotal_sc_num());
            if (!"".equals(ek.getContent())) {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(ek.getContent());
            } else {
                tvDesc.setVisibility(View.GONE);
            }
            tvPrice.setText("¥" + ek.getPrice_three());


            //全免费
            if ("0.00".equals(ek.getPrice_two()) && "0.00".equals(ek.getPrice_one())) {
                type = 1;
                iv1.setImageBitmap(getBitmap(mContext, R.mipmap.ic_wk_vip));
                iv2.setImageBitmap(getBitmap(mContext, R.mipmap.ic_wk_qyvip));
                llLoad1.setBackgroundResource(R.drawable.shape_bg_ek_download2);
                llLoad2.setBackgroundResource(R.drawable.shape_bg_ek_download2);
                llLoad1.setEnabled(true);
                llLoad2.setEnabled(true);
                ivLoad1.setImageBitmap(getBitmap(mContext, R.mipmap.ic_wk_vip));
                ivLoad2.setImageBitmap(getBitmap(mContext, R.mipmap.ic_wk_qyvip));
                tvLoad1.setTextColor(Color.parseColor("#56bcbb"));
                tvLoad2.setTextColor(Color.parseColor("#56bcbb"));
                ivFree1.setVisibility(View.VISIBLE);
                ivFree.setVisibility(View.VISIBLE);
            }
            //全收费
            else if (!"0.00".equals(ek.getPrice_two()) && !"0.00".equals(ek.getPrice_one())) {
                type = 2;
                iv1.setImageBitmap(toGray(getBitmap(mContext, R.mipmap.ic_wk_vip), true));
                iv2.setImageBitmap(toGray(getBitmap(mContext, R.mipmap.ic_wk_qyvip), true));
                llLoad1.setBackgroundResource(R.drawable.shape_bg_ek_download1);
                llLoad2.setBackgroundResource(R.drawable.shape_bg_ek_download1);
                llLoad1.setEnabled(false);
                llLoad2.setEnabled(false);
                ivLoad1.setImageBitmap(toGray(getBitmap(mContext, R.mipmap.ic_wk_vip), true));
                ivLoad2.setImageBitmap(toGray(getBitmap(mContext, R.mipmap.ic_wk_qyvip), true));
                tvLoad1.setTextColor(Color.parseColor("#747474"));
                tvLoad2.setTextColor(Color.parseColor("#747474"));
                ivFree1.setVisibility(View.GONE);
                ivFree.setVisibility(View.GONE);
            }
            //限会员
            else if ("0.00".equals(ek.getPrice_two()) && !"0.00".equals(ek.getPrice_one())) {
                type = 3;
                iv1.setImageBitmap(getBitmap(mContext, R.mipmap.ic_wk_vip));
                iv2.setImageBitmap(toGray(getBitmap(mContext, R.mipmap.ic_wk_qyvip), true));
                llLoad1.setBackgroundResource(R.drawable.shape_bg_ek_download2);
                llLoad2.setBackgroundResource(R.drawable.shape_bg_ek_download1);
                llLoad1.setEnabled(true);
                llLoad2.setEnabled(false);

                ivLoad1.setImageBitmap(getBitmap(mContext, R.mipmap.ic_wk_vip));
                ivLoad2.setImageBitmap(toGray(getBitmap(mContext, R.mipmap.ic_wk_qyvip), true));
                tvLoad1.setTextColor(Color.parseColor("#56bcbb"));
                tvLoad2.setTextColor(Color.parseColor("#747474"));
                ivFree1.setVisibility(View.VISIBLE);
                ivFree.setVisibility(View.GONE);
            }
            //限企业
            else {
                type = 4;
                iv1.setImageBitmap(toGray(getBitmap(mContext, R.mipmap.ic_wk_vip), true));
                iv2.setImageBitmap(getBitmap(mContext, R.mipmap.ic_wk_qyvip));
                llLoad1.setBackgroundResource(R.drawable.shape_bg_ek_download1);
                llLoad2.setBackgroundResource(R.drawable.shape_bg_ek_download2);
                llLoad1.setEnabled(false);
                llLoad2.setEnabled(true);

                ivLoad1.setImageBitmap(toGray(getBitmap(mContext, R.mipmap.ic_wk_vip), true));
                ivLoad2.setImageBitmap(getBitmap(mContext, R.mipmap.ic_wk_qyvip));

                tvLoad1.setTextColor(Color.parseColor("#747474"));
                tvLoad2.setTextColor(Color.parseColor("#56bcbb"));
                ivFree1.setVisibility(View.GONE);
                ivFree.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取文库详情
     */
    public void getEKDetail() {

        // Only the id argument is filled and the other filters are empty. On error the failure is
        // only logged, so the page keeps its unfilled layout.
        OKHttpUtil.wklist("", "", id, "", "", "", new StringCallback() {

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("获取文库详情onError", "" + response.getException().getMessage());
            }

            @Override
            public void onSuccess(Response<String> response) {
                AApplication.getInstance().logE("获取文库详情onSuccess", response.body().toString());
                // A parse exception leaves data null, so a malformed body silently shows nothing.
                EKData data = null;
                try {
                    data = GsonUtils.parseJSON(response.body().toString(), EKData.class);
                } catch (Exception e) {
                    data = null;
                }
                if (data != null) {
                    // Status code "1000" marks success; any other code, or a null data payload,
                    // leaves ek and the views unchanged.
                    if ("1000".equals(data.getStatus().getCode())) {
                        if (data.getData() != null) {
                            ek = data.getData();
                            initViewShow();
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 收藏文库
     */
    public void collectEk(String id, String status) {

        // When offline, the failure dialog is shown and no request is sent.
        if (!NetworkUtils.isConnected(mContext)) {
            mDialogLoading.setLockedFailed("网络连接错误");
            mDialogLoading.show();
            return;
        }

        OKHttpUtil.collect(id, status, new StringCallback() {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                mDialogLoading.setLocking("收藏请求");
                mDialogLoading.show();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mDialogLoading.setLockedFailed("收藏失败,请稍后再试!");
            }

            @Override
            public void onSuccess(final Response<String> response) {
                Log.e("收藏onSuccess", "" + "response:" + response.body().toString());
                try {
                    JSONObject obj = new JSONObject(response.body().toString());
                    JSONObject statusObj = obj.optJSONObject("status");
                    if (statusObj != null) {
                        String code = statusObj.optString("code");
                        String msg = statusObj.optString("msg");
                        // On success it dismisses the loader, broadcasts RefreshCollectSucess to
                        // other screens, and marks the open download dialog as collected.
                        if ("1000".equals(code)) {
                            mDialogLoading.dismiss();
                            ToastUtil.showToast(mContext, "收藏成功");
                            EventUtil.sendEvent(MessageEvent.MessageEventEnum.RefreshCollectSucess.name());
                            isSC = true;
                            mDialogEKDownload.setCollectState(isSC);
                        } else {
                            // A non-"1000" code shows the server's msg text in the loading dialog.
                            mDialogLoading.setLockedFailed(msg);
                        }
                    } else {
                        mDialogLoading.setLockedFailed("收藏失败,请稍后再试!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mDialogLoading.setLockedFailed("收藏失败,请稍后再试!");
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @OnClick({R.id.ivBack, R.id.llLoad1, R.id.llLoad2, R.id.tvLogin, R.id.llYL, R.id.ivRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.llLoad1:
                if (UserInfoUtil.getInstance().getUser() != null) {
                    // wk_type "0" blocks the ordinary download. For example type "1" passes here
                    // but fails the llLoad2 check, while type "2" passes both.
                    if ("0".equals(UserInfoUtil.getInstance().getUser().getWk_type())) {
                        ToastUtil.showToast(mContext, "请先加入普通会员：联系客服13000000000（微信同号）");
                    } else if (ek != null) {
                        // Each tap builds a fresh dialog with the current isSC and ek's download
                        // URL; collect sends status "1" only when the document is not yet
                        // collected.
                        mDialogEKDownload = new DialogEKDownload(mContext, isSC, ek.getLoad_url()).setDialogIOSListener(new DialogEKDownload.DialogEKDownloadListener() {
                            @Override
                            public void collect(DialogEKDownload dialog) {
                                if (!isSC) {
                                    collectEk(id, "1");
                                }
                            }

                            @Override
                            public void copy(DialogEKDownload dialog, String mLink) {
                                // The clipboard is read back, and the toast is shown only if it
                                // now holds the exact link.
                                ClipboardUtil.copyTextToClipboard(mContext, mLink);
                                if (mLink.equals(ClipboardUtil.getClipboardText(mContext))) {
                                    ToastUtil.showToast(mContext, "已经复制到剪切板");
                                }
                            }

                            @Override
                            public void close(DialogEKDownload dialog) {

                            }
                        });
                        mDialogEKDownload.show();
                    }
                }
                break;
            case R.id.llLoad2:
                if (UserInfoUtil.getInstance().getUser() != null) {
                    // The enterprise download accepts only wk_type exactly "2".
                    if (!"2".equals(UserInfoUtil.getInstance().getUser().getWk_type())) {
                        ToastUtil.showToast(mContext, "请先加入企业会员：联系客服13000000000（微信同号）");
                    } else if (ek != null) {
                        mDialogEKDownload = new DialogEKDownload(mContext, isSC, ek.getLoad_url())
                                .setDialogIOSListener(new DialogEKDownload.DialogEKDownloadListener() {
                                    @Override
                                    public void collect(DialogEKDownload dialog) {
                                        if (!isSC) {
                                            collectEk(id, "1");
                                        }
                                    }

                                    @Override
                                    public void copy(DialogEKDownload dialog, String mLink) {
                                        ClipboardUtil.copyTextToClipboard(mContext, mLink);
                                        if (mLink.equals(ClipboardUtil.getClipboardText(mContext))) {
                                            ToastUtil.showToast(mContext, "已经复制到剪切板");
                                        }
                                    }

                                    @Override
                                    public void close(DialogEKDownload dialog) {

                                    }
                                });
                        mDialogEKDownload.show();
                    }
                }
                break;
            case R.id.tvLogin:
                LoginA.start(mContext, 0);
                break;
            case R.id.llYL:
                // The preview page opens only after the detail has loaded, using ek's yl_html
                // value as the second argument.
                if (ek != null) {
                    WebViewCodeA.start(mContext, "", ek.getYl_html() + "");
                }
                break;
        }
    }

    // 传入bitmap图片，实现灰色效果
    public static Bitmap toGray(Bitmap bitmap, boolean removeOld) {
        // Returns null for a null or zero-sized input, and setImageBitmap(null) then leaves the
        // ImageView without an image.
        if (null == bitmap || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) return null;
        // Allocates a new bitmap of the same size and config and draws the source into it through
        // a colour matrix with saturation 0, which gives a greyscale copy.
        Bitmap bmpGray = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas c = new Canvas(bmpGray);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bitmap, 0, 0, paint);
        // With removeOld the source is recycled after drawing; every caller in this class passes a
        // bitmap freshly made by getBitmap, so nothing else holds it.
        if (removeOld && !bitmap.isRecycled()) bitmap.recycle();
        return bmpGray;
    }

    /**
     * 将资源文件转成Bitmap格式。
     *
     * @param context 上下文。
     * @param resId   资源文件。
     * @return 返回Bitmap对象。
     */
    public static Bitmap getBitmap(Context context, int resId) {
        // Each call allocates a new ARGB_8888 bitmap at the drawable's intrinsic width and height.
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        Bitmap bitmap;
        Canvas canvas = new Canvas();

        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        // A drawable paints only inside its bounds, so without this call the default empty bounds
        // would leave the bitmap transparent.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

}
