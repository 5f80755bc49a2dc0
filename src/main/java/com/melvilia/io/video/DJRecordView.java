/*
 * View contract the recording presenter drives: the speed icon and label it rewrites on a speed
 * pick, and the filter icon it rewrites on a filter pick.
 */
package com.melvilia.io.video;

import android.widget.ImageView;
import android.widget.TextView;

import com.melvilia.io.shortvideo.view.SectionProgressBar;
import com.melvilia.io.view.CircleImageView;

public interface DJRecordView {

    SectionProgressBar getSectionProgressBar();
    String getVideoPath(); // 获取视频路径

    CircleImageView getSpeed();  // 设置速度图片
    TextView getSpeedText();  // 设置速度文字
    ImageView getFilter();    // 设置滤镜图片
}
