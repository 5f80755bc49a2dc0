// Stand-in for Tencent livesdk's ILVText: a text message in a live room and where it goes.
package com.tencent.livesdk;

public class ILVText {
    public enum ILVTextType {
        eC2CMsg, eGroupMsg
    }
}
