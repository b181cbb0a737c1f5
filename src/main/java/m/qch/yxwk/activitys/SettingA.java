/*
 * Settings screen with two actions: changing the login password through a server request, and
 * logging out. Clicks from the bound views all arrive in onViewClicked. It either finishes the
 * page, checks the two fields and calls modifyLoginPassword, or clears the stored user and returns
 * to MainActivity. The request reports through one loading dialog created in onCreate. The dialog
 * is shown when the request starts, switched to a failure message on an error or a bad reply, or
 * dismissed when the server answers with code 1000, after which the page closes.
 */
package m.qch.yxwk.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.lib.okgo.callback.StringCallback;
import com.common.lib.okgo.model.Response;
import com.common.lib.okgo.request.base.Request;
import com.common.utils.ToastUtil;
import com.common.widgets.DialogLoading;

import java.lang.ref.WeakReference;

import m.qch.yxwk.BaseAdaptActivity;
import m.qch.yxwk.R;
import m.qch.yxwk.utils.OKHttpUtil;
import m.qch.yxwk.utils.UserInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置：修改登录密码、退出登录
 */
public class SettingA extends BaseAdaptActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.etOldPassword)
    EditText etOldPassword;
    @BindView(R.id.etNewPassword)
    EditText etNewPassword;
    @BindView(R.id.tvSure)
    TextView tvSure;
    @BindView(R.id.tvLogout)
    TextView tvLogout;

    /**
     * Same object as this activity; it is used as the Context for toasts and intents inside the
     * request callbacks.
     */
    private SettingA mContext;
    /**
     * Must exist before the first click on Sure, because the request's onStart shows it; it is
     * created in onCreate.
     */
    public DialogLoading mDialogLoading;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingA.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        mContext = new WeakReference<>(this).get();
        mDialogLoading = new DialogLoading(this);
    }

    @OnClick({R.id.ivBack, R.id.tvSure, R.id.tvLogout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvSure://修改密码
                String oldPassword = etOldPassword.getText().toString().trim();
                String newPassword = etNewPassword.getText().toString().trim();
                // Only the new password is required. Input made of spaces trims to "" and stops
                // here with a toast, while an empty old password is still sent.
                if ("".equals(newPassword)) {
                    ToastUtil.showToast(mContext, "请输入新密码");
                    return;
                }
                modifyLoginPassword(oldPassword, newPassword);
                break;
            case R.id.tvLogout://退出登录
                UserInfoUtil.getInstance().setUser("");
                // 重新打开首页：其上的页面被关闭，首页重建后显示首页标签
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }

    public void modifyLoginPassword(String oldPassword, String newPassword) {
        OKHttpUtil.modifyLoginPassword(oldPassword, newPassword, new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                mDialogLoading.setLocking("修改密码");
                mDialogLoading.show();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // String concatenation turns a null exception message into the text "null", so the
                // log call always gets a string.
                Log.e("修改密码onError", "" + response.getException().getMessage());
                mDialogLoading.setLockedFailed("服务器出错了");
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("修改密码onSuccess", response.body().toString());
                try {
                    // A body that isn't a JSON object throws and lands in the catch below; a reply
                    // without a "status" object gives null here.
                    JSONObject statusObject = new JSONObject(response.body().toString()).optJSONObject("status");
                    if (statusObject != null) {
                        String msg = statusObject.optString("msg");
                        // optString turns a numeric code into text too, so both "code":"1000" and
                        // "code":1000 count as success; any other code shows the server's msg in
                        // the dialog instead.
                        if ("1000".equals(statusObject.optString("code"))) {
                            mDialogLoading.dismiss();
                            ToastUtil.showToast(mContext, msg);
                            finish();
                        } else {
                            mDialogLoading.setLockedFailed(msg);
                        }
                    } else {
                        mDialogLoading.setLockedFailed("数据出错了");
                    }
                } catch (JSONException e) {
                    mDialogLoading.setLockedFailed("数据出错了");
                }
            }
        });
    }
}
