/*
 * Hosts the Flutter UI and bridges it to native features: onCreate builds an engine, runs its
 * default Dart entrypoint, attaches an AndroidToFlutterMethodCall to that executor, then registers
 * two non-exported broadcast receivers and an EventBus subscription. Flutter requests arrive as
 * local broadcasts whose action selects a handler: game launch, push registration, app update,
 * share, one-key login or WeChat setup. Results go back to Dart through
 * androidToFlutterMethodCall.invokeMethod. WechatReceiver turns WeChat auth broadcasts into a Dart
 * callback. Both receivers and the EventBus registration are held from onCreate until onDestroy,
 * which releases all three.
 */
package com.zalvidor.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bellebex.commonlib.event.MainEvent;
import com.bellebex.commonlib.manager.STPermissionManager;
import com.bellebex.commonlib.utils.LogUtil;
import com.bellebex.commonlib.utils.WechatUtil;
import com.zalvidor.main.R;
import com.zalvidor.main.flutter.AndroidToFlutterMethodCall;
import com.zalvidor.main.flutter.FlutterUtil;
import com.zalvidor.main.manager.AppUpdateManager;
import com.zalvidor.sdklib.bangcle.BangcleDelegate;
import com.zalvidor.sdklib.umeng.UmengDelegate;
import com.zalvidor.sdklib.umeng.UmengOneKeyLogin;
import com.zalvidor.sdklib.wechat.WechatDelegate;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class STMainActivity extends FlutterActivity {

    private STPermissionManager permissionManager;

    /**
     * Created only by initUmengOneKeyLogin when UmengDelegate has a non-empty app key; while it is
     * null, umengLogin does nothing.
     */
    private UmengOneKeyLogin umengOneKeyLogin;

    /**
     * Written from a MainEvent of type 1 and sent to the game activity as the isEmulator extra; it
     * stays false until such an event arrives.
     */
    private boolean isEmulator = false;
    static{
        // Runs once when the class is initialised, before any instance exists.
        System.loadLibrary("stutils");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The navigation bar colour can only be set from API 21 (Lollipop) on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(Color.parseColor("#141414"));
        }
        // The bridge is registered on this engine's executor before the receivers, because
        // handlers such as initWechat call androidToFlutterMethodCall without a null check.
        FlutterEngine flutterEngine = FlutterUtil.buildFlutterEngine(this);
        flutterEngine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
        androidToFlutterMethodCall = AndroidToFlutterMethodCall.registerWith(this,flutterEngine.getDartExecutor());
        registerFlutterReceiver();
        registerWechatReceiver();
        finishRequestPermission();
        // Paired with the unregister in onDestroy; without it handleEvnet never receives a
        // MainEvent.
        EventBus.getDefault().register(this);
    }

    private void registerWechatReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalvidor.bellebex.wechat.auth");
        intentFilter.addAction("com.zalvidor.bellebex.wechat.share");
        intentFilter.addAction("com.zalvidor.bellebex.wechat.pay");
        wxReceiver = new WechatReceiver();
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions to the receiver.
        registerReceiver(wxReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }
    private void registerFlutterReceiver(){
        // These actions must match the cases in FlutterToGameReceiver.onReceive; an action with no
        // case there, such as wechatLogin, is only logged.
        flutterReceiver = new FlutterToGameReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("jumpToGame");
        intentFilter.addAction("umengReg");
        intentFilter.addAction("upgradeApp");
        intentFilter.addAction("wxShare");
        intentFilter.addAction("umengOneKeyLogin");
        intentFilter.addAction("initUmengOneKeyLogin");
        intentFilter.addAction("umengLoginCallBack");
        intentFilter.addAction("initWechat");
        intentFilter.addAction("wechatLogin");
        registerReceiver(flutterReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Delivered on the main thread, the same thread on which jumpToGame's runnable later reads
     * isEmulator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvnet(MainEvent event){
        // Events of any other type are ignored.
        if(event.getType() == 1){
            isEmulator = event.isEmulator();
        }
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
    }

    /**
     * Both builders bind to this subclass, so the intents they build launch STMainActivity rather
     * than the base FlutterActivity.
     */
    @NonNull
    public static NewEngineIntentBuilder withNewEngine() {
        return new NewEngineIntentBuilder(STMainActivity.class);
    }

    public static CachedEngineIntentBuilder withCachedEngine(@NonNull String cachedEngineId) {
        return new CachedEngineIntentBuilder(STMainActivity.class, cachedEngineId);
    }

    /**
     * Runs unconditionally during onCreate: BangcleDelegate gets onCreate and then init, after
     * which UmengDelegate is initialised.
     */
    private void finishRequestPermission(){
        BangcleDelegate.getInstance().onCreate();
        BangcleDelegate.getInstance().init(this);
        UmengDelegate.init(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    /**
     * Left empty without calling super, so the base class's user-leave handling is skipped.
     */
    @Override
    public void onUserLeaveHint() {
    }

    @Override
    @Instrumented
    protected void onNewIntent(@NonNull Intent intent) {
        // Reports the new intent to VdsAgent before the base class handles it.
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what onCreate registered; unregisterReceiver throws IllegalArgumentException
        // for a receiver that is not registered.
        unregisterReceiver(flutterReceiver);
        unregisterReceiver(wxReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }



    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.print("STMainActivity onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.print("STMainActivity onPause");
    }

    /**
     * Dispatches WeChat result broadcasts by action. An intent without extras is dropped before
     * its action is read. Only the auth action goes on to further work.
     */
    private class WechatReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            Bundle bundle = intent.getExtras();
            if(bundle == null) return;
            String action = intent.getAction();
            LogUtil.print("WechatReceiver  action = " + action);
            if("com.zalvidor.bellebex.wechat.pay".equals(action)){//支付成功后的广播Action
                LogUtil.print("WechatDelegate pay");
            } else if ("com.zalvidor.bellebex.wechat.auth".equals(action)){
                LogUtil.print("WechatDelegate wechat_auth");
                // The extras become the auth response that wechatAuthLogin forwards to Flutter.
                wechatAuthLogin(bundle);
            } else if("com.zalvidor.bellebex.wechat.share".equals(action)){
                LogUtil.print("wechat share :" +bundle.getBoolean("wechat_share"));
            }
        }
    }



    private WechatReceiver wxReceiver;

    /**
     * Dynamically registered receivers run on the main thread by default. Each case copies intent
     * extras into handler arguments, and a missing int extra defaults to 0.
     */
    class FlutterToGameReceiver extends  BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            LogUtil.print("action = " + action);
            switch (action) {
                case "jumpToGame":
                    String jsonData = intent.getStringExtra("jsonData");
                    jumpToGame(jsonData);
                    break;
                case "umengReg":
                    String userId = intent.getStringExtra("userId");
                    umengReg(userId);
                    break;
                case "upgradeApp":
                    String url = intent.getStringExtra("url");
                    int version = intent.getIntExtra("version",0);
                    int promoterId = intent.getIntExtra("promoterId",0);
                    upgradeApp(url,version,promoterId);
                    break;
                case "wxShare":
                    String data = intent.getStringExtra("data");
                    wxShare(data);
                    break;
                case "umengOneKeyLogin":
                    // The data extra is passed on as the Flutter callback name that
                    // UmengOneKeyLogin is given.
                    String umengData = intent.getStringExtra("data");
                    umengLogin(umengData);
                    break;
                case "initWechat":
                    String appId = intent.getStringExtra("data");
                    initWechat(appId);
                    break;
                case "initUmengOneKeyLogin":
                    initUmengOneKeyLogin();
                    break;
                case "umengLoginCallBack":
                    String token = intent.getStringExtra("token");
                    String appKey = intent.getStringExtra("appKey");
                    String callbackFunctionName = intent.getStringExtra("callbackFunctionName");
                    umengOneKeyLoginCallBack(token, appKey,callbackFunctionName);
                    break;
            }

        }
    }

    //初始化一键登录
    public void initUmengOneKeyLogin(){
        // The key is read from UmengDelegate at call time. A null or empty key leaves
        // umengOneKeyLogin unchanged, so umengLogin stays inert if it was never created.
        String appKey  = UmengDelegate.appKey;
        if (appKey != null && !appKey.isEmpty()){
            umengOneKeyLogin = new UmengOneKeyLogin(this,appKey);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    private FlutterToGameReceiver flutterReceiver;



    /**
     * Starts an activity by an implicit action built from the process name. For example, the
     * process com.example.app gives com.example.app.subprocess.STGameActivity. isEmulator is read
     * when the runnable runs, not when the broadcast arrived.
     */
    private void jumpToGame(String jsonData){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ApplicationInfo applicationInfo = getApplicationContext().getApplicationInfo();
                String gameActivity = applicationInfo.processName+".subprocess.STGameActivity";
                LogUtil.print("gameActivity = " + gameActivity);
                Intent intent = new Intent(gameActivity);
                intent.putExtra("jsonData",jsonData);
                intent.putExtra("isEmulator",isEmulator);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    private void umengReg(String userId){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UmengDelegate.reg(STMainActivity.this,userId);
            }
        });
    }

    private void upgradeApp(String url,int version,int promoterId){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUpdateManager.getInstance().updateApp(STMainActivity.this,url,version,promoterId);
            }
        });
    }

    private WechatDelegate wechatDelegate;

    private AndroidToFlutterMethodCall androidToFlutterMethodCall;

    /**
     * Only the first call acts: it creates and initialises the delegate, copies appId into
     * WechatUtil and hands the delegate to the Flutter bridge. Later calls, even with a different
     * appId, are ignored.
     */
    private void initWechat(String appId){
        if(wechatDelegate == null){
            wechatDelegate = new WechatDelegate();
            wechatDelegate.init(this,appId);
            WechatUtil.appId = appId;
            androidToFlutterMethodCall.setWechatDelegate(wechatDelegate);
        }
    }

    /**
     * Parses the JSON request, and type selects the share form: 0 is a webpage from url, title and
     * desc with the wxshare drawable, 1 is text, and 2 is a capture from path. Any other type does
     * nothing, and sceneType is passed through unchanged. A parse error or missing key is caught
     * and only logged.
     */
    private void wxShare(String data){
        try{
            LogUtil.print(data);
            JSONObject jsonObject = new JSONObject(data);
            int type = jsonObject.getInt("type");
            int sceneType = jsonObject.getInt("sceneType");
            // wxAppId is read only when WeChat has not been initialised yet.
            if(wechatDelegate == null){
                String wxAppId = jsonObject.getString("wxAppId");
                initWechat(wxAppId);
            }
            // Returns silently if the WeChat app is not installed.
            if(!wechatDelegate.isWXAppInstalled()) return;
            if(type == 0){
                String url = jsonObject.getString("url");
                String title = jsonObject.getString("title");
                String desc = jsonObject.getString("desc");
                wechatDelegate.shareWebpage(sceneType,url,title,desc,R.drawable.wxshare);
            }else if(type == 1){
                String text =  jsonObject.getString("text");
                wechatDelegate.shareText(sceneType,text);
            }else if(type == 2){
                String pathUrl = jsonObject.getString("path");
                wechatDelegate.shareCapture(sceneType,pathUrl);
            }
        }catch (Exception e){
            LogUtil.print(e.toString());
        }
    }



    /**
     * Rebuilds the auth response as a two-entry map for the WechatLoginCallBack Dart method. The
     * code goes through Integer.parseInt and back, so "07" is sent as "7", and a non-numeric code
     * throws NumberFormatException.
     */
    public void wechatAuthLogin(Bundle bundle){
        //授权登录回调
        Map<String, String> response = wechatDelegate.onAuthResponse(bundle);
        String codeString = response.get("code");
        assert codeString != null;
        int code = Integer.parseInt(codeString);
        String authCode = response.get("auth");
        Map<String, String> data = new HashMap<>(2);
        data.put("code", String.valueOf(code));
        data.put("authCode",authCode);
        androidToFlutterMethodCall.invokeMethod("WechatLoginCallBack",data);
    }

    private void umengLogin(String callbackFunctionName){
        // Does nothing until initUmengOneKeyLogin has created the helper. The callback name must
        // be set before the token request is made.
        if(umengOneKeyLogin != null) {
            umengOneKeyLogin.setCallBackFunctionName(callbackFunctionName);
            umengOneKeyLogin.getLoginToken(5000);
        }
    }

    /**
     * Sends the token and the app key, the latter under the lower-case key "appkey", to the Dart
     * method named by callbackFunctionName. Nothing is sent if the bridge is null.
     */
    private void umengOneKeyLoginCallBack(String token,String appKey,String callbackFunctionName){
        if(androidToFlutterMethodCall != null){
            Map<String, String> data = new HashMap<>(2);
            data.put("token", token);
            data.put("appkey",appKey);
            androidToFlutterMethodCall.invokeMethod(callbackFunctionName,data);
        }
    }
}
