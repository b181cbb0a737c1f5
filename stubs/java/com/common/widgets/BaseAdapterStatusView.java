package com.common.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for the maker's common library: the empty/status view of a list adapter, built in
 * code. Each type (0 loading, 1 no data, 2 network error, 3 load failed) shows the image and text
 * set for it with setImageText0..3.
 */
public class BaseAdapterStatusView extends LinearLayout {
    private final int[] images = new int[4];
    private final String[] texts = new String[4];
    private final ImageView ivStatus;
    private final TextView tvStatus;

    public BaseAdapterStatusView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        float dp = context.getResources().getDisplayMetrics().density;
        int pad = (int) (40 * dp);
        setPadding(0, pad, 0, pad);
        ivStatus = new ImageView(context);
        addView(ivStatus);
        tvStatus = new TextView(context);
        tvStatus.setTextColor(Color.parseColor("#999999"));
        tvStatus.setTextSize(14);
        tvStatus.setPadding(0, (int) (10 * dp), 0, 0);
        addView(tvStatus);
    }

    /**
     * Background from a colour resource id.
     */
    public BaseAdapterStatusView setBgColor(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public BaseAdapterStatusView setImageText0(int imageRes, String text) {
        return setImageText(0, imageRes, text);
    }

    public BaseAdapterStatusView setImageText1(int imageRes, String text) {
        return setImageText(1, imageRes, text);
    }

    public BaseAdapterStatusView setImageText2(int imageRes, String text) {
        return setImageText(2, imageRes, text);
    }

    public BaseAdapterStatusView setImageText3(int imageRes, String text) {
        return setImageText(3, imageRes, text);
    }

    private BaseAdapterStatusView setImageText(int type, int imageRes, String text) {
        images[type] = imageRes;
        texts[type] = text;
        return this;
    }

    public BaseAdapterStatusView setType(int type) {
        ivStatus.setImageResource(images[type]);
        tvStatus.setText(texts[type]);
        return this;
    }
}
