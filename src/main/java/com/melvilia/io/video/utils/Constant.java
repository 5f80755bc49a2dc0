package com.melvilia.io.video.utils;

/**
 * Where the recording screen writes its sections: &lt;cameraFilePath&gt;/dujiao_video_section_N.mp4,
 * the paths DJRecordFaceActivity composes them from.
 */
public class Constant {

    public static final String cameraFilePath = "/sdcard";
}
