package com.common.http;

import com.common.BuildConfig;
import com.common.config.CommonConfig;
import com.socks.library.KLog;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    private static volatile RetrofitManager sInstance;
    private Retrofit mRetrofit;

    private RetrofitManager() {
        init();
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    /**
     * Double-checked locking. The volatile field keeps other threads from seeing an instance that
     * is only partly built.
     */
    public static RetrofitManager getInstance() {
        if (sInstance == null) {
            synchronized (RetrofitManager.class) {
                if (sInstance == null) {
                    sInstance = new RetrofitManager();
                }
            }
        }
        return sInstance;
    }

    private void init() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(15 * 1000, TimeUnit.MILLISECONDS);
        // Interceptors run in the order they were added. Token handling runs first, so the logger
        // sees the rewritten request. Bodies are logged only in debug builds, and the st-cookie
        // header never.
        builder.addInterceptor(new TokenRefreshInterceptor());
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> KLog.i(message))
                .setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        logging.redactHeader(CommonConfig.STCOOKIE);
        builder.addInterceptor(logging);

        OkHttpClient client = builder.build();

        // Retrofit rejects a base URL that does not end in '/'. Endpoint paths resolve relative to
        // it. The system property api.base.url (e.g. the stand-in API server) replaces the default.
        mRetrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) //支持RxJava
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .baseUrl(System.getProperty("api.base.url", "https://service.example/api/"))
                .build();
    }
}
