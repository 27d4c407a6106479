/*
 * Collects a request's URL, parameters, headers, tag and callbacks through chained setters, then
 * sends it through HttpUtil's shared service, either as an enqueued Retrofit call or as an RxJava
 * Observable. The enqueued methods parse the body as JSON and route it by its integer "result":
 * 200 goes to the Success callback and other codes go to the Error callback. Non-200 HTTP statuses
 * and transport failures become Error code -1, and malformed bodies become Error code 500.
 * Enqueued calls are registered with HttpUtil under the tag and URL, and when a tag is set they
 * are removed again on the completion paths. Calling isConnected first makes every send check
 * connectivity and open the network settings when the device is offline.
 */
package com.lanvano.jxpowerword.net.retrofit;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Progress;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.NetUtils;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.view.dialog.QuitAppTipUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("unused")
public class HttpBuilder {
    /**
     * Absolute request URL; it is checked for emptiness only when a request is sent, not when it
     * is stored.
     */
    String url;
    String path;
    /**
     * Optional key under which HttpUtil tracks the call; when it is null, the completion handlers
     * skip HttpUtil.removeCall.
     */
    Object tag;
    /**
     * setParams replaces this map with a fresh one during construction, so only entries added
     * through params(...) after construction are sent.
     */
    Map<String, String> params = new HashMap<>();
    Map<String, String> headers = new HashMap<>();
    com.lanvano.jxpowerword.net.retrofit.interfaces.Error mErrorCallBack;
    Success mSuccessCallBack;
    /**
     * setParams installs a no-op listener here, so the field is non-null from construction on.
     */
    Progress mProgressListener;
    /**
     * Read by allready(); only isConnected sets it to true, and nothing here resets it.
     */
    boolean checkNetConnected = false;
    Context mContext;

    /**
     * mContext must be assigned before setParams, because setParams passes it to
     * HttpUtil.getmInstance and throws NullPointerException if that returns null.
     */
    public HttpBuilder(@NonNull String url,Context context) {
        this.mContext=context;
        setParams(url);
    }

    /**
     * Sent as an ordinary header, with the seconds converted to text: cacheTime(60) stores
     * "Cache-Time" -> "60".
     */
    public HttpBuilder cacheTime(int seconds) {
        header("Cache-Time", seconds + "");
        return this;
    }

    public HttpBuilder path(@NonNull String path) {
        this.path = path;
        return this;
    }

