package com.syleren.android.client.util;

import java.io.IOException;

/**
 * A server or network failure with the server's code and message. It is an IOException so that
 * RestInterceptor can throw it; RestTemplate then wraps it, and callers read it as the cause.
 */
public class ApiException extends IOException {
    /**
     * The server's code, held apart from the message, which IOException keeps.
     */
    private final String code;

    public ApiException(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
