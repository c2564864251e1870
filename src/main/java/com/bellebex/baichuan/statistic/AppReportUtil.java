/*
 * Sends app statistics reports (start, login, register) to the backend and logs each response.
 * Every public path ends in appReport: report picks the request constructor by type, and
 * userReport also attaches a JSON-encoded SubRepresent. getTraceId is separate and keeps one
 * random id in static state for the life of the process.
 */
package com.bellebex.baichuan.statistic;

import android.text.TextUtils;

import com.common.http.BaseResponseBean;
import com.common.http.HttpResultObserver;
import com.common.util.Convert;
import com.common.util.TransformUtil;
import com.bellebex.baichuan.bean.requestbean.AppReportReq;
import com.bellebex.baichuan.bean.requestbean.SubRepresent;
import com.bellebex.baichuan.http.ApiServiceFactory;
import com.socks.library.KLog;

import java.util.UUID;

/**
 * app 统计上报工具类
 */
public final class AppReportUtil {
    /**
     * Holds the dashed UUID form and is created lazily on the first getTraceId call.
     */
    private static String sTraceId;
    public static final int REPORT_START = 0;
    public static final int REPORT_LOGIN = 1;
    public static final int REPORT_REGISTER = 2;

    /**
     * 生成追踪id
     * @return 追踪id
     * */
    public static String getTraceId() {
        if (TextUtils.isEmpty(sTraceId)) {
            sTraceId = UUID.randomUUID().toString();
        }
        // A UUID string has 36 characters including 4 dashes, so callers get the same 32-character
        // id on every call.
        return sTraceId.replace("-", "");
    }

    /**
     * 上报
     * @param bizType 上报类型
     * */
    public static void report(int bizType) {
        AppReportReq req;
        // The start report uses the no-argument request; every other type is passed to the
        // constructor as given.
        if (bizType==REPORT_START) {
            req = new AppReportReq();
        } else {
            req = new AppReportReq(bizType);
        }
        appReport(req);
    }

    public static void userReport(int bizType,int channelRegister,int agentRegister) {
        AppReportReq req = new AppReportReq(bizType);
        // Argument order differs from this method's parameters: agentRegister goes before
        // channelRegister, with 0 first.
        SubRepresent represent = new SubRepresent(0,agentRegister,channelRegister);
        req.setRepresent(Convert.toJson(represent));
        appReport(req);
    }

    /**
     * 上报
     * @param req 请求参数
     * */
    public static void appReport(AppReportReq req) {
        // Fire-and-forget: nothing is returned to the caller, and the result is only logged.
        ApiServiceFactory.createApiService()
                .appReport(req)
                .compose(TransformUtil.defaultSchedulers())
                .subscribe(new HttpResultObserver<Object>() {
                    @Override
                    public void onResult(BaseResponseBean<Object> responseBean) {
                        KLog.i(Convert.toJson(responseBean));
                    }
                });
    }
}
