/*
 * Sets a flag field of 1 in the JSON body when it is absent, sends the call as POST with the
 * stored token in the st-cookie header, and stores any non-empty st-cookie from the response as
 * the new token. In the shared client it runs before the logging interceptor, so the log shows the
 * rewritten request.
 */
package com.common.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.common.base.BaseApplication;
import com.common.config.CommonConfig;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRefreshInterceptor implements Interceptor {

    public TokenRefreshInterceptor() {

    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        RequestBody requestBody = chain.request().body();
        String bodyString = "";
        if (requestBody != null) {
            // A request without a body keeps the empty string, so it is sent with the body
            // {"flag":1}.
            bodyString = CommonParametersInterceptor.bodyToString(chain.request());
        }
        try {
            JSONObject jsonObject;
            if (TextUtils.isEmpty(bodyString)) {
                jsonObject = new JSONObject();
            } else {
                // A body that is not JSON throws here; the catch then keeps the original body
                // unchanged.
                jsonObject = new JSONObject(bodyString);
            }
            String jsonString = addParams(jsonObject);
            if (!TextUtils.isEmpty(jsonString)) {
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                requestBody = RequestBody.create(JSON, jsonString);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUrl url = chain.request().url().newBuilder()
                .build();

        // addHeader appends rather than replaces, so a request that already carried st-cookie is
        // sent with two such headers.
        Response response = chain.proceed(chain.request().newBuilder()
                .url(url).post(requestBody)
                .addHeader(CommonConfig.STCOOKIE,  BaseApplication.getToken())
                .build());

        // 服务端下发新的token时保存
        if (response.header(CommonConfig.STCOOKIE) != null && !TextUtils.isEmpty(response.header(CommonConfig.STCOOKIE))) {
            BaseApplication.setToken(response.header(CommonConfig.STCOOKIE));
        }
        return response;
    }

    private String addParams(JSONObject jsonObject) throws JSONException {
        // A flag already present keeps its value; only a missing one is set to 1.
        if (!jsonObject.has(CommonConfig.FLAG)) {
            jsonObject.put(CommonConfig.FLAG, 1);
        }
        return jsonObject.toString();
    }
}
