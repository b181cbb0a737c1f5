package com.common.lib.updater.callback;

import java.io.File;

/**
 * Stand-in for the maker's common library: the updater's callback; every method runs on the main
 * thread.
 */
public interface AppUpdateCallback {

    /** isDownloading: true when a download was already running, so this start did nothing. */
    void onDownloading(boolean isDownloading);

    void onStart(String url);

    /** isChange: the whole percentage changed since the last call. */
    void onProgress(long progress, long total, boolean isChange);

    void onFinish(File file);

    void onError(Exception e);

    void onCancel();
}
