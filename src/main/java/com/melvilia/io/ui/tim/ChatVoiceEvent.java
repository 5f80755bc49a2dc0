package com.melvilia.io.ui.tim;

/**
 * EventBus event posted by RecorderUtil once a second while recording (type 1), with the seconds
 * recorded so far.
 */
public class ChatVoiceEvent {
    private final int type;
    private final long time;

    public ChatVoiceEvent(int type, long time) {
        this.type = type;
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }
}
