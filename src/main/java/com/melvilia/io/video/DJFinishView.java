package com.melvilia.io.video;

import android.widget.LinearLayout;

import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;

/**
 * The finish screen as its presenter sees it: the editor playing the recorded video and the
 * bottom bar the pop-ups hide.
 */
public interface DJFinishView {

    LinearLayout getBottomNav();

    PLShortVideoEditor getShortEdit();

    PLMediaFile mMediaFile();

    LinearLayout getRootView();
}
