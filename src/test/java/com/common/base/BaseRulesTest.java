/*
 * Checks two rules of the common base classes under Robolectric. An activity gets the presenter
 * class named by its type argument. An answer carrying CommonConfig.TOKEN_OVERDUE signs the user
 * out, empties the token and opens the login page.
 */
package com.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bellebex.baichuan.AppTestCase;
import com.bellebex.baichuan.gamemodule.activity.ClassicActivity;
import com.bellebex.baichuan.gamemodule.presenter.ClassicPresenter;
import com.bellebex.baichuan.login.activity.LoginActivity;
import com.bellebex.baichuan.setting.view.SettingActivity;
import com.common.config.CommonConfig;
import com.common.http.BaseResponseBean;
import com.common.http.HttpResultObserver;
import com.common.util.TokenUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BaseRulesTest extends AppTestCase {

    @Test
    public void activityCreatesThePresenterNamedByItsTypeArgument() {
        ClassicActivity classic = Robolectric.buildActivity(ClassicActivity.class).setup().get();
        assertSame(ClassicPresenter.class, classic.mPresenter.getClass());
        // a plain BasePresenter argument gives no presenter
        assertNull(Robolectric.buildActivity(SettingActivity.class).setup().get().mPresenter);
    }

    @Test
    public void overdueTokenLogsOutAndOpensTheLoginPage() {
        // Sets up a signed-in user with a token, so the sign-out below has something to clear.
        BaseApplication.setLoginInfo("{\"userId\":\"7\"}");
        BaseApplication.setToken("old");
        // A started activity is needed for the check below, which reads that activity's next
        // started intent.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        BaseResponseBean<Object> answer = new BaseResponseBean<>();
        answer.setStatus(true);
        // The status is true, so the code alone is what sets off the sign-out.
        answer.setCode(CommonConfig.TOKEN_OVERDUE);

        // onNext is called directly and no request is made. onResult does nothing, so only the
        // base observer's handling of the code acts.
        new HttpResultObserver<Object>() {
            @Override
            public void onResult(BaseResponseBean<Object> dataInfos) {
            }
        }.onNext(answer);

        assertFalse(TokenUtils.isLogin());
        assertEquals("", BaseApplication.getToken());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
