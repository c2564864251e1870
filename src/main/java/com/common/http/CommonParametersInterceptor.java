/*
 * Turns each request into a JSON POST that carries the stored token, then reacts to a code-3
 * result by retrying with a newer token. The incoming body is read as text and parsed, and a body
 * that does not parse gives an empty object; a token field is added when missing. The response is
 * decrypted from a peeked copy only to read its code. The token lives in BaseApplication, where
 * other code such as TokenRefreshInterceptor may replace it between calls.
 */
package com.common.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.common.base.BaseApplication;
import com.common.util.Convert;
import com.common.util.EncryptionUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import kotlin.text.Charsets;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonParametersInterceptor implements Interceptor {

    private final String TOKEN = "token";

    public CommonParametersInterceptor() {

    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        // bodyToString returns an empty string for a request with no body, which fails to parse
        // and so becomes an empty JSONObject.
        JSONObject jsonObject = getRequestJsonFromBodyString(bodyToString(request));
        RequestBody requestBody = request.body();
        try {
            String jsonString = addParams(jsonObject);
            if (!TextUtils.isEmpty(jsonString)) {
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                // toString yields at least {}, so unless addParams throws, the original body is
                // replaced by JSON text.
                requestBody = RequestBody.create(JSON, jsonString);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUrl url = request.url().newBuilder().build();
        // Only the URL and the new body are carried over; the incoming request's headers are not
        // copied, and the call is always sent as POST.
        Request newRequest = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        Response response = chain.proceed(newRequest);
        // Decrypts and parses a copy of the body only to read the result code, so the caller can
        // still read the body. This is null when either step fails.
        BaseResponseBean bean = getFromResponseBody(response.peekBody(Long.MAX_VALUE));
        // With no stored token there is nothing to retry with, so the response is returned without
        // looking at its code.
        if (TextUtils.isEmpty(BaseApplication.getToken())) {
            return response;
        }
        if (bean != null && bean.getCode() == 3) {
            try {
                // Throws when the request had no token field; the catch then returns the first
                // response unchanged.
                String reqToken = (String) jsonObject.get(TOKEN);
                // The stored token may have changed since this request was built; if so, the
                // request is resent with it.
                if (!BaseApplication.getToken().equals(reqToken)) {
                    return resetToken(jsonObject, url, chain);
                }
                // The stored token is read again under this instance's lock; if it still equals
                // the one sent, there is no newer token and the code-3 response is returned.
                getNewToken();
                if (BaseApplication.getToken().equals(reqToken)) {
                    return response;
                }
                return resetToken(jsonObject, url, chain);
            } catch (Exception e) {
                e.printStackTrace();
                return response;
            }
        }
        return response;
    }

    /**
     * Overwrites the token field in the same JSONObject with the stored token and posts it to the
     * same URL as a new call down the chain.
     */
    private Response resetToken(JSONObject jsonObject, HttpUrl url, Chain chain) throws Exception {
        //重新请求
        jsonObject.put(TOKEN, BaseApplication.getToken());
        RequestBody requestBody = createNewBody(jsonObject.toString());
        Request newRequest = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        return chain.proceed(newRequest);
    }

    private synchronized String getNewToken() {
        return BaseApplication.getToken();
    }

    public static RequestBody createNewBody(String jsonString) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        return RequestBody.create(JSON, jsonString);
    }

    public String addParams(JSONObject jsonObject) throws JSONException {
        // An existing token field is left as it is, even if older than the stored one; the stored
        // token is added only when it is non-empty.
        if (!jsonObject.has(TOKEN) && !TextUtils.isEmpty(BaseApplication.getToken())) {
            jsonObject.put(TOKEN, BaseApplication.getToken());
        }
        return jsonObject.toString();
    }

    private JSONObject getRequestJsonFromBodyString(String reqBeansAsString) {
        try {
            return new JSONObject(reqBeansAsString);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * 获取返回实体
     */
    private BaseResponseBean getFromResponseBody(ResponseBody responseBody) {
        try {
            String json = new String(responseBody.bytes());
            String data = EncryptionUtil.decrypt(json);
            return Convert.fromJson(data, BaseResponseBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取请求json
     */
    public static String bodyToString(final Request request) {
        try {
            // A request without a body throws here and yields an empty string; the body is read
            // with its content type's charset, or UTF-8 when none is named.
            final Request copy = request.newBuilder().build();
            Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            Charset utf8 = Charsets.UTF_8;
            return buffer.readString(copy.body().contentType() != null ?
                    copy.body().contentType().charset(utf8) : utf8);
        } catch (final Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private boolean checkToken(BaseResponseBean bean) {
        return bean != null;
    }

}
