package com.melvilia.io.ui.index;

/**
 * EventBus event between IndexActivity's like button and the vertical pager (1: like pressed, 2: the pager moved on).
 */
public class IndexViewPagerLikeEvent {
    private final int type;

    public IndexViewPagerLikeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
