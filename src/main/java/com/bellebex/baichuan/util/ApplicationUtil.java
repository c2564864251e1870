/*
 * Launches the game client for a chosen entry. startBcApp builds a BcEntity from the stored login
 * JSON and the application token, and reports false through the listener as soon as any required
 * value is empty. Once every value is present, serverListSearch asks the server for that entry's
 * server list, signing the request with an MD5 over the id and a timestamp. If the list is
 * non-empty, it serializes the entity into an Intent extra and starts LogoActivity from the
 * activity on top of the application's stack. addOperation records an operation on the server and
 * ignores the reply.
 */
package com.bellebex.baichuan.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.common.http.BaseResponseBean;
import com.common.http.HttpResultObserver;
import com.common.listener.GenericListener;
import com.common.util.SharedPreferencesUtil;
import com.common.util.ToastUtils;
import com.common.util.TransformUtil;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bellebex.baichuan.STApplication;
import com.bellebex.baichuan.bean.entity.BcEntity;
import com.bellebex.baichuan.bean.entity.LoginUserInfoEntity;
import com.bellebex.baichuan.bean.entity.OemListEntity;
import com.bellebex.baichuan.bean.requestbean.OperationCreateReq;
import com.bellebex.baichuan.bean.requestbean.ServerListSearchReq;
import com.bellebex.baichuan.home.activity.MainActivity;
import com.bellebex.baichuan.home.fragment.UserContentFragment;
import com.bellebex.baichuan.home.widget.GameErrorDialog;
import com.bellebex.baichuan.http.ApiServiceFactory;
import com.socks.library.KLog;
import com.zalvidor.bellebex.ui.activity.LogoActivity;
import com.zalvidor.bellebex.util.MD5Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Stack;

public class ApplicationUtil {

    /**
     * The checks run in a fixed order, and the first empty value reports false and returns before
     * any network call. The entity is only filled in along the success path.
     */
    public static void startBcApp(int id, String gameName, int agentId, String agentName, int serverId, GenericListener<Boolean> listener) {
        BcEntity bcEntity = new BcEntity(id, serverId, gameName, agentId, agentName);
        // The login_token preference holds a LoginUserInfoEntity as JSON. An empty string means no
        // stored login.
        String loginJson = (String) SharedPreferencesUtil.getData("login_token", "");
        if (TextUtils.isEmpty(loginJson)) {
            listener.clickListener(false);
            return;
        }
        LoginUserInfoEntity loginUserInfoEntity = new Gson().fromJson(loginJson, LoginUserInfoEntity.class);
        // Gson yields null for input such as the literal null, so this guards that case as well as
        // an empty preference.
        if (loginUserInfoEntity == null) {
            listener.clickListener(false);
            return;
        }
        // The cookie comes from the application-wide token, not from the loginToken stored in the
        // preference JSON.
        if (TextUtils.isEmpty(STApplication.getToken())) {
            listener.clickListener(false);
            return;
        }
        bcEntity.setCookie(STApplication.getToken());
        String userName = loginUserInfoEntity.getUserName();
        if (TextUtils.isEmpty(userName)) {
            listener.clickListener(false);
            return;
        }
        bcEntity.setUserName(userName);
        String token = loginUserInfoEntity.getLoginToken();
        if (TextUtils.isEmpty(token)) {
            listener.clickListener(false);
            return;
        }
        bcEntity.setToken(token);
        String platform = loginUserInfoEntity.getPlatform();
        if (TextUtils.isEmpty(platform)) {
            listener.clickListener(false);
            return;
        }
        bcEntity.setPlatform(platform);

        // Reached only when the cookie, user name, login token and platform are all non-empty.
        serverListSearch(id, bcEntity, listener);

    }

    private static void serverListSearch(int id, BcEntity bcEntity, GenericListener<Boolean> genericListener) {
        ServerListSearchReq serverListSearchReq = new ServerListSearchReq();
        serverListSearchReq.setBcId(id);
        // The time string uses a fixed pattern and locale so that the same value is both signed
        // and sent.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String time = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        // For id 12, the signed input is "12" followed by the formatted time. The same time string
        // goes into the request beside the hash.
        serverListSearchReq.setSign(MD5Util.getStrMD5(id + "" + time));
        serverListSearchReq.setTime(time);
        // The stack is captured now, but peek() runs inside the callback. It therefore returns
        // whichever activity is on top when the response arrives.
        Stack<Activity> activityStack = STApplication.getInstance().getActivityStack();
        ApiServiceFactory.createApiService()
                .oemServerListSearch(serverListSearchReq)
                .compose(TransformUtil.defaultSchedulers())
                .subscribe(new HttpResultObserver<OemListEntity>() {
                    @Override
                    public void onResult(BaseResponseBean<OemListEntity> bean) {

                        if (bean.isStatus()) {
                            // A null entity, a null list and an empty list are all treated as
                            // having no servers. That case shows an error dialog whose click opens
                            // MainActivity with 0.
                            if (bean.getEntity() == null || bean.getEntity().getGameServerList() == null || bean.getEntity().getGameServerList().size() == 0) {
                                GameErrorDialog gameErrorDialog = new GameErrorDialog(activityStack.peek()).build(v -> {
                                    VdsAgent.lambdaOnClick(v);
                                    MainActivity.start(activityStack.peek(), 0);
                                });
                                gameErrorDialog.show();
                                VdsAgent.showDialog(gameErrorDialog);
                                genericListener.clickListener(false);
                            } else {
                                Intent intent = new Intent(STApplication.getInstance(), LogoActivity.class);
                                // The Intent is built against the application context, and this
                                // flag lets LogoActivity start in a new task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The whole entity, including cookie, user name, token and
                                // platform, travels as JSON under the "token" extra.
                                String token = new Gson().toJson(bcEntity);
                                intent.putExtra("token", token);
                                KLog.i("token  : " + token);
                                try {
                                    // Operation type 2 is recorded before the start attempt. If
                                    // peek() finds an empty stack, it throws EmptyStackException,
                                    // and the catch below reports false.
                                    addOperation(id, 2);
                                    activityStack.peek().startActivity(intent);
                                    genericListener.clickListener(true);
                                    UserContentFragment.isPlay = true;
                                    // EXIST_PLAY is written only on the first successful launch
                                    // and stays true afterwards.
                                    if (!(boolean) SharedPreferencesUtil.getData("EXIST_PLAY", false)) {
                                        SharedPreferencesUtil.putData("EXIST_PLAY", true);
                                    }
                                } catch (Exception e) {
                                    genericListener.clickListener(false);
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // When status is false, the server message is shown as a toast and the
                            // listener gets false.
                            ToastUtils.show(bean.getMsg());
                            genericListener.clickListener(false);
                        }
                    }
                });
    }

    /**
     * Fire-and-forget call: the response body is not inspected, and callers get no result.
     */
    public static void addOperation(int applicationId, int operationType) {
        ApiServiceFactory.createApiService().operationCreate(new OperationCreateReq(applicationId, operationType))
                .compose(TransformUtil.defaultSchedulers())
                .subscribe(new HttpResultObserver<Object>() {
                    @Override
                    public void onResult(BaseResponseBean<Object> bean) {

                    }
                });

    }
}
