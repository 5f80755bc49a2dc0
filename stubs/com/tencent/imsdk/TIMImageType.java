// Stand-in for the Tencent IM SDK's image types (com.tencent.imsdk.TIMImageType); only what the app uses.
package com.tencent.imsdk;

public enum TIMImageType {
    Original, Thumb, Large
}
