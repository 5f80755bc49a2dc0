// Stand-in for Umeng share's ShareAction: the target app is never installed here, so share() reports onError
// with that reason (on the main thread, as the real one reports).
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (UMShareAPI.get(activity).isInstall(activity, platform)) return;
                listener.onError(platform, new Throwable("没有安装应用 (" + platform + " app not installed; not shared: "
                        + (web != null ? web : text) + ")"));
            }
        });
    }
}
