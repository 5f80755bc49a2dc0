package com.melvilia.io.video.music;

/**
 * The music dialog's tab for category 4 (节奏).
 */
public class MusicFragment4 extends MusicFragment {

    @Override
    protected int getCategoryId() {
        return 4;
    }
}
