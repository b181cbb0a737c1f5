package com.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the maker's common library: short messages to the user.
 */
public class ToastUtil {
    private static AlertDialog lastDialog;

    private ToastUtil() {
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A modal message with an OK button. While the previous one is still showing over the same
     * activity it only takes the new text, so repeated calls do not stack dialogs.
     */
    public static void showDialog(Context context, String msg) {
        if (lastDialog != null && lastDialog.isShowing() && lastDialog.getOwnerActivity() == context) {
            lastDialog.setMessage(msg);
            return;
        }
        lastDialog = new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }
}
