package com.lanvano.jxpowerword.net.retrofit.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Passes each call on to OkHttp's chain; at BASIC it logs the request line and the response code,
 * at NONE nothing.
 */
public class HttpLoggingInterceptor implements Interceptor {
    public enum Level {
        NONE, BASIC
    }

    private Level level = Level.NONE;

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        Log.d("OkHttp", "--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        Log.d("OkHttp", "<-- " + response.code() + " " + request.url());
        return response;
    }
}
