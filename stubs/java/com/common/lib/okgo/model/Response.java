package com.common.lib.okgo.model;

import java.io.IOException;

/**
 * Stand-in for the maker's common library: OkGo's result, the converted body or the failure.
 */
public final class Response<T> {

    private final T body;
    private final Throwable exception;

    private Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public static <T> Response<T> success(T body) {
        return new Response<>(body, null);
    }

    /** The exception always carries a message, since callers log getMessage(). */
    public static <T> Response<T> error(Throwable exception) {
        if (exception.getMessage() == null) {
            exception = new IOException(exception.toString(), exception);
        }
        return new Response<>(null, exception);
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
