// Stand-in for Tencent livesdk's ILVCustomCmd: a custom command (a number and its parameter) sent in a live room.
package com.tencent.livesdk;

public class ILVCustomCmd {
    private int cmd;
    private String param = "";
    private ILVText.ILVTextType type = ILVText.ILVTextType.eGroupMsg;

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getCmd() {
        return cmd;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getParam() {
        return param;
    }

    public void setType(ILVText.ILVTextType type) {
        this.type = type;
    }

    public ILVText.ILVTextType getType() {
        return type;
    }
}
