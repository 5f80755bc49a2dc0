/*
 * Gives MusicPresenter the short-video editor it mixes music into and the list it fills.
 */
package com.melvilia.io.video.music;

import android.support.v7.widget.RecyclerView;

import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;

public interface MusicView {

	PLShortVideoEditor getShortEdit();

	RecyclerView getRecyclerView();
}
