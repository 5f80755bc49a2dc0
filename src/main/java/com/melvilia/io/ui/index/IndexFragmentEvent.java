package com.melvilia.io.ui.index;

/**
 * EventBus event to the "mine" fragments (0, 1, 2: tab changes and a new video uploaded, 100: the card adapter asks for a reload).
 */
public class IndexFragmentEvent {
    private final int type;

    public IndexFragmentEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
