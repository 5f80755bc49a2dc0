// Stand-in for the Tencent IM SDK's element types (com.tencent.imsdk.TIMElemType); only what the app uses.
package com.tencent.imsdk;

public enum TIMElemType {
    Invalid, Text, Image, Sound, Custom, File, GroupTips, Face, Location, Video
}
