/*
 * Drives the login screen's server calls and local input checks. It sends a verification code,
 * logs in by code or by password, registers, changes a password and binds a phone number. Each
 * request goes through ApiServiceFactory's service, then TransformUtil.defaultSchedulers(), then
 * an HttpResultObserver whose onResult publishes the response to LiveData. sendCode records the
 * server's isNew flag, which login sends back and isRegister reads, and initData must run before
 * login because login fills the shared loginReq. login, register, bindPhoneNumber and
 * passwordLogin all publish to loginLiveData, so a single observer can react to any of them.
 */
package com.bellebex.baichuan.login.presenter;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.common.base.BasePresenter;
import com.common.http.BaseResponseBean;
import com.common.http.HttpResultObserver;
import com.common.util.TransformUtil;
import com.bellebex.baichuan.bean.entity.LoginCodeEntity;
import com.bellebex.baichuan.bean.entity.LoginUserInfoEntity;
import com.bellebex.baichuan.bean.requestbean.LoginReq;
import com.bellebex.baichuan.bean.requestbean.RegisterReq;
import com.bellebex.baichuan.bean.requestbean.SendCodeReq;
import com.bellebex.baichuan.http.ApiServiceFactory;
import com.bellebex.baichuan.login.activity.BindPhoneActivity;

/**
 * @description: 登录Presenter
 */
public class LoginPresenter extends BasePresenter {

    public static String password;

    public MutableLiveData<BaseResponseBean<LoginUserInfoEntity>> loginLiveData = new MutableLiveData<>();
    public MutableLiveData<BaseResponseBean<LoginCodeEntity>> sendCodeLiveData = new MutableLiveData<>();
    /**
     * Created by initData and reused by every login call, so it is null until initData runs and
     * login would then throw a NullPointerException.
     */
    private LoginReq loginReq;
    /**
     * Set from a successful sendCode response or from setIsNew; the value 1 is what isRegister
     * treats as a new user.
     */
    private int isNew;

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void initData() {
        loginReq = new LoginReq();
    }

    public boolean isRegister() {
        return isNew == 1;
    }

    /**
     * 获取验证码
     */
    public void sendCode(String cellphone, String userName, int appType) {
        // TextUtils.isEmpty is true for null or "", so in either case the cellphone also serves as
        // the user name.
        SendCodeReq req = new SendCodeReq();
        req.setAppType(appType);
        req.setCellphone(cellphone);
        if (TextUtils.isEmpty(userName)) {
            req.setUserName(cellphone);
        } else {
            req.setUserName(userName);
        }
        ApiServiceFactory.createApiService().sendCode(req)
                .compose(TransformUtil.defaultSchedulers())
                .as(bindToRecycle())
                .subscribe(new HttpResultObserver<LoginCodeEntity>() {
                    @Override
                    public void onResult(BaseResponseBean<LoginCodeEntity> t) {
                        // Only a successful response updates isNew; a failed one leaves the
                        // previous value but is still published below.
                        if (t.isStatus()) {
                            isNew = t.getEntity().getIsNew();
                        }
                        // LiveData.setValue must be called on the main thread, so this callback
                        // relies on being delivered there.
                        sendCodeLiveData.setValue(t);
                    }
                });
    }


    /**
     * 登录
     */
    public void login(String username, String verycode, int isPc) {
        // One input string fills both the cellphone and the user name of the request.
        loginReq.setCellphone(username);
        loginReq.setUserName(username);
        loginReq.setVerycode(verycode);
        // Sends whatever isNew the last successful sendCode (or setIsNew) left, so the server sees
        // whether this is a first login.
        loginReq.setIsNew(isNew);
        loginReq.setIsPcPlay(isPc);
        ApiServiceFactory.createApiService().login(loginReq)
                .compose(TransformUtil.defaultSchedulers()).as(bindToRecycle())
                .subscribe(new HttpResultObserver<LoginUserInfoEntity>() {
                    @Override
                    public void onResult(BaseResponseBean<LoginUserInfoEntity> t) {
                        loginLiveData.setValue(t);
                    }
                });
    }

    public void register(String userName, String password) {
        // The same password also fills the confirmation field; regtype and web are fixed values
        // for every registration.
        RegisterReq registerReq = new RegisterReq(userName, password);
        registerReq.setPassword2(password);
        registerReq.regtype = 1;
        registerReq.web = 2;
        ApiServiceFactory.createApiService().register(registerReq)
                .compose(TransformUtil.defaultSchedulers())
                .subscribe(new HttpResultObserver<LoginUserInfoEntity>() {
                    @Override
                    public void onResult(BaseResponseBean<LoginUserInfoEntity> t) {
                        loginLiveData.setValue(t);
                    }
                });
    }

