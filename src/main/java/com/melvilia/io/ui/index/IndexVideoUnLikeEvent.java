package com.melvilia.io.ui.index;

/**
 * EventBus event from the vertical pager while a card is dragged away (type 1 with the drag
 * progress) or released (type 2).
 */
public class IndexVideoUnLikeEvent {
    private final int type;
    private final float progress;

    public IndexVideoUnLikeEvent(int type, float progress) {
        this.type = type;
        this.progress = progress;
    }

    public int getType() {
        return type;
    }

    public float getProgress() {
        return progress;
    }
}
