package com.common.lib.okgo.callback;

import com.common.lib.okgo.model.Response;
import com.common.lib.okgo.request.base.Request;

/**
 * Stand-in for the maker's common library: OkGo's callback that hands over the body as text.
 */
public abstract class StringCallback implements Callback<String> {

    @Override
    public void onStart(Request<String, ? extends Request> request) {
    }

    @Override
    public void onError(Response<String> response) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}
