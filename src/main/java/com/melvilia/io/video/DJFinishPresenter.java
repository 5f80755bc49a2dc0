/*
 * Drives two pop-ups for the finish screen's view: a music picker dialog that is handed the view's
 * short video editor, and a volume pop-up whose two seek bars set the editor's mix levels. Both
 * levels are kept in this presenter, so reopening the volume pop-up puts the bars back where they
 * were left. Hiding the view's bottom bar is left to callers, and closing the volume pop-up shows
 * the bar again.
 */
package com.melvilia.io.video;

import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.melvilia.io.R;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BasePresenter;
import com.melvilia.io.view.CustomPopWindow;
import com.melvilia.io.view.MusicDialogFragment;

/**
 * The finish screen's music and volume pop-ups.
 */
public class DJFinishPresenter extends BasePresenter<DJFinishView> {

    /**
     * Replaced by each showMusic call and null until the first one.
     */
    private MusicDialogFragment mMusicDialogFragment;
    /**
     * Levels on a 0–100 scale, kept between openings of the volume pop-up; the editor gets them
     * divided by 100.
     */
    private int mFgVolume = 100;
    private int mBgVolume = 100;

    public DJFinishPresenter(BaseActivity context) {
        super(context);
    }

    public MusicDialogFragment getMusicDialogFragment() {
        return mMusicDialogFragment;
    }

    /**
     * A new dialog every time; getMusicDialogFragment returns the latest.
     */
    public void showMusic() {
        mMusicDialogFragment = new MusicDialogFragment();
        mMusicDialogFragment.setContext(mContext);
        // The dialog gets whatever editor the view holds at this moment, so the view must already
        // have one.
        mMusicDialogFragment.setPLShortVideoEditor(getView().getShortEdit());
        mMusicDialogFragment.show(mContext.getSupportFragmentManager(), "musicFragment");
    }

    /**
     * Two bars, the video's own sound and the music mixed in. The bottom bar comes back when the
     * pop-up closes.
     */
    public void showVolume() {
        Point outSize = new Point();
        // Display size in px; only the width is used, to size the pop-up below.
        mContext.getWindowManager().getDefaultDisplay().getSize(outSize);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_pop_volume, null);
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBar.getId() == R.id.volume_normal) {
                    mFgVolume = progress;
                } else {
                    mBgVolume = progress;
                }
                // Both levels are sent on every change, so moving one bar also resends the other's
                // kept value. For example, progress 50 on the video's bar with the music bar at
                // 100 sends 0.5f and 1.0f.
                getView().getShortEdit().setAudioMixVolume(mFgVolume / 100f, mBgVolume / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        SeekBar normalVolume = contentView.findViewById(R.id.volume_normal);
        // Progress is set before the listener is attached, so restoring the kept level does not
        // send a mix change to the editor.
        normalVolume.setProgress(mFgVolume);
        normalVolume.setOnSeekBarChangeListener(listener);
        SeekBar dubVolume = contentView.findViewById(R.id.volume_dubbing);
        dubVolume.setProgress(mBgVolume);
        dubVolume.setOnSeekBarChangeListener(listener);
        // The pop-up spans the display width less 64 px by 400 px high, shown at the bottom of the
        // view's root layout. On a 1080 px wide display that is 1016 by 400.
        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .enableBackgroundDark(false)
                .setBgDarkAlpha(0.7f)
                .size(outSize.x - 64, 400)
                .create()
                .showAtLocation(getView().getRootView(), Gravity.BOTTOM, 0, 0);
        popWindow.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The pop-up can outlive the view, so the bar is touched only while a view is
                // attached.
                if (isViewAttached()) {
                    getView().getBottomNav().setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
