package com.common.lib.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.common.lib.okgo.OkGo;
import com.common.lib.okgo.callback.Callback;
import com.common.lib.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Stand-in for the maker's common library: OkGo's base request. execute() runs the call on OkHttp
 * and delivers onStart, then onSuccess (2xx) or onError, then onFinish, all on the main thread.
 */
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;
    protected final Map<String, List<String>> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** isReplace: a key given again replaces its values instead of adding one. Null keys or values are skipped. */
    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params, boolean isReplace) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            List<String> values = this.params.get(entry.getKey());
            if (values == null || isReplace) {
                values = new ArrayList<>();
                this.params.put(entry.getKey(), values);
            }
            values.add(entry.getValue());
        }
        return (R) this;
    }

    /** The OkHttp request for this url, tag and params. */
    protected abstract okhttp3.Request generateRequest();

    public void execute(final Callback<T> callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
                Call call;
                try {
                    call = OkGo.getOkHttpClient().newCall(generateRequest());
                } catch (RuntimeException e) {
                    deliver(handler, callback, Response.<T>error(e));
                    return;
                }
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        deliver(handler, callback, Response.<T>error(e));
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) {
                        Response<T> result;
                        try {
                            // Only 2xx codes reach convertResponse here, whereas public OkGo
                            // treats only 404 and codes of 500 and up as errors and passes other
                            // codes, such as 401, to convertResponse and onSuccess.
                            if (response.isSuccessful()) {
                                result = Response.success(callback.convertResponse(response));
                            } else {
                                result = Response.error(new IOException("HTTP " + response.code() + " " + response.message() + " (" + url + ")"));
                            }
                        } catch (Throwable e) {
                            result = Response.error(e);
                        } finally {
                            response.close();
                        }
                        deliver(handler, callback, result);
                    }
                });
            }
        });
    }

    private static <T> void deliver(Handler handler, final Callback<T> callback, final Response<T> response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
