package com.melvilia.io.video.music;

/**
 * The music dialog's tab for category 2 (轻音乐).
 */
public class MusicFragment2 extends MusicFragment {

    @Override
    protected int getCategoryId() {
        return 2;
    }
}
