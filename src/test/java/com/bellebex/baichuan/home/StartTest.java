/*
 * Checks the start of the app: the splash agreement dialog, the permission request, moving on to
 * the main screen, leaving when the agreement is declined, the dialog shown when a permission is
 * denied, a restart from the splash when the app status is 0, tab switching, and leaving by two
 * back presses. startAndAnswerAgreement starts the splash and taps a dialog button;
 * answerPermissions is called after it, taps "set", grants permissions on the shadow application
 * and passes the outcome back to the splash. click taps a main-screen view and drains the looper.
 */
package com.bellebex.baichuan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.bellebex.baichuan.AppTestCase;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.home.activity.MainActivity;
import com.bellebex.baichuan.home.activity.SplashActivity;
import com.bellebex.baichuan.home.widget.PermissionSetExceptionDialog;
import com.bellebex.baichuan.login.activity.LoginActivity;
import com.common.base.AppStatusManager;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTestCase {
    /**
     * grantPhone false grants only the first of these, so the phone-state permission stays denied.
     */
    private static final String[] ASKED = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /** Starts the launcher and taps a button of the agreement dialog it shows. */
    private static SplashActivity startAndAnswerAgreement(int button) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // Runs the work the tap posted, so the next dialog or request is in place before the
        // caller continues.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /** Taps "set" on the permission dialog and answers the system request it makes. */
    private static void answerPermissions(SplashActivity splash, boolean grantPhone) {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_set).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The test environment only records the request and gives no answer, so the callback is
        // made by hand below with the request's own code and names.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertNotNull(request);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(grantPhone ? ASKED : new String[]{ASKED[0]});
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            // Results are read back after granting, so each one matches what was granted: with
            // grantPhone false the second result is denied.
            results[i] = splash.checkSelfPermission(request.requestedPermissions[i]);
        }
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agreeAndGrantOpensHomeFilledFromServer() {
        SplashActivity splash = startAndAnswerAgreement(R.id.tv_dismiss);
        answerPermissions(splash, true);
        // Two seconds of looper time let the splash run its delay and start the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Built from the splash's own intent, so any extras it carries reach the main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        QMUIViewPager pager = main.findViewById(R.id.vp_main);
        // Three pages, starting on the home page.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        RecyclerView icons = main.findViewById(R.id.rv_selection_home);
        RecyclerView list = main.findViewById(R.id.rv_home_hot_recommend);
        waitFor(() -> icons.getAdapter().getItemCount() == 7 && list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void declinedAgreementClosesTheApp() {
        SplashActivity splash = startAndAnswerAgreement(R.id.tv_exit);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedPermissionShowsTheExceptionDialog() {
        SplashActivity splash = startAndAnswerAgreement(R.id.tv_dismiss);
        answerPermissions(splash, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionSetExceptionDialog && dialog.isShowing());
        // Three seconds later the splash is still open, so a denied permission stops it from
        // moving on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void appStatusZeroRestartsFromTheSplash() {
        // With status 0, starting MainActivity must send the app back to the splash.
        AppStatusManager.getInstance().setAppStatus(0);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Read from the application because the restart is recorded there, with flags that start a
        // new task and clear the old one.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }

    @Test
    public void tabsSwitchOnlyByTheirButtons() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        QMUIViewPager pager = main.findViewById(R.id.vp_main);
        // The pager refuses touches, so swipes cannot change pages.
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        click(main, R.id.fl_main_game_library);
        assertEquals(2, pager.getCurrentItem());
        click(main, R.id.fl_main_mygame);
        // With no user signed in the My games tab opens login instead and the pager stays on page
        // 2.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, pager.getCurrentItem());
        click(main, R.id.fl_main_home);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait is over two seconds, so this press counts as a first press.
        Thread.sleep(2100); // the app times presses by the wall clock; an earlier test may have pressed
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        SecurityManager previous = System.getSecurityManager();
        // Turns System.exit into an exception so the test process keeps running; checkPermission
        // allows everything else, including putting the previous manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The second press within two seconds must call System.exit with status 0, which the
            // manager turns into this exception.
            main.onBackPressed();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored even if the assertions fail, so other tests run with the usual manager.
            System.setSecurityManager(previous);
        }
        assertTrue(main.isFinishing());
    }

    /**
     * Drains the main looper after the tap so its effects are in place before the caller asserts.
     */
    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
