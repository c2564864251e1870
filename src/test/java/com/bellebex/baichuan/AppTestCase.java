package com.bellebex.baichuan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bellebex.stubserver.ApiServer;
import com.common.base.AppStatusManager;
import com.common.base.BaseApplication;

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
