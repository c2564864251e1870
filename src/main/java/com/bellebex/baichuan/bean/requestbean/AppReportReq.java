/*
 * Builds a report request whose defaults come from field initializers. Each construction snapshots
 * the top activity's class name, a trace id and the device id. The constructor then calls init,
 * which reads the CHANNEL meta-data entry of the app's manifest and maps it to a numeric channel
 * code. Construction therefore needs STApplication and the activity stack of BaseApplication to be
 * ready first.
 */
package com.bellebex.baichuan.bean.requestbean;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.common.base.BaseApplication;
import com.common.util.DeviceUtil;
import com.bellebex.baichuan.STApplication;
import com.bellebex.baichuan.statistic.AppReportUtil;

public class AppReportReq {

    /**
     * Starts as 7, and init keeps 7 on every path that finds no known channel.
     */
    private Integer channel = 7;
    private Integer tid = 0;
    private Integer appType = 2;
    /**
     * This copies tid's value, 0, at construction. It compiles only because tid is declared above
     * it, and later changes to tid don't reach type.
     */
    private Integer type = tid;
    /**
     * Evaluated once per object, so the report names whichever activity was on top of the stack
     * when it was created.
     */
    private String pageName = BaseApplication.getInstance().getActivityStack().peek().getClass().getSimpleName();
    /**
     * Fetched once per object, so reports made at different moments can carry different trace ids.
     */
    private String traceId = AppReportUtil.getTraceId();
    private String deviceId = DeviceUtil.getGameDeviceId();
    private String appVersion = "1.3.1";
    private int agentId = 0;
    private int groupId = 0;
    private int clientType = 1;

    private Integer subType;
    private String represent;
    private int advertId;

    public AppReportReq(){
        init();
    }

    /**
     * subType is assigned before init runs; init touches only channel, so the order doesn't affect
     * subType.
     */
    public AppReportReq(Integer subType){
        this.subType = subType;
        init();
    }

    /**
     * Resolves the channel from manifest meta-data. For example, "wechat" gives 4, both
     * "promotion360" and "searchpromotion" give 2, and an unknown value gives 7.
     */
    private void init() {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = STApplication.getInstance().getPackageManager().getApplicationInfo(STApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = null;
            if (applicationInfo != null) {
                bundle = applicationInfo.metaData;
            }
            if (bundle == null) {

                // Leaving here keeps channel at its field default of 7.
                return;
            }
            // A bundle without a CHANNEL entry gives "", which maps to the default 7.
            String value = bundle.getString("CHANNEL", "");//获取meta中的渠道标
            // A String switch compares with equals, so matching is case-sensitive: "WeChat" falls
            // through to default and gives 7.
            switch (value) {
                case "xieshouneice":
                    channel = 1;
                    break;
                case "promotion360":
                case "searchpromotion":
                    channel = 2;
                    break;
                case "wechatpromotion":
                    channel = 3;
                    break;
                case "wechat":
                    channel = 4;
                    break;
                case "smsrecall":  //短信召回
                    channel = 5;
                    break;
                case "ownweb":  //官网
                    channel = 6;
                    break;
                case "general":   //普通
                    channel = 7;
                    break;
                case "toutiaopromotion": //头条渠道包
                    channel = 8;
                    break;
                case "kuaishoupromotion": //快手渠道包
                    channel = 9;
                    break;
                case "feedpromotion": //feed流渠道包
                    channel = 10;
                    break;
                case "share": //分享渠道包
                    channel = 11;
                    break;
                default:
                    channel = 7;
                    break;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the default channel code 7 is used.
            channel = 7;
        }
    }

    /**
     * Returns 0 unless setType was called, because type copies tid during construction.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getSubType() {
        return subType;
    }

    public void setSubType(Integer subType) {
        this.subType = subType;
    }

    public String getRepresent() {
        return represent;
    }

    public void setRepresent(String represent) {
        this.represent = represent;
    }

    public int getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }
}
