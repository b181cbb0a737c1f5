package com.common.lib.okgo;

import com.common.lib.okgo.request.GetRequest;
import com.common.lib.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the maker's common library: OkGo, the entry point for requests. All requests share
 * one OkHttpClient; no init is needed.
 */
public class OkGo {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private OkGo() {
    }

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
