package com.melvilia.io.tim.event;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMUserConfig;

import java.util.List;
import java.util.Observable;

/**
 * Passes new IM messages to Observers as the List of TIMMessage the SDK delivered.
 */
public class MessageEvent extends Observable implements TIMMessageListener {
    private static MessageEvent instance;

    public static synchronized MessageEvent getInstance() {
        if (instance == null) {
            instance = new MessageEvent();
        }
        return instance;
    }

    /**
     * Registers this as a message listener (once) and returns config unchanged.
     */
    public TIMUserConfig init(TIMUserConfig config) {
        TIMManager.getInstance().removeMessageListener(this);
        TIMManager.getInstance().addMessageListener(this);
        return config;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        setChanged();
        notifyObservers(msgs);
        // Other listeners may see the messages too.
        return false;
    }
}
