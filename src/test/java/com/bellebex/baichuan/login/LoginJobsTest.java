/*
 * Walks the login screens end to end under Robolectric against the test server: phone-code login,
 * password login, register then bind a phone, forgotten and set passwords, one-key login and
 * re-login after an expired session. Each test types into EditTexts and clicks through small
 * helpers, reads the issued code with SERVER.lastCode, and waits for toasts, finishing pages or
 * the TokenUtils login state. LoginActivity.loginPassword is a static switch between code mode and
 * password mode that every test shares. It is reset before each test, and passwordLogin flips it
 * only when needed.
 */
package com.bellebex.baichuan.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.bellebex.baichuan.AppTestCase;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.bean.entity.LoginUserInfoEntity;
import com.bellebex.baichuan.bean.requestbean.RegisterReq;
import com.bellebex.baichuan.bean.requestbean.SendCodeReq;
import com.bellebex.baichuan.home.activity.MainActivity;
import com.bellebex.baichuan.http.ApiServiceFactory;
import com.bellebex.baichuan.login.activity.BindPhoneActivity;
import com.bellebex.baichuan.login.activity.LoginActivity;
import com.bellebex.baichuan.login.activity.ModifyPasswordActivity;
import com.bellebex.baichuan.login.activity.RegisterActivity;
import com.bellebex.baichuan.login.presenter.LoginPresenter;
import com.bellebex.baichuan.login.widget.LoginCaptchaErrorDialog;
import com.bellebex.baichuan.setting.view.SettingActivity;
import com.bellebex.baichuan.viewmodule.UserViewModule;
import com.common.base.BaseApplication;
import com.common.http.BaseResponseBean;
import com.common.http.HttpResultObserver;
import com.common.util.TokenUtils;
import com.common.util.TransformUtil;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginJobsTest extends AppTestCase {

    @Before
    public void phoneLoginFirst() {
        // static, reset only when a login page is destroyed
        LoginActivity.loginPassword = false;
    }

    @Test
    public void phoneCodeLoginWithCountdown() {
        String phone = "13900000101";
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_login_phone, phone);
        click(a, R.id.tv_get_captcha);
        waitForToast("发送成功");
        // The countdown starts at 60, and one second of looper time takes it down by one, so the
        // label goes from 60 to 59.
        assertEquals("60S后重发", text(a, R.id.tv_get_captcha));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59S后重发", text(a, R.id.tv_get_captcha));

        // lastCode's second argument differs by page: 0 on the login page, 1 for binding, 2 in
        // changePassword.
        type(a, R.id.et_login_captcha, SERVER.lastCode(phone, 0));
        click(a, R.id.tv_login_submit);
        waitFor(a::isFinishing);
        assertTrue(TokenUtils.isLogin());
        // Finishing the page is not enough: both the stored token and the shared view module's
        // login state must be set.
        assertTrue(UserViewModule.getInstance().loginStatus.getValue());
    }

    @Test
    public void expiredCodeOffersANewOne() {
        String phone = "13900000102";
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_login_phone, phone);
        type(a, R.id.et_login_captcha, "123456");
        click(a, R.id.tv_login_submit);
        // A code that was never sent is refused with the captcha error dialog rather than a toast;
        // the wait needs the dialog both created and showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginCaptchaErrorDialog && ShadowDialog.getLatestDialog().isShowing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        // This button sends a fresh code (hence the toast) and closes the dialog, leaving the user
        // logged out.
        dialog.findViewById(R.id.tv_dismiss).performClick();
        waitForToast("发送成功");
        assertFalse(dialog.isShowing());
        assertTrue(SERVER.lastCode(phone, 0) != null);
        assertFalse(TokenUtils.isLogin());
    }

    @Test
    public void loginPageChecks() {
        String phone = "13900000103";
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Ten digits, one short, is refused before any request, so the server holds no code for
        // that number.
        type(a, R.id.et_login_phone, "1390000010");
        click(a, R.id.tv_get_captcha);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(SERVER.lastCode("1390000010", 0));
        // Submit stays disabled until a code is typed and is then enabled whatever the phone field
        // holds, so the phone check runs on submit.
        assertFalse(a.findViewById(R.id.tv_login_submit).isEnabled());

        type(a, R.id.et_login_captcha, "000000");
        assertTrue(a.findViewById(R.id.tv_login_submit).isEnabled());
        click(a, R.id.tv_login_submit);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // The first tap unticks the agreement, which blocks submit with its own toast; the second
        // tap ticks it again.
        click(a, R.id.tv_register_agreement_selector);
        click(a, R.id.tv_login_submit);
        assertEquals("请阅读并同意服务条款！", ShadowToast.getTextOfLatestToast());
        click(a, R.id.tv_register_agreement_selector);

        type(a, R.id.et_login_phone, phone);
        click(a, R.id.tv_get_captcha);
        waitForToast("发送成功");
        // The 000000 typed earlier is still in the field, so this submit with a valid phone
        // reaches the server and is refused as a wrong code.
        click(a, R.id.tv_login_submit);
        waitForToast("验证码错误");
        assertFalse(TokenUtils.isLogin());
    }

    @Test
    public void passwordLoginWithoutPhoneGoesToBinding() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches the page to account and password mode, which passwordLogin later sees through
        // the static flag.
        click(a, R.id.tv_login_account);
        type(a, R.id.et_login_account, "nophone02");
        type(a, R.id.et_login_password, "abc123");
        click(a, R.id.tv_login_submit);
        // An account without a phone is not logged in; the app opens BindPhoneActivity and passes
        // the account name in the "account" extra.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent bind = shadowOf(a).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("nophone02", bind.getStringExtra("account"));
        assertFalse(TokenUtils.isLogin());

        // The same page, still in password mode, then logs in an account that has a phone.
        passwordLogin(a, "player01", "abc123");
    }

    @Test
    public void registerThenBindPhone() {
        String phone = "13900000105";
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // abcd fails the account rule and 123456 fails the password rule, each with a toast right
        // after the click; newbie05 with abc123 passes both.
        type(r, R.id.et_login_account, "abcd");
        type(r, R.id.et_login_password, "abc123");
        click(r, R.id.tv_login_submit);
        assertEquals("账号不符合规则", ShadowToast.getTextOfLatestToast());
        type(r, R.id.et_login_account, "newbie05");
        type(r, R.id.et_login_password, "123456");
        click(r, R.id.tv_login_submit);
        assertEquals("密码不符合规则", ShadowToast.getTextOfLatestToast());
        type(r, R.id.et_login_password, "abc123");
        click(r, R.id.tv_login_submit);
        waitFor(() -> shadowOf(r).peekNextStartedActivity() != null);

        // The intent RegisterActivity started is replayed to build the bind page, so the bind page
        // gets whatever register put in it.
        BindPhoneActivity b = Robolectric.buildActivity(BindPhoneActivity.class, shadowOf(r).getNextStartedActivity()).setup().get();
        type(b, R.id.et_login_phone, phone);
        click(b, R.id.tv_get_captcha);
        waitForToast("发送成功");
        type(b, R.id.et_login_captcha, SERVER.lastCode(phone, 1));
        click(b, R.id.tv_login_submit);
        waitFor(b::isFinishing);
        assertTrue(TokenUtils.isLogin());
        // Binding finishes both the bind page and the register page, so the user does not land
        // back on the register form.
        assertTrue(r.isFinishing());
    }

    @Test
    public void forgotAndSetPasswordWorkAtTheNextLogin() {
        String phone = "13900000106";
        String userName = newPhoneUser(phone);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_login_account);
        click(login, R.id.tv_password_forget);
        // The forgot-password link starts ModifyPasswordActivity in the form that asks for the
        // account name; the "type" extra 1 below opens the form that hides that field.
        ModifyPasswordActivity forgot = Robolectric.buildActivity(ModifyPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        changePassword(forgot, userName, phone, "new111a");
        passwordLogin(login, userName, "new111a");

        ModifyPasswordActivity set = Robolectric.buildActivity(ModifyPasswordActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        assertEquals(View.GONE, set.findViewById(R.id.et_login_account).getVisibility());
        changePassword(set, null, phone, "new222b");
        // Logs out so the next login has to use the newest password.
        UserViewModule.getInstance().loginOut();
        passwordLogin(Robolectric.buildActivity(LoginActivity.class).setup().get(), userName, "new222b");
    }

    @Test
    public void oneKeyLogin() {
        Activity from = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With no line number on the device, start only opens the login page.
        LoginActivity.start(from);
        Intent page = shadowOf(from).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), page.getComponent().getClassName());

        TelephonyManager tm = (TelephonyManager) BaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        // Once the device reports a line number, start logs in by itself and opens no page.
        shadowOf(tm).setLine1Number("13900000107");
        LoginActivity.start(from);
        waitFor(TokenUtils::isLogin);
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void expiredSessionLogsInAgainAndGoesOn() {
        // A stored user with a stale token makes the server reject queryUserMessage; the
        // HttpResultObserver path then starts a page from SettingActivity, which the test replays
        // as the login page.
        BaseApplication.setLoginInfo("{\"userId\":\"10001\"}");
        BaseApplication.setToken("stale");
        Activity from = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ApiServiceFactory.createApiService().queryUserMessage().compose(TransformUtil.defaultSchedulers())
                .subscribe(new HttpResultObserver<LoginUserInfoEntity>() {
                    @Override
                    public void onResult(BaseResponseBean<LoginUserInfoEntity> t) {
                    }
                });
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        assertFalse(TokenUtils.isLogin());

        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        passwordLogin(a, "player01", "abc123");
        // After the re-login, the login page goes on to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindingAPhoneAnswersOnTheLiveDataItReturns() {
        String phone = "13900000108";
        RegisterReq account = new RegisterReq("binder08", "abc123");
        account.setPassword2("abc123");
        ApiServiceFactory.createApiService().register(account).blockingFirst();
        SendCodeReq send = new SendCodeReq();
        send.setCellphone(phone);
        send.setAppType(1);
        ApiServiceFactory.createApiService().sendCode(send).blockingFirst();
        // Calls the presenter directly; the account is registered and the binding code sent above,
        // so the returned LiveData must carry a successful response.
        LiveData<BaseResponseBean<LoginUserInfoEntity>> bound = new LoginPresenter()
                .bindPhoneNumber("binder08", "abc123", phone, SERVER.lastCode(phone, 1), 2);
        waitFor(() -> bound.getValue() != null);
        assertTrue(bound.getValue().isStatus());
    }

    /** A user made by a first code login (the server gives it an account name), then logged out. */
    private static String newPhoneUser(String phone) {
        String userName = codeLogin(phone).getEntity().getUserName();
        TokenUtils.loginOut();
        return userName;
    }

    private static void changePassword(ModifyPasswordActivity m, String userName, String phone, String password) {
        // A null userName stands for the set-password form, which hides the account field.
        if (userName != null) {
            type(m, R.id.et_login_account, userName);
        }
        type(m, R.id.et_login_password, password);
        type(m, R.id.et_login_phone, phone);
        click(m, R.id.tv_get_captcha);
        waitForToast("发送成功");
        type(m, R.id.et_login_captcha, SERVER.lastCode(phone, 2));
        click(m, R.id.tv_login_submit);
        waitFor(m::isFinishing);
    }

    private static void passwordLogin(LoginActivity a, String userName, String password) {
        // The mode switch is clicked only while the static flag says code mode, so a page already
        // in password mode is left as it is.
        if (!LoginActivity.loginPassword) {
            click(a, R.id.tv_login_account);
        }
        type(a, R.id.et_login_account, userName);
        type(a, R.id.et_login_password, password);
        click(a, R.id.tv_login_submit);
        // Waits for a stored token and then requires the page to have finished.
        waitFor(TokenUtils::isLogin);
        assertTrue(a.isFinishing());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Draining the main looper runs what the click posted, so toasts and state changes can be
        // checked on the very next line.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForToast(String text) {
        // Polls until the most recent toast has exactly this text.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
