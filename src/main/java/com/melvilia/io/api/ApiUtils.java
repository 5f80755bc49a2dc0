/*
 * Wraps backend calls in static methods. Most of them build an OkGo request against a URL from
 * ApiData, attach a tag and form parameters, and pass the caller's callback to execute. The
 * request then runs asynchronously, and the callback, typed by the response class, receives the
 * parsed LzyResponse. Two methods instead push a local file through the upload manager from
 * QiNiuSdkHelper. Tags either come from the caller or are fixed per method, and OkGo cancels
 * requests by tag, so requests that share a tag are cancelled together.
 */
package com.melvilia.io.api;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.melvilia.io.callback.DialogCallback;
import com.melvilia.io.callback.JsonCallback;
import com.melvilia.io.entity.AddLike;
import com.melvilia.io.entity.Answer;
import com.melvilia.io.entity.DownLoadBean;
import com.melvilia.io.entity.HasRegister;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.entity.MatchBean;
import com.melvilia.io.entity.MatchIndexInfo;
import com.melvilia.io.entity.MatchList;
import com.melvilia.io.entity.MusicBean;
import com.melvilia.io.entity.TokenBean;
import com.melvilia.io.entity.UpLoadPicInfo;
import com.melvilia.io.entity.UserBean;
import com.melvilia.io.entity.VersionUpdate;
import com.melvilia.io.entity.WeChatOrder;
import com.melvilia.io.entity.WorkInfo;
import com.melvilia.io.live.model.FensiInfo;
import com.melvilia.io.live.model.GiftInfoAll;
import com.melvilia.io.live.model.GiftsInfo;
import com.melvilia.io.live.model.PayInfo;
import com.melvilia.io.live.model.WalletInfos;
import com.melvilia.io.utils.Logg;
import com.melvilia.io.utils.QiNiuSdkHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * <p>描述：网络请求管理类，统一管理所有的网络请求访问
 * </p>
 */
public class ApiUtils {


    /**
     * 1.获取短信验证码
     *
     * @param params
     * @param callback
     * @param tag
     */
    public static void getSms(HttpParams params, JsonCallback<LzyResponse<Void>> callback, String tag) {
        // The caller's params are sent as they are; the Void payload type means the callback gets
        // a status but no data object.
        PostRequest<LzyResponse<Void>> request = OkGo.<LzyResponse<Void>>post(ApiData.API_SEND_MSG).tag(tag)
                .params(params);
        // execute returns at once; the callback runs later, when the reply or an error arrives.
        request.execute(callback);
    }

    /**
     * 2.用于注册功能
     *
     * @param params
     * @param callback
     * @param tag
     */
    public static void register(HttpParams params, DialogCallback<LzyResponse<UserBean>> callback, String tag) {
        // The signature accepts only a DialogCallback, as do login, editInfo and resetPsd; the
        // other request methods take a JsonCallback.
        PostRequest<LzyResponse<UserBean>> request = OkGo.<LzyResponse<UserBean>>post(ApiData.API_REGISTER)
                .tag(tag)//
                .params(params);//
        request.execute(callback);
    }

    /**
     * 3.用户登录获取个人信息
     *
     * @param params
     * @param callback
     * @param tag
     */
    public static void login(HttpParams params, DialogCallback<LzyResponse<UserBean>> callback, String tag) {
        // Differs from register only in its URL; both send caller-built params and parse the reply
        // into a UserBean.
        PostRequest<LzyResponse<UserBean>> request = OkGo.<LzyResponse<UserBean>>post(ApiData.API_LOGIN).tag(tag)//
                .params(params);//
        request.execute(callback);
    }

    /**
     * 4.完善用户个人信息
     *
     * @param params
     * @param callback
     * @param tag
     */
    public static void editInfo(HttpParams params, DialogCallback<LzyResponse<UserBean>> callback, String tag) {
        PostRequest<LzyResponse<UserBean>> request = OkGo.<LzyResponse<UserBean>>post(ApiData.API_EDIT_INFO).tag(tag)//
                .params(params);//
        request.execute(callback);
    }

    /**
     * 获取登录用户信息
     *
     * @param callback
     * @param tag
     */
    public static void getUser(JsonCallback<LzyResponse<UserBean>> callback, String tag) {
        // Posts with no form fields of its own; the reply is parsed into the same UserBean type as
        // login and register.
        PostRequest<LzyResponse<UserBean>> request = OkGo.<LzyResponse<UserBean>>post(ApiData.API_GET_USER).tag(tag);//
        request.execute(callback);
    }

