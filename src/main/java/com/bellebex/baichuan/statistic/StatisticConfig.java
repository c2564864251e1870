/*
 * Names tracking property keys (the values ending in "_var") and event names as string constants.
 * Interface fields are implicitly public static final, including the two declared explicitly
 * public static. StatisticsUtil.GioBuilder writes the same key strings as literals rather than
 * through these constants. If a value here changes, the matching literal there must change too, or
 * events will carry a different key.
 */
package com.bellebex.baichuan.statistic;

/**
 * 埋点配置
 */

public interface StatisticConfig {

    //通用参数
    String VERSION                      = "version_var";
    /**
     * The stored key is spelled "confiInfo_var", exactly as GioBuilder.addConfigInfo writes it.
     */
    String CONFIGINFO                   = "confiInfo_var";
    String PAGE                         = "page_var";
    String MODULE                       = "module_var";
    String FLOOR                        = "floor_var";
    /**
     * Unlike its neighbours, this value does not follow the "_var" key pattern.
     */
    String INDEX                        = "位置";
    String POSITION                     = "position_var";
    String ADID_VAR                     = "adId_var";
    /**
     * The explicit modifiers change nothing, because interface fields are constants either way.
     */
    public static String GAMEID          = "gameId_var";
    public static String GAMENAME        = "gameName_var";
    String KINGKONGNAME                 = "kingKongName_var";

    //用户
    String USER_ID                      = "userId_var";
    String PLATFORM_USER_ID             = "platformuserId_var";
    //登录方式
    String LOGIN_TYPE                   = "loginType_var";
    //注册方式
    String REGIST_TYPE                  = "registType_var";
    //渠道参数
    String AGENTNAME                    = "agentName_var";
    String AGENTID                      = "agentId_var";
    String IS_STOLDUSER                 = "is_stolduser_var";

    //事件相关
    String LOGINSUCCESS                 = "loginSuccess";
    String REGISTSUCCESS                = "registSuccess";
    String GAMELMP                      = "gameImp";
    String GAMECLICK                    = "gameClick";
    String ENTRYSUCCESS                 = "entrySuccess";
    String PLAYCLICK                    = "playClick";
    String PLAYSUCCESS                  = "playSuccess";
    String SUBCLICK                     = "subClick";
    String SUBMITCLICK                  = "submitClick";
    String SUBSUCCESS                   = "subSuccess";
    String GVCLICK                      = "gvClick";
    String GVIMP                        = "gvlmp";

}
