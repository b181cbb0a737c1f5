/*
 * Downloads a URL to a local file in the background with OkHttp and reports through an
 * OnDownloadListener. onDownStart fires before the request is queued. onDownloading then gets
 * percentages while bytes are copied. The download ends with either onDownloadSuccess, carrying
 * the absolute path, or onDownloadFailed, carrying a message. Every callback after onDownStart
 * runs on OkHttp's callback thread, not the caller's, so a listener that touches UI must switch
 * threads itself.
 */
package m.qch.yxwk.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载
 */
public class DownloadUtil {
    /**
     * @param url      下载路径
     * @param destPath 保存路径
     * @param listener 回调
     */
    public static void download(String url, String destPath, OnDownloadListener listener) {
        // Checked before the Request is built, because the builder rejects an unusable URL. The
        // listener itself must be non-null, since it is called here without a check.
        if ("".equals(url) || null == url) {
            listener.onDownloadFailed("地址为空");
            return;
        }
        Request request = new Request.Builder().url(url).build();
        listener.onDownStart();
        // A new client is made for each download. enqueue returns at once, and the Callback below
        // runs later on OkHttp's dispatcher thread.
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream fis = null;
                FileOutputStream fos = null;
                byte[] buf = new byte[2048];
                int len;
                long fileSize = -1;
                long sum = 0;
                try {
                    fis = response.body().byteStream();
                    // An error status (404, 500) is a failure: its body is not the file.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    fileSize = response.body().contentLength();
                    File file = new File(destPath);
                    fos = new FileOutputStream(file);
                    while ((len = fis.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Float math avoids integer truncation until the final cast: 512000 of
                        // 1024000 bytes gives 0.5 * 100 = 50.
                        int progress = (int) (sum * 1.0f / fileSize * 100);
                        // Without a length (-1, or 0) there is no percentage to report.
                        if (fileSize > 0) {
                            listener.onDownloading(progress);
                        }
                    }
                    fos.flush();
                    listener.onDownloadSuccess(file.getAbsolutePath());
                } catch (Exception e) {
                    listener.onDownloadFailed(e.getMessage());
                } finally {
                    // Each stream is closed in its own try, so a failing close on one still lets
                    // the other close.
                    try {
                        if (null != fis)
                            fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (null != fos)
                            fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 下载回调
     */
    public interface OnDownloadListener {
        /**
         * 下载成功之后的文件
         */
        void onDownloadSuccess(String path);

        /**
         * 下载进度
         *
         * @param progress
         */
        void onDownloading(int progress);

        /**
         * 下载异常信息
         *
         * @param msg
         */
        void onDownloadFailed(String msg);

        void onDownStart();
    }
}
