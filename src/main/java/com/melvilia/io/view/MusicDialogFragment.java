/*
 * A bottom-anchored dialog whose ViewPager and TabLayout hold four music category fragments, all
 * sharing one PLShortVideoEditor. The editor and dismiss listener must be set before the view is
 * created, because onCreateView builds the pages and hands each fragment the editor it holds at
 * that moment. Both close paths (dismissDialog and the music_dialog click) reapply
 * DJApplication.selectMusic to the editor. They then call the listener with the dialog before
 * dismissing it.
 */
package com.melvilia.io.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.melvilia.io.DJApplication;
import com.melvilia.io.R;
import com.melvilia.io.adapter.MainAdapter;
import com.melvilia.io.video.DJFinishActivity;
import com.melvilia.io.video.music.MusicFragment;
import com.melvilia.io.video.music.MusicFragment2;
import com.melvilia.io.video.music.MusicFragment3;
import com.melvilia.io.video.music.MusicFragment4;

import java.util.ArrayList;
import java.util.List;

public class MusicDialogFragment extends DialogFragment {
    private Context mContext;
    /**
     * Copied into the four fragments in musicClick. A later call to setPLShortVideoEditor does not
     * reach pages that already exist.
     */
    private PLShortVideoEditor mPLShortVideoEditor;
    /**
     * Holds the inflated root. Because this field is named View, the return type of onCreateView
     * is written as android.view.View so that it reads as the type.
     */
    private View View;
    private DialogInterface.OnDismissListener mOnDismissListener;

    public void setContext(Context context) {
        mContext = context;
    }

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_page)
    ViewPager mViewPager;

    private MainAdapter mMainAdapter;/*主界面adapter*/
    private List<Pair<String, Fragment>> mListFragments;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置样式
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.activity_DialogTransparent);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("--", "--onCreateView");
        // attachToRoot is false because the DialogFragment places the returned view in its dialog
        // itself.
        View = inflater.inflate(R.layout.view_pop_music, container, false);
        ButterKnife.bind(this, View);
        musicClick(View);
        return View;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("--", "--onStart");

        Window window = getDialog().getWindow();

        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            Point point = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getSize(point);
            // Anchors the dialog to the bottom edge of the window.
            params.gravity = Gravity.BOTTOM;
            // 一定要重新设置, 才能生效
            window.setAttributes(params);
        }
    }

    public void dismissDialog() {
        // Clears the shared static playback state before the editor is reset to the stored
        // selection.
        DJApplication.isPlay = false;
        DJApplication.musicName = "";
        if (mPLShortVideoEditor != null) {
            mPLShortVideoEditor.setAudioMixFile(DJApplication.selectMusic);
        }
        if (mOnDismissListener != null) {
            // The listener runs before the dialog is dismissed, so it still receives the live
            // dialog.
            mOnDismissListener.onDismiss(getDialog());
        }
        getDialog().dismiss();
    }

    private void musicClick(View v) {
        mViewPager = v.findViewById(R.id.view_page);
        mTabLayout = v.findViewById(R.id.tab_layout);
        v.findViewById(R.id.music_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPLShortVideoEditor != null) {
                    try {
                        // The mix file is cleared, playback paused, then selectMusic reapplied. If
                        // the host is not a DJFinishActivity, the cast throws after these three
                        // calls, so only the activity pause is skipped.
                        mPLShortVideoEditor.setAudioMixFile("");
                        mPLShortVideoEditor.pausePlayback();
                        mPLShortVideoEditor.setAudioMixFile(DJApplication.selectMusic);
                        DJFinishActivity DjFinishActivity = (DJFinishActivity) getActivity();
                        if (DjFinishActivity != null) {
                            DjFinishActivity.pausePlayback();
                        }
                    } catch (ClassCastException e) {

                    }

                }
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss(getDialog());
                }
                getDialog().dismiss();
            }
        });
        Log.e("--", "--musicClick");
        mListFragments = new ArrayList<>();
        MusicFragment mMusicFragment = new MusicFragment();
        MusicFragment2 mMusicFragment2 = new MusicFragment2();
        MusicFragment3 mMusicFragment3 = new MusicFragment3();
        MusicFragment4 mMusicFragment4 = new MusicFragment4();
        mMusicFragment.setPLShortVideoEditor(mPLShortVideoEditor);
        mMusicFragment2.setPLShortVideoEditor(mPLShortVideoEditor);
        mMusicFragment3.setPLShortVideoEditor(mPLShortVideoEditor);
        mMusicFragment4.setPLShortVideoEditor(mPLShortVideoEditor);
        // Tab order does not follow the class numbering: the second tab holds MusicFragment4 and
        // the fourth holds MusicFragment2.
        mListFragments.add(new Pair<>("流行", (Fragment) mMusicFragment));
        mListFragments.add(new Pair<>("节奏", (Fragment) mMusicFragment4));
        mListFragments.add(new Pair<>("情感", (Fragment) mMusicFragment3));
        mListFragments.add(new Pair<>("轻音乐", (Fragment) mMusicFragment2));
        // The child fragment manager is used because the pages live inside this fragment.
        mMainAdapter = new MainAdapter(getChildFragmentManager(), mListFragments);
        mViewPager.setAdapter(mMainAdapter);
        // With four pages, a limit of 4 (three would do) keeps every page alive, so no page
        // fragment is destroyed and rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(4);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Called by both close paths. Set it before showing the dialog.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    /**
     * Must be called before onCreateView, since musicClick passes this editor to the pages.
     */
    public void setPLShortVideoEditor(PLShortVideoEditor e) {
        mPLShortVideoEditor = e;
    }
}
