// Stand-in for the Qiniu short-video SDK's PLShortVideoTrimmer: there is no encoder here, so a trim writes a copy
// of the whole source to the destination the code names, reporting progress and the result to the listener.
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
        copy(src, dest, listener, this);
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

    /** Copies src to dest in chunks, calling back on the caller's thread; a cancel between chunks drops the copy. */
    static void copy(String src, String dest, PLVideoSaveListener l, PLShortVideoTrimmer job) {
        File in = src == null ? null : new File(src);
        File out = dest == null ? null : new File(dest);
        if (in == null || !in.isFile() || out == null) {
            if (l != null) l.onSaveVideoFailed(PLErrorCode.ERROR_FILE_NOT_FOUND);
            return;
        }
        if (in.getAbsoluteFile().equals(out.getAbsoluteFile())) {
            if (l != null) l.onSaveVideoFailed(PLErrorCode.ERROR_SRC_DST_SAME_FILE_PATH);
            return;
        }
        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        long total = Math.max(1, in.length()), done = 0;
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[64 * 1024];
            for (int n; (n = is.read(buf)) > 0; ) {
                if (job != null && job.isCanceled()) break;
                os.write(buf, 0, n);
                done += n;
                if (l != null) l.onProgressUpdate((float) done / total);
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
