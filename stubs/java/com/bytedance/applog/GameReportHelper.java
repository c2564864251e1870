// Stand-in for the ByteDance applog SDK: builds the game register and purchase events and hands
// them to AppLog.
package com.bytedance.applog;

import org.json.JSONException;
import org.json.JSONObject;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean isSuccess) {
        try {
            // The event goes only into AppLog's in-memory list and log; unlike in the SDK, nothing
            // is uploaded.
            AppLog.onEvent("register", new JSONObject()
                    .put("method", method)
                    .put("is_success", isSuccess));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNum,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        try {
            AppLog.onEvent("purchase", new JSONObject()
                    .put("content_type", contentType)
                    .put("content_name", contentName)
                    .put("content_id", contentId)
                    .put("content_num", contentNum)
                    .put("payment_channel", paymentChannel)
                    .put("currency", currency)
                    .put("is_success", isSuccess)
                    .put("currency_amount", currencyAmount));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