    /**
     * 获取UpToken
     *
     * @param qiniuType 上传类型
     * @param callback
     * @param tag
     */
    public static void getToken(String qiniuType, JsonCallback<LzyResponse<TokenBean>> callback, String tag) {
        // The single form field qiniu_type carries the upload type, and the reply is parsed into a
        // TokenBean.
        PostRequest<LzyResponse<TokenBean>> request = OkGo.<LzyResponse<TokenBean>>post(ApiData.API_TOKEN).tag(tag)//
                .params("qiniu_type", qiniuType);//
        request.execute(callback);
    }

    /**
     * 图片上传到七牛
     * @param upToken
     * @param file
     * @param upCompletionHandler
     */
    public static void upComplet(String upToken, File file, UpCompletionHandler upCompletionHandler, UploadOptions uploadOptions) {
        // The pattern yyy prints the full year just as yyyy does, so the key is year/month/day, a
        // slash, the current millisecond count, then .jpg. The key depends only on the clock, so
        // it is unique only while uploads start at least a millisecond apart.
        String imgKey = new SimpleDateFormat("yyy/MM/dd").format(new Date(System.currentTimeMillis()))+"/"+System.currentTimeMillis()+".jpg";
        UploadManager uploadManager = QiNiuSdkHelper.getUploadManager();
        // The upload runs inside the SDK's UploadManager; its result goes to upCompletionHandler,
        // and uploadOptions is passed on unchanged.
        uploadManager.put(file, imgKey, upToken, upCompletionHandler,uploadOptions);
    }

    /**
     * 小视频上传到七牛
     * @param videoToken
     * @param compressFile
     * @param upCompletionHandler
     */
    public static void upVideo(String videoToken, File compressFile, UpCompletionHandler upCompletionHandler,UploadOptions uploadOptions) {
        // Same key scheme as upComplet but ending in .mp4, so images and videos share the dated
        // folders and differ only by extension.
        String videoKey = new SimpleDateFormat("yyy/MM/dd").format(new Date(System.currentTimeMillis()))+"/"+System.currentTimeMillis()+".mp4";
        UploadManager uploadManager = QiNiuSdkHelper.getUploadManager();
        uploadManager.put(compressFile, videoKey, videoToken, upCompletionHandler,uploadOptions);
    }
    /**
     * 获取视频作品
     *
     * @param params
     * @param callback
     * @param tag
     */
    public static void getSelfie(HttpParams params, JsonCallback<LzyResponse<WorkInfo>> callback, String tag) {
        // Here the tag is set after the params; the order of these builder calls makes no
        // difference to the request that is sent.
        PostRequest<LzyResponse<WorkInfo>> request = OkGo.<LzyResponse<WorkInfo>>post(ApiData.API_SELFIE)
                .params(params)
                .tag(tag);//
        request.execute(callback);
    }

    /**
     * 删除发布视频
     * @param params
     * @param callback
     * @param tag
     */
    public static void deleteSelfie(HttpParams params, JsonCallback<LzyResponse<Void>> callback, String tag) {
        // Which video to delete is carried entirely by the caller's params.
        PostRequest<LzyResponse<Void>> request = OkGo.<LzyResponse<Void>>post(ApiData.API_DEL_SELFIE)
                .params(params)
                .tag(tag);//
        request.execute(callback);
    }

    /**
     * 添加个人图片
     * @param params
     * @param callback
     * @param tag
     */
    public static void uploadPicInfo(HttpParams params, JsonCallback<LzyResponse<UpLoadPicInfo>> callback, String tag) {
        PostRequest<LzyResponse<UpLoadPicInfo>> request = OkGo.<LzyResponse<UpLoadPicInfo>>post(ApiData.API_ADD_IV)
                .params(params)
                .tag(tag);//
        request.execute(callback);
    }

    /**
     * 匹配用户
     *
     * @param params
     * @param callback
     */
    public static void matchUsers(HttpParams params, JsonCallback<LzyResponse<MatchList>> callback) {
        // From here on, most methods use a fixed tag, usually the method's own name, so a caller
        // cancels them by that literal string rather than by a tag of its own.
        PostRequest<LzyResponse<MatchList>> request = OkGo.<LzyResponse<MatchList>>post(ApiData.API_TALKS).tag("matchUsers")//
                .params(params);//
        request.execute(callback);
    }

    /**
     * 获取匹配成功列表
     *
     * @param callback
     */
    public static void matchedList(JsonCallback<LzyResponse<MatchList>> callback) {
        // Posts with only the tag set and no form fields.
        PostRequest<LzyResponse<MatchList>> request = OkGo.<LzyResponse<MatchList>>post(ApiData.API_MATCH_LIST).tag("matchedList");//
        request.execute(callback);
    }

