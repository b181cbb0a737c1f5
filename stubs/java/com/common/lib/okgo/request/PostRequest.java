package com.common.lib.okgo.request;

import com.common.lib.okgo.request.base.Request;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

/**
 * Stand-in for the maker's common library: OkGo POST request; the params form the url-encoded body.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    /** Every caller passes false: the body is url-encoded. */
    public PostRequest<T> isMultipart(boolean isMultipart) {
        return this;
    }

    @Override
    protected okhttp3.Request generateRequest() {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            for (String value : entry.getValue()) {
                builder.add(entry.getKey(), value);
            }
        }
        return new okhttp3.Request.Builder().url(url).tag(tag).post(builder.build()).build();
    }
}
