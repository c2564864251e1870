package com.bellebex.baichuan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bellebex.baichuan.bean.entity.LoginUserInfoEntity;
import com.bellebex.baichuan.bean.requestbean.LoginReq;
import com.bellebex.baichuan.bean.requestbean.SendCodeReq;
import com.bellebex.baichuan.http.ApiServiceFactory;
import com.bellebex.baichuan.http.CommonApiService;
import com.bellebex.stubserver.ApiServer;
import com.common.base.AppStatusManager;
import com.common.base.BaseApplication;
import com.common.http.BaseResponseBean;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests: one stand-in API server for the whole run, which the app reaches through
 * the api.base.url setting, and a wait that runs the main looper until the server's answer arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final ApiServer SERVER;

    static {
        try {
            SERVER = ApiServer.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("api.base.url", SERVER.baseUrl());
    }

    @Before
    public void resetSession() {
        BaseApplication.setToken("");
        AppStatusManager.getInstance().setAppStatus(1);
    }

    /** Logs a phone in through the API as the phone login page does: send a code, log in with it. */
    protected static BaseResponseBean<LoginUserInfoEntity> codeLogin(String phone) {
        CommonApiService api = ApiServiceFactory.createApiService();
        SendCodeReq send = new SendCodeReq();
        send.setCellphone(phone);
        api.sendCode(send).blockingFirst();
        LoginReq req = new LoginReq();
        req.setCellphone(phone);
        req.setVerycode(SERVER.lastCode(phone, 0));
        return api.login(req).blockingFirst();
    }

    /** Runs what clicks left posted (ButterKnife turns clicks back on through the main looper). */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
