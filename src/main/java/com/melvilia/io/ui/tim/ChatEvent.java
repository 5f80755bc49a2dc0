package com.melvilia.io.ui.tim;

/**
 * EventBus event from the chat rows to ChatActivity (1: the match card was tapped).
 */
public class ChatEvent {
    private final int type;

    public ChatEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
