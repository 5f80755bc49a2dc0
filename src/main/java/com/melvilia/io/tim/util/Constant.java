package com.melvilia.io.tim.util;

/**
 * Shared constants for the IM layer.
 */
public class Constant {

    /**
     * 自定义消息type(消息用于区分type类型)
     */
    public static final String SERVICE_IDENTIFIER = "0";

    /**
     * 语音消息最大录制时间
     */
    public static final int MAX_VOICE_RECORD_TIME = 600 * 1000;

    /**
     * 图片消息压缩级别
     */
    public static final int SEND_IMAGE_LEVEL = 1;

    /**
     * 语音消息本地缓存路径
     */
    public static final String DIRNAME_VOICE = "voice";

    /**
     * 语音文件后缀
     */
    public static final String SUFFIX_VOICE = ".data";

    /**
     * 语音消息录制最小时长
     */
    public static final int MIN_VOICE_RECORD_TIME = 1000;

    /**
     * 图片消息本地缓存路径
     */
    public static final String DIRNAME_IMAGE = "image";

    /**
     * 图片文件后缀
     */
    public static final String SUFFIX_IMAGE = ".data";

    /**
     * 视频消息本地缓存路径
     */
    public static final String DIRNAME_VIDEO = "video";

    /**
     * 视频消息缝面本地缓存路径
     */
    public static final String DIRNAME_VIDEO_SNAP = "video_snap";

    /**
     * A different directory name from DIRNAME_VIDEO_SNAP. The two must stay different or their
     * files would share a folder.
     */
    public static final String DIRNAME_LOCAL_VIDEO_SNAP = "local_video_snap";

    /**
     *文件消息本地缓存路径
     */
    public static final String DIRNAME_FILE = "file";

    /**
     * 文字消息最大发送长度
     */
    public static final int MAX_TEXT_MSG_LENGTH = 1024;

    /**
     * 发送消息时必备参数
     */
    public static final String KEY_IM_NOTIFY = "im_notify";
    /**
     * Each key is paired with the DEF_VALUE_ constant after it, and all three default to true.
     */
    public static final boolean DEF_VALUE_IM_NOTIFY = true;
    public static final String KEY_IM_MSGSOUND = "im_msgsound";
    public static final boolean DEF_VALUE_IM_MSGSOUND = true;
    public static final String KEY_IM_MSGVIBRATE = "im_msgvibrate";
    public static final boolean DEF_VALUE_IM_MSGVIBRATE = true;

    /**
     * This is the same ".data" suffix that voice and image files use. Cached files are therefore
     * told apart by directory and message-ID name, not by extension.
     */
    public static final String SUFFIX_VIDEO_SNAP = ".data";
    public static final String SUFFIX_VIDEO = ".data";

    /**
     * 登录失败，错误码表示已经登录，踢掉其他终端登录
     */
    public static final int ERRORCODE_LOGIN_CONFLICT = 6208;
    /**
     * 登录超时或者在任一端登出过
     */
    public static final int ERRORCODE_LOGIN_EXPIRE = 70001;

    /**
     * 因为接收方没有登录，而导致消息发送失败
     */
    public static final int ERRORCODE_SEND_MSG_FAILED_FOR_PEER_NOT_LOGIN = 6011;

    /**
     * 因为接收方没有初始化，而导致消息发送失败
     */
    public static final int ERRORCODE_SEND_MSG_FAILED_FOR_PEER_NOT_INIT = 6013;

    /**
     * 文本消息太长，导致发送失败
     */
    public static final int ERRORCODE_TEXT_MSG_FAILED_FOR_TOO_LOGNG = 85;


}
