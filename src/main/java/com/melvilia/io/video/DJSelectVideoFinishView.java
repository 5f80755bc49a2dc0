/*
 * Contract the finish screen implements for the presenter: it exposes the editor, the media file
 * and the widgets, and applies a numeric UI style.
 */
package com.melvilia.io.video;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;

public interface DJSelectVideoFinishView {

    PLShortVideoEditor getPLShortVideoEditor();

    void setUIStyle(int ui_status_hidden);

    ImageView getFilterView();

    LinearLayout getBottomFeatureLayout();

    PLMediaFile getMediaFile();


}
