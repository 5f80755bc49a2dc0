// Stand-in for the Qiniu short-video SDK's PLShortVideoTrimmer: there is no encoder here, so a trim writes the part of
// the source's bytes that the chosen time range covers (in proportion to the file's duration; nothing is re-muxed) to
// the destination the code names, reporting progress and the result to the listener.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PLShortVideoTrimmer {
    public enum TRIM_MODE {
        FAST, ACCURATE
    }

    private final String src;
    private final String dest;
    private volatile boolean canceled;

    public PLShortVideoTrimmer(Context context, String srcFilePath, String destFilePath) {
        src = srcFilePath;
        dest = destFilePath;
    }

    public void trim(long beginMs, long endMs, TRIM_MODE mode, PLVideoSaveListener listener) {
        canceled = false;
        PLMediaFile file = new PLMediaFile(src);
        long d = file.getDurationMs(), len = new File(src).length();
        file.release();
        copy(new String[]{src}, len * Math.max(0, Math.min(beginMs, d)) / d, len * Math.max(0, Math.min(endMs, d)) / d, dest, listener, this);
    }

    public void cancelTrim() {
        canceled = true;
    }

    public void destroy() {
        canceled = true;
    }

    boolean isCanceled() {
        return canceled;
    }

    /** Writes bytes [from, to) of the sources joined one after another to dest in chunks, calling back on the caller's
     *  thread; a cancel between chunks drops the copy. */
    static void copy(String[] srcs, long from, long to, String dest, PLVideoSaveListener l, PLShortVideoTrimmer job) {
        File out = dest == null ? null : new File(dest);
        long total = 0;
        for (String src : srcs) {
            File in = src == null ? null : new File(src);
            if (in == null || !in.isFile() || out == null) {
                if (l != null) l.onSaveVideoFailed(PLErrorCode.ERROR_FILE_NOT_FOUND);
                return;
            }
            if (in.getAbsoluteFile().equals(out.getAbsoluteFile())) {
                if (l != null) l.onSaveVideoFailed(PLErrorCode.ERROR_SRC_DST_SAME_FILE_PATH);
                return;
            }
            total += in.length();
        }
        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        to = Math.min(to, total);
        long pos = 0, done = 0;
        try (OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[64 * 1024];
            for (String src : srcs) {
                try (InputStream is = new FileInputStream(src)) {
                    for (int n; pos < to && (n = is.read(buf)) > 0; pos += n) {
                        if (job != null && job.isCanceled()) break;
                        int a = (int) Math.max(0, Math.min(n, from - pos)), b = (int) Math.min(n, to - pos);
                        if (b <= a) continue;
                        os.write(buf, a, b - a);
                        done += b - a;
                        if (l != null) l.onProgressUpdate((float) done / Math.max(1, to - from));
                    }
                }
            }
        } catch (IOException e) {
            out.delete();
            if (l != null) l.onSaveVideoFailed(PLErrorCode.ERROR_IO_EXCEPTION);
            return;
        }
        if (job != null && job.isCanceled()) {
            out.delete();
            if (l != null) l.onSaveVideoCanceled();
        } else if (l != null) {
            l.onSaveVideoSuccess(dest);
        }
    }
}
