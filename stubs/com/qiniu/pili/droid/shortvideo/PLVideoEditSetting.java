// Stand-in for the Qiniu short-video SDK's PLVideoEditSetting: the source and destination files of an edit.
package com.qiniu.pili.droid.shortvideo;

public class PLVideoEditSetting {
    private String sourceFilepath;
    private String destFilepath;

    public PLVideoEditSetting setSourceFilepath(String path) {
        sourceFilepath = path;
        return this;
    }

    public String getSourceFilepath() {
        return sourceFilepath;
    }

    public PLVideoEditSetting setDestFilepath(String path) {
        destFilepath = path;
        return this;
    }

    /** With no destination set, the edit is saved beside the source as NAME_edited.mp4. */
    public String getDestFilepath() {
        if (destFilepath == null && sourceFilepath != null) {
            return sourceFilepath.replaceFirst("(\\.[^./]*)?$", "_edited.mp4");
        }
        return destFilepath;
    }
}