    public HttpBuilder tag(@NonNull Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Merges into the existing parameters, so a key that is already present takes the new value.
     */
    public HttpBuilder params(@NonNull Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    public HttpBuilder params(@NonNull String key, String value) {
        params.put(key, value);
        return this;
    }

    public HttpBuilder headers(@NonNull Map<String, String> headers) {
        this.headers.putAll(headers);
        return this;
    }

    /**
     * A later call with the same key overwrites the earlier value, and so do the download markers
     * that Obdownload adds.
     */
    public HttpBuilder header(@NonNull String key, String value) {
        headers.put(key, value);
        return this;
    }

    /**
     * The returned builder is meant to be chained on to a send method, because the enqueued sends
     * report results only through these callbacks.
     */
    @CheckResult
    public HttpBuilder success(@NonNull Success success) {
        this.mSuccessCallBack = success;
        return this;
    }

    public HttpBuilder progress(@NonNull Progress progress) {
        this.mProgressListener = progress;
        return this;
    }

    @CheckResult
    public HttpBuilder error(@NonNull com.lanvano.jxpowerword.net.retrofit.interfaces.Error error) {
        this.mErrorCallBack = error;
        return this;
    }

    /**
     * Turns on the connectivity check in allready() and replaces the context that was passed to
     * the constructor.
     */
    public HttpBuilder isConnected(@NonNull Context context) {
        checkNetConnected = true;
        this.mContext=context;
        return this;
    }

    /**
     * Besides storing the URL, it resets params to an empty map and installs a no-op progress
     * listener.
     */
    private void setParams(String url) {
        if (HttpUtil.getmInstance(mContext) == null)
            throw new NullPointerException("HttpUtil has not be initialized");
        this.url = url;
        params = new HashMap<>();
        mProgressListener = new Progress() {
            @Override
            public void progress(float progress) {
            }
        };
    }

    /**
     * Returns the URL unchanged, or throws NullPointerException before any call is built if
     * HttpUtil.checkNULL reports it as empty.
     */
    @CheckResult
    private String checkUrl(String url) {
        if (HttpUtil.checkNULL(url))
            throw new NullPointerException("absolute url can not be empty");
        return url;
    }

    /**
     * Turns a response message into text for the user: an empty message (as judged by
     * HttpUtil.checkNULL) becomes a generic server-error text, "timeout" and "SSL handshake timed
     * out" become a timeout text, and anything else passes through unchanged.
     */
    @CheckResult
    public String message(String mes) {
        if (HttpUtil.checkNULL(mes))
            mes = "服务器异常，请稍后再试";
        else if (mes.equals("timeout") || mes.equals("SSL handshake timed out"))
            mes = "网络请求超时";
        return mes;
    }

    /**
     * Returns true when no check was requested or no context is set. With the check on and the
     * device offline, it shows a toast, opens the network settings and returns false, so the
     * caller sends nothing and no callback runs.
     */
    boolean allready() {
        boolean allready = false;
        if (checkNetConnected && mContext != null) {
            if (!NetUtils.isConnected(mContext)) {
                Toast.makeText(mContext, "检测到网络已关闭，请先打开网络", Toast.LENGTH_SHORT).show();
                NetUtils.openSetting(mContext);
            } else
                allready = true;
        } else
            allready = true;
        return allready;
    }

    /**
     * Static handler bound to the looper of the thread that first loads this class; get() uses it
     * to post the logout dialog.
     */
    private static Handler mHandler=new Handler();
    //Get访问
    public void get() {
        if (allready()) {
            // checkUrl throws before anything is sent if the URL is empty; params and headers are
            // passed through HttpUtil's check methods first.
            Call<String> call = HttpUtil.getService().get(checkUrl(url), HttpUtil.checkParams(params), HttpUtil.checkHeaders(headers));
            // The call is registered before it is enqueued, so a tagged call can be found through
            // HttpUtil while it is in flight; the completion paths remove it by URL.
            HttpUtil.putCall(tag, url, call);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Only HTTP 200 reaches JSON parsing; any other status is reported as
                    // Error(-1, "", message(...)).
                    if (response.code() == 200) {
                        JSONObject obj;
                        try {
                            // A malformed body, or a "result" value that is not an int, throws
                            // JSONException, which the catch below reports as Error(500, ...).
                            String result = response.body().toString();
                            obj = new JSONObject(result);
                            // A body without "result" is reported as 500, its call is removed,
                            // and it returns at once.
                            if (!obj.has("result")){
                                // This early return skips the shared removeCall at the end of
                                // onResponse, so it removes the call itself.
                                mErrorCallBack.Error(500, "", "服务器出问题");
                                if (tag != null) {
                                    HttpUtil.removeCall(url);
                                }
                                return;
                            }

                            // A result of 100 runs only the logout flow; neither the Success
                            // callback nor the Error callback runs for it.
                            if (obj.getInt("result") == 100){
                                // 登录失效：提示并退出
                                if(MyApplication.getInstance().getCurrentActivity()!=null&&!MyApplication.getInstance().getCurrentActivity().isFinishing()){
                                    // The "out" preference is written immediately, before the
                                    // dialog is posted.
                                    SharedPreferencesUtils.put(MyApplication.getInstance().getCurrentActivity(),"out","");
                                    // A zero delay still defers the dialog to the handler's queue,
                                    // so the current activity is looked up again when the task
                                    // runs, because it may have changed or gone.
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            if (MyApplication.getInstance().getCurrentActivity()==null){
                                                return;
                                            }
                                            try {
                                                // If the body has no "message" key, the
                                                // JSONException is only printed and no dialog
                                                // appears.
                                                new QuitAppTipUtil(MyApplication.getInstance().getCurrentActivity(),obj.getString("message"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    },0);
                                }
                            } else if (obj.has("object")) {
                                // When an "object" key is present, its string form is passed on:
                                // {"result":200,"object":{"id":1},"message":"ok"} calls
                                // Success(200, "{\"id\":1}", "ok").
                                if (obj.getInt("result") == 200)
                                    mSuccessCallBack.Success(obj.getInt("result"), obj.getString("object"), obj.getString("message"));
                                else
                                    mErrorCallBack.Error(obj.getInt("result"), obj.getString("object"), obj.getString("message"));
                            } else {
                                // Without "object", an empty string is passed in its place; a
                                // missing "message" throws before either callback runs and ends as
                                // Error(500, ...).
                                if (obj.getInt("result") == 200)
                                    mSuccessCallBack.Success(obj.getInt("result"), "", obj.getString("message"));
                                else
                                    mErrorCallBack.Error(obj.getInt("result"), "", obj.getString("message"));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mErrorCallBack.Error(500, "", "服务器出问题");
                        }

                    } else {
                        // Example: a 404 whose reason phrase is empty yields Error(-1, "", generic
                        // server-error text).
                        mErrorCallBack.Error(-1, "", message(response.message()));
                    }

                    // Reached after the 200 branch and the non-200 branch alike; the early return
                    // for a body without "result" does its own removal above.
                    if (tag != null) {
                        HttpUtil.removeCall(url);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    t.printStackTrace();
                    // Every transport failure, such as no route, a timeout or a cancellation, is
                    // reported with the same -1 code and a fixed connection-failure text.
                    mErrorCallBack.Error(-1, "", "网络连接失败");
                    if (tag != null) {
                        HttpUtil.removeCall(url);
                    }
                }
            });
        }
    }

    //Post访问
    public void post() {
        if (allready()) {
            // Uses the same parameter, header and URL checks as get(), but through the service's
            // post method.
            Call<String> call = HttpUtil.getService().post(checkUrl(url), HttpUtil.checkParams(params), HttpUtil.checkHeaders(headers));
            HttpUtil.putCall(tag, url, call);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.code() == 200) {
                        JSONObject obj;
                        try {
                            String result = response.body().toString();
                            obj = new JSONObject(result);
                            if (!obj.has("result")){
                                mErrorCallBack.Error(500, "", "服务器出问题");
                                if (tag != null) {
                                    HttpUtil.removeCall(url);
                                }
                                return;
                            }

                            // Unlike get(), a result of 100 here runs no logout flow and invokes
                            // neither callback; the call is still removed below.
                            if (obj.getInt("result") != 100) {
                                if (obj.has("object")) {
                                    if (obj.getInt("result") == 200)
                                        mSuccessCallBack.Success(obj.getInt("result"), obj.getString("object"), obj.getString("message"));
                                    else
                                        mErrorCallBack.Error(obj.getInt("result"), obj.getString("object"), obj.getString("message"));
                                } else {
                                    if (obj.getInt("result") == 200)
                                        mSuccessCallBack.Success(obj.getInt("result"), "", obj.getString("message"));
                                    else
                                        mErrorCallBack.Error(obj.getInt("result"), "", obj.getString("message"));

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mErrorCallBack.Error(500, "", "服务器出问题");
                        }

                    } else {
                        Log.e("ERROEr",response.message());
                        // The status text is logged raw, but it passes through message(...) before
                        // it reaches the Error callback.
                        mErrorCallBack.Error(-1, "", message(response.message()));
                    }
                    if (tag != null) {
                        HttpUtil.removeCall(url);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    t.printStackTrace();
                    mErrorCallBack.Error(-1, "", "网络连接失败");
                    if (tag != null) {
                        HttpUtil.removeCall(url);
                    }
                }
            });
        }
    }

    //文件上传
    public void upLoad(Map<String, RequestBody> params) {

        if (allready()) {
            Call<String> call = HttpUtil.getService().updateImage(checkUrl(url), params);
            HttpUtil.putCall(tag, url, call);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // cleanParams runs first on both the response path and the failure path,
                    // before any parsing or callback.
                    RetrofitParameterBuilder.newBuilder().cleanParams();
                    if (response.code() == 200) {
                        JSONObject obj;
                        try {
                            String result = response.body().toString();

                            obj = new JSONObject(result);
                            if (!obj.has("result")) {
                                mErrorCallBack.Error(500, "", "服务器出问题");
                                if (tag != null) {
                                    HttpUtil.removeCall(url);
                                }
                                return;
                            }

                            // As in post(), a result of 100 produces no callback; every other
                            // result is routed to Success or Error by comparing it with 200.
                            if (obj.getInt("result") != 100) {
                                if (obj.has("object")) {
                                    if (obj.getInt("result") == 200)
                                        mSuccessCallBack.Success(obj.getInt("result"), obj.getString("object"), obj.getString("message"));
                                    else
                                        mErrorCallBack.Error(obj.getInt("result"), obj.getString("object"), obj.getString("message"));
                                } else {
                                    if (obj.getInt("result") == 200)
                                        mSuccessCallBack.Success(obj.getInt("result"), "", obj.getString("message"));
                                    else
                                        mErrorCallBack.Error(obj.getInt("result"), "", obj.getString("message"));

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mErrorCallBack.Error(500, "", "服务器出问题");
                        }

                    } else {
                        // Non-200 statuses are reported in the same way as in get() and post().
                        mErrorCallBack.Error(-1, "", message(response.message()));
                    }
                    if (tag != null) {
                        HttpUtil.removeCall(url);
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    RetrofitParameterBuilder.newBuilder().cleanParams();
                    t.printStackTrace();
                    mErrorCallBack.Error(-1, "", "网络连接失败");
                    if (tag != null) {
                        HttpUtil.removeCall(url);
                    }
                }
            });
        }
    }

    //多文件上传，带参
    public void upLoadImg(Map<String, RequestBody> params, List<MultipartBody.Part> partList) {
        if (allready()) {
            Call<String> call = HttpUtil.getService().postImage(checkUrl(url), params, partList);
            HttpUtil.putCall(tag, url, call);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // cleanParams runs on both completion paths here as well, before the body is
                    // examined.
                    RetrofitParameterBuilder.newBuilder().cleanParams();
                    if (response.code() == 200) {
                        JSONObject obj;
                        try {
                            String result = response.body().toString();

                            obj = new JSONObject(result);
                            if (!obj.has("result")) {
                                mErrorCallBack.Error(500, "", "服务器出问题");
                                // This return happens before the removal at the end of onResponse.
                                return;
                            }

                            // The routing matches upLoad(): results other than 100 go to Success
                            // when they equal 200 and to Error otherwise.
                            if (obj.getInt("result") != 100) {
                                if (obj.has("object")) {
                                    if (obj.getInt("result") == 200)
                                        mSuccessCallBack.Success(obj.getInt("result"), obj.getString("object"), obj.getString("message"));
                                    else
                                        mErrorCallBack.Error(obj.getInt("result"), obj.getString("object"), obj.getString("message"));
                                } else {
                                    if (obj.getInt("result") == 200)
                                        mSuccessCallBack.Success(obj.getInt("result"), "", obj.getString("message"));
                                    else
                                        mErrorCallBack.Error(obj.getInt("result"), "", obj.getString("message"));

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mErrorCallBack.Error(500, "", "服务器出问题");
                        }

                    } else {
                        // Non-200 statuses are reported in the same way as in the other enqueued
                        // sends.
                        mErrorCallBack.Error(-1, "", message(response.message()));
                    }

                    if (tag != null) {
                        HttpUtil.removeCall(url);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    RetrofitParameterBuilder.newBuilder().cleanParams();
                    t.printStackTrace();

                    mErrorCallBack.Error(-1, "", "网络连接失败");

                    if (tag != null) {
                        HttpUtil.removeCall(url);
                    }
                }
            });
        }
    }

    //Observable类型的下载
    public Observable<ResponseBody> Obdownload() {

        url = checkUrl(url);
        params = HttpUtil.checkParams(params);
        headers.put(Constant.DOWNLOAD, Constant.DOWNLOAD);
        headers.put(Constant.DOWNLOAD_URL, url);
        return HttpUtil.getService().Obdownload(HttpUtil.checkHeaders(headers), url, HttpUtil.checkParams(params));
    }

    //Observable类型的Get访问
    @CheckResult
    public Observable<String> Obget() {
        return HttpUtil.getService().Obget(checkUrl(url), HttpUtil.checkParams(params), HttpUtil.checkHeaders(headers));
    }

    //Observable类型的Post访问
    @CheckResult
    public Observable<String> Obpost() {
        return HttpUtil.getService().Obpost(checkUrl(url), HttpUtil.checkParams(params), HttpUtil.checkHeaders(headers));
    }

    //Observable类型的Put访问
    @CheckResult
    public Observable<String> Obput() {
        return HttpUtil.getService().Obput(checkUrl(url), HttpUtil.checkParams(params), HttpUtil.checkHeaders(headers));
    }
}
