package com.melvilia.io.xf.event;

/**
 * EventBus event. IM data change posted by IMData: 1 friends, 2 conversations, 3 groups, 4 unread count.
 */
public class IMEvent<T> {

    private final int action;
    private final T data;

    public IMEvent(int action, T data) {
        this.action = action;
        this.data = data;
    }

    public int getAction() {
        return action;
    }

    public T getData() {
        return data;
    }
}
