/*
 * Declares the Retrofit endpoints that HttpUtil turns into a service. Each method takes its
 * address through @Url, which replaces an absolute address outright and resolves a relative one
 * against the base URL. The Call methods return the body as a String, and the Ob variants return
 * RxJava Observables for the same kinds of request.
 */
package com.lanvano.jxpowerword.net.retrofit;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * HttpBuilder发出的请求
 */
public interface HttpService {

    @GET
    Call<String> get(@Url String url, @QueryMap Map<String, String> params, @HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST
    Call<String> post(@Url String url, @FieldMap Map<String, String> params, @HeaderMap Map<String, String> headers);

    @Multipart
    @POST
    Call<String> updateImage(@Url String url, @PartMap Map<String, RequestBody> params);

    @Multipart
    @POST
    Call<String> postImage(@Url String url, @PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> parts);

    @Streaming
    @GET
    Observable<ResponseBody> Obdownload(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<String> Obget(@Url String url, @QueryMap Map<String, String> params, @HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST
    Observable<String> Obpost(@Url String url, @FieldMap Map<String, String> params, @HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @PUT
    Observable<String> Obput(@Url String url, @FieldMap Map<String, String> params, @HeaderMap Map<String, String> headers);
}
