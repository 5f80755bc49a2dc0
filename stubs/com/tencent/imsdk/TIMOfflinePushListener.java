// Stand-in for the Tencent IM SDK's offline push listener (com.tencent.imsdk.TIMOfflinePushListener); only what the app uses.
package com.tencent.imsdk;

public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}
