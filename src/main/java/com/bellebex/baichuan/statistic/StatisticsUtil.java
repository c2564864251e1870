/*
 * Builds and sends GrowingIO custom events. newGioBuilder creates a GioBuilder for one event name.
 * Chained add calls then write string-valued properties into the builder's JSONObject, and build
 * hands the name and properties to GrowingIO. Adding the same key twice keeps only the last value,
 * because JSONObject.put replaces it.
 */
package com.bellebex.baichuan.statistic;

import android.text.TextUtils;

import com.growingio.android.sdk.collection.GrowingIO;
import com.bellebex.baichuan.bean.entity.LoginUserInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GIO 埋点工具类
 */

public class StatisticsUtil {

    public static void statisticRegister(LoginUserInfoEntity loginUserInfoEntity) {
    }


    public static class GioBuilder {
        private String eventName;
        /**
         * Public, so callers can read or alter the properties directly. Each value put through
         * addEvent is stored as a String.
         */
        public JSONObject mJSONObject;

        /**
         * Starts with an empty property set; nothing is tracked until build is called.
         */
        public GioBuilder(String eventName) {
            mJSONObject = new JSONObject();
            this.eventName = eventName;
        }


        public String getEventName() {
            return eventName;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }



        /**
         * 曝光事件
         */
        public GioBuilder addExposureEvent(String gameName, String gameId, String page, String module, String floor, int index) {
            // Position is made one-based by integer addition before string concatenation: index 0
            // gives 0 + 1 = 1, stored as "1".
            addEvent("position_var", index + 1 + "");
            addEvent("page_var", page);
            addEvent("module_var", module);
            addEvent("floor_var", floor);
            addEvent("gameName_var", gameName);
            addEvent("gameId_var", gameId);
            return this;
        }

        /**
         * 登录成功事件
         */
        public GioBuilder addLoginUserIdEvent(String userId, String platFormUserId) {
            addEvent("userId_var", userId);
            addEvent("platformuserId_var", platFormUserId);
            return this;
        }

        /**
         * 是否是老的ST用户
         */
        public GioBuilder addStOldUserEvent(int isStOldUser) {
            // Stored as text, so 1 becomes "1".
            addEvent("is_stolduser_var",isStOldUser+"");
            return this;
        }


        /**
         * 渠道ID
         */
        public GioBuilder addAgentIdEvent(int agentId) {
            addEvent("agentId_var",agentId+"");
            return this;
        }

        /**
         * 渠道name
         */
        public GioBuilder addAgentNameEvent(String agentName) {
            addEvent("agentName_var",agentName);
            return this;
        }


        /**
         * 位置（从1开始）
         */
        public GioBuilder addIndex(int value) {
            // Same one-based shift as addExposureEvent, so value 4 is stored as "5".
            addEvent("position_var", value + 1 + "");
            return this;
        }

        /**
         * 广告id
         */
        public GioBuilder addAdId(int adId) {
            addEvent("adId_var", adId + "");
            return this;
        }

        /**
         * page
         */
        public GioBuilder addPage(String page) {
            addEvent("page_var", page);
            return this;
        }

        /**
         * module
         */
        public GioBuilder addModule(String module) {
            addEvent("module_var", module);
            return this;
        }

        /**
         * floor
         */
        public GioBuilder addFloor(String floor) {
            addEvent("floor_var", floor);
            return this;
        }

        /**
         * gameName
         */
        public GioBuilder addGameName(String gameName) {
            addEvent("gameName_var", gameName);
            return this;
        }

        /**
         * 注册方式
         */
        public GioBuilder addRegistType(String registType) {
            addEvent("registType_var", registType);
            return this;
        }

        /**
         * 登陆方式
         */
        public GioBuilder addLoginType(String loginType) {
            addEvent("loginType_var", loginType);
            return this;
        }

        /**
         * 游戏id
         */
        public GioBuilder addGameId(String gameId) {
            addEvent("gameId_var", gameId);
            return this;
        }


        /**
         * 配置信息
         */
        public GioBuilder addConfigInfo(String configInfo) {
            addEvent("confiInfo_var", configInfo);
            return this;
        }

        /**
         * 金刚位名称
         */
        public GioBuilder addKingKongName(String kingKongName) {
            addEvent("kingKongName_var", kingKongName);
            return this;
        }


        /**
         * 添加参数
         */
        public GioBuilder addEvent(String key, Object object) {
            try {
                // Concatenation turns a null value into the text "null", so the key is kept rather
                // than removed. If put fails, the stack trace is printed and chaining still
                // continues with this builder.
                mJSONObject.put(key, object + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        public void build() {
            if (TextUtils.isEmpty(mJSONObject.toString())) {
                // 无观察变量版本
                GrowingIO.getInstance().track(eventName);
            } else {
                // Sends the event with every property added so far.
                GrowingIO.getInstance().track(eventName, mJSONObject);
            }
        }


    }

    /**
     * Convenience entry point for chaining, e.g. newGioBuilder(name).addPage(p).build().
     */
    public static GioBuilder newGioBuilder(String eventName) {
        return new GioBuilder(eventName);
    }



}
