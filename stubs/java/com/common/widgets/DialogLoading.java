package com.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the maker's common library: a small loading dialog built in code. setLocking shows
 * a spinner with a message and cannot be cancelled; setLockedFailed shows the failure message,
 * can be cancelled and closes itself after 1.5 s (callers never close a failed one).
 */
public class DialogLoading extends Dialog {
    private static final long FAILED_DISMISS_DELAY_MS = 1500;

    private final ProgressBar progressBar;
    private final TextView tvMsg;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public DialogLoading(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float dp = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setMinimumWidth((int) (120 * dp));
        int pad = (int) (16 * dp);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * dp);
        root.setBackground(bg);

        progressBar = new ProgressBar(context);
        root.addView(progressBar);
        tvMsg = new TextView(context);
        tvMsg.setTextColor(Color.WHITE);
        tvMsg.setTextSize(14);
        tvMsg.setGravity(Gravity.CENTER);
        tvMsg.setPadding(0, (int) (8 * dp), 0, 0);
        root.addView(tvMsg);

        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setLocking(String msg) {
        handler.removeCallbacks(dismissRunnable);
        progressBar.setVisibility(View.VISIBLE);
        tvMsg.setText(msg);
        setCancelable(false);
    }

    public void setLockedFailed(String msg) {
        progressBar.setVisibility(View.GONE);
        tvMsg.setText(msg);
        setCancelable(true);
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, FAILED_DISMISS_DELAY_MS);
    }
}
