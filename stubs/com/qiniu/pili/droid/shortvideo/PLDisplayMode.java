// Stand-in for the Qiniu short-video SDK's PLDisplayMode: how the preview fills its view (this stand-in draws nothing).
package com.qiniu.pili.droid.shortvideo;

public enum PLDisplayMode {
    FULL, FIT
}
