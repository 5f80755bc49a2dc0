/*
 * A bare screen that only sets R.layout.activity_media_play as its content and holds no playback
 * logic itself.
 */
package com.melvilia.io.ui.user;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melvilia.io.R;

public class MediaPlayActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_play);
    }
}
