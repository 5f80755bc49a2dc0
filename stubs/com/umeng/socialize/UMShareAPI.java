// Stand-in for Umeng share's UMShareAPI: answers as on a device where no share target app is installed, so no
// share is ever waiting for an activity result.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    /** The result of a share target's screen; none is ever started here, so there is nothing to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("UMShareAPI", "no share waiting for result " + requestCode + "/" + resultCode);
    }
}
