package com.melvilia.io.xf.event;

/**
 * EventBus event. Posted (sticky) by IMData with the matched contacts: 1 contacts updated.
 */
public class MatchEvent<T> {

    private final int action;
    private final T data;

    public MatchEvent(int action, T data) {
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
