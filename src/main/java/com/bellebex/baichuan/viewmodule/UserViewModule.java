/*
 * Holds the signed-in user's data and login state for the whole app. loginSuccess takes the
 * password off the entity, reports the login or registration to analytics, publishes the response
 * and true to the two LiveData fields, then saves the entity as JSON. loginOut clears the token
 * and publishes false and an empty response. Both use setValue, so they must run on the main
 * thread.
 */
package com.bellebex.baichuan.viewmodule;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.common.base.BaseApplication;
import com.common.http.BaseResponseBean;
import com.common.util.Convert;
import com.common.util.TokenUtils;
import com.common.viewmodule.AppScopeViewModel;
import com.growingio.android.sdk.collection.GrowingIO;
import com.bellebex.baichuan.STApplication;
import com.bellebex.baichuan.bean.entity.LoginUserInfoEntity;
import com.bellebex.baichuan.login.presenter.LoginPresenter;
import com.bellebex.baichuan.statistic.AppReportUtil;
import com.bellebex.baichuan.statistic.StatisticsUtil;

/**
 * 用户数据
 */
public class UserViewModule extends ViewModel implements AppScopeViewModel {

    //用户信息数据
    public MutableLiveData<BaseResponseBean<LoginUserInfoEntity>> userData = new MutableLiveData<>();
    //登录状态
    public MutableLiveData<Boolean> loginStatus = new MutableLiveData<>();

    public static UserViewModule getInstance(){
        return BaseApplication.getAppScopeViewModel(UserViewModule.class);
    }

    public void loginSuccess(BaseResponseBean<LoginUserInfoEntity> responseBean){
        // Expects a non-null entity. When a password is present, it is moved into
        // LoginPresenter.password and cleared on the entity before the entity is published to
        // userData and serialized into the saved login info.
        LoginUserInfoEntity entity = responseBean.getEntity();
        if (!TextUtils.isEmpty(entity.password)) {
            LoginPresenter.password = entity.password;
            entity.password=null;
        }

        GrowingIO.getInstance().setUserId(entity.getUserId());//设置神图号
        // Registration and login send different report events. Both map login type 0 to the
        // phone-number label and any other value to the account-and-password label.
        if (entity.isRegister()){
            AppReportUtil.userReport(AppReportUtil.REPORT_REGISTER, entity.isOldUser()?1:0,entity.getLoginType());
            StatisticsUtil.newGioBuilder("registSuccess")
                    .addLoginUserIdEvent(entity.getUserId(),entity.getPlatformUsrId())
                    .addStOldUserEvent(entity.isOldUser() ? 1 : 0)
                    .addRegistType(entity.getLoginType() == 0 ? "手机号" : "账号密码")
                    .build();
        }else {
            AppReportUtil.report(AppReportUtil.REPORT_LOGIN);
            StatisticsUtil.newGioBuilder("loginSuccess")
                    .addLoginUserIdEvent(entity.getUserId(),entity.getPlatformUsrId())
                    .addLoginType(entity.getLoginType() == 0 ? "手机号" : "账号密码")
                    .build();
        }
        // Sent after both registration and login.
        StatisticsUtil.newGioBuilder("entrySuccess")
                .addLoginUserIdEvent(entity.getUserId(),entity.getPlatformUsrId())
                .build();
        userData.setValue(responseBean);
        loginStatus.setValue(true);
        STApplication.setLoginInfo(Convert.toJson(entity));//保存用户数据
    }

    public void loginOut(){
        TokenUtils.loginOut();
        loginStatus.setValue(false);
        // An empty bean rather than null, so observers of userData still receive an object after
        // logout.
        userData.setValue(new BaseResponseBean<>());
    }
}
