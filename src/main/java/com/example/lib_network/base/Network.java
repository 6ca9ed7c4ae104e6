/*
 * Builds the Retrofit service, reading JSON with Gson and returning RxJava observables. Every
 * request passes through redirect, which adds the stored token and can move the request to another
 * server. create is shared with NetworkForHospital, so both clients get the same interceptor and
 * timeouts.
 */
package com.example.lib_network.base;

import android.text.TextUtils;

import com.example.lib_network.util.SPUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the drugstore back ends. Most calls pass an absolute @Url; the relative ones
 * resolve against BASE_URL. The token stored at login goes out as the Authorization header.
 * The system property "lanct.server" (e.g. http://127.0.0.1:8080) sends every request to that
 * address instead, keeping path and query, and names the original host in X-Forwarded-Host.
 */
public class Network {

    public static final String BASE_URL = "https://api.health.example/";
    public static final String SERVER_PROPERTY = "lanct.server";

    private static DataService dataService;

    /**
     * synchronized, so concurrent first calls still build only one service.
     */
    public static synchronized DataService getInstance() {
        if (dataService == null) {
            dataService = create(BASE_URL);
        }
        return dataService;
    }

    static DataService create(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Runs per request, so a token saved or a property set after the client is
                        // built still applies to the next call.
                        return chain.proceed(redirect(chain.request()));
                    }
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(DataService.class);
    }

    static Request redirect(Request request) {
        Request.Builder builder = request.newBuilder();
        // An empty or absent token sends no Authorization header at all.
        String token = SPUtils.getString(SPUtils.SP_TOKEN);
        if (!TextUtils.isEmpty(token)) {
            builder.header("Authorization", token);
        }
        String server = System.getProperty(SERVER_PROPERTY);
        if (!TextUtils.isEmpty(server)) {
            HttpUrl target = HttpUrl.parse(server);
            HttpUrl url = request.url();
            builder.url(url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build())
                    .header("X-Forwarded-Host", url.host());
        }
        return builder.build();
    }
}
