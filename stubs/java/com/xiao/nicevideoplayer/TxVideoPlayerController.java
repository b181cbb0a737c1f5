package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Stand-in for NiceVideoPlayer's TxVideoPlayerController (this app's fork): the cover, title,
 * play/pause, played/total time and full-screen button over a NiceVideoPlayer. While playing it
 * reports the played time every second to its DurationTimeListener.
 */
public class TxVideoPlayerController extends FrameLayout implements View.OnClickListener {

    private static final long TICK_MS = 1000;

    private final ImageView mImage;
    private final TextView mTitle;
    private final ImageView mCenterStart;
    private final TextView mStatus;
    private final ImageView mPlayPause;
    private final TextView mTime;
    private final TextView mFullScreen;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private NiceVideoPlayer mNiceVideoPlayer;
    private DurationTimeListener mDurationTimeListener;
    private int mState = NiceVideoPlayer.STATE_IDLE;
    private long mLength;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long position = mNiceVideoPlayer.getCurrentPosition();
            showTime(position);
            if (mDurationTimeListener != null) {
                mDurationTimeListener.playTime(position);
            }
            // The listener may have paused or released the player.
            if (mNiceVideoPlayer.isPlaying()) {
                mHandler.postDelayed(this, TICK_MS);
            }
        }
    };

    public TxVideoPlayerController(Context context) {
        super(context);
        int padding = dp(8);

        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitle.setPadding(padding, padding, padding, padding);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mCenterStart = new ImageView(context);
        mCenterStart.setImageResource(android.R.drawable.ic_media_play);
        mCenterStart.setOnClickListener(this);
        addView(mCenterStart, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        mStatus = new TextView(context);
        mStatus.setTextColor(Color.WHITE);
        mStatus.setVisibility(GONE);
        mStatus.setOnClickListener(this);
        addView(mStatus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The bottom bar has no seek bar and never hides. The library's TxVideoPlayerController
        // offers a draggable seek bar, hides its top and bottom bars after a few seconds, and
        // takes swipes for position, volume and brightness.
        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setBackgroundColor(0x66000000);
        mPlayPause = new ImageView(context);
        mPlayPause.setImageResource(android.R.drawable.ic_media_play);
        mPlayPause.setOnClickListener(this);
        bottom.addView(mPlayPause, new LinearLayout.LayoutParams(dp(40), dp(40)));
        mTime = new TextView(context);
        mTime.setTextColor(Color.WHITE);
        mTime.setPadding(padding, 0, padding, 0);
        bottom.addView(mTime, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mFullScreen = new TextView(context);
        mFullScreen.setTextColor(Color.WHITE);
        mFullScreen.setText("全屏");
        mFullScreen.setPadding(padding, padding, padding, padding);
        mFullScreen.setOnClickListener(this);
        bottom.addView(mFullScreen, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        showTime(0);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /** The cover shown until the video plays. */
    public ImageView imageView() {
        return mImage;
    }

    /** The video's length in ms, shown before the player knows it. */
    public void setLenght(long length) {
        mLength = length;
        showTime(mState == NiceVideoPlayer.STATE_IDLE ? 0 : mNiceVideoPlayer.getCurrentPosition());
    }

    public void setOnDurationTimeListener(DurationTimeListener durationTimeListener) {
        mDurationTimeListener = durationTimeListener;
    }

    void setNiceVideoPlayer(NiceVideoPlayer niceVideoPlayer) {
        mNiceVideoPlayer = niceVideoPlayer;
    }

    void onPlayStateChanged(int state) {
        mState = state;
        mHandler.removeCallbacks(mTick);
        boolean playing = state == NiceVideoPlayer.STATE_PLAYING;
        mPlayPause.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        mImage.setVisibility(state == NiceVideoPlayer.STATE_IDLE || state == NiceVideoPlayer.STATE_PREPARING
                || state == NiceVideoPlayer.STATE_ERROR ? VISIBLE : GONE);
        mCenterStart.setVisibility(state == NiceVideoPlayer.STATE_IDLE || state == NiceVideoPlayer.STATE_COMPLETED ? VISIBLE : GONE);
        if (state == NiceVideoPlayer.STATE_PREPARING) {
            mStatus.setText("正在准备...");
            mStatus.setVisibility(VISIBLE);
        } else if (state == NiceVideoPlayer.STATE_ERROR) {
            mStatus.setText("播放错误，点击重试");
            mStatus.setVisibility(VISIBLE);
        } else {
            mStatus.setVisibility(GONE);
        }
        if (playing) {
            mHandler.post(mTick);
        } else {
            showTime(state == NiceVideoPlayer.STATE_IDLE || state == NiceVideoPlayer.STATE_ERROR
                    ? 0 : mNiceVideoPlayer.getCurrentPosition());
        }
    }

    void onFullScreenChanged(boolean fullScreen) {
        mFullScreen.setText(fullScreen ? "退出全屏" : "全屏");
    }

    @Override
    public void onClick(View v) {
        if (v == mFullScreen) {
            if (mNiceVideoPlayer.isFullScreen()) {
                mNiceVideoPlayer.exitFullScreen();
            } else {
                mNiceVideoPlayer.enterFullScreen();
            }
        } else if (v == mStatus) {
            if (mState == NiceVideoPlayer.STATE_ERROR) {
                mNiceVideoPlayer.start();
            }
        } else if (mState == NiceVideoPlayer.STATE_PLAYING) {
            mNiceVideoPlayer.pause();
        } else if (mState == NiceVideoPlayer.STATE_PAUSED || mState == NiceVideoPlayer.STATE_COMPLETED) {
            mNiceVideoPlayer.restart();
        } else if (mState == NiceVideoPlayer.STATE_IDLE) {
            mNiceVideoPlayer.start();
        }
    }

    private void showTime(long position) {
        long duration = mNiceVideoPlayer != null && mNiceVideoPlayer.getDuration() > 0
                ? mNiceVideoPlayer.getDuration() : mLength;
        mTime.setText(format(position) + " / " + format(duration));
    }

    private static String format(long ms) {
        long seconds = ms / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public interface DurationTimeListener {
        /** The played time in ms. */
        void playTime(long time);
    }
}
