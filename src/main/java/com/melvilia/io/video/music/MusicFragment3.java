package com.melvilia.io.video.music;

/**
 * The music dialog's tab for category 3 (情感).
 */
public class MusicFragment3 extends MusicFragment {

    @Override
    protected int getCategoryId() {
        return 3;
    }
}
