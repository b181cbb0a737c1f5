/*
 * Runs a login screen that signs a user in by phone number with either a password or an SMS code,
 * and loginType selects the mode. Clicks reach onViewClicked, which checks the inputs and then
 * calls login, smsLogin or sms. Each of those checks connectivity, sends a request through
 * OKHttpUtil and drives the shared mDialogLoading from its callbacks. A successful login hands the
 * parsed User to loginonSuccess, which stores it and calls getUserInfo, and that request's finish
 * step sets the result and closes the screen. Requesting a code starts countDownTimer, which locks
 * the code button for sixty seconds and is cancelled in onDestroy.
 */
package m.qch.yxwk.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.lib.okgo.callback.StringCallback;
import com.common.lib.okgo.model.Response;
import com.common.lib.okgo.request.base.Request;
import com.common.utils.GsonUtils;
import com.common.utils.NetworkUtils;
import com.common.utils.RegexUtils;
import com.common.utils.ToastUtil;
import com.common.widgets.DialogLoading;
import com.common.widgets.ShapeTextView;

import java.lang.ref.WeakReference;

import m.qch.yxwk.BaseAdaptActivity;
import m.qch.yxwk.R;
import m.qch.yxwk.even.EventUtil;
import m.qch.yxwk.even.MessageEvent;
import m.qch.yxwk.models.User;
import m.qch.yxwk.models.UserInfo;
import m.qch.yxwk.utils.OKHttpUtil;
import m.qch.yxwk.utils.UserInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginA extends BaseAdaptActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvType1)
    TextView tvType1;
    @BindView(R.id.etTel)
    EditText etTel;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.llCode)
    LinearLayout llCode;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.tvLogin)
    ShapeTextView tvLogin;
    @BindView(R.id.cbRead)
    CheckBox cbRead;
    @BindView(R.id.tvRead)
    TextView tvRead;

    /**
     * Starts as 2, so the screen opens in SMS mode with the code row showing; only the tvType
     * click changes it, and the tvLogin branch reads it to choose which checks and which request
     * to run.
     */
    private int loginType = 2;//登录方式 1 密码登录 2 短信登录
    /**
     * Holds this activity and serves as the Context for toasts, connectivity checks, IP lookup and
     * launching WebViewA.
     */
    private LoginA mContext;
    /**
     * One dialog is shared by every request: onStart shows it with a progress label, onError and
     * the failure branches switch it to a failure message, and only the success branches dismiss
     * it.
     */
    public DialogLoading mDialogLoading;

    /**
     * Opens the login screen with startActivity and stores form as an extra; nothing in this class
     * reads that extra back.
     */
    public static void start(Context context, int form) {
        Intent starter = new Intent(context, LoginA.class);
        starter.putExtra("form", form);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come after setContentView, because the bound views only exist once the
        // layout is inflated.
        ButterKnife.bind(this);
        mContext = new WeakReference<>(this).get();
        mDialogLoading = new DialogLoading(this);
    }

    /**
     * A single handler serves the five clickable views, and it dispatches on the clicked view's
     * id.
     */
    @OnClick({R.id.ivBack, R.id.tvCode, R.id.tvLogin,R.id.tvRead,R.id.tvType})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvCode://获取验证码
                // A code request only needs a non-empty number; the mobile-number format check
                // runs only on SMS login.
                if ("".equals(etTel.getText().toString().trim())) {
                    ToastUtil.showToast(mContext, "请输入手机号码");
                    return;
                }
                sms(etTel.getText().toString().trim());
                break;
            case R.id.tvLogin://登录
                if ("".equals(etTel.getText().toString().trim())) {
                    ToastUtil.showToast(mContext, "请输入手机号码");
                    return;
                }
                // The checks run in order and the first failure shows a toast and stops; password
                // mode checks the number only for emptiness, not for format.
                if (loginType == 1) {
                    if ("".equals(etPassword.getText().toString().trim())) {
                        ToastUtil.showToast(mContext, "请输入密码");
                        return;
                    }
                    if (!cbRead.isChecked()) {
                        ToastUtil.showToast(mContext, "请阅读并接受《研学文库隐私保护声明》");
                        return;
                    }
                    // The device IP from NetworkUtils is sent along with the credentials.
                    login(etTel.getText().toString().trim(), etPassword.getText().toString().trim(), NetworkUtils.getIPAddress(mContext));
                }
                // A separate if rather than an else, but loginType only ever holds 1 or 2, so
                // exactly one branch runs per click.
                if (loginType == 2) {

                    if (!RegexUtils.isMobilePhoneNumber(etTel.getText().toString().trim())) {
                        ToastUtil.showToast(mContext, "请输入正确的手机号码");
                        return;
                    }

                    if ("".equals(etCode.getText().toString().trim())) {
                        ToastUtil.showToast(mContext, "请输入验证码");
                        return;
                    }
                    if (!cbRead.isChecked()) {
                        ToastUtil.showToast(mContext, "请阅读并接受《研学文库隐私保护声明》");
                        return;
                    }


                    smsLogin(etTel.getText().toString().trim(), etCode.getText().toString().trim(), NetworkUtils.getIPAddress(mContext));
                }

                break;
            case R.id.tvRead://隐私保护
                // Opens the privacy statement that the checkbox refers to in a WebViewA page.
                WebViewA.start(mContext, "研学文库隐私保护声明", "http://m.shop.example/index/about/yxwk/");
                break;
            case R.id.tvType://登录切换
                // Each click flips the mode, swaps the two label texts and shows either the code
                // row or the password field, hiding the other.
                if (loginType == 2) {
                    loginType = 1;
                    tvType1.setText("密码登录，或");
                    tvType.setText("手机号短信验证码登录");
                    llCode.setVisibility(View.GONE);
                    etPassword.setVisibility(View.VISIBLE);
                } else {
                    loginType = 2;
                    tvType1.setText("手机号短信验证码登录，或");
                    tvType.setText("密码登录");
                    llCode.setVisibility(View.VISIBLE);
                    etPassword.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Password login: when offline it shows the failure dialog and returns without sending
     * anything.
     */
    public void login(String phone, String password, String ip) {
        if (!NetworkUtils.isConnected(mContext)) {
            mDialogLoading.setLockedFailed("网络连接错误");
            mDialogLoading.show();
            return;
        }
        OKHttpUtil.login(phone, password, ip, new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                mDialogLoading.setLocking("用户密码登录");
                mDialogLoading.show();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("用户密码登录onError", "" + response.getException().getMessage());
                // The dialog stays on screen showing the failure text; nothing on this path
                // dismisses it.
                mDialogLoading.setLockedFailed("服务器出错了");
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("用户密码登录onSuccess", response.body().toString());
                try {
                    // Expects a body with a status object. Code 1000 counts as success, any other
                    // code shows the server's msg, and a missing status or an unparsable body
                    // shows a generic data error.
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    JSONObject statusObject = jsonObject.optJSONObject("status");
                    if (statusObject != null) {
                        String code = statusObject.optString("code");
                        String msg = statusObject.optString("msg");
                        if ("1000".equals(code)) {
                            mDialogLoading.dismiss();
                            ToastUtil.showToast(mContext, "登录成功");
                            // The data object is mapped to User with Gson and passed on so it can
                            // be stored and the profile fetched.
                            User user = GsonUtils.parseJSON(jsonObject.optJSONObject("data").toString(), User.class);
                            loginonSuccess(user);
                        } else {
                            mDialogLoading.setLockedFailed("" + msg);
                        }
                    } else {
                        mDialogLoading.setLockedFailed("数据出错了");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    mDialogLoading.setLockedFailed("数据出错了");
                }

            }
        });
    }

    /**
     * Follows the same flow as login but sends the SMS code, and the response check accepts both
     * 1000 and 2000 as success.
     */
    public void smsLogin(String phone, String code, String ip) {
        if (!NetworkUtils.isConnected(mContext)) {
            mDialogLoading.setLockedFailed("网络连接错误");
            mDialogLoading.show();
            return;
        }
        OKHttpUtil.smsLogin(phone, code, ip, new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                mDialogLoading.setLocking("动态密码登陆");
                mDialogLoading.show();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("短信密码快捷登陆注册onError", "" + response.getException().getMessage());
                mDialogLoading.setLockedFailed("服务器出错了");
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("短信密码快捷登陆注册onSuccess", response.body().toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    JSONObject statusObject = jsonObject.optJSONObject("status");
                    if (statusObject != null) {
                        String code = statusObject.optString("code");
                        String msg = statusObject.optString("msg");
                        // Here two codes lead to login, where the password path accepts only 1000.
                        if ("1000".equals(code) || "2000".equals(code)) {
                            mDialogLoading.dismiss();
                            ToastUtil.showToast(mContext, "登录成功");
                            User user = GsonUtils.parseJSON(jsonObject.optJSONObject("data").toString(), User.class);
                            loginonSuccess(user);
                        } else {
                            mDialogLoading.setLockedFailed("" + msg);
                        }
                    } else {
                        mDialogLoading.setLockedFailed("数据出错了");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    mDialogLoading.setLockedFailed("数据出错了");
                }

            }
        });
    }

    /**
     * If user is null, nothing is stored, and because the dialog was already dismissed the screen
     * simply stays open.
     */
    public void loginonSuccess(User user) {
        if (user != null) {
            UserInfoUtil.getInstance().setUser(user);
            getUserInfo();
        }
    }

    /**
     * Fetches the full profile after login; it has no onStart, so the loading dialog is not shown
     * again.
     */
    public void getUserInfo() {
        OKHttpUtil.getUserInfo(new StringCallback() {

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("获取用户信息(普通用户)onError", "" + response.getException().getMessage());
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("获取用户信息(普通用户)onSuccess", response.body().toString());
                // The whole body is mapped to UserInfo. The stored user is replaced only when the
                // code is 1000 and data is present, so a failed fetch leaves the User stored at
                // login in place.
                UserInfo userInfo = GsonUtils.parseJSON(response.body().toString(), UserInfo.class);
                if (userInfo != null && userInfo.getStatus() != null) {
                    if ("1000".equals(userInfo.getStatus().getCode())&&userInfo.getData()!=null) {
                        UserInfoUtil.getInstance().setUser(userInfo.getData());
                        // The event is sent by the enum constant's name, so anything listening
                        // must match that string.
                        EventUtil.sendEvent(MessageEvent.MessageEventEnum.RefreshLoginSucess.name());
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // This runs in onFinish, after either onSuccess or onError, so the screen always
                // closes with RESULT_OK once login succeeded, even if the profile request failed.
                // The result data is the launch intent, so it still carries the "form" extra.
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });
    }

    /**
     * Requests an SMS code for the phone; success disables the button and starts the sixty-second
     * countdown.
     */
    public void sms(String phone) {
        if (!NetworkUtils.isConnected(mContext)) {
            mDialogLoading.setLockedFailed("网络连接错误");
            mDialogLoading.show();
            return;
        }
        OKHttpUtil.sms(phone, "4", "", new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                mDialogLoading.setLocking("获取动态密码");
                mDialogLoading.show();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("获取动态密码onError", "" + response.getException().getMessage());
                mDialogLoading.setLockedFailed("服务器出错了");
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("获取动态密码onSuccess", response.body().toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    JSONObject statusObject = jsonObject.optJSONObject("status");
                    if (statusObject != null) {
                        String code = statusObject.optString("code");
                        String msg = statusObject.optString("msg");
                        if ("1000".equals(code)) {
                            mDialogLoading.dismiss();
                            ToastUtil.showToast(mContext, "获取验证码成功");
                            // The disabled button blocks any new code request until the timer's
                            // onFinish enables it again.
                            tvCode.setEnabled(false);
                            // 页面销毁后计时器已被置空
                            if (countDownTimer != null) {
                                countDownTimer.start();
                            }
                        } else {
                            mDialogLoading.setLockedFailed("" + msg);
                        }
                    } else {
                        mDialogLoading.setLockedFailed("数据出错了");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mDialogLoading.setLockedFailed("数据出错了");
                }
            }
        });
    }

    /**
     * Cancelling and nulling the timer stops ticks from touching views after destruction and lets
     * a late sms callback skip starting it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    //时间计时器
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so for example 42,500 ms left shows "42s".
            tvCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Runs after the full sixty seconds, enables the button again and relabels it for
            // another request.
            tvCode.setEnabled(true);
            tvCode.setText("重新获取");
        }
    };
}
