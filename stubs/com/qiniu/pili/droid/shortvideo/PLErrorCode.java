// Stand-in for the Qiniu short-video SDK's PLErrorCode: the codes this package's stand-ins hand to onSaveVideoFailed.
package com.qiniu.pili.droid.shortvideo;

public class PLErrorCode {
    /** The source file does not exist. */
    public static final int ERROR_FILE_NOT_FOUND = -1;
    /** Reading the source or writing the destination failed. */
    public static final int ERROR_IO_EXCEPTION = -2;
    /** Source and destination are the same file. */
    public static final int ERROR_SRC_DST_SAME_FILE_PATH = -3;
}
