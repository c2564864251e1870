/*
 * Keeps the state of one game launch in a single shared instance: the account names, the game
 * (bcId) and server ids, the cookie, order details and the server lists fetched from the backend.
 * parseOtherAppParams fills this state from another app's JSON and moves the current user and bcId
 * into the "last" fields, so isSameAccount and isSameBcId can compare them. postData then sends a
 * signed body to two endpoints: the history reply fills historyServerList, and the main reply
 * fills oemUrl, advertId, agentId and serverList before the listener is told. The cache methods
 * keep bcId and the account string in SharedPreference between runs.
 */
package com.zalvidor.bellebex.db;

import android.app.Activity;

import com.common.http.BaseResponseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.collection.GrowingIO;
import com.zalvidor.bellebex.util.MD5Util;
import com.zalvidor.bellebex.PlatformSDK;
import com.zalvidor.bellebex.model.BCServer;
import com.zalvidor.bellebex.model.BcOemServe;
import com.zalvidor.bellebex.util.OkHttpUtil;
import com.zalvidor.bellebex.util.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class BCServerList{
    /**
     * Created on the first getInstance call; later calls get the same object.
     */
    private static BCServerList single = null;
    //服务器列表请求界面
    public final String baseUrl = "https://bc.gameportal.example/api/";
    private final String url = "https://bc.gameportal.example/api/bacchusResource/oemServerListSearch";
    private final String historyUrl = "https://bc.gameportal.example/api/bacchusResource/historyServerListSearch";
    public final String playUrl = "https://bc.gameportal.example/api/bacchusResource/operationPlayCreate";
    public final String biPlayUrl = "https://bc.gameportal.example/api/bacchusUser/bacchusReport";

    /**
     * Callback for postData; it hears only about the main server-list request, never the history
     * request.
     */
    public interface OnPostBaichuanServerListener {
        void onSuccess();
        void onFailed(String msg);
    }
    private int advertId;
    public int getAdvertId(){
        return advertId;
    }
    public void setAdvertId(int advertId){
        this.advertId = advertId;
    }
    private String price;
    public String getPrice(){
        return price;
    }
    private String orderId;
    public void setOrderInfo(String orderId,String price){
        this.price = price;
        this.orderId = orderId;
    }
    public String getOrderId(){
        return orderId;
    }

    private String gameName;
    public String getGameName(){
        return gameName;
    }
    public void setGameName(String gameName){
        this.gameName = gameName;
    }

    private int agentId;
    public int getAgentId(){
        return agentId;
    }
    public void setAgentId(int agentId){
        this.agentId=agentId;
    }

    private String agentName;
    public String getAgentName(){
        return agentName;
    }
    public void setAgentName(String agentName){
        this.agentName = agentName;
    }

    /**
     * Starts empty, not null, so the equals call in isSameAccount works before any params have
     * been parsed.
     */
    private String cookie = "";
    public String getCookie(){
        return cookie;
    }
    public void setCookie(String cookie){
        this.cookie = cookie;
    }

    private String lastUserName= "";
    public String getLastUserName(){
        return lastUserName;
    }
    public void setLastUserName(String userName){
        this.lastUserName = userName;
    }

    private String userName= "";
    public String getUserName(){
        return userName;
    }
    public void setUserName(String userName){
        this.userName= userName;
    }


    private ArrayList<BCServer>historyServerList;
    public ArrayList<BCServer>getHistoryServerList(){
        return historyServerList;
    }
    /**
     * Lazily creates the shared instance; the public constructor still lets other code build
     * separate instances that don't share this state.
     */
    public static BCServerList getInstance() {
        if (null == single) {
            single = new BCServerList();
        }
        return single;
    }
    /**
     * Puts every id back to 0 and every string back to empty; 0 in bcId and lastBcId means no game
     * chosen yet.
     */
    public BCServerList() {
        lastBcId = 0;
        bcId = 0;
        code = 0;
        count = 0;
        msg = "";
        status = false;
        oemUrl = "";
        serverId = 0;
        userName = "";
        lastUserName = "";
        cookie = "";
        serverList = new ArrayList<>() ;
        historyServerList = new ArrayList<>();
    }

    private int lastBcId;
    private int bcId;
    private int code;
    private int count;
    private String msg;
    private boolean status;//操作是否成功
    private String oemUrl ="" ;
    private int serverId;//当前服务器id
    private ArrayList<BCServer> serverList ;
    public ArrayList<BCServer> getServerList() {
        return serverList;
    }
    /**
     * Both parsers only append, so call this before a new postData or the lists will hold the old
     * entries plus the new ones.
     */
    public void clearServerList(){
        serverList.clear();
        historyServerList.clear();
    }
    public String getOemUrl(){
        return oemUrl;
    }
    public void setBcId(int bcId){this.bcId = bcId;}
    public int getBcId(){
        return bcId;
    }
    public int getLastBcId(){
        return lastBcId;
    }
    public void setLastBcId(int bcId){this.lastBcId = bcId;}
    public void setServerId(int serverId){
        this.serverId = serverId;
    }
    public int getServerId() {
        return serverId;
    }
    /**
     * Right after the first parse this is true, because an empty lastUserName is replaced by the
     * new user name.
     */
    public boolean isSameAccount(){
        return userName.equals(lastUserName);
    }
    /**
     * Trace: bcId 0, parse gameId 12, lastBcId becomes 0 and is then set to 12, so this is true;
     * parse gameId 15 next, lastBcId becomes 12 and bcId 15, so this is false.
     */
    public boolean isSameBcId(){
        return bcId==lastBcId;
    }

    public String getTraceId(){
        return mTraceId;
    }

    /**
     * Both requests carry the same body; only the second one reports to onPost, and exceptions
     * thrown while building the body are logged without calling onPost.
     */
    public void postData(OnPostBaichuanServerListener onPost) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bcId", bcId);
            jsonObject.put("flag",1);
            // The time string's pattern is fixed because the same string goes into the body and
            // into the sign.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date date = new Date(System.currentTimeMillis());
            String dateStr = sdf.format(date);
            jsonObject.put("time", dateStr);
            // The sign is the MD5 of bcId's decimal text with the time string appended, so bcId 12
            // signs "12" followed by the formatted time.
            jsonObject.put("sign", MD5Util.getStrMD5(bcId+dateStr));
            String jsonStr = jsonObject.toString();
            Tools.log("md5 source : "+bcId + dateStr + "jsonstr = "+ jsonStr);
            OkHttpUtil httpUtil = OkHttpUtil.getInstance();
            // The history request sends the cookie; a failure here is ignored and
            // historyServerList stays as it was.
            httpUtil.postJsonWithCookie(historyUrl, jsonStr, new OkHttpUtil.OnOkHttpListener() {
                @Override
                public void onSuccess(long totalLength, String data) {
                    parseHistoryJson(data);
                    Tools.log(data);
                }

                @Override
                public void onFailed(String errMsg, String errMsgInfo) {
                }

                @Override
                public void onProcess(long totalLength, long currentLength) {

                }
            });
            httpUtil = OkHttpUtil.getInstance();
            httpUtil.postJson(url, jsonStr, new OkHttpUtil.OnOkHttpListener() {
                @Override
                public void onSuccess(long totalLength, String data) {
                    // A list that can't be read is a failure, not an empty success.
                    if (parseJson(data)) {
                        onPost.onSuccess();
                    } else {
                        onPost.onFailed("get server list by bcid = " + bcId + "error : unreadable server list");
                    }
                }

                @Override
                public void onFailed(String errMsg, String errMsgInfo) {
                    onPost.onFailed("get server list by bcid = " + bcId +"error :"+ errMsgInfo);
                }

                @Override
                public void onProcess(long totalLength, long currentLength) {

                }
            });
        }catch (Exception e){
            Tools.printExceptionInfo(e);
        }
    }
    /**
     * Returns true only if every field was read; a null entity or a null server list throws, is
     * logged, and gives false. Fields set before that throw keep their new values, so a reply with
     * no list still updates oemUrl and advertId.
     */
    private boolean parseJson(String jsonStr){
        try{
            Gson gson = new Gson();
            BaseResponseBean<BcOemServe> bcres = gson.fromJson(jsonStr, new TypeToken<BaseResponseBean<BcOemServe>>(){}.getType());
            oemUrl = bcres.getEntity().getOemUrl();
            advertId = bcres.getEntity().getAdvertId();
            serverList.addAll(bcres.getEntity().getGameServerList());
            agentId = bcres.getEntity().getAgentId();
            return true;
        }catch (Exception e){
            Tools.printExceptionInfo(e);
        }
        return false;
    }
    /**
     * Appends the entity list to historyServerList; a bad reply is logged and leaves the list
     * unchanged.
     */
    private void parseHistoryJson(String jsonStr) {
        try {
            Gson gson = new Gson();
            BaseResponseBean<List<BCServer>> bcres = gson.fromJson(jsonStr, new TypeToken<BaseResponseBean<List<BCServer>>>() {
            }.getType());
            historyServerList.addAll(bcres.getEntity());
        } catch (Exception e) {
            Tools.printExceptionInfo(e);
        }
    }

    /**
     * Set only by parseOtherAppParams; optString gives an empty string when the key is missing.
     */
    private String mTraceId;
    /**
     * Needs the keys userName, token, platform, gameId, serverId, cookie, gameName, agentId and
     * agentName. A missing key throws, and the exception is caught, so changes made before that
     * key stay in place; for example, PlatformSDK.accountInfo is already replaced before gameId is
     * read. Null input changes nothing.
     */
    public  void parseOtherAppParams(String jsonParams){
        try{
            if(jsonParams != null){
                JSONObject json = new JSONObject(jsonParams);
                String nickName = json.getString("userName");
                String token = json.getString("token");
                String platform = json.getString("platform");
                // Rebuilds the account JSON under other key names (user_name, token, platform) for
                // PlatformSDK.
                JSONObject account = new JSONObject();
                account.put("user_name",nickName);
                account.put("token",token);
                account.put("platform",platform);
                PlatformSDK.accountInfo = account.toString();
                int gameId = json.getInt("gameId");
                int serverId = json.getInt("serverId");
                cookie = json.getString("cookie");
                gameName = json.getString("gameName");
                agentId = json.getInt("agentId");
                agentName = json.getString("agentName");
                mTraceId = json.optString("mTraceId");
                // The old name must be saved before userName is overwritten; on the first call
                // lastUserName is empty, so it becomes the new name.
                lastUserName = userName;
                userName = nickName;
                if(lastUserName.isEmpty()){
                    lastUserName = userName;
                }
                this.serverId = serverId;
                // The same shift is used for bcId, where 0 marks that there was no earlier game.
                lastBcId = bcId;
                bcId = gameId;
                if(lastBcId == 0){
                    lastBcId = bcId;
                }
            }
        }catch (Exception e){
            Tools.printExceptionInfo(e);
        }
    }

    /**
     * Reads every value through the shared instance. The price must be an integer string: a null
     * price or "9.9" makes Integer.valueOf throw, and then no event is sent.
     */
    public void addPayStatistic(boolean isWx){
        try {
            JSONObject properties = new JSONObject();
            properties.put("gameId_var",""+BCServerList.getInstance().getBcId());
            properties.put("gameName_var",BCServerList.getInstance().getGameName());
            properties.put("rechargeAmount_var",Integer.valueOf(BCServerList.getInstance().getPrice()));
            properties.put("orderId_var",BCServerList.getInstance().getOrderId());
            properties.put("agentId_var",""+BCServerList.getInstance().getAgentId());
            properties.put("agentName_var",BCServerList.getInstance().getAgentName());
            // isWx chooses which of the two recharge-channel labels is sent.
            if(isWx) {
                properties.put("rechargeChannels_var","微信");
            }else {
                properties.put("rechargeChannels_var","支付宝");
            }
            GrowingIO.getInstance().track("paySucess", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Stores the account string and bcId as strings, so parseInfoFromCache can read them back on a
     * later run.
     */
    public void saveInfoToCache(Activity activity) {
        Tools.log("save to cache");
        Tools.log("save bcid = " + String.valueOf(this.bcId));
        SharedPreference.getInstance().setStringForKey(activity, "account", PlatformSDK.getAccountInfo());
        SharedPreference.getInstance().setStringForKey(activity, "bcId", String.valueOf(this.bcId));
    }
    /**
     * Writes "0" for bcId, the same value parseInfoFromCache uses when nothing is stored.
     */
    public void clearCache(Activity activity){
        SharedPreference.getInstance().setStringForKey(activity, "account", "");
        SharedPreference.getInstance().setStringForKey(activity, "bcId", "0");
    }
    /**
     * The stored bcId becomes both bcId and lastBcId, so isSameBcId is true right after a restore;
     * values written by the two methods above are always numeric strings.
     */
    public void parseInfoFromCache(Activity activity) {
        this.bcId = Integer.parseInt(SharedPreference.getInstance().getStringForKey(activity, "bcId", "0"));
        this.lastBcId = this.bcId;
        PlatformSDK.accountInfo = SharedPreference.getInstance().getStringForKey(activity, "account", "");
    }
}
