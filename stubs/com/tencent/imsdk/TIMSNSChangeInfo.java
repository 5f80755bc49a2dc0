// Stand-in for the Tencent IM SDK's friend request notice (com.tencent.imsdk.TIMSNSChangeInfo); only what the app uses.
package com.tencent.imsdk;

/** Type of friend-request notices; never produced: the stub server makes friends at once (allow-any) or refuses. */
public class TIMSNSChangeInfo {
}
