package com.bellebex.baichuan.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bellebex.baichuan.AppTestCase;
import com.bellebex.baichuan.game.ui.GameDetailActivity;
import com.bellebex.baichuan.viewmodule.UserViewModule;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The game detail page, its login and the taps the tests of the detail jobs share. */
public abstract class GameTestCase extends AppTestCase {

    @Before
    public void logOut() {
        UserViewModule.getInstance().loginOut();
    }

    static GameDetailActivity open(int gameId) {
        GameDetailActivity a = Robolectric.buildActivity(GameDetailActivity.class, new Intent().putExtra("id", gameId)).setup().get();
        waitFor(() -> a.mPresenter.getGameDetailEntityMutableLiveData().getValue() != null);
        return a;
    }

    /** Logs a phone in as the login screen does while the page is open; the page then reloads. */
    static void login(GameDetailActivity a, String phone) {
        Object before = a.mPresenter.getGameDetailEntityMutableLiveData().getValue();
        UserViewModule.getInstance().loginSuccess(codeLogin(phone));
        waitFor(() -> a.mPresenter.getGameDetailEntityMutableLiveData().getValue() != before);
    }

    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button of the detail page once its guard against double taps (up to 1 s) has passed. */
    static void tap(View v) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        click(v);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t != null && t.getView() instanceof TextView ? text(t.getView()) : ShadowToast.getTextOfLatestToast();
    }

    static Intent started(Activity a) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }
}
