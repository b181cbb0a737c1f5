package com.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the maker's common library: an iOS-style alert with a title, a message and two
 * buttons (cancel on the left, confirm on the right), built in code. Cancel dismisses the dialog
 * and reports cancle; confirm only reports sure, the listener decides whether to dismiss.
 */
public class DialogIOS extends Dialog {
    private final TextView tvTitle, tvContent, tvCancle, tvSure;
    private DialogIOSListener listener;

    public DialogIOS(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float dp = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(12 * dp);
        root.setBackground(bg);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(17);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding((int) (16 * dp), (int) (20 * dp), (int) (16 * dp), 0);
        root.addView(tvTitle);

        tvContent = new TextView(context);
        tvContent.setTextSize(15);
        tvContent.setTextColor(Color.parseColor("#333333"));
        tvContent.setPadding((int) (16 * dp), (int) (12 * dp), (int) (16 * dp), (int) (20 * dp));
        root.addView(tvContent);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#DDDDDD"));
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        tvCancle = button(context, Color.parseColor("#666666"));
        tvSure = button(context, Color.parseColor("#007AFF"));
        View split = new View(context);
        split.setBackgroundColor(Color.parseColor("#DDDDDD"));
        buttons.addView(tvCancle, new LinearLayout.LayoutParams(0, (int) (46 * dp), 1));
        buttons.addView(split, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        buttons.addView(tvSure, new LinearLayout.LayoutParams(0, (int) (46 * dp), 1));
        root.addView(buttons);

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.cancle(DialogIOS.this);
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.sure(DialogIOS.this);
            }
        });

        setContentView(root);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75);
        window.setAttributes(lp);
    }

    private static TextView button(Context context, int color) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setTextColor(color);
        return tv;
    }

    public DialogIOS setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public DialogIOS setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    public DialogIOS setCancleText(String text) {
        tvCancle.setText(text);
        return this;
    }

    public DialogIOS setSureText(String text) {
        tvSure.setText(text);
        return this;
    }

    /**
     * android.view.Gravity flags for the message.
     */
    public DialogIOS setContentGravity(int gravity) {
        tvContent.setGravity(gravity);
        return this;
    }

    public DialogIOS setDialogIOSListener(DialogIOSListener listener) {
        this.listener = listener;
        return this;
    }

    public interface DialogIOSListener {
        void sure(DialogIOS dialog);

        void cancle(DialogIOS dialog);
    }
}
