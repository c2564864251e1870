/*
 * Static bridge to the Alipay SDK for payment and account authorisation. init stores the activity
 * that pay and auth later pass to the SDK, so it must be called first. Each SDK call blocks, so it
 * runs on a new thread and hands the raw result map to the static mHandler. mHandler shows a
 * toast, and for payments it also posts a PayEvent on the default EventBus.
 */
package com.zalvidor.sdklib.ali;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bellebex.commonlib.event.PayEvent;
import com.bellebex.commonlib.utils.LogUtil;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class AliPayActivity extends FragmentActivity {

    /**
     * Shared by every static method and by mHandler's toasts, and stays null until init is called.
     */
    private static Activity mActivity;
    /**
     * Message codes that let mHandler tell payment results from authorisation results.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    public static void init(Activity context){
        mActivity = context;
    }

    /**
     * orderInfo arrives URL-encoded and is decoded as UTF-8, so a literal '+' becomes a space. A
     * malformed escape throws, is swallowed, and no thread starts, so no PayEvent is posted.
     */
    public static void pay(final String orderInfo) {
        LogUtil.print("java pay = " + orderInfo);
        try {
            String info = URLDecoder.decode(orderInfo,"UTF-8");
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask aliPay = new PayTask(mActivity);
                    Map<String, String> result = aliPay.payV2(info, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            // payV2 waits for the user to finish in the Alipay UI, so it must not run on the
            // caller's thread.
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }catch (Exception e){

        }
    }

    /**
     * 处理支付及授权结果
     */
    @SuppressLint("HandlerLeak")
    private static Handler mHandler = new Handler() {
        // Receives the result map sent by pay or auth and wraps it in PayResult or AuthResult
        // before reading the status fields.
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    LogUtil.print("java pay status = " + resultStatus + " info = " + resultInfo);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast toast = Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                        // Subscribers learn the outcome only through this event; the toast is just
                        // for the user.
                        EventBus.getDefault().post(new PayEvent(1,true,"alipay success"));
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast toast = Toast.makeText(mActivity, "支付失败 = " + resultStatus, Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                        // Any status other than exactly "9000", including a null one, is reported
                        // as a failure event.
                        EventBus.getDefault().post(new PayEvent(1,false,"alipay failure"));
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // Both the status and the result code must match for the success toast;
                    // authorisation posts no EventBus event either way.
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast toast = Toast.makeText(mActivity,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    } else {
                        // 其他状态值则为授权失败
                        Toast toast = Toast.makeText(mActivity,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    /**
     * 获取支付宝 SDK 版本号
     */
    public void getSDKVersion() {
        // Unlike the static methods, this one uses the activity instance itself as the SDK
        // context.
        PayTask payTask = new PayTask(this);
        String version = payTask.getVersion();
        Toast toast = Toast.makeText(this, version, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    /**
     * 支付宝账户授权业务
     */
    public static void auth(final String authInfo) {
        // Unlike pay, authInfo is passed to the SDK without URL decoding.
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(mActivity);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * get the out_trade_no for an order. 生成商户订单号
     */
    private static String getOutTradeNo() {
        // Builds a 10-character timestamp and appends Random.nextInt, which may be negative, then
        // keeps 15 characters. For example, "0315142530" plus "-123456789" gives
        // "0315142530-1234". If the number has fewer than 5 characters, substring throws.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }
}
