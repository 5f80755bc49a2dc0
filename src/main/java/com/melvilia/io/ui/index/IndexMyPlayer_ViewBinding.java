/*
 * Connects IndexMyPlayer's fields to views in a source tree and sends clicks from four of them to
 * its onClick. Each required lookup throws if its id is missing or the view has the wrong type, so
 * the layout must contain all ten ids. The four clickable views are kept in fields so unbind can
 * detach their listeners. unbind nulls every target field and may run only once.
 */
package com.melvilia.io.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.melvilia.io.R;

public class IndexMyPlayer_ViewBinding implements Unbinder {
    private IndexMyPlayer target;

    /**
     * The clickable views, kept only so unbind can remove their listeners.
     */
    private View view7f09016e;
    private View view7f090171;
    private View view7f09016f;
    private View view7f090170;

    @UiThread
    public IndexMyPlayer_ViewBinding(IndexMyPlayer target) {
        // Binds against the activity's whole decor view, so ids anywhere in its window are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IndexMyPlayer_ViewBinding(final IndexMyPlayer target, View source) {
        this.target = target;

        View view;
        target.topLine = Utils.findRequiredView(source, R.id.topLine, "field 'topLine'");
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.VideoTextureView, "field 'mVideoView'", PLVideoTextureView.class);
        view = Utils.findRequiredView(source, R.id.index_video_play, "field 'play' and method 'onClick'");
        target.play = Utils.castView(view, R.id.index_video_play, "field 'play'", ImageView.class);
        view7f090170 = view;
        // The debouncing listener drops a click that follows another too closely, so a fast double
        // tap on play reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.index_video_VideoViewOut, "field 'out' and method 'onClick'");
        target.out = Utils.castView(view, R.id.index_video_VideoViewOut, "field 'out'", RelativeLayout.class);
        view7f09016e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'bar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.index_video_back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.index_video_back, "field 'back'", ImageView.class);
        view7f09016f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.index_video_share, "field 'share' and method 'onClick'");
        target.share = Utils.castView(view, R.id.index_video_share, "field 'share'", ImageView.class);
        view7f090171 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.anwser_f1 = Utils.findRequiredViewAsType(source, R.id.anwser_f1, "field 'anwser_f1'", FrameLayout.class);
        target.anwser_m1 = Utils.findRequiredViewAsType(source, R.id.anwser_m1, "field 'anwser_m1'", ImageView.class);
        target.anwser_t1 = Utils.findRequiredViewAsType(source, R.id.anwser_t1, "field 'anwser_t1'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexMyPlayer target = this.target;
        // Clearing target first makes a second unbind throw instead of touching fields that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topLine = null;
        target.mVideoView = null;
        target.play = null;
        target.out = null;
        target.bar = null;
        target.back = null;
        target.share = null;
        target.anwser_f1 = null;
        target.anwser_m1 = null;
        target.anwser_t1 = null;

        // Each listener holds the target, so removing them stops the views from calling into an
        // activity whose bindings are cleared.
        view7f090170.setOnClickListener(null);
        view7f090170 = null;
        view7f09016e.setOnClickListener(null);
        view7f09016e = null;
        view7f09016f.setOnClickListener(null);
        view7f09016f = null;
        view7f090171.setOnClickListener(null);
        view7f090171 = null;
    }
}
