/*
 * OkHttp interceptor that passes requests without a DOWNLOAD header through unchanged. For
 * requests that carry one, it rebuilds the request from its URL string before proceeding. The base
 * address given at construction is kept in mBaseIp for that branch, and the response from the
 * chain is returned as is.
 */
package com.lanvano.jxpowerword.net.retrofit.interceptor;

import com.lanvano.jxpowerword.net.retrofit.HttpUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载专门使用的拦截器
 */
public class DownLoadInterceptor implements Interceptor {
    //baseurl
    String mBaseIp;

    /**
     * @param baseIp 下载文件时IP头下载地址不拥有
     */
    public DownLoadInterceptor(String baseIp) {
        this.mBaseIp = baseIp;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        // HttpUtil.checkNULL decides whether the header counts as absent; request.header returns
        // null when no DOWNLOAD header was set.
        if (HttpUtil.checkNULL(request.header("DOWNLOAD")))
            response = chain.proceed(request);
        else {
            String str = request.url().toString();
            str.replace(mBaseIp, "");
            // newBuilder copies the method, headers and body, so only the URL is taken from str.
            Request newRequest = request.newBuilder().url(str).build();
            response = chain.proceed(newRequest);
        }
        return response;
    }
}