    /**
     * 查询通知
     *
     * @param callback
     */
    public static void matchIndex(JsonCallback<LzyResponse<MatchIndexInfo>> callback) {
        PostRequest<LzyResponse<MatchIndexInfo>> request = OkGo.<LzyResponse<MatchIndexInfo>>post(ApiData.API_FRIEND_GETNEWSINFO).tag("matchIndex");//
        request.execute(callback);
    }

    /**
     * 清除通知
     *
     * @param callback
     */
    public static void emptyNews(JsonCallback<LzyResponse<Void>> callback) {
        // Sends no fields and expects no data object back.
        PostRequest<LzyResponse<Void>> request = OkGo.<LzyResponse<Void>>post(ApiData.API_FRIEND_EMPTYNEWS).tag("emptyNews");//
        request.execute(callback);
    }

    /**
     * 点赞
     */
    public static void like(String matchingUserId, JsonCallback<LzyResponse<AddLike>> callback) {
        // Builds its own HttpParams, so callers pass only the id; the reply is parsed into an
        // AddLike.
        HttpParams params = new HttpParams();
        params.put("matching_user_id", matchingUserId);
        PostRequest<LzyResponse<AddLike>> request = OkGo.<LzyResponse<AddLike>>post(ApiData.API_ADD_LIKE).
                params(params).tag("like");//
        request.execute(callback);
    }

    /**
     * 取消匹配
     */
    public static void delMatch(String imAccounts,String matchingUserId, JsonCallback<LzyResponse<Void>> callback) {
        Logg.d(imAccounts,matchingUserId);
        HttpParams params = new HttpParams();
        params.put("matching_user_id", matchingUserId);

        // Sends the same two fields as unLike, matching_user_id and im_accounts; only the endpoint
        // differs.
        params.put("im_accounts", imAccounts);
        PostRequest<LzyResponse<Void>> request = OkGo.<LzyResponse<Void>>post(ApiData.API_DEL_MATCH).
                params(params).tag("delMatch");//
        request.execute(callback);
    }

    /**
     * 跳过即不喜欢
     */
    public static void unLike(String imAccounts,String matchingUserId, JsonCallback<LzyResponse<Void>> callback) {
        Logg.d(imAccounts,matchingUserId);
        HttpParams params = new HttpParams();
        params.put("matching_user_id", matchingUserId);

        params.put("im_accounts", imAccounts);
        // Reuses the delMatch tag, so cancelling by delMatch also stops a pending unLike, and the
        // other way round.
        PostRequest<LzyResponse<Void>> request = OkGo.<LzyResponse<Void>>post(ApiData.API_UNLIKE_MATCH).
                params(params).tag("delMatch");//
        request.execute(callback);
    }

    /**
     * 请求同步通讯录
     *
     * @param contacts
     * @param callback
     */
    public static void syncContacts(String contacts, JsonCallback<LzyResponse<Void>> callback) {
        // The whole contacts string is written to the log before it is posted as the single
        // contacts field.
        Logg.d("contacts",contacts);
        HttpParams params = new HttpParams();
        params.put("contacts",contacts);
        PostRequest<LzyResponse<Void>> request = OkGo.<LzyResponse<Void>>post(ApiData.API_SYNC_CONTACTS).
                params(params).tag("syncContacts");//
        request.execute(callback);
    }

    /**
     * 查询用户是否注册
     *
     * @param params
     * @param callback
     * @param tag
     */
    public static void hasRegister(HttpParams params, JsonCallback<LzyResponse<HasRegister>> callback, String tag) {
        // hasRegister and getMusic take their tag from the caller, unlike the fixed-tag methods
        // around them.
        PostRequest<LzyResponse<HasRegister>> request = OkGo.<LzyResponse<HasRegister>>post(ApiData.API_HAS_REGISTER)
                .tag(tag)//
                .params(params);//
        request.execute(callback);
    }

    /**
     * 获取音乐列表
     *
     * @param params
     * @param callback
     * @param tag
     */
    public static void getMusic(HttpParams params, JsonCallback<LzyResponse<MusicBean>> callback, String tag) {
        PostRequest<LzyResponse<MusicBean>> request = OkGo.<LzyResponse<MusicBean>>post(ApiData.API_HAS_MUSIC)
                .tag(tag)//
                .params(params);//
        request.execute(callback);
    }

