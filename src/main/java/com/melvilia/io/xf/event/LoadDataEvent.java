package com.melvilia.io.xf.event;

/**
 * EventBus event. Result of a LoadDataManager request: 1 loaded, 2 failed.
 */
public class LoadDataEvent<T> {

    private final int action;
    private final T data;

    public LoadDataEvent(int action, T data) {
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
