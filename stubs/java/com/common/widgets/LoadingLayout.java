package com.common.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the maker's common library: wraps exactly one content child from XML and shows
 * either that content or a status page built in code. Status 0 content, 2 error, 3 no network
 * (both with a reload button that fires OnReloadListener), 4 loading.
 */
public class LoadingLayout extends FrameLayout {
    private View content;
    private LinearLayout statusView;
    private ProgressBar progressBar;
    private TextView tvMsg;
    private Button btnReload;
    private OnReloadListener onReloadListener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            throw new IllegalStateException("LoadingLayout can host only one direct child");
        }
        content = getChildAt(0);
        Context context = getContext();
        float dp = context.getResources().getDisplayMetrics().density;

        statusView = new LinearLayout(context);
        statusView.setOrientation(LinearLayout.VERTICAL);
        statusView.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        statusView.addView(progressBar);
        tvMsg = new TextView(context);
        tvMsg.setTextColor(Color.parseColor("#999999"));
        tvMsg.setTextSize(14);
        tvMsg.setPadding(0, (int) (10 * dp), 0, (int) (10 * dp));
        statusView.addView(tvMsg);
        btnReload = new Button(context);
        btnReload.setText("重新加载");
        btnReload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            }
        });
        statusView.addView(btnReload);
        statusView.setVisibility(GONE);
        addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setStatus(int status) {
        if (status == 0) {
            content.setVisibility(VISIBLE);
            statusView.setVisibility(GONE);
            return;
        }
        content.setVisibility(GONE);
        statusView.setVisibility(VISIBLE);
        progressBar.setVisibility(status == 4 ? VISIBLE : GONE);
        btnReload.setVisibility(status == 2 || status == 3 ? VISIBLE : GONE);
        if (status == 2) {
            tvMsg.setText("加载失败");
        } else if (status == 3) {
            tvMsg.setText("网络异常，请检查网络连接");
        } else if (status == 4) {
            tvMsg.setText("加载中...");
        }
    }

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
