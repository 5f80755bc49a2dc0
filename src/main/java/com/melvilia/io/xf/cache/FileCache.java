/*
 * getInstance opens the DiskLruCache once and keeps it until release closes it and drops the
 * instance, so the next getInstance reopens it. get, save and delete turn a key into its entry
 * name with name and store the Cache as Gson JSON in value slot 0. If opening fails, diskCache
 * stays null and every call quietly returns null or false. All access goes through methods
 * synchronized on the instance, and the static ones on the class.
 */
package com.melvilia.io.xf.cache;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.melvilia.io.utils.MD5Utils;
import com.melvilia.io.xf.MainApp;
import com.melvilia.io.xf.util.FileConfig;
import com.melvilia.io.xf.util.GsonUtil;
import com.melvilia.io.xf.util.LogUtil;

import java.io.File;
import java.io.IOException;

/**
 * Disk cache for background data (FileConfig.FILE_CACHE_SYSTEM_DIR in the app's files, at most
 * FileConfig.CACHESIZE_SYSTEM bytes, least recently used entries dropped first). Each Cache is
 * stored as JSON under the MD5 of its key. Opened by getInstance, closed by release.
 */
public class FileCache {

    private static FileCache instance;
    private DiskLruCache diskCache;

    private FileCache() {
        File dir = new File(MainApp.getContext().getFilesDir(), FileConfig.FILE_CACHE_SYSTEM_DIR);
        try {
            // App version 1 and one value per entry; slot 0 is the only slot get and save use.
            diskCache = DiskLruCache.open(dir, 1, 1, FileConfig.CACHESIZE_SYSTEM);
        } catch (IOException e) {
            LogUtil.e("FileCache-打开失败", e);
        }
    }

    public static synchronized FileCache getInstance() {
        if (instance == null) {
            instance = new FileCache();
        }
        return instance;
    }

    public static synchronized void release() {
        if (instance != null && instance.diskCache != null) {
            try {
                instance.diskCache.close();
            } catch (IOException e) {
                LogUtil.e("FileCache-关闭失败", e);
            }
        }
        // The instance is dropped even when close fails, so a later getInstance opens a fresh
        // cache.
        instance = null;
    }

    /**
     * Null when nothing is stored under key.
     */
    public synchronized Cache get(String key) {
        if (diskCache == null) return null;
        try {
            DiskLruCache.Value value = diskCache.get(name(key));
            // Any failure, including JSON that no longer parses as Cache, is logged and reported
            // as a miss.
            return value == null ? null : GsonUtil.getInstance().fromJson(value.getString(0), Cache.class);
        } catch (Exception e) {
            LogUtil.e("FileCache-读取失败", e);
            return null;
        }
    }

    public synchronized boolean save(String key, Cache cache) {
        if (diskCache == null || cache == null) return false;
        DiskLruCache.Editor editor = null;
        try {
            editor = diskCache.edit(name(key));
            // DiskLruCache gives no editor while another edit of the same entry is open; the save
            // is then skipped.
            if (editor == null) return false;
            editor.set(0, GsonUtil.getInstance().toJson(cache));
            editor.commit();
            return true;
        } catch (IOException e) {
            LogUtil.e("FileCache-保存失败", e);
            return false;
        } finally {
            // If set or commit threw, this discards the half-written entry. After a successful
            // commit it does nothing.
            if (editor != null) editor.abortUnlessCommitted();
        }
    }

    public synchronized boolean delete(String key) {
        if (diskCache == null) return false;
        try {
            // False when no entry existed under the key.
            return diskCache.remove(name(key));
        } catch (IOException e) {
            LogUtil.e("FileCache-删除失败", e);
            return false;
        }
    }

    private static String name(String key) {
        // Turns a key of any length or character set into a fixed-length digest name, lowercased
        // so the same key always gives the same name.
        return MD5Utils.encode(key).toLowerCase();
    }
}
