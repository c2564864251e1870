package com.bellebex.baichuan.config;

/**
 * Numbers are reused across groups: REGISTER and REGISTER_LOGIN are both 2. Compare a value only
 * with constants from its own group.
 */
public interface DefaultConfig {
    /**
     * 不引导
     */
    String SHOW_GUIDE_DIALOG = "SHOW_GUIDE_DIALOG";
    /**
     * 不上报激活
     */
    String REPORT_ACTIVATION = "REPORT_ACTIVATION";
    /**
     * 第一次打开应用
     */
    String FIRST_INTO = "FIRST_INTO";

    /**
     * 首次引导
     */
    String FIRST_GUIDE = "FIRST_GUIDE";
    /**
     * 第一次手机玩游戏
     */
    String FIRST_PLAY = "FIRST_PLAY";
    /**
     * 已经玩过游戏
     */
    String EXIST_PLAY = "EXIST_PLAY";
    String ACCOUNT = "account";
    String PASSWORD = "password";

    /*验证码默认秒数*/
    int DEFAULT_CAPTCHA_WAIT_TIME = 61;
    /*简介最多字数*/
    int USER_CONTENT_MAX_COUNT = 60;
    /*游戏排行最多字数*/
    int RANK_MAX_COUNT = 100;
    /*弹框状态 修改密码*/
    int MODIFY_PASSWORD = 0;
    /*弹框状态 首次设置密码*/
    int SETTING_PASSWORD = 1;
    /*登录页面状态 注册*/
    int REGISTER_REGISTER = 1;
    /*登录页面状态 正常登录*/
    int REGISTER_LOGIN = 2;

    /*自定义 注册*/
    int REGISTER = 2;
    /*自定义 登陆*/
    int LOGIN = 4;

    /*快速登录*/
    int LOGIN_LOGIN = 3;


    /*模块类型*/
    /*手机玩传递0*/
    int PLAY_PHONE = 0;
    /*PC传递1*/
    int PC_PLAY = 1;

    /*首页类型 热门暂定顶部*/
    int HOME_HEADAREA = 8;
    /*首页类型 专属*/
    int HOME_EXCLUSIVE = 9;
    /*首页类型 经典*/
    int HOME_CLASSIC = 10;

    /*首页类型 热门暂定顶部  大小*/
    int HOME_HEADAREA_PAGE_SIZE = 7;
    /*首页类型 专属  大小*/
    int HOME_EXCLUSIVE_PAGE_SIZE = 3;
    /*首页类型 经典  大小*/
    int HOME_CLASSIC_PAGE_SIZE = 4;
}
