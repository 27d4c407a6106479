/*
 * Hands out one lazily created, lock-guarded instance whose map of multipart RequestBody parts is
 * shared by every newBuilder caller; cleanParams empties it between uploads.
 */
package com.lanvano.jxpowerword.net.retrofit;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 上传用的表单参数，每次上传结束后清空
 */
public class RetrofitParameterBuilder {
    private static RetrofitParameterBuilder mInstance;
    private final Map<String, RequestBody> params = new HashMap<>();

    public static synchronized RetrofitParameterBuilder newBuilder() {
        if (mInstance == null) {
            mInstance = new RetrofitParameterBuilder();
        }
        return mInstance;
    }

    public void cleanParams() {
        params.clear();
    }
}
