package com.bellebex.baichuan.login;

import android.text.TextUtils;

import com.common.http.BaseResponseBean;
import com.common.http.HttpResultObserver;
import com.common.util.ToastUtils;
import com.common.util.TransformUtil;
import com.bellebex.baichuan.STApplication;
import com.bellebex.baichuan.bean.entity.LoginUserInfoEntity;
import com.bellebex.baichuan.bean.requestbean.UmVerifyReq;
import com.bellebex.baichuan.http.ApiServiceFactory;
import com.bellebex.baichuan.login.activity.LoginActivity;
import com.bellebex.baichuan.viewmodule.UserViewModule;
import com.socks.library.KLog;
import com.umeng.umverify.UMVerifyHelper;

/**
 * 一键登录: gets a token for this phone's SIM number from the carrier sign-in service and logs in
 * with it (API oauthLogin). When no token can be had, the code login page opens instead; when the
 * server refuses the token, the login page opens with the one-key button offered again.
 */
public class UmVerifyProxy {

    private static UmVerifyProxy sInstance;

    /**
     * Sent as isPcPlay, like the type LoginActivity passes to the code login.
     */
    private int mType;
    /**
     * Token fetched ahead by getPreUmtoken, used once by the next getToken.
     */
    private String mPreToken;

    public static synchronized UmVerifyProxy getInstance() {
        if (sInstance == null) {
            sInstance = new UmVerifyProxy();
        }
        return sInstance;
    }

    public boolean isEnvAvailable() {
        return helper().checkEnvAvailable();
    }

    public void setType(int type) {
        mType = type;
    }

    public void getPreUmtoken() {
        helper().getLoginToken(new UMVerifyHelper.TokenListener() {
            @Override
            public void onTokenSuccess(String token) {
                mPreToken = token;
            }

            @Override
            public void onTokenFailed(String reason) {
                KLog.i("一键登录预取失败 : " + reason);
            }
        });
    }

    public void getToken() {
        if (!TextUtils.isEmpty(mPreToken)) {
            String token = mPreToken;
            mPreToken = null;
            login(token);
            return;
        }
        helper().getLoginToken(new UMVerifyHelper.TokenListener() {
            @Override
            public void onTokenSuccess(String token) {
                login(token);
            }

            @Override
            public void onTokenFailed(String reason) {
                KLog.i("一键登录失败 : " + reason);
                LoginActivity.start(false, mType);
            }
        });
    }

    /**
     * Made for each use, so it always reads the current application's phone state.
     */
    private UMVerifyHelper helper() {
        return new UMVerifyHelper(STApplication.getInstance());
    }

    private void login(String token) {
        ApiServiceFactory.createApiService().oauthLogin(new UmVerifyReq(token, mType))
                .compose(TransformUtil.defaultSchedulers())
                .subscribe(new HttpResultObserver<LoginUserInfoEntity>() {
                    @Override
                    public void onResult(BaseResponseBean<LoginUserInfoEntity> bean) {
                        if (bean.isStatus()) {
                            UserViewModule.getInstance().loginSuccess(bean);
                        } else {
                            ToastUtils.show(bean.getMsg());
                            LoginActivity.start(true, mType);
                        }
                    }
                });
    }
}
