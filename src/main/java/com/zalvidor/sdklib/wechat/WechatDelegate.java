/*
 * Wraps the WeChat open SDK for one activity. init creates and registers the IWXAPI for an app id;
 * the share methods wrap a webpage, text or image object in a WXMediaMessage and pass it to send,
 * which builds the request; onAuthResponse turns a login response bundle into a small map. Every
 * other method uses mApi, and shareWebpage also mActivity, both null until init, so init has to
 * run first.
 */
package com.zalvidor.sdklib.wechat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.bellebex.commonlib.utils.LogUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WechatDelegate {

    private Activity mActivity;
    private IWXAPI mApi;

    public WechatDelegate() {
    }

    public void init(Activity activity, String appId) {
        LogUtil.print("WechatDelegate init appId: " + appId);
        mActivity = activity;
        // The true flag makes the SDK check the app's signature.
        mApi = WXAPIFactory.createWXAPI(activity, appId, true);
        mApi.registerApp(appId);
    }

    public boolean isWXAppInstalled() {
        return mApi.isWXAppInstalled();
    }

    /**
     * scene is one of SendMessageToWX.Req.WXSceneSession / WXSceneTimeline / WXSceneFavorite.
     */
    public void shareWebpage(int scene, String url, String title, String desc, int drawableRes) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        // decodeResource returns null for a resource it cannot decode, and the page is then shared
        // without a thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(mActivity.getResources(), drawableRes);
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        send(scene, "webpage", msg);
    }

    public void shareText(int scene, String text) {
        WXMediaMessage msg = new WXMediaMessage(new WXTextObject(text));
        msg.description = text;
        send(scene, "text", msg);
    }

    public void shareCapture(int scene, String path) {
        WXImageObject image = new WXImageObject();
        // The image goes by file path; no bitmap is loaded here.
        image.setImagePath(path);
        send(scene, "img", new WXMediaMessage(image));
    }

    private void send(int scene, String type, WXMediaMessage msg) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tags the request so its response can be matched: the type name followed
        // by the millisecond clock, e.g. "img" plus that number.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        LogUtil.print("WechatDelegate share " + type + " scene: " + scene);
        mApi.sendReq(req);
    }

    /**
     * Reads a SendAuth response written into the bundle with toBundle: "code" is the error code
     * (0 on success), "auth" the authorization code.
     */
    public Map<String, String> onAuthResponse(Bundle bundle) {
        SendAuth.Resp resp = new SendAuth.Resp(bundle);
        Map<String, String> result = new HashMap<>(2);
        // errCode is turned into text so both values fit one String map; auth carries whatever
        // code the response holds.
        result.put("code", String.valueOf(resp.errCode));
        result.put("auth", resp.code);
        return result;
    }
}
