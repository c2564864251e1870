// Stand-in for the carrier one-key sign-in service (Umeng verify). It answers only on a device
// whose SIM card is ready and knows its phone number (TelephonyManager.getSimState() ==
// SIM_STATE_READY and a non-empty getLine1Number()), with a token naming that number:
// "umverify:" + Base64 (standard alphabet, padded, no line breaks) of the UTF-8 line1 number,
// e.g. 13800138000 -> "umverify:MTM4MDAxMzgwMDA=". The stand-in API server's oauthLogin decodes
// it back to the number. Token answers come on the main thread, after the request returns.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class UMVerifyHelper {

    public static final String TOKEN_PREFIX = "umverify:";

    public interface TokenListener {
        void onTokenSuccess(String token);

        void onTokenFailed(String reason);
    }

    private final TelephonyManager mTelephonyManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public UMVerifyHelper(Context context) {
        mTelephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public boolean checkEnvAvailable() {
        return !TextUtils.isEmpty(simNumber());
    }

    public void getLoginToken(TokenListener listener) {
        mHandler.post(() -> {
            String number = simNumber();
            if (TextUtils.isEmpty(number)) {
                listener.onTokenFailed("no ready SIM card with a phone number");
                return;
            }
            listener.onTokenSuccess(TOKEN_PREFIX + Base64.encodeToString(number.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        });
    }

    /**
     * The phone number of a ready SIM card; null without one, or without the permission to read it.
     */
    private String simNumber() {
        if (mTelephonyManager == null || mTelephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return null;
        }
        try {
            return mTelephonyManager.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }
}
