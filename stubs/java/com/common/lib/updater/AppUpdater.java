package com.common.lib.updater;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.common.lib.okgo.OkGo;
import com.common.lib.updater.callback.AppUpdateCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for the maker's common library: AppUpdater. Downloads the APK with OkHttp into the
 * app's external files dir (cache dir without external storage) and hands it to the installer
 * through the FileProvider of the given authority.
 */
public class AppUpdater {

    // One download at a time in the process; read and written on the main thread.
    private static boolean sDownloading;

    private final Context context;
    private final String url;
    private final String authority;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AppUpdateCallback callback;

    private AppUpdater(Context context, String url, String authority) {
        this.context = context;
        this.url = url;
        this.authority = authority;
    }

    public AppUpdater setUpdateCallback(AppUpdateCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        if (sDownloading) {
            if (callback != null) {
                callback.onDownloading(true);
            }
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onError(e);
            }
            return;
        }
        sDownloading = true;
        if (callback != null) {
            callback.onStart(url);
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        final File file = new File(dir, context.getPackageName() + ".apk");
        OkGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(file, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message() + " (" + url + ")");
                    }
                    save(response.body(), file);
                } catch (IOException e) {
                    failed(file, e);
                    return;
                } finally {
                    response.close();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        sDownloading = false;
                        if (callback != null) {
                            callback.onFinish(file);
                        }
                        install(file);
                    }
                });
            }
        });
    }

    /** Writes the body to the file, reporting progress. Runs on OkHttp's thread. */
    private void save(ResponseBody body, File file) throws IOException {
        final long total = body.contentLength();
        long progress = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                progress += n;
                int percent = total > 0 ? (int) (progress * 100 / total) : -1;
                final boolean isChange = percent != lastPercent;
                lastPercent = percent;
                final long current = progress;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onProgress(current, total, isChange);
                        }
                    }
                });
            }
        }
    }

    private void failed(File file, final Exception e) {
        file.delete();
        handler.post(new Runnable() {
            @Override
            public void run() {
                sDownloading = false;
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    private void install(File file) {
        try {
            Uri uri = FileProvider.getUriForFile(context, authority, file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    public static class Builder {

        private String url;
        private String authority;

        public Builder serUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setAuthority(String authority) {
            this.authority = authority;
            return this;
        }

        public AppUpdater build(Context context) {
            return new AppUpdater(context, url, authority);
        }
    }
}
