/*
 * Turns a BaseResponseBean into a single onResult call. Success needs status true and code 0; any
 * other result is passed on with status false, and codes 101 or 106 also log the user out and open
 * the login screen. A transport failure becomes a new bean with status false and the failure
 * message.
 */
package com.common.http;

import com.common.base.BaseApplication;
import com.common.base.BaseResultObserver;
import com.common.config.CommonConfig;
import com.common.util.ToastUtils;
import com.common.util.TokenUtils;

public abstract class HttpResultObserver<T> extends BaseResultObserver<BaseResponseBean<T>> {

    public static final int RESULT_SUCCESS = 0;

    @Override
    public void onResultSuccess(BaseResponseBean<T> dataInfos) {
        if(isHttpSuccess(dataInfos)){
            onResult(dataInfos);
        }else{
            dataInfos.setStatus(false);
            // onResult runs before the logout and navigation, so the subclass still receives the
            // failed bean.
            onResult(dataInfos);
            // 登录过期或强制下线，跳转登录页面
            if (dataInfos.getCode() == CommonConfig.TOKEN_OVERDUE || dataInfos.getCode() == CommonConfig.USER_UNLOGIN) {
                TokenUtils.loginOut();
                BaseApplication.getInstance().getAppServiceProvider().toLoginActivity();
            }
        }
    }

    @Override
    public void onFailure(int httpCode, String msg) {
        BaseResponseBean<T> info = new BaseResponseBean<>();
        info.setStatus(false);
        info.setMsg(msg);
        onResult(info);
    }

    public abstract void onResult(BaseResponseBean<T> dataInfos);

    public static boolean isHttpSuccess(BaseResponseBean base){
        return base.isStatus() &&  (base.getCode() == RESULT_SUCCESS);
    }

    /**
     * Result结果做了判断操作
     */
    public static boolean isHttpSuccessWithErrorToast(BaseResponseBean base){
        // On any failure the server message is shown as a toast before false is returned.
        if(isHttpSuccess(base)){
            return true;
        }
        ToastUtils.show(base.getMsg());
        return false;
    }
}
