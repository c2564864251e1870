/*
 * Calls the real API service against the test server. A code login must store a token that later
 * calls use, and a call without a token must get the unlogin code. A bare OkHttp client carrying
 * the common-parameters interceptor must still get back an answer it can read.
 */
package com.bellebex.baichuan.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bellebex.baichuan.AppTestCase;
import com.bellebex.baichuan.bean.entity.LoginUserInfoEntity;
import com.bellebex.baichuan.bean.requestbean.LoginReq;
import com.bellebex.baichuan.bean.requestbean.SendCodeReq;
import com.common.base.BaseApplication;
import com.common.config.CommonConfig;
import com.common.http.BaseResponseBean;
import com.common.http.CommonParametersInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;

public class ApiServiceTest extends AppTestCase {
    private static final String PHONE = "13900000077";

    @Test
    public void codeLoginStoresTheTokenTheServerSent() {
        CommonApiService api = ApiServiceFactory.createApiService();
        SendCodeReq send = new SendCodeReq();
        send.setCellphone(PHONE);
        // Code 0 means success; the server now holds the code, which lastCode reads back for the
        // login.
        assertEquals(0, api.sendCode(send).blockingFirst().getCode());

        LoginReq login = new LoginReq();
        login.setCellphone(PHONE);
        login.setVerycode(SERVER.lastCode(PHONE, 0));
        BaseResponseBean<LoginUserInfoEntity> result = api.login(login).blockingFirst();
        assertEquals(0, result.getCode());
        // The login stores the server's token in BaseApplication; queryUserMessage then has to
        // return the same user id.
        assertFalse(BaseApplication.getToken().isEmpty());

        BaseResponseBean<LoginUserInfoEntity> user = api.queryUserMessage().blockingFirst();
        assertEquals(0, user.getCode());
        assertEquals(result.getEntity().getUserId(), user.getEntity().getUserId());
    }

    @Test
    public void callWithoutTokenAnswersUnlogin() {
        BaseResponseBean<LoginUserInfoEntity> user = ApiServiceFactory.createApiService().queryUserMessage().blockingFirst();
        // Without a token the server answers USER_UNLOGIN, and no token gets stored.
        assertEquals(CommonConfig.USER_UNLOGIN, user.getCode());
        assertTrue(BaseApplication.getToken().isEmpty());
    }

    @Test
    public void commonParametersLeaveTheAnswerReadable() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new CommonParametersInterceptor()).build();
        Request request = new Request.Builder().url(SERVER.baseUrl() + "bacchusUser/login/queryUserMessage")
                .post(CommonParametersInterceptor.createNewBody("{}")).build();
        try (Response response = client.newCall(request).execute()) {
            assertTrue(response.body().string().contains("\"code\""));
        }
    }
}
