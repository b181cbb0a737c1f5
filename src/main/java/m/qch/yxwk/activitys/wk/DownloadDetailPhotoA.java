/*
 * Shows a list of downloaded images. start puts the photo list into the intent as a Serializable
 * extra. onCreate reads it back, casts it to ArrayList<DownloadDetailPhoto> and feeds it to a
 * PhotoListAdapter inside a vertical RecyclerView. The back button finishes the screen.
 */
package m.qch.yxwk.activitys.wk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import m.qch.yxwk.BaseAdaptActivity;
import m.qch.yxwk.R;
import m.qch.yxwk.adapters.PhotoListAdapter;
import m.qch.yxwk.models.DownloadDetailPhoto;

/**
 * 已下载图片查看
 */
public class DownloadDetailPhotoA extends BaseAdaptActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    public static void start(Context context, String id, ArrayList<DownloadDetailPhoto> imgs) {
        Intent intent = new Intent(context, DownloadDetailPhotoA.class);
        // The list travels as a Serializable extra, so every DownloadDetailPhoto in it has to be
        // serializable for the intent to carry it.
        intent.putExtra("imgs", imgs);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_detail_photo);
        ButterKnife.bind(this);
        // Reads the list under the same "imgs" key that start used.
        ArrayList<DownloadDetailPhoto> imgs = (ArrayList<DownloadDetailPhoto>) getIntent().getSerializableExtra("imgs");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new PhotoListAdapter(imgs));
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked(View view) {
        finish();
    }
}
