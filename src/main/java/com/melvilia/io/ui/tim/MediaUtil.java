package com.melvilia.io.ui.tim;

import android.media.MediaPlayer;

/**
 * Plays one voice message at a time. Starting another stops the one playing; the listener set
 * for a playback hears onStop when it finishes or is stopped.
 */
public class MediaUtil {
    private static MediaUtil instance;
    private MediaPlayer player;
    private EventListener eventListener;

    public static synchronized MediaUtil getInstance() {
        if (instance == null) {
            instance = new MediaUtil();
        }
        return instance;
    }

    /**
     * Called after play; if that playback has already ended (or could not start) the listener
     * hears onStop at once.
     */
    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
        if (player == null) {
            stop();
        }
    }

    public void play(String path) {
        stop();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            stop();
        }
    }

    private void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (eventListener != null) {
            EventListener listener = eventListener;
            eventListener = null;
            listener.onStop();
        }
    }

    public interface EventListener {
        void onStop();
    }
}
