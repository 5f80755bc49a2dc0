package com.melvilia.io.ui.index;

/**
 * EventBus event between the home feed fragments and IndexActivity (1: a card asks the activity to react, 2: the activity tells the feed).
 */
public class IndexEvent {
    private final int type;

    public IndexEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
