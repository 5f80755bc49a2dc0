/*
 * Holds one lazily built Qiniu UploadManager for the whole process, configured for resumable
 * chunked uploads with progress records kept in the system temp directory. init and getInstance
 * only lead to getUploadManager, which builds the manager on first use with double-checked locking
 * and returns the same object afterwards.
 */
package com.melvilia.io.utils;

import android.content.Context;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 七牛云存储上传帮助类
 */
public class QiNiuSdkHelper {

    private QiNiuSdkHelper() {
    }

    private static QiNiuSdkHelper instance = new QiNiuSdkHelper();

    public synchronized static QiNiuSdkHelper getInstance() {
        return instance;
    }

    /**
     * The context is not used; calling this only forces the shared upload manager to be created
     * early.
     */
    public void init(Context context) {
        getUploadManager();
    }

    private static UploadManager uploadManager;

    public static UploadManager getUploadManager() {
        if (uploadManager == null) {
            synchronized (QiNiuSdkHelper.class) {
                if (uploadManager == null) {
                    FileRecorder fileRecorder = null;
                    try {
                        // The temp file is created only to learn the temp directory path; if that
                        // fails, fileRecorder stays null and is handed to the builder as is.
                        File file = File.createTempFile("qiniu_xxxx", ".tmp");
                        String dirPath = file.getParent();
                        fileRecorder = new FileRecorder(dirPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    KeyGenerator keyGen = new KeyGenerator() {
                        // Record keys combine the upload key with the reversed absolute path, so
                        // the same key from different files gets separate records; key "a" and
                        // path "/x/y.jpg" give "a_._gpj.y/x/".
                        public String gen(String key, File file) {
                            String tmp = key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                            return tmp;
                        }
                    };

                    // Files above 512 KiB are sent in 256 KiB pieces, so a 1 MiB file goes as 4
                    // chunks; the second recorder call replaces the first with one that also uses
                    // keyGen, and the zone points at localhost only when the api.stub.port system
                    // property is set.
                    Configuration config = new Configuration.Builder()
                            .chunkSize(256 * 1024)  //分片上传时，每片的大小。
                            .putThreshhold(512 * 1024)  // 启用分片上传阀值。
                            .connectTimeout(10) // 链接超时（秒）。
                            .responseTimeout(60) // 服务器响应超时（秒）。
                            .recorder(fileRecorder)  // recorder分片上传时，已上传片记录器。
                            .recorder(fileRecorder, keyGen)  // keyGen 分片上传时，生成标识符，用于片记录器区分是那个文件的上传记录
                            .zone(System.getProperty("api.stub.port") == null ? null : new FixedZone(new String[]{"localhost:" + System.getProperty("api.stub.port")})) // api.stub.port set: upload to the local stub server; else the default zone
                            .build();
                    uploadManager = new UploadManager(config);
                }
            }
        }
        return uploadManager;
    }
}
