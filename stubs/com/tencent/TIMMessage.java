// Stand-in for the old Tencent IM SDK name com.tencent.TIMMessage used by the live package (room text and custom
// messages): a com.tencent.imsdk.TIMMessage, sent through a group conversation of com.tencent.imsdk.TIMManager.
package com.tencent;

public class TIMMessage extends com.tencent.imsdk.TIMMessage {
}
