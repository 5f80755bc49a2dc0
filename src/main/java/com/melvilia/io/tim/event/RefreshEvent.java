package com.melvilia.io.tim.event;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMUserConfig;

import java.util.List;
import java.util.Observable;

/**
 * Tells Observers when the IM SDK has loaded the session after login (friends, groups and
 * conversations can be read).
 */
public class RefreshEvent extends Observable implements TIMRefreshListener {
    private static RefreshEvent instance;

    public static synchronized RefreshEvent getInstance() {
        if (instance == null) {
            instance = new RefreshEvent();
        }
        return instance;
    }

    /**
     * Sets this as the refresh listener of config and returns it.
     */
    public TIMUserConfig init(TIMUserConfig config) {
        return config.setRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        setChanged();
        notifyObservers();
    }

    /**
     * Observers read the conversation list themselves after onRefresh.
     */
    @Override
    public void onRefreshConversation(List<TIMConversation> conversations) {
    }
}