    /**
     * 获取匹配用户信息
     *
     * @param params
     * @param callback
     */
    public static void getMatchingUserInfo(HttpParams params, JsonCallback<LzyResponse<MatchBean>> callback) {
        // Unlike like and delMatch, this takes params already built by the caller and only adds a
        // fixed tag.
        PostRequest<LzyResponse<MatchBean>> request = OkGo.<LzyResponse<MatchBean>>post(ApiData.API_MATCHING_GETMATCHINGUSERINFO).
                tag("getMatchingUserInfo")//
                .params(params);//
        request.execute(callback);
    }

    /**
     * 重置密码
     *
     * @param params
     * @param callback
     */
    public static void resetPsd(HttpParams params, DialogCallback<LzyResponse<UserBean>> callback) {
        // Shares the DialogCallback and UserBean reply type with register and login.
        PostRequest<LzyResponse<UserBean>> request = OkGo.<LzyResponse<UserBean>>post(ApiData.API_RESET_PSD).
                tag("resetPsd")//
                .params(params);//
        request.execute(callback);
    }

    /**
     * 获取带水印视频
     */

    public static void getMarkVideo(HttpParams params, JsonCallback<LzyResponse<DownLoadBean>> callback){
        // Posts the caller's params and parses the reply into a DownLoadBean.
        PostRequest<LzyResponse<DownLoadBean>> request = OkGo.<LzyResponse<DownLoadBean>>post(ApiData.API_MARK).
                tag("getMarkVideo")//
                .params(params);//
        request.execute(callback);
    }

    /**
     * 版本更新检测
     *
     * @param params
     * @param callback
     */
    public static void checkVersionUpdate(HttpParams params, JsonCallback<LzyResponse<VersionUpdate>> callback) {
        // One of only two GET requests here, the other being getAnswerList; for a GET, OkGo
        // appends params to the URL as a query string instead of sending a form body.
        GetRequest<LzyResponse<VersionUpdate>> request = OkGo.<LzyResponse<VersionUpdate>>get(ApiData.API_CHECK_UPDATE)
                .tag("checkVersion")//
                .params(params);//
        request.execute(callback);
    }

    /**
     * 获取题库
     *
     * @param callback
     */
    public static void getAnswerList( JsonCallback<LzyResponse<List<Answer>>> callback) {
        // The tag answerlist is all lower case; the reply is a bare list of Answer items rather
        // than a wrapper object.
        GetRequest<LzyResponse<List<Answer>>> request = OkGo.<LzyResponse<List<Answer>>>get(ApiData.API_ASK_LIST)
                .tag("answerlist");//
        request.execute(callback);
    }

    /**
     * 获取粉丝列表
     *
     * @param page 页码，从1开始
     * @param callback
     */
    public static void getFavorList2(int page, JsonCallback<LzyResponse<List<FensiInfo>>> callback) {
        // The page number is sent as the field p; the tag getFavorList differs from the method
        // name, so cancel by the tag string.
        PostRequest<LzyResponse<List<FensiInfo>>> request = OkGo.<LzyResponse<List<FensiInfo>>>post(ApiData.API_LIVE_FAVOR_LIST)
                .tag("getFavorList")//
                .params("p", page);//
        request.execute(callback);
    }

    /**
     * 获取可赠送的礼物
     *
     * @param callback
     */
    public static void getGiftsList(JsonCallback<LzyResponse<List<GiftsInfo>>> callback) {
        PostRequest<LzyResponse<List<GiftsInfo>>> request = OkGo.<LzyResponse<List<GiftsInfo>>>post(ApiData.API_LIVE_GIFTS).tag("getGiftsList");//
        // Posts with no fields; the reply is a bare list of GiftsInfo.
        request.execute(callback);
    }

    /**
     * 获取收到的礼物
     *
     * @param userId 为空时为登录用户
     * @param callback
     */
    public static void getMyGiftList(String userId, JsonCallback<LzyResponse<GiftInfoAll>> callback) {
        // The caller's userId is sent unchanged as user_id.
        PostRequest<LzyResponse<GiftInfoAll>> request = OkGo.<LzyResponse<GiftInfoAll>>post(ApiData.API_LIVE_MY_GIFTS)
                .tag("getMyGiftList")//
                .params("user_id", userId);//
        request.execute(callback);
    }

    /**
     * 赠送礼物，费用从登录用户的余额扣除
     */
    public static void postSendGift(String hostUserId, String giftId, JsonCallback<LzyResponse<Void>> callback) {
        HttpParams params = new HttpParams();
        params.put("host_user_id", hostUserId);
        params.put("gift_id", giftId);
        // Only the receiving host and the gift ids are sent; the sender is not a parameter of this
        // request.
        PostRequest<LzyResponse<Void>> request = OkGo.<LzyResponse<Void>>post(ApiData.API_LIVE_SEND_GIFT).
                params(params).tag("postSendGift");//
        request.execute(callback);
    }

