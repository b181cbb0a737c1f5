/*
 * Runs the app's main screen: a bottom bar of four tabs whose pages are fragments sharing one
 * container, plus a version check when the screen opens. onCreate reads the "form" intent extra to
 * choose the starting tab (1 opens the fourth tab, anything else the first), then asks the server
 * for version info. If the server's version code is higher than the installed one, a dialog offers
 * to download and install the new APK. Each tab switch calls changeTab, which recolours the icons
 * and labels, and changeTabFragment, which shows the page; every call site here passes the same
 * index to both so the bar and the page stay in step. The back key either needs a second press
 * within two seconds to exit the whole app or, when form is not 0, just closes this screen.
 */
package m.qch.yxwk.activitys;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.lib.okgo.callback.StringCallback;
import com.common.lib.okgo.model.Response;
import com.common.lib.updater.AppUpdater;
import com.common.lib.updater.callback.AppUpdateCallback;
import com.common.utils.AppUtils;
import com.common.utils.QMUIStatusBarHelper;
import com.common.utils.ToastUtil;

import java.io.File;
import java.lang.ref.WeakReference;

import m.qch.yxwk.AApplication;
import m.qch.yxwk.BaseAdapterFragmentActivity;
import m.qch.yxwk.R;
import m.qch.yxwk.fragments.tab.Tab1F;
import m.qch.yxwk.fragments.tab.Tab2F;
import m.qch.yxwk.fragments.tab.Tab3F;
import m.qch.yxwk.fragments.tab.Tab4F;
import m.qch.yxwk.utils.OKHttpUtil;
import m.qch.yxwk.utils.UnLoginUtil;
import m.qch.yxwk.utils.UserInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseAdapterFragmentActivity {
    @BindView(R.id.llTab1)
    LinearLayout llTab1;
    @BindView(R.id.ivTab1)
    ImageView ivTab1;
    @BindView(R.id.tvTab1)
    TextView tvTab1;
    @BindView(R.id.llTab2)
    LinearLayout llTab2;
    @BindView(R.id.ivTab2)
    ImageView ivTab2;
    @BindView(R.id.tvTab2)
    TextView tvTab2;
    @BindView(R.id.llTab3)
    LinearLayout llTab3;
    @BindView(R.id.ivTab3)
    ImageView ivTab3;
    @BindView(R.id.tvTab3)
    TextView tvTab3;
    @BindView(R.id.llTab4)
    LinearLayout llTab4;
    @BindView(R.id.ivTab4)
    ImageView ivTab4;
    @BindView(R.id.tvTab4)
    TextView tvTab4;
    private MainActivity mContext;
    private Tab1F tab1;
    private Tab2F tab2;
    private Tab3F tab3;
    private Tab4F tab4;
    /**
     * Read once in onCreate from the intent. 1 selects the fourth tab at start; 0 (also the value
     * when the extra is missing) turns on the double-press exit. The value is also handed to
     * Tab4F.
     */
    private int form = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run after setContentView, because it looks the tab views up in the inflated layout.
        // Until then the tab fields are null, and the changeTab calls just below would throw.
        ButterKnife.bind(this);
        mContext = new WeakReference<>(this).get();
        form = getIntent().getIntExtra("form", 0);
        if (form == 1) {
            changeTab(3);
            changeTabFragment(3);
        } else {
            changeTab(0);
            changeTabFragment(0);
        }
        // The request is asynchronous, so onCreate returns at once and any update dialog appears
        // later from the callback.
        getVersionInfo();
    }

    /**
     * 获取版本信息
     */
    public void getVersionInfo() {
        // Only onSuccess is overridden here, so a failed request produces no message or dialog
        // from this method.
        OKHttpUtil.getVersionInfo(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("获取版本信息onResponse", response.body());
                try {
                    // A body that is not valid JSON throws JSONException, which is caught at the
                    // bottom; the error is printed and no dialog is shown.
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    JSONObject status = jsonObject.optJSONObject("status");
                    if (null != status) {
                        String code = status.optString("code");
                        // optString gives an empty string when "code" is absent, so the update
                        // path runs only when the server explicitly reports "1000".
                        if ("1000".equals(code)) {
                            // A missing data object throws into the catch; an empty or
                            // non-numeric code reads as 0, so no update is offered.
                            JSONObject data = jsonObject.getJSONObject("data");
                            int versionCode = data.optInt("versions_code");
                            String content = data.optString("content");
                            String apkUrl = data.optString("down_url");
                            // Worked example: the server sends versions_code 12 and the installed
                            // code is 11, so the dialog opens; with 11 against 11 nothing happens.
                            if (versionCode > AppUtils.getVersionCode(mContext)) {
                                // The dialog has only an upgrade button, so the user can decline
                                // only by dismissing it.
                                new AlertDialog.Builder(mContext)
                                        .setTitle("发现新版本")//设置对话框标题
                                        .setMessage(content)//设置显示的内容
                                        .setPositiveButton("升级", new DialogInterface.OnClickListener() {//添加确定按钮
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                                // A new updater is built on each press of the
                                                // upgrade button, using down_url exactly as
                                                // received; optString makes it an empty string when
                                                // the field is absent.
                                                AppUpdater updater = new AppUpdater.Builder().serUrl(apkUrl).setAuthority("m.qch.yxwk.provider").build(mContext);
                                                updater.setUpdateCallback(new AppUpdateCallback() {
                                                    @Override
                                                    public void onDownloading(boolean isDownloading) {
                                                        // Only a repeat download attempt produces feedback.
                                                        // The other callbacks are empty, so start, progress,
                                                        // finish, error and cancel show nothing on this
                                                        // screen.
                                                        if (isDownloading) {
                                                            ToastUtil.showToast(mContext, "已经在下载中,请勿重复下载。");
                                                        }
                                                    }

                                                    @Override
                                                    public void onStart(String url) {
                                                    }

                                                    @Override
                                                    public void onProgress(long progress, long total, boolean isChange) {
                                                    }

                                                    @Override
                                                    public void onFinish(File file) {
                                                    }

                                                    @Override
                                                    public void onError(Exception e) {
                                                    }

                                                    @Override
                                                    public void onCancel() {
                                                    }
                                                }).start();
                                            }
                                        })
                                        .show();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only the first and fourth tabs switch pages. The second and third show a "not yet available"
     * toast and leave the current tab selected. The first tab sets a light status bar and the
     * fourth a dark one.
     */
    @OnClick({R.id.llTab1, R.id.llTab2, R.id.llTab3, R.id.llTab4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llTab1:
                QMUIStatusBarHelper.setStatusBarLightMode(mContext);
                changeTab(0);
                changeTabFragment(0);
                break;
            case R.id.llTab2:
                ToastUtil.showToast(mContext, "该功能还未开放！");
                break;
            case R.id.llTab3:
                ToastUtil.showToast(mContext, "该功能还未开放！");
                break;
            case R.id.llTab4:
                // A non-null user counts as logged in. Otherwise the login flow starts and the
                // selected tab stays unchanged.
                if (UserInfoUtil.getInstance().getUser() != null) {
                    QMUIStatusBarHelper.setStatusBarDarkMode(mContext);
                    changeTab(3);
                    changeTabFragment(3);
                } else {
                    UnLoginUtil.goLogin(mContext);
                }
                break;
        }
    }

    /**
     * 更改导航栏样式
     *
     * @param tab
     */
    public void changeTab(int tab) {
        // In each case exactly one icon is set to its "…1" image and one label to the highlight
        // colour #35cf6b; the other three get their "…0" images and #333333. For example, tab 3
        // lights ivTab4 with tab41 and turns tvTab4 green. An index outside 0–3 changes nothing.
        switch (tab) {
            case 0:
                ivTab1.setImageResource(R.mipmap.tab11);
                ivTab2.setImageResource(R.mipmap.tab20);
                ivTab3.setImageResource(R.mipmap.tab30);
                ivTab4.setImageResource(R.mipmap.tab40);
                tvTab1.setTextColor(Color.parseColor("#35cf6b"));
                tvTab2.setTextColor(Color.parseColor("#333333"));
                tvTab3.setTextColor(Color.parseColor("#333333"));
                tvTab4.setTextColor(Color.parseColor("#333333"));
                break;
            case 1:
                ivTab1.setImageResource(R.mipmap.tab10);
                ivTab2.setImageResource(R.mipmap.tab21);
                ivTab3.setImageResource(R.mipmap.tab30);
                ivTab4.setImageResource(R.mipmap.tab40);
                tvTab1.setTextColor(Color.parseColor("#333333"));
                tvTab2.setTextColor(Color.parseColor("#35cf6b"));
                tvTab3.setTextColor(Color.parseColor("#333333"));
                tvTab4.setTextColor(Color.parseColor("#333333"));
                break;
            case 2:
                ivTab1.setImageResource(R.mipmap.tab10);
                ivTab2.setImageResource(R.mipmap.tab20);
                ivTab3.setImageResource(R.mipmap.tab31);
                ivTab4.setImageResource(R.mipmap.tab40);
                tvTab1.setTextColor(Color.parseColor("#333333"));
                tvTab2.setTextColor(Color.parseColor("#333333"));
                tvTab3.setTextColor(Color.parseColor("#35cf6b"));
                tvTab4.setTextColor(Color.parseColor("#333333"));
                break;
            case 3:
                ivTab1.setImageResource(R.mipmap.tab10);
                ivTab2.setImageResource(R.mipmap.tab20);
                ivTab3.setImageResource(R.mipmap.tab30);
                ivTab4.setImageResource(R.mipmap.tab41);
                tvTab1.setTextColor(Color.parseColor("#333333"));
                tvTab2.setTextColor(Color.parseColor("#333333"));
                tvTab3.setTextColor(Color.parseColor("#333333"));
                tvTab4.setTextColor(Color.parseColor("#35cf6b"));
                break;
        }
    }

    /**
     * 显示切换的碎片
     *
     * @param position
     */
    public void changeTabFragment(int position) {
        // Fragments are created lazily: the first visit to a tab creates its fragment and adds it
        // to mFrameLayout, and later visits only show it. All other fragments that already exist
        // are hidden. Nothing is ever removed, so each page keeps its state while you switch tabs.
        // An index outside 0–3 changes nothing.
        switch (position) {
            case 0:
                if (tab1 == null) {
                    tab1 = Tab1F.newInstance();
                    addFragment(mContext, R.id.mFrameLayout, tab1);
                } else {
                    showFragment(mContext, tab1);
                }
                if (tab2 != null) {
                    hideFragment(mContext, tab2);
                }
                if (tab3 != null) {
                    hideFragment(mContext, tab3);
                }
                if (tab4 != null) {
                    hideFragment(mContext, tab4);
                }
                break;
            case 1:
                if (tab1 != null) {
                    hideFragment(mContext, tab1);
                }
                if (tab2 == null) {
                    tab2 = Tab2F.newInstance();
                    addFragment(mContext, R.id.mFrameLayout, tab2);
                } else {
                    showFragment(mContext, tab2);
                }
                if (tab3 != null) {
                    hideFragment(mContext, tab3);
                }
                if (tab4 != null) {
                    hideFragment(mContext, tab4);
                }
                break;
            case 2:
                if (tab1 != null) {
                    hideFragment(mContext, tab1);
                }
                if (tab2 != null) {
                    hideFragment(mContext, tab2);
                }
                if (tab3 == null) {
                    tab3 = Tab3F.newInstance();
                    addFragment(mContext, R.id.mFrameLayout, tab3);
                } else {
                    showFragment(mContext, tab3);
                }
                if (tab4 != null) {
                    hideFragment(mContext, tab4);
                }
                break;
            case 3:
                if (tab1 != null) {
                    hideFragment(mContext, tab1);
                }
                if (tab2 != null) {
                    hideFragment(mContext, tab2);
                }
                if (tab3 != null) {
                    hideFragment(mContext, tab3);
                }
                if (tab4 == null) {
                    // Unlike the other tabs, this fragment receives the form value, so it is
                    // created knowing how the screen was opened.
                    tab4 = Tab4F.newInstance(form);
                    addFragment(mContext, R.id.mFrameLayout, tab4);
                } else {
                    showFragment(mContext, tab4);
                }
                break;
        }
    }

    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press is
     * always more than 2000 ms after it and only shows the hint.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled only on ACTION_DOWN. Returning true stops the default back handling from
        // also finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (form == 0) {
                // Worked example: the hint shows at time t. A second press at t+1500 exits the
                // app; a press at t+2500 shows the hint again and resets exitTime.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    exitTime = System.currentTimeMillis();
                    ToastUtil.showToast(mContext, "再按一次退出程序");
                } else {
                    AApplication.getInstance().exitApp();
                }
            } else {
                // When opened with a non-zero form, back simply closes this screen instead of
                // asking for a double press.
                finish();
            }
            return true;
        }
        // Keys other than back are passed to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
