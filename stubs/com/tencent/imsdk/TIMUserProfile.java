// Stand-in for the Tencent IM SDK's TIMUserProfile (com.tencent.imsdk.TIMUserProfile); only what the app uses.
// Strings are never null ("" when unset); remarks are not kept by the stub server.
package com.tencent.imsdk;

public class TIMUserProfile {
    private final String identifier, nickName, faceUrl;

    protected TIMUserProfile(String identifier, String nickName, String faceUrl) {
        this.identifier = identifier == null ? "" : identifier;
        this.nickName = nickName == null ? "" : nickName;
        this.faceUrl = faceUrl == null ? "" : faceUrl;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getRemark() {
        return "";
    }
}
