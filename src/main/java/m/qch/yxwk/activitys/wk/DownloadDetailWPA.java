/*
 * Downloads a document and opens it in another app. onCreate shows the title, reads url and id,
 * and starts download. download names the file in Constants.wordPath after id plus the URL's
 * extension and hands it to DownloadUtil. The callbacks move the progress bar and text; on
 * success, openFile wraps the file in a FileProvider content URI with read permission and launches
 * a view intent typed from the extension. The screen finishes only when some app accepts that
 * intent.
 */
package m.qch.yxwk.activitys.wk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.utils.ToastUtil;

import java.io.File;

import m.qch.yxwk.BaseAdaptActivity;
import m.qch.yxwk.Constants;
import m.qch.yxwk.R;
import m.qch.yxwk.utils.DownloadUtil;

/**
 * 文档：下载到本地后用手机上的应用打开
 */
public class DownloadDetailWPA extends BaseAdaptActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.tvProgress)
    TextView tvProgress;

    /**
     * Both default to empty, but onCreate overwrites them before download reads them.
     */
    private String url = "";
    private String id = "";

    public static void start(Context context, String title, String url, String fileType, String id) {
        Intent intent = new Intent(context, DownloadDetailWPA.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_detail_w_p);
        ButterKnife.bind(this);
        tvTitle.setText(getIntent().getStringExtra("title"));
        url = getIntent().getStringExtra("url");
        id = getIntent().getStringExtra("id");
        download();
    }

    //下载文档：onDownStart 在当前线程，其余回调在下载线程上，界面操作切回主线程
    private void download() {
        File dir = new File(Constants.wordPath);
        // Creates the folder and any missing parents before the file path inside it is built.
        dir.mkdirs();
        // getFileExtensionFromUrl gives an empty string when it finds no extension; for example, a
        // url ending in report.PDF gives "pdf" after lowercasing.
        final String ext = MimeTypeMap.getFileExtensionFromUrl(url).toLowerCase();
        // With no extension, the file is named after id alone; for example, id 42 with ext "docx"
        // gives 42.docx, and with ext "" gives 42.
        File file = new File(dir, "".equals(ext) ? id : id + "." + ext);
        DownloadUtil.download(url, file.getAbsolutePath(), new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownStart() {
                tvProgress.setText("正在下载...");
            }

            @Override
            public void onDownloading(final int progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.setProgress(progress);
                        tvProgress.setText("已下载" + progress + "%");
                    }
                });
            }

            @Override
            public void onDownloadSuccess(final String path) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvProgress.setText("下载完成");
                        // The same ext that named the file before the download now picks the MIME
                        // type, so the name and the type agree.
                        openFile(new File(path), ext);
                    }
                });
            }

            @Override
            public void onDownloadFailed(final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvProgress.setText("下载失败：" + msg);
                        ToastUtil.showToast(DownloadDetailWPA.this, "下载失败：" + msg);
                    }
                });
            }
        });
    }

    //用手机上能打开该类型文件的应用查看
    private void openFile(File file, String ext) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match the FileProvider declared for the app, and the file must lie
        // under a path it exposes, or getUriForFile throws.
        intent.setDataAndType(FileProvider.getUriForFile(this, "m.qch.yxwk.provider", file), getMimeType(ext));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
            // finish runs only after startActivity returns, so on ActivityNotFoundException the
            // screen stays open and shows the toast.
            finish();
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(this, "手机上没有可以打开该文件的应用");
        }
    }

    private static String getMimeType(String ext) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type != null ? type : "*/*";
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked(View view) {
        finish();
    }
}