    /**
     * 直播间用户操作
     *
     * @param roomNum 房间号
     * @param type    "1"发言，"2"点赞
     * @param content 发言内容
     * @param num     点赞数
     */
    public static void postUserHandle(String roomNum, String type, String content, String num, JsonCallback<LzyResponse<Void>> callback) {
        // All four fields are always put, whatever the type, so even a like request carries a
        // content value and a message carries num.
        HttpParams params = new HttpParams();
        params.put("roomnum", roomNum);
        params.put("type", type);
        params.put("content", content);
        params.put("num", num);
        PostRequest<LzyResponse<Void>> request = OkGo.<LzyResponse<Void>>post(ApiData.API_LIVE_USER_HANDLE).
                params(params).tag("postUserHandle");//
        request.execute(callback);
    }

    /**
     * 上报开播的房间
     */
    public static void setLiveRoomInfo(int roomNum, String title, JsonCallback<LzyResponse<Void>> callback) {
        HttpParams params = new HttpParams();
        // roomNum is an int here but a String in postUserHandle; the put overloads of HttpParams
        // accept either.
        params.put("roomnum", roomNum);
        params.put("title", title);
        PostRequest<LzyResponse<Void>> request = OkGo.<LzyResponse<Void>>post(ApiData.API_LIVE_ROOM_INFO).
                params(params).tag("setLiveRoomInfo");//
        request.execute(callback);
    }

    /**
     * 直播心跳
     *
     * @param role 1主播，0观众
     */
    public static void liveHeartBeat(int roomNum, int role, int admires, JsonCallback<LzyResponse<Void>> callback) {
        // Each call sends the room, the role and the current admires count; how often it is called
        // is up to the caller.
        HttpParams params = new HttpParams();
        params.put("roomnum", roomNum);
        params.put("role", role);
        params.put("admires", admires);
        PostRequest<LzyResponse<Void>> request = OkGo.<LzyResponse<Void>>post(ApiData.API_LIVE_HEART_BEAT).
                params(params).tag("liveHeartBeat");//
        request.execute(callback);
    }

    /**
     * 上报进出房间
     *
     * @param role   1主播，0观众
     * @param action 0进入，1退出
     */
    public static void reportLiveMember(int roomNum, int role, int action, JsonCallback<LzyResponse<Void>> callback) {
        // Shares the roomnum and role fields with liveHeartBeat and adds the action field.
        HttpParams params = new HttpParams();
        params.put("roomnum", roomNum);
        params.put("role", role);
        params.put("action", action);
        PostRequest<LzyResponse<Void>> request = OkGo.<LzyResponse<Void>>post(ApiData.API_LIVE_REPORT_MEMBER).
                params(params).tag("reportLiveMember");//
        request.execute(callback);
    }

    /**
     * 获取充值金额列表
     */
    public static void getPayList(JsonCallback<LzyResponse<List<PayInfo>>> callback) {
        // Posts with no fields and parses a bare list of PayInfo.
        PostRequest<LzyResponse<List<PayInfo>>> request = OkGo.<LzyResponse<List<PayInfo>>>post(ApiData.API_PAY_LIST).tag("getPayList");//
        request.execute(callback);
    }

    /**
     * 获取充值记录
     */
    public static void getRechargeList(JsonCallback<LzyResponse<WalletInfos>> callback) {
        // Also sends no fields; the result is one WalletInfos object rather than a list.
        PostRequest<LzyResponse<WalletInfos>> request = OkGo.<LzyResponse<WalletInfos>>post(ApiData.API_RECHARGE_LIST).tag("getRechargeList");//
        request.execute(callback);
    }

    /**
     * 微信支付下单，返回服务器签好的预支付订单
     *
     * @param chargeId 充值金额的id
     */
    public static void getWechatOrder(int chargeId, JsonCallback<LzyResponse<WeChatOrder>> callback) {
        // chargeId is sent as charge_id, and the callback receives the WeChatOrder parsed from the
        // reply.
        PostRequest<LzyResponse<WeChatOrder>> request = OkGo.<LzyResponse<WeChatOrder>>post(ApiData.API_WECHAT_ORDER)
                .tag("getWechatOrder")//
                .params("charge_id", chargeId);//
        request.execute(callback);
    }
}
