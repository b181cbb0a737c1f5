package com.common.lib.okgo.callback;

import com.common.lib.okgo.model.Response;
import com.common.lib.okgo.request.base.Request;

/**
 * Stand-in for the maker's common library: OkGo's request callback. convertResponse runs on the
 * network thread; the others run on the main thread.
 */
public interface Callback<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    T convertResponse(okhttp3.Response response) throws Throwable;
}
