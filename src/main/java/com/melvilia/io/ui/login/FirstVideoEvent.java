package com.melvilia.io.ui.login;

/**
 * EventBus event posted when the first selfie video is uploaded (type 1): the cover url and the
 * selfie id for FirstVideoActivity.
 */
public class FirstVideoEvent {
    private final int type;
    private final String path;
    private final String self_id;

    public FirstVideoEvent(int type, String path, String self_id) {
        this.type = type;
        this.path = path;
        this.self_id = self_id;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getSelf_id() {
        return self_id;
    }
}
