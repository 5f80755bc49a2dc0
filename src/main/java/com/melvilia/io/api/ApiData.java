/*
 * Holds the server endpoint URLs as static strings. Each one is formed by appending a path to a
 * single base address, which is chosen when the class is initialized. Whether that base points at
 * the local stub or the default server depends only on the api.stub.port system property as it
 * stands at that moment.
 */
package com.melvilia.io.api;

/**
 * Every field is computed once, top to bottom, when the class initializes. API_STUB and API_BASE
 * sit above the endpoints because Java rejects forward references in static initializers. Each
 * endpoint copies API_BASE at that moment, so a property set after loading, or a later
 * reassignment of any field, leaves the other URLs unchanged.
 */
public class ApiData {

    /** With the system property api.stub.port set, every base below points at the local stub server (stubs/stubserver). */
    private static final String API_STUB = System.getProperty("api.stub.port") == null ? null : "http://localhost:" + System.getProperty("api.stub.port") + "/";

    /**
     * API_STUB is null when the property is unset, and that selects the default base. With
     * api.stub.port set to 9000, API_BASE becomes the local root on port 9000, and API_LOGIN is
     * that root followed by Public/login.
     */
    private static String API_BASE = API_STUB != null ? API_STUB : "https://api.example:8848/";

    /**
     * The image root follows the same switch; on the stub it becomes the img/ subpath of the stub
     * root.
     */
    public static String API_IMG_BASE = API_STUB != null ? API_STUB + "img/" : "http://img.example/";

    /**
     * A complete page address rather than a base, so no path is appended to it here.
     */
    public static String HTML_AGREEMENT = API_STUB != null ? API_STUB + "xieyi.html" : "https://www.example/xieyi.html";
    /**
     * 发送短信验证码
     */
    public static String API_SEND_MSG  = API_BASE + "Public/sendSms";

    /**
     * 注册
     */
    public static String API_REGISTER  = API_BASE + "Public/register";

    /**
     * 登录
     */
    public static String API_LOGIN  = API_BASE + "Public/login";

    /**
     * 编辑个人信息
     */
    public static String API_EDIT_INFO  = API_BASE + "User/setUser";

    /**
     * 获取个人信息
     */
    public static String API_GET_USER  = API_BASE + "User/getUserInfo";

    /**
     * 获取uptoken
     */
    public static String API_TOKEN  = API_BASE + "Public/getQiNiuToken";

    /**
     * 获取发布的视频作品列表
     */
    public static String API_SELFIE  = API_BASE + "Selfie/getSelfieList";


    /**
     * 删除视频
     */
    public static String API_DEL_SELFIE  = API_BASE + "Selfie/delSelfie";
    /**
     * 添加图片
     */
    public static String API_ADD_IV  = API_BASE + "Pic/uploadPicInfo";
    /**
     * 获取推荐好友
     */
    public static String API_TALKS  = API_BASE + "Matching/getMatchingList";

    /**
     * 获取匹配成功列表
     */
    public static String API_MATCH_LIST  = API_BASE + "Friend/getUserAllFriend";
    /**
     * 添加喜欢
     */
    public static String API_ADD_LIKE  = API_BASE + "Matching/addLike";
    /**
     * 删除出匹配
     */
    public static String API_DEL_MATCH  = API_BASE + "Matching/deleteLike";
    /**
     * 跳过即不喜欢
     */
    public static String API_UNLIKE_MATCH  = API_BASE + "Matching/addUnLike";
    /**
     * 获取用户注册状态
     */
    public static String API_HAS_REGISTER  = API_BASE + "Public/getPhoneStatus";
    /**
     * 获取背景音乐
     */
    public static String API_HAS_MUSIC  = API_BASE + "Selfie/getMusicList";
    /**
     * 获取匹配信息
     */
    public static String API_FRIEND_GETNEWSINFO  = API_BASE + "Friend/getNewsInfo";
    /**
     * 清除匹配信息
     */
    public static String API_FRIEND_EMPTYNEWS  = API_BASE + "Friend/emptyNews";
    /**
     * 获取匹配用户信息
     */
    public static String API_MATCHING_GETMATCHINGUSERINFO  = API_BASE + "Matching/getMatchingUserInfo";

    /**
     * 重置密码
     */
    public static String API_RESET_PSD  = API_BASE + "Public/resetPas";

    /**
     * 获取水印视频
     */
    public static String API_MARK  = API_BASE + "Public/waterMark";

    /**
     * 版本更新检测
     */
    public static String API_CHECK_UPDATE  = API_BASE + "Public/version";

    /**
     * 获取题库
     */
    public static String API_ASK_LIST  = API_BASE + "Pic/getAskList";

    /**
     * 同步通讯录
     */
    public static String API_SYNC_CONTACTS  = API_BASE + "User/syncContacts";

    /**
     * 直播：粉丝列表
     */
    public static String API_LIVE_FAVOR_LIST  = API_BASE + "Live/getFavorList";

    /**
     * 直播：可赠送的礼物列表
     */
    public static String API_LIVE_GIFTS  = API_BASE + "Live/getGiftsList";

    /**
     * 直播：主播收到的礼物
     */
    public static String API_LIVE_MY_GIFTS  = API_BASE + "Live/getMyGiftList";

    /**
     * 直播：赠送礼物
     */
    public static String API_LIVE_SEND_GIFT  = API_BASE + "Live/sendGift";

    /**
     * 直播：观众发言、点赞
     */
    public static String API_LIVE_USER_HANDLE  = API_BASE + "Live/userHandle";

    /**
     * 直播：开播信息
     */
    public static String API_LIVE_ROOM_INFO  = API_BASE + "Live/setRoomInfo";

    /**
     * 直播：心跳
     */
    public static String API_LIVE_HEART_BEAT  = API_BASE + "Live/heartBeat";

    /**
     * 直播：进出房间
     */
    public static String API_LIVE_REPORT_MEMBER  = API_BASE + "Live/reportMember";

    /**
     * 充值金额列表
     */
    public static String API_PAY_LIST  = API_BASE + "Pay/getPayList";

    /**
     * 充值记录
     */
    public static String API_RECHARGE_LIST  = API_BASE + "Pay/getRechargeList";

    /**
     * 微信支付下单
     */
    public static String API_WECHAT_ORDER  = API_BASE + "Pay/getWechatOrder";
}
