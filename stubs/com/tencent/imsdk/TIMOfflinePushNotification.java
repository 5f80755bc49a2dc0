// Stand-in for the Tencent IM SDK's TIMOfflinePushNotification (com.tencent.imsdk.TIMOfflinePushNotification);
// only what the app uses. The stub has no offline push channel (see TIMManager.setOfflinePushListener), so none is made.
package com.tencent.imsdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class TIMOfflinePushNotification {
    private final String title, content;
    private final TIMGroupReceiveMessageOpt opt;

    TIMOfflinePushNotification(String title, String content, TIMGroupReceiveMessageOpt opt) {
        this.title = title;
        this.content = content;
        this.opt = opt;
    }

    public TIMGroupReceiveMessageOpt getGroupReceiveMsgOpt() {
        return opt;
    }

    /** Posts the notice with the given small icon. */
    public void doNotify(Context context, int icon) {
        Notification n = new Notification.Builder(context).setSmallIcon(icon).setContentTitle(title).setContentText(content)
                .setAutoCancel(true).build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(title.hashCode(), n);
    }
}
