// Stand-in for the Qiniu short-video SDK's PLShortVideoComposer: there is no encoder here, so composing checks
// that every section exists and writes their bytes one after another to the destination the code names.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.List;

public class PLShortVideoComposer {
    public PLShortVideoComposer(Context context) {
    }

    public boolean composeVideos(List<String> videos, String destFile, PLVideoEncodeSetting setting, PLVideoSaveListener listener) {
        if (videos == null || videos.isEmpty()) {
            return false;
        }
        for (String v : videos) {
            if (v == null || !new File(v).isFile()) {
                if (listener != null) listener.onSaveVideoFailed(PLErrorCode.ERROR_FILE_NOT_FOUND);
                return true;
            }
        }
        Log.i("PLShortVideoComposer", videos.size() + " sections, " + setting + ": joining them into " + destFile);
        PLShortVideoTrimmer.copy(videos.toArray(new String[0]), 0, Long.MAX_VALUE, destFile, listener, null);
        return true;
    }
}