    //修改密码，获取修改密码是否成功
    public MutableLiveData<BaseResponseBean<String>> modifyPassword(String username, String oldPassword, String password1, String password2) {
        // A new LiveData is created on each call, and only the caller holding the returned object
        // sees the result.
        MutableLiveData<BaseResponseBean<String>> modifyPasswordLiveData = new MutableLiveData<>();
        RegisterReq req = new RegisterReq(username, oldPassword, password1, password2);
        ApiServiceFactory.createApiService().editPassword(req)
                .compose(TransformUtil.defaultSchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    public void onResult(BaseResponseBean<String> t) {
                        modifyPasswordLiveData.setValue(t);
                    }
                });
        return modifyPasswordLiveData;
    }

    public MutableLiveData<BaseResponseBean<LoginUserInfoEntity>> bindPhoneNumber(String userName, String oldPassword, String cellphone, String verifyCode, int resource) {
        MutableLiveData<BaseResponseBean<LoginUserInfoEntity>> result = new MutableLiveData<>();
        // Uses the same four-argument constructor as modifyPassword, with cellphone and verifyCode
        // in the last two positions. The response is delivered through the returned LiveData and
        // through loginLiveData.
        RegisterReq req = new RegisterReq(userName, oldPassword, cellphone, verifyCode);
        req.setResource(resource);
        ApiServiceFactory.createApiService().bindPhoneNumber(req)
                .compose(TransformUtil.defaultSchedulers())
                .subscribe(new HttpResultObserver<LoginUserInfoEntity>() {
                    @Override
                    public void onResult(BaseResponseBean<LoginUserInfoEntity> t) {
                        result.setValue(t);
                        loginLiveData.setValue(t);
                    }
                });
        return result;
    }

    /**
     * Returns a LiveData that receives only the case where the account still needs a phone number;
     * a normal result goes to loginLiveData instead.
     */
    public MutableLiveData<Object> passwordLogin(String userName, String passWord) {
        MutableLiveData<Object> data = new MutableLiveData<>();
        RegisterReq registerReq = new RegisterReq(userName, passWord);
        ApiServiceFactory.createApiService().passwordLogin(registerReq)
                .filter(t -> {
                    if (t.isStatus()) {
                        // A successful reply with no entity or an empty login token opens
                        // BindPhoneActivity with the credentials and resource 4. The reply is then
                        // dropped, so loginLiveData is not updated for it.
                        if (t.getEntity() == null || TextUtils.isEmpty(t.getEntity().getLoginToken())) {
                            BindPhoneActivity.start(userName, passWord, 4);
                            data.postValue(t);
                            return false;
                        }
                    }
                    // Failed replies and replies with a token pass through to the observer below.
                    return true;
                })
                .compose(TransformUtil.defaultSchedulers())
                .subscribe(new HttpResultObserver<LoginUserInfoEntity>() {
                    @Override
                    public void onResult(BaseResponseBean<LoginUserInfoEntity> t) {
                        loginLiveData.setValue(t);
                    }
                });
        return data;
    }

    /**
     * Needs at least 4 characters plus at least one digit and one letter: "ab12" passes, while
     * "abcd" and "a1" fail. A null account throws.
     */
    public boolean isAccountValid(String account) {
        if (account.length() < 4) {
            return false;
        }
        return isDigistLetter(account);
    }

    /**
     * Same rule as accounts but with a minimum of 6 characters: "abc123" passes and "abcdef"
     * fails.
     */
    public boolean isPasswordValid(String password) {
        if (password.length() < 6) {
            return false;
        }
        return isDigistLetter(password);
    }

    /**
     * 字符串中是否同时包含数字和字母
     */
    public boolean isDigistLetter(String str) {
        // Stops at the first index where both kinds have been seen, and an empty string returns
        // false. Character.isLetter accepts any Unicode letter, so "中1" also returns true.
        boolean digitFlag = false;
        boolean letterFlag = false;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (!digitFlag && Character.isDigit(c)) {
                digitFlag = true;
            }
            if (!letterFlag && Character.isLetter(c)) {
                letterFlag = true;
            }
            if (digitFlag && letterFlag) {
                return true;
            }
        }
        return false;
    }

}
