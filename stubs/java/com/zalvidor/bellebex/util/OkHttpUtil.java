// Stand-in for the game client's HTTP helper: posts a JSON body with OkHttp (asynchronously, on
// OkHttp's threads) and reports the response body or the failure to a listener. The cookie
// variant sends BCServerList's cookie in the app's st-cookie header. Progress is not reported.
package com.zalvidor.bellebex.util;

import androidx.annotation.NonNull;

import com.common.config.CommonConfig;
import com.zalvidor.bellebex.db.BCServerList;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtil {

    public interface OnOkHttpListener {
        void onProcess(long progress, long total);

        /** length is the size of data in characters. */
        void onSuccess(long length, String data);

        void onFailed(String url, String msg);
    }

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static OkHttpUtil sInstance;

    private final OkHttpClient mClient = new OkHttpClient();

    public static synchronized OkHttpUtil getInstance() {
        if (sInstance == null) {
            sInstance = new OkHttpUtil();
        }
        return sInstance;
    }

    public void postJson(String url, String json, OnOkHttpListener listener) {
        post(new Request.Builder().url(url), url, json, listener);
    }

    public void postJsonWithCookie(String url, String json, OnOkHttpListener listener) {
        post(new Request.Builder().url(url).header(CommonConfig.STCOOKIE, BCServerList.getInstance().getCookie()),
                url, json, listener);
    }

    private void post(Request.Builder builder, String url, String json, OnOkHttpListener listener) {
        Request request = builder.post(RequestBody.create(json, JSON)).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                listener.onFailed(url, String.valueOf(e));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        listener.onFailed(url, "HTTP " + r.code());
                        return;
                    }
                    String body = r.body() != null ? r.body().string() : "";
                    listener.onSuccess(body.length(), body);
                } catch (IOException e) {
                    listener.onFailed(url, String.valueOf(e));
                }
            }
        });
    }
}
