/*
 * Declares the app's HTTP API as a Retrofit interface. Each method is a POST to a path relative to
 * the base URL of the Retrofit instance that ApiServiceFactory takes from RetrofitManager. Each
 * one returns an RxJava Observable of the response parsed into BaseResponseBean, whose type
 * argument is the data shape expected for that endpoint. A request carries a request object as its
 * body, carries no body, or, for checkBindPhone, puts the user name into the path. The endpoints
 * cover game library, open-server and detail queries; home modules and rankings; login and
 * account; the version check feeding VersionUpdateDialog; feedback and guides; collections; OEM
 * channels; app reporting; and game reservations.
 */
package com.bellebex.baichuan.http;

import com.common.base.BasePagerRequestBean;
import com.common.http.BaseResponseBean;
import com.bellebex.baichuan.bean.entity.BcGameListInfoEntity;
import com.bellebex.baichuan.bean.entity.BcLabelDataEntity;
import com.bellebex.baichuan.bean.entity.BcOpenServerListInfoEntity;
import com.bellebex.baichuan.bean.entity.BcRankLabelDataEntity;
import com.bellebex.baichuan.bean.entity.GameDetailEntity;
import com.bellebex.baichuan.bean.entity.GameLibraryListInfoEntity;
import com.bellebex.baichuan.bean.entity.GameModuleDetailEntity;
import com.bellebex.baichuan.bean.entity.GameModuleEntity;
import com.bellebex.baichuan.bean.entity.HomeBannerRegularEntity;
import com.bellebex.baichuan.bean.entity.HomeNewServerEntity;
import com.bellebex.baichuan.bean.entity.LoginCodeEntity;
import com.bellebex.baichuan.bean.entity.LoginUserInfoEntity;
import com.bellebex.baichuan.bean.entity.OemListEntity;
import com.bellebex.baichuan.bean.entity.ServerTimeEntity;
import com.bellebex.baichuan.bean.entity.VersionUpdateEntity;
import com.bellebex.baichuan.bean.requestbean.AddCollectionReq;
import com.bellebex.baichuan.bean.requestbean.AppReportReq;
import com.bellebex.baichuan.bean.requestbean.FeedBackReq;
import com.bellebex.baichuan.bean.requestbean.GameDetailReq;
import com.bellebex.baichuan.bean.requestbean.GameModuleReq;
import com.bellebex.baichuan.bean.requestbean.GameServerSubscribeReq;
import com.bellebex.baichuan.bean.requestbean.HomeGameLibraryListScreenReq;
import com.bellebex.baichuan.bean.requestbean.LoginReq;
import com.bellebex.baichuan.bean.requestbean.OpenServerListSearchReq;
import com.bellebex.baichuan.bean.requestbean.OperationCreateReq;
import com.bellebex.baichuan.bean.requestbean.OperationListSearchReq;
import com.bellebex.baichuan.bean.requestbean.RankReq;
import com.bellebex.baichuan.bean.requestbean.RegisterReq;
import com.bellebex.baichuan.bean.requestbean.SendCodeReq;
import com.bellebex.baichuan.bean.requestbean.ServerListSearchReq;
import com.bellebex.baichuan.bean.requestbean.UmVerifyReq;
import com.bellebex.baichuan.bean.requestbean.VersionUpdateReq;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CommonApiService {

    /**
     * 游戏库分页
     */
    @POST("bacchusGame/gameLibraryIndexSearch")
    Observable<BaseResponseBean<List<BcGameListInfoEntity>>> gameLibraryIndexSearch(@Body BasePagerRequestBean req);

    /**
     * 分页查询
     */
    @POST("bacchusGame/gameLibrarySearch")
    Observable<BaseResponseBean<GameLibraryListInfoEntity>> gameLibrarySearch(@Body HomeGameLibraryListScreenReq req);

    /**
     * 标签查询
     */
    @POST("bacchusGame/labelSearch")
    Observable<BaseResponseBean<List<BcLabelDataEntity>>> labelSearch();

    /**
     * 查询开服推荐
     */
    @POST("bacchusGame/openServerIndexSearch")
    Observable<BaseResponseBean<List<HomeNewServerEntity>>> openServerIndexSearch();

    /**
     * 查询开服列表
     */
    @POST("bacchusGame/openServerSearch")
    Observable<BaseResponseBean<List<BcOpenServerListInfoEntity>>> openServerSearch(@Body OpenServerListSearchReq req);

    /**
     * 查询今日推荐
     */
    @POST("bacchusGame/todaySuggestIndexSearch")
    Observable<BaseResponseBean<List<BcGameListInfoEntity>>> todaySuggestIndexSearch();

    /**
     * 查询游戏详情
     */
    @POST("bacchusGame/gameDetailSearch")
    Observable<BaseResponseBean<GameDetailEntity>> gameDetailSearch(@Body GameDetailReq req);

    /**
     * 查询开服
     */
    @POST("bacchusGame/gameDetailServerSearch")
    Observable<BaseResponseBean<List<ServerTimeEntity>>> gameDetailServerSearch(@Body GameDetailReq req);


    //      -------------------------  模块 start ----------------------------------

    /**
     * 查询首页模块
     */
    @POST("bacchusModule/queryGameModule")
    Observable<BaseResponseBean<GameModuleEntity>> queryGameModule(@Body GameModuleReq req);

    /**
     * 查询榜单子模块
     */
    @POST("bacchusModule/querySingleSubModule")
    Observable<BaseResponseBean<GameModuleEntity>> querySubGameModule(@Body RankReq req);

    /**
     * 查询跳转模块
     */
    @POST("bacchusModule/queryHrefModule")
    Observable<BaseResponseBean<HomeBannerRegularEntity>> queryHrefModule();

    /**
     * 查询排行榜标签
     */
    @POST("bacchusModule/querySubModule")
    Observable<BaseResponseBean<List<BcRankLabelDataEntity>>> leaderBoardSearch(@Body GameModuleReq req);

    /**
     * 查询榜单游戏
     */
    @POST("bacchusGame/leaderBoardGameSearch")
    Observable<BaseResponseBean<List<BcGameListInfoEntity>>> leaderBoardGameSearch(@Body RankReq req);

    /**
     * 查询首页推荐模块游戏
     */
    @POST("bacchusModule/queryLeaderModuleGame")
    Observable<BaseResponseBean<List<GameModuleDetailEntity>>> queryLeaderModuleGame(@Body GameModuleReq req);

    //-------------------------  模块 end ----------------------------------------


    //-------------------------  登录 start ----------------------------------------

    /**
     * 发送验证码
     */
    @POST("bacchusUser/login/sendCode")
    Observable<BaseResponseBean<LoginCodeEntity>> sendCode(@Body SendCodeReq req);

    /**
     * 注册
     */
    @POST("bacchusUser/login/register")
    Observable<BaseResponseBean<LoginUserInfoEntity>> register(@Body RegisterReq req);

    /**
     * 查询用户详细信息
     */
    @POST("bacchusUser/login/queryUserMessage")
    Observable<BaseResponseBean<LoginUserInfoEntity>> queryUserMessage();

    /**
     * 验证码登录
     */
    @POST("bacchusUser/login/login")
    Observable<BaseResponseBean<LoginUserInfoEntity>> login(@Body LoginReq req);

    /**
     * 一键登录
     */
    @POST("bacchusUser/login/oauthLogin")
    Observable<BaseResponseBean<LoginUserInfoEntity>> oauthLogin(@Body UmVerifyReq req);

    /**
     * 密码登录
     */
    @POST("bacchusUser/login/passwordLogin")
    Observable<BaseResponseBean<LoginUserInfoEntity>> passwordLogin(@Body RegisterReq req);

    /**
     * 绑定手机号
     */
    @POST("bacchusUser/login/bindPhoneNumber")
    Observable<BaseResponseBean<LoginUserInfoEntity>> bindPhoneNumber(@Body RegisterReq req);

    /**
     * 修改密码
     */
    @POST("bacchusUser/login/editPassword")
    Observable<BaseResponseBean<String>> editPassword(@Body RegisterReq req);

    /**
     * 判断密码是否更新
     */
    @POST("bacchusUser/login/checkUpdatePasswordLog")
    Observable<BaseResponseBean<Integer>> checkUpdatePasswordLog();

    /**
     * 判断是否绑定手机号
     */
    @POST("bacchusUser/login/checkBindPhone/{userName}")
    Observable<BaseResponseBean<Object>> checkBindPhone(@Path("userName") String userName);

    //-------------------------  登录 end ----------------------------------------

    //-------------------------  版本更新 start ----------------------------------------

    /**
     * 版本更新
     */
    @POST("bacchusResource/versionSearch")
    Observable<BaseResponseBean<VersionUpdateEntity>> versionSearch(@Body VersionUpdateReq req);

    //-------------------------  版本更新 end ----------------------------------------

    //------------------------  提交意见反馈 start --------------------------------------

    /**
     * 提交意见反馈
     */
    @POST("bacchusUser/addFeedback")
    Observable<BaseResponseBean<Object>> addFeedback(@Body FeedBackReq req);

//------------------------  提交意见反馈 end --------------------------------------

    // ------------------------ value box 常用信息 start  -----------------------------------------
    //用户收藏
    @POST("bacchusUser/insertCollection")
    Observable<BaseResponseBean<Object>> insertCollection(@Body AddCollectionReq req);


    /**
     * 发布游戏攻略
     */
    @POST("bacchusStrategy/addStrategy")
    Observable<BaseResponseBean<Object>> addStrategy(@Body FeedBackReq req);

    // ------------------------ value box 常用信息 end -----------------------------------------



    //------------------------------------查询oem渠道

    /**
     * oem渠道列表
     */
    @POST("bacchusResource/oemServerListSearch")
    Observable<BaseResponseBean<OemListEntity>> oemServerListSearch(@Body ServerListSearchReq req);

    //------------------------------------app开启和关闭信息上报

    /**
     * 添加app开启和关闭上报
     */
    @POST("bacchusUser/bacchusReport")
    Observable<BaseResponseBean<Object>> appReport(@Body AppReportReq req);

    //-------------------------------------游戏预约-------------------------------
//查询我的预约游戏
    @POST("bacchusUser/operationSearch")
    Observable<BaseResponseBean<List<BcGameListInfoEntity>>> operationSearch(@Body OperationListSearchReq req);

    //预约游戏
    @POST("bacchusUser/insertOperationReserve")
    Observable<BaseResponseBean<Object>> insertOperationReserve(@Body GameServerSubscribeReq req);

    //预约开首游戏
    @POST("bacchusUser/operationCreate")
    Observable<BaseResponseBean<Object>> operationCreate(@Body OperationCreateReq req);

    //查询我的预约提醒
    @POST("bacchusUser/operationPlaySearch")
    Observable<BaseResponseBean<List<BcGameListInfoEntity>>> operationPlaySearch(@Body OperationListSearchReq req);

    //查询用户收藏游戏
    @POST("bacchusUser/queryCollection")
    Observable<BaseResponseBean<List<BcGameListInfoEntity>>> queryCollection(@Body OperationListSearchReq req);

    /**
     * Takes the same OperationListSearchReq and yields the same List of BcGameListInfoEntity as
     * operationSearch, operationPlaySearch and queryCollection; the four calls differ only in the
     * path they post to.
     */
    @POST("bacchusUser/operationReserveSearch")
    Observable<BaseResponseBean<List<BcGameListInfoEntity>>> operationReserveSearch(@Body OperationListSearchReq req);

    /**
     * Posts to the same operationCreate path as the operationCreate method above, but sends a
     * GameServerSubscribeReq body instead of an OperationCreateReq, so the server receives
     * whatever fields that object serializes to.
     */
    @POST("bacchusUser/operationCreate")
    Observable<BaseResponseBean<Object>> subscribeGameServer(@Body GameServerSubscribeReq req);

}
