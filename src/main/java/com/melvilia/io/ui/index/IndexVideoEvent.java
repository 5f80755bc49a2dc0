package com.melvilia.io.ui.index;

/**
 * EventBus event to the playing card (1: playing, hide the play icon; 2: pause and show it).
 */
public class IndexVideoEvent {
    private final int type;

    public IndexVideoEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
