/*
 * Gives Retrofit a response converter that parses each body as JSON into the method's declared
 * return type, using one Gson instance per factory.
 */
package com.lanvano.jxpowerword.net.retrofit.utils;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads each response body as JSON into the declared return type with Gson.
 */
public final class GsonConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    public static GsonConverterFactory create() {
        return new GsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    return gson.fromJson(value.charStream(), type);
                } finally {
                    value.close();
                }
            }
        };
    }
}
