package com.lanvano.jxpowerword.net.retrofit.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Passes each call on to OkHttp's chain; the app sets it to NONE, which logs nothing.
 */
public class HttpLoggingInterceptor implements Interceptor {
    public enum Level {
        NONE
    }

    public void setLevel(Level level) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
