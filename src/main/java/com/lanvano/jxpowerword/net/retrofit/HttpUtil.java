package com.lanvano.jxpowerword.net.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanvano.jxpowerword.net.retrofit.interceptor.DownLoadInterceptor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络请求单例：Retrofit服务和按tag记录的请求
 */
public class HttpUtil {
    private static HttpUtil mInstance;
    private static HttpService mService;
    private static String mBaseUrl;
    private static final Map<String, Call> CALL_MAP = new HashMap<>();

    private HttpUtil(String baseUrl) {
        // 回调在主线程执行
        final Handler handler = new Handler(Looper.getMainLooper());
        Executor mainExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new DownLoadInterceptor(baseUrl))
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        mService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(mainExecutor)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(HttpService.class);
        mBaseUrl = baseUrl;
    }

    public static HttpUtil getmInstance(Context context) {
        return mInstance;
    }

    public static HttpService getService() {
        return mService;
    }

    public static class SingletonBuilder {
        private final String baseUrl;

        public SingletonBuilder(Context context, String baseUrl) {
            this.baseUrl = baseUrl;
        }

        /**
         * 同一地址只建一次
         */
        public HttpUtil build() {
            synchronized (HttpUtil.class) {
                if (mInstance == null || !baseUrl.equals(mBaseUrl)) {
                    mInstance = new HttpUtil(baseUrl);
                }
            }
            return mInstance;
        }
    }

    /**
     * 表单不接受null值，null换成空字符串
     */
    public static Map<String, String> checkParams(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                entry.setValue("");
            }
        }
        return params;
    }

    public static Map<String, String> checkHeaders(Map<String, String> headers) {
        return checkParams(headers);
    }

    public static boolean checkNULL(String str) {
        return str == null || str.isEmpty();
    }

    public static synchronized void putCall(Object tag, String url, Call call) {
        if (tag != null) {
            CALL_MAP.put(tag.toString() + '\u0000' + url, call);
        }
    }

    /**
     * 取消tag的所有请求
     */
    public static synchronized void cancel(Object tag) {
        if (tag == null) {
            return;
        }
        String key = tag.toString() + '\u0000';
        Iterator<Map.Entry<String, Call>> iterator = CALL_MAP.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Call> entry = iterator.next();
            if (entry.getKey().startsWith(key)) {
                entry.getValue().cancel();
                iterator.remove();
            }
        }
    }

    public static synchronized void removeCall(String url) {
        Iterator<Map.Entry<String, Call>> iterator = CALL_MAP.entrySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getKey().endsWith(url)) {
                iterator.remove();
            }
        }
    }
}
