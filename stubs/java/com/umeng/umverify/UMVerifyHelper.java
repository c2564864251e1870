// Stand-in for the carrier one-key sign-in service (Umeng verify). It answers only on a device
// whose SIM card is ready, with a token naming that SIM's phone number:
// "umverify:" + Base64 (standard alphabet, padded, no line breaks) of the UTF-8 line1 number,
// e.g. 13800138000 -> "umverify:MTM4MDAxMzgwMDA=". The stand-in API server's oauthLogin decodes
// it back to the number. Answers come on the main thread, after the request returns.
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
        return mTelephonyManager != null && mTelephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public void getLoginToken(TokenListener listener) {
        mHandler.post(() -> {
            if (!checkEnvAvailable()) {
                listener.onTokenFailed("SIM card not ready");
                return;
            }
            String number;
            try {
                number = mTelephonyManager.getLine1Number();
            } catch (SecurityException e) {
                listener.onTokenFailed("no permission to read the phone number");
                return;
            }
            if (TextUtils.isEmpty(number)) {
                listener.onTokenFailed("SIM card has no phone number");
                return;
            }
            listener.onTokenSuccess(TOKEN_PREFIX + Base64.encodeToString(number.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        });
    }
}
