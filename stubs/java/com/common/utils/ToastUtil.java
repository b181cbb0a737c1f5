package com.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the maker's common library: short messages to the user.
 */
public class ToastUtil {
    private ToastUtil() {
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** A modal message with an OK button. */
    public static void showDialog(Context context, String msg) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }
}
