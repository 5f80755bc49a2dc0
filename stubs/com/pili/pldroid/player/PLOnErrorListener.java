// Stand-in for the PLDroid player's PLOnErrorListener: playback errors (the stand-in reports only a missing file).
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    int ERROR_CODE_IO_ERROR = -3;

    /** Returns true when the error was handled. */
    boolean onError(int errorCode);
}
