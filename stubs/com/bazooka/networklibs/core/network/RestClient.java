// Small replacement of the maker's network layer (networklibs), written for this project.
package com.bazooka.networklibs.core.network;

import com.bazooka.networklibs.core.ApiService;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;

import retrofit.Converter;
import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

/**
 * A small replacement of the maker's network layer: one Retrofit client (OkHttp 2, Gson) on the
 * endpoint given to init(), giving the layer's own ApiService and the app's service interface on
 * the same endpoint.
 */
public class RestClient {
    private static RestClient instance;

    private final String mEndpoint;
    private final Map<Class<?>, Object> mServices = new HashMap<>();
    private Retrofit mRetrofit;
    private Class<?> mCustomClass;

    private RestClient(String endpoint) {
        mEndpoint = endpoint;
    }

    public static void init(String endpoint) {
        instance = new RestClient(endpoint);
    }

    public static RestClient getInstance() {
        return instance;
    }

    /**
     * Selects the app's own service interface that getCustomService() then gives.
     */
    public static RestClient getInstance(Class<?> serviceClass) {
        instance.mCustomClass = serviceClass;
        return instance;
    }

    public ApiService getService() {
        return (ApiService) service(ApiService.class);
    }

    public Object getCustomService() {
        return service(mCustomClass);
    }

    private synchronized Object service(Class<?> serviceClass) {
        Object service = mServices.get(serviceClass);
        if (service == null) {
            service = retrofit().create(serviceClass);
            mServices.put(serviceClass, service);
        }
        return service;
    }

    /**
     * Built at the first request, so that proxy settings made after init() count.
     */
    private Retrofit retrofit() {
        if (mRetrofit == null) {
            OkHttpClient client = new OkHttpClient();
            // A proxy named for the JVM is used alone: by itself OkHttp 2 goes direct when the
            // proxy turns a request down (e.g. an https tunnel).
            String proxyHost = System.getProperty("http.proxyHost");
            if (proxyHost != null && !proxyHost.isEmpty()) {
                client.setProxy(new Proxy(Proxy.Type.HTTP,
                        new InetSocketAddress(proxyHost, Integer.getInteger("http.proxyPort", 80))));
            }
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(mEndpoint)
                    .client(client)
                    // Plain-text answers (a country code) are not JSON.
                    .addConverterFactory(new Converter.Factory() {
                        @Override
                        public Converter<ResponseBody, ?> fromResponseBody(Type type, Annotation[] annotations) {
                            if (type != String.class) return null;
                            return new Converter<ResponseBody, String>() {
                                @Override
                                public String convert(ResponseBody body) throws IOException {
                                    return body.string().trim();
                                }
                            };
                        }
                    })
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return mRetrofit;
    }
}
