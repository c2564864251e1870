/*
 * Checks what the app reports to the test server, where SERVER.reports() holds one JSON string per
 * report, and what it tracks with GrowingIO. The cases covered are app start, the first sign-in
 * that registers a phone, and a later login. Each test takes the count of reports before it acts,
 * and report scans only the reports after that count, so reports from earlier tests never match.
 * Reports are told apart by their subType field: none for the start, and AppReportUtil's register
 * and login constants for the others.
 */
package com.bellebex.baichuan.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import com.bellebex.baichuan.AppTestCase;
import com.bellebex.baichuan.bean.entity.LoginUserInfoEntity;
import com.bellebex.baichuan.home.activity.MainActivity;
import com.bellebex.baichuan.viewmodule.UserViewModule;
import com.common.http.BaseResponseBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.growingio.android.sdk.collection.GrowingIO;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ReportsTest extends AppTestCase {

    /**
     * Its first sign-in in the test below registers it, and the next sign-in is a login.
     */
    private static final String PHONE = "13520000001";

    /** Signs the phone in as the login page does. */
    private static LoginUserInfoEntity login() {
        BaseResponseBean<LoginUserInfoEntity> bean = codeLogin(PHONE);
        UserViewModule.getInstance().loginSuccess(bean);
        return bean.getEntity();
    }

    /** Waits for the server to have received the app's report of this type (null: start). */
    private static JsonObject report(int from, Integer subType) {
        JsonObject[] found = new JsonObject[1];
        waitFor(() -> {
            List<String> all = SERVER.reports();
            for (String r : all.subList(from, all.size())) {
                JsonObject json = JsonParser.parseString(r).getAsJsonObject();
                if (subType == null ? !json.has("subType") : json.has("subType") && json.get("subType").getAsInt() == subType) {
                    found[0] = json;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Searches from the end, so when an event repeats, the newest one with that name is returned.
     */
    private static GrowingIO.Event event(String name) {
        List<GrowingIO.Event> events = GrowingIO.getInstance().getTrackedEvents();
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).name.equals(name)) {
                return events.get(i);
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void startRegisterAndLoginAreReportedAndTracked() throws Exception {
        int from = SERVER.reports().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        JsonObject start = report(from, null);
        assertEquals("MainActivity", start.get("pageName").getAsString());
        // The start report carries the same trace id that AppReportUtil hands out, along with the
        // app version and channel 7.
        assertEquals(AppReportUtil.getTraceId(), start.get("traceId").getAsString());
        assertEquals("1.3.1", start.get("appVersion").getAsString());
        assertEquals(7, start.get("channel").getAsInt());

        // a phone's first sign-in registers it
        LoginUserInfoEntity user = login();
        JsonObject register = report(from, AppReportUtil.REPORT_REGISTER);
        assertEquals(user.getUserId(), register.get("userId").getAsString());
        // represent holds a JSON object encoded as a string, so it is parsed a second time.
        JsonObject represent = JsonParser.parseString(register.get("represent").getAsString()).getAsJsonObject();
        assertEquals(0, represent.get("registerType").getAsInt());
        assertEquals(0, represent.get("oldUser").getAsInt());
        assertEquals(user.getUserId(), event("registSuccess").variables.getString("userId_var"));
        assertEquals("手机号", event("registSuccess").variables.getString("registType_var"));

        // the next one is a login
        login();
        // The register report also comes after from, so only the login subType tells this wait
        // apart from the one above.
        report(from, AppReportUtil.REPORT_LOGIN);
        assertEquals("手机号", event("loginSuccess").variables.getString("loginType_var"));
        assertTrue(event("entrySuccess").variables.has("platformuserId_var"));
    }

    @Test
    public void metaDataWithoutAChannelIsReportedAsChannelSeven() {
        Context app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("UMENG_APPKEY", "app-key");
        // Replaces the app's meta-data with a bundle holding only UMENG_APPKEY, so no channel
        // entry is present when the main screen starts.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        int from = SERVER.reports().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(7, report(from, null).get("channel").getAsInt());
    }
}
