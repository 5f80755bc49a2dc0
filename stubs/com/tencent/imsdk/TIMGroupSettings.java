// Stand-in for the Tencent IM SDK's group settings (com.tencent.imsdk.TIMGroupSettings); only what the app uses.
package com.tencent.imsdk;

/** Which group fields to sync; the stub server always sends id, name, type, face and the user's own member info. */
public class TIMGroupSettings {
}
