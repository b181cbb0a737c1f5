/*
 * Plays a downloaded video from the URL passed in the intent. onCreate binds the views and sets up
 * a NiceVideoPlayer with the native player type and a TxVideoPlayerController, so playback waits
 * for the user. onStop releases the player through the shared NiceVideoPlayerManager. The back key
 * first lets that manager consume the press before the activity handles it.
 */
package m.qch.yxwk.activitys.wk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import m.qch.yxwk.BaseAdaptActivity;
import m.qch.yxwk.R;

/**
 * 已下载视频播放
 */
public class DownloadDetailMP4 extends BaseAdaptActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.mNiceVideoPlayer)
    NiceVideoPlayer mNiceVideoPlayer;

    /**
     * Only url goes into the intent, under the same key that onCreate reads back.
     */
    public static void start(Context context, String id, String url) {
        Intent intent = new Intent(context, DownloadDetailMP4.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_detail_m_p4);
        ButterKnife.bind(this);
        mNiceVideoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        mNiceVideoPlayer.setUp(getIntent().getStringExtra("url"), null);
        // 由用户点击播放：打开本页的详情页随后在 onStop 中释放当前播放器，这里自动播放会被停掉
        mNiceVideoPlayer.setController(new TxVideoPlayerController(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases whatever player the manager currently holds, so playback stops once this screen
        // is no longer visible.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // 全屏时先退出全屏
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked(View view) {
        finish();
    }
}
