// Stand-in for the Tencent IM SDK's friendship settings (com.tencent.imsdk.TIMFriendshipSettings); only what the app uses.
package com.tencent.imsdk;

/** Which profile fields to sync; the stub server always sends identifier, nickname and face url. */
public class TIMFriendshipSettings {
}
