package com.melvilia.io.live.utils;

/**
 * Pieces of the live room log lines: an action name and the divider between fields.
 */
public class LogConstants {

    public static final String DIV = "|";
    public static final String ACTION_VIEWER_ENTER_ROOM = "viewer_enter_room";
}
