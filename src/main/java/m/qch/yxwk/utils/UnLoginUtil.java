/*
 * Shows a confirmation dialog asking the user to log in. The one-argument overload uses fixed
 * texts and opens LoginA when confirmed. The other overload leaves all texts and the button
 * handling to the caller's listener.
 */
package m.qch.yxwk.utils;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import com.common.widgets.DialogIOS;

import m.qch.yxwk.activitys.LoginA;

public class UnLoginUtil {
    private UnLoginUtil() {
    }

    public static void goLogin(Context context) {
        new DialogIOS(context)
                .setTitle("温馨提示")
                .setContent("需要登录账号，是否进行登录？")
                .setCancleText("取消")
                .setSureText("登录")
                .setContentGravity(Gravity.CENTER)
                .setDialogIOSListener(new DialogIOS.DialogIOSListener() {
                    @Override
                    public void sure(DialogIOS dialog) {
                        dialog.dismiss();
                        // Dismisses first, then starts LoginA from the given context. No
                        // FLAG_ACTIVITY_NEW_TASK is set, so that context needs to be an Activity.
                        context.startActivity(new Intent(context, LoginA.class));
                    }

                    // Cancelling takes no action here.
                    @Override
                    public void cancle(DialogIOS dialog) {
                    }
                })
                .show();
    }

    public static void goLogin(Context context, String title, String content, String sureText, String cancelText, DialogIOS.DialogIOSListener dialogIOSListener) {
        new DialogIOS(context)
                .setTitle(title)
                .setContent(content)
                .setCancleText(cancelText)
                .setSureText(sureText)
                .setContentGravity(Gravity.CENTER)
                .setDialogIOSListener(dialogIOSListener)
                .show();
    }
}
