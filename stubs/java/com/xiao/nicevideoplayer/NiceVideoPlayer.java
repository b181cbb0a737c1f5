package com.xiao.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for NiceVideoPlayer's NiceVideoPlayer: plays a URL with Android's MediaPlayer on a
 * TextureView, under a TxVideoPlayerController, in place or full screen.
 */
public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    public static final int TYPE_NATIVE = 222;

    static final int STATE_ERROR = -1;
    static final int STATE_IDLE = 0;
    static final int STATE_PREPARING = 1;
    static final int STATE_PLAYING = 2;
    static final int STATE_PAUSED = 3;
    static final int STATE_COMPLETED = 4;

    // Where each URL was left when its player was released, in ms.
    private static final Map<String, Integer> sLastPositions = new HashMap<>();

    // Holds the picture and the controller; moved to the activity's content for full screen.
    private final FrameLayout mContainer;
    private TxVideoPlayerController mController;
    private VideoTextureView mTextureView;
    private Surface mSurface;
    private MediaPlayer mMediaPlayer;

    private String mUrl;
    private Map<String, String> mHeaders;
    private boolean mContinueFromLastPosition = true;
    private int mState = STATE_IDLE;
    private boolean mFullScreen;
    private int mOrientationBeforeFullScreen;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainer = new FrameLayout(context);
        mContainer.setBackgroundColor(Color.BLACK);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Only Android's own MediaPlayer (TYPE_NATIVE) is available here, whatever the type. */
    public void setPlayerType(int playerType) {
    }

    public void setUp(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    public void setController(TxVideoPlayerController controller) {
        if (mController != null) {
            mContainer.removeView(mController);
        }
        mController = controller;
        controller.setNiceVideoPlayer(this);
        mContainer.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.onPlayStateChanged(mState);
    }

    /** true: a new start seeks to where this URL was left. */
    public void continueFromLastPosition(boolean continueFromLastPosition) {
        mContinueFromLastPosition = continueFromLastPosition;
    }

    public void start() {
        // Unlike the library's NiceVideoPlayer, where start only runs from the idle state, this
        // stub also starts again after an error; the controller's "tap to retry" depends on that.
        if (mState != STATE_IDLE && mState != STATE_ERROR) {
            return;
        }
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        // No audio focus is asked for here. The library's NiceVideoPlayer requests music audio
        // focus from the AudioManager before it opens the player.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                Integer last = sLastPositions.get(mUrl);
                if (mContinueFromLastPosition && last != null) {
                    mp.seekTo(last);
                }
                setState(STATE_PLAYING);
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                sLastPositions.remove(mUrl);
                setState(STATE_COMPLETED);
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                closeMediaPlayer();
                setState(STATE_ERROR);
                return true;
            }
        });
        mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (mTextureView != null) {
                    mTextureView.setVideoSize(width, height);
                }
            }
        });

        mTextureView = new VideoTextureView(getContext());
        mTextureView.setSurfaceTextureListener(this);
        mContainer.addView(mTextureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        try {
            mMediaPlayer.setDataSource(getContext().getApplicationContext(), Uri.parse(mUrl), mHeaders);
            // Preparing starts at once, before the texture has a surface, and the picture attaches
            // when the surface arrives. The library opens and prepares the player only in
            // onSurfaceTextureAvailable.
            mMediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (IOException | IllegalArgumentException e) {
            closeMediaPlayer();
            setState(STATE_ERROR);
        }
    }

    public void pause() {
        if (mState == STATE_PLAYING) {
            mMediaPlayer.pause();
            setState(STATE_PAUSED);
        }
    }

    /** Goes on after a pause, or plays again from the start after the end. */
    public void restart() {
        // The library's restart also reopens the player after an error and covers buffering
        // states. Here only a pause or the end is covered, and there is no buffering state at all.
        if (mState == STATE_PAUSED || mState == STATE_COMPLETED) {
            mMediaPlayer.start();
            setState(STATE_PLAYING);
        }
    }

    public boolean isPlaying() {
        return mState == STATE_PLAYING;
    }

    public long getCurrentPosition() {
        return mMediaPlayer != null && mState != STATE_PREPARING ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mMediaPlayer != null && mState != STATE_PREPARING ? mMediaPlayer.getDuration() : 0;
    }

    public void release() {
        if (mMediaPlayer != null && (mState == STATE_PLAYING || mState == STATE_PAUSED)) {
            // Positions live only in this static map, so they are lost with the process. The
            // library's NiceVideoPlayer stores them in SharedPreferences, where they outlast the
            // process.
            sLastPositions.put(mUrl, mMediaPlayer.getCurrentPosition());
        }
        if (mFullScreen) {
            exitFullScreen();
        }
        closeMediaPlayer();
        setState(STATE_IDLE);
        NiceVideoPlayerManager.instance().forget(this);
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    /** Moves the picture over the whole activity, in landscape. */
    public void enterFullScreen() {
        if (mFullScreen) {
            return;
        }
        Activity activity = activity();
        mOrientationBeforeFullScreen = activity.getRequestedOrientation();
        // The library sets plain landscape on entry and portrait on exit, and hides the action
        // bar. This stub uses sensor landscape and restores whatever orientation was asked for
        // before.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        removeView(mContainer);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFullScreen = true;
        mController.onFullScreenChanged(true);
    }

    public void exitFullScreen() {
        if (!mFullScreen) {
            return;
        }
        Activity activity = activity();
        activity.setRequestedOrientation(mOrientationBeforeFullScreen);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFullScreen = false;
        mController.onFullScreenChanged(false);
    }

    private void closeMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mTextureView != null) {
            mContainer.removeView(mTextureView);
            mTextureView = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    private void setState(int state) {
        mState = state;
        if (mController != null) {
            mController.onPlayStateChanged(state);
        }
    }

    private Activity activity() {
        Context context = getContext();
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    // The texture's surface comes and goes (e.g. when moved for full screen); the player follows.
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (mSurface != null) {
            mSurface.release();
        }
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Returning true lets the texture be freed, so a moved view gets a new surface. The
        // library instead keeps its SurfaceTexture and sets it back on the view.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /** A TextureView that keeps the video's aspect ratio inside the space it is given. */
    private static class VideoTextureView extends TextureView {

        private int mVideoWidth;
        private int mVideoHeight;

        VideoTextureView(Context context) {
            super(context);
        }

        void setVideoSize(int width, int height) {
            if (mVideoWidth != width || mVideoHeight != height) {
                mVideoWidth = width;
                mVideoHeight = height;
                requestLayout();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (mVideoWidth > 0 && mVideoHeight > 0) {
                if ((long) mVideoWidth * height > (long) width * mVideoHeight) {
                    height = (int) ((long) width * mVideoHeight / mVideoWidth);
                } else {
                    width = (int) ((long) height * mVideoWidth / mVideoHeight);
                }
            }
            setMeasuredDimension(width, height);
        }
    }
}
