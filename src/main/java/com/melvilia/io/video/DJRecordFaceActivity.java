/*
 * Runs a full-screen camera screen that records a clip in press-and-hold sections, renders each
 * preview frame through FURenderer, and joins the sections into one video. CameraRenderer draws
 * the GLSurfaceView and calls onDrawFrame, which returns FURenderer's texture. The record button's
 * touch listener starts and stops the renderer's encoder, and encoder timestamps feed totalTime,
 * sectionCount and mDurationRecordStack, which the delete and concat handlers later read back.
 * Recording stops by itself once the total passes 15000 ms. While the four-option topic picker,
 * paged from DJApplication.answers, is shown, a topic must be chosen first; the choice is kept in
 * DJApplication.answersID.
 */
package com.melvilia.io.video;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import codepig.ffmpegcldemo.FFmpegKit;

import com.qiniu.pili.droid.shortvideo.PLShortVideoComposer;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.melvilia.io.DJApplication;
import com.melvilia.io.R;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.entity.Answer;
import com.melvilia.io.shortvideo.utils.GetPathFromUri;
import com.melvilia.io.shortvideo.utils.RecordSettings;
import com.melvilia.io.shortvideo.utils.ToastUtils;
import com.melvilia.io.shortvideo.view.CustomProgressDialog;
import com.melvilia.io.shortvideo.view.FocusIndicator;
import com.melvilia.io.shortvideo.view.SectionProgressBar;
import com.melvilia.io.utils.UIUtil;
import com.melvilia.io.utils.UserManager;
import com.melvilia.io.video.encoder.TextureMovieEncoder;
import com.melvilia.io.video.utils.Constant;
import com.melvilia.io.view.CircleImageView;
import com.melvilia.io.view.WaveView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates DJRecordFaceActivityPermissionsDispatcher from these
 * annotations. initData starts the camera, storage and audio check through it, and
 * onRequestPermissionsResult must forward every result to it, or none of the annotated permission
 * handlers below would run.
 */
@RuntimePermissions
public class DJRecordFaceActivity extends BaseActivity<DJRecordView, DJRecordPresenter> implements
        CameraRenderer.OnCameraRendererStatusListener,
        SensorEventListener,
        DJRecordView,
        View.OnClickListener, FURenderer.OnFUDebugListener, FURenderer.OnTrackingStatusChangedListener {

    /**
     * Intent extra key; startRecordActivity puts 0 under it.
     */
    private static final String AUDIO_CHANNEL_NUM = "AudioChannelNum";
    private static final String TAG = "VideoRecordActivity";
    /**
     * Static, so one value is shared by every instance of this activity; getVideoPath hands it out
     * through DJRecordView.
     */
    public static String mKey;
    private Stack<Long> mDurationRecordStack = new Stack<>();//录制视频段长度栈
    /**
     * Created in initData with this activity as its OnCameraRendererStatusListener, the interface
     * whose callbacks onSurfaceCreated, onCameraChange, onDrawFrame and onSurfaceDestroy implement
     * here.
     */
    private CameraRenderer mCameraRenderer;
    /**
     * Milliseconds held by all finished sections. Each stop adds the section's last encoder
     * timestamp and onClickDelete subtracts the popped entry, so it stays equal to the sum of
     * mDurationRecordStack; sections of 3000 and 4500 give 7500.
     */
    private float totalTime = 0;
    @BindView(R.id.preview1)
    GLSurfaceView preview;
    //录制进度
    @BindView(R.id.record_progressbar)
    SectionProgressBar mSectionProgressBar;
    //开始录制
    @BindView(R.id.record)
    View mRecordBtn;
    //删除录制段
    @BindView(R.id.delete)
    View mDeleteBtn;
    //录制合成
    @BindView(R.id.concat)
    View mConcatBtn;
    //滤镜选择
    @BindView(R.id.record_filter)
    ImageView mRecordFilter;
    //录制速度
    @BindView(R.id.record_speed)
    CircleImageView mRecordSpeedImg;
    //前后摄像头切换
    @BindView(R.id.switch_camera)
    CircleImageView mSwitchCameraBtn;
    @BindView(R.id.float_kiwi)
    ImageView mFloatKiwi;
    @BindView(R.id.focus_indicator)
    FocusIndicator mFocusIndicator;
    @BindView(R.id.adjust_brightness)
    SeekBar mAdjustBrightnessSeekBar;
    @BindView(R.id.speed_text)
    TextView speedText;
    /**
     * True by default, so onDrawFrame passes both the NV21 bytes and the camera texture to
     * FURenderer; false switches to the bytes-only call on a copied buffer.
     */
    protected boolean isDoubleInputType = true;

    private ImageView anwser, anwser_re;

    private LinearLayout anwser_con;
    private TextView anwser_t1, anwser_t2, anwser_t3, anwser_t4;
    private FrameLayout anwser_f1, anwser_f2, anwser_f3;
    private LinearLayout anwser_f4;
    private TextView anwser_text;
    private FrameLayout anwser_f44;
    private ImageView anwser_m1, anwser_m2, anwser_m3, anwser_m4;
    /**
     * Tracks the camera in use; onClickSwitchCamera flips it and passes its negation to
     * changeCamera.
     */
    private boolean isFontCamera = true;
    /**
     * Started in init; onResume posts WorkHandler messages to its looper, and onDestroy quits it.
     */
    private HandlerThread handlerThread;
    /**
     * True while the topic picker is shown, and only then does the record button insist on a
     * chosen topic; the picker toggle and startAnim both clear it.
     */
    private boolean isShowAnwser = true;
    @BindView(R.id.record_ll)
    WaveView recordAnim;

    /**
     * Scratch values for animation(): the target row's top and the selected view's own top,
     * subtracted once the slide-out ends.
     */
    private int postionY = 0;
    private int postionY2 = 0;
    private List<TextView> mTextViews = new ArrayList<>();
    /**
     * Index of the next group of four answers that setAnswer will show; it wraps to 0 after the
     * last full group.
     */
    private int flag = 0;
    /**
     * Index of the group currently on screen, copied from flag before flag advances, so a click on
     * option k reads answers[4 * flag2 + k].
     */
    private int flag2 = 0;
    /**
     * Last timestamp the encoder reported for the section being recorded. ACTION_UP adds it to
     * totalTime, and it is reset to 0 after each stop.
     */
    private float curTimestamp = 0;

    /**
     * Set when the 15 s limit stops recording by itself, so the later ACTION_UP skips its own stop
     * and does not count the section twice; the next press or a delete clears it.
     */
    private boolean isFinish = false;
    /**
     * Set by either kind of stop; once true, later encoder timestamps for that section are
     * ignored.
     */
    private boolean hasStop = false;
    /**
     * Number of finished sections and also the index in the next section's file name, so after a
     * delete the next recording reuses the removed section's name.
     */
    private int sectionCount = 0;

    /**
     * Launches this screen for a result with request code 12 and the audio channel extra set to 0.
     */
    public static void startRecordActivity(Activity host) {
        Intent intent = new Intent(host, DJRecordFaceActivity.class);
        intent.putExtra(AUDIO_CHANNEL_NUM, 0);
        host.startActivityForResult(intent, 12);
    }

    /**
     * Requests a title-less, full-screen window and starts handlerThread; onResume later passes
     * its looper to WorkHandler and onDestroy quits it.
     */
    @Override
    public void init() {
        super.init();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        UserManager.getToken(2);
        handlerThread = new HandlerThread("splash");
        handlerThread.start();
    }

    @Override
    protected DJRecordPresenter createPresenter() {
        return new DJRecordPresenter(this);
    }

    @Override
    public void initData() {
        // Runs the generated check for camera, storage and audio. The dispatcher calls showCamera
        // once all four are granted, and otherwise the rationale or denial handlers.
        DJRecordFaceActivityPermissionsDispatcher.showCameraWithPermissionCheck(this);
        // Speed 0 means no speed change; onClickConcat only runs the ffmpeg setpts pass when this
        // is non-zero.
        DJApplication.speedSelect = 0;
        // Builds the effect renderer that onDrawFrame uses for every frame; this activity also
        // receives its debug and face-tracking callbacks.
        mFURenderer = new FURenderer.Builder(this)
                .maxFaces(4)
                .inputTextureType(1)
                .createEGLContext(false)
                .needReadBackImage(false)
                .defaultEffect(null)
                .setOnFUDebugListener(this)
                .setOnTrackingStatusChangedListener(this)
                .build();
        // OpenGL ES 2.0 context; RENDERMODE_WHEN_DIRTY makes the view draw a frame only after
        // requestRender instead of in a continuous loop.
        preview.setEGLContextClientVersion(2);
        mCameraRenderer = new CameraRenderer(this, preview, this);
        preview.setRenderer(mCameraRenderer);
        preview.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        // Accelerometer readings set the face-tracking orientation in onSensorChanged; the
        // listener is registered in onResume and removed in onPause.
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The beauty toggle starts on, matching mKiwiIsOpen = true.
        mFloatKiwi.setSelected(true);
        mFloatKiwi.setImageResource(R.mipmap.xiangji_icon_meiyan_kaiqizhuangtai);
        double speed = RecordSettings.RECORD_SPEED_ARRAY[2];
        // The 15000 ms total matches the automatic stop in the encoder timestamp callback.
        mSectionProgressBar.setTotalTime(this, 15000L);
        // Places the first mark at 3000 ms scaled by the third entry of RECORD_SPEED_ARRAY.
        mSectionProgressBar.setFirstPointTime((long) (speed * 3000.0));
        initClick();
        anwser = (ImageView) findViewById(R.id.anwser);
        anwser_re = (ImageView) findViewById(R.id.anwser_re);
        anwser_con = (LinearLayout) findViewById(R.id.anwser_con);
        anwser_t1 = (TextView) findViewById(R.id.anwser_t1);
        anwser_t2 = (TextView) findViewById(R.id.anwser_t2);
        anwser_t3 = (TextView) findViewById(R.id.anwser_t3);
        anwser_t4 = (TextView) findViewById(R.id.anwser_t4);

        anwser_f1 = (FrameLayout) findViewById(R.id.anwser_f1);
        anwser_f2 = (FrameLayout) findViewById(R.id.anwser_f2);
        anwser_f3 = (FrameLayout) findViewById(R.id.anwser_f3);
        anwser_f4 = (LinearLayout) findViewById(R.id.anwser_f4);

        anwser_m1 = (ImageView) findViewById(R.id.anwser_m1);
        anwser_m2 = (ImageView) findViewById(R.id.anwser_m2);
        anwser_m3 = (ImageView) findViewById(R.id.anwser_m3);
        anwser_m4 = (ImageView) findViewById(R.id.anwser_m4);
        // The list order fixes option indexes 0 to 3, which onClick uses to pick the answer. The
        // list must be filled before setAnswer runs, because setAnswer divides by
        // mTextViews.size() and would otherwise divide by zero.
        mTextViews.add(anwser_t1);
        mTextViews.add(anwser_t2);
        mTextViews.add(anwser_t3);
        mTextViews.add(anwser_t4);

        anwser_text = (TextView) findViewById(R.id.anwser_text);
        anwser_f44 = (FrameLayout) findViewById(R.id.anwser_f44);

        // The four options, the picker toggle and the refresh button all go through onClick(View).
        anwser.setOnClickListener(this);
        anwser_f1.setOnClickListener(this);
        anwser_f2.setOnClickListener(this);
        anwser_f3.setOnClickListener(this);
        anwser_f44.setOnClickListener(this);
        anwser_re.setOnClickListener(this);

        // "-1" marks that no topic is chosen; while the picker is shown, the record button refuses
        // to start on it.
        DJApplication.answersID = "-1";
        setAnswer();
        mCameraRenderer.onCreate();
        // Filter names picked in the presenter's panel go straight to FURenderer.
        mPresenter.setFilterClick(new DJRecordPresenter.FilterClick() {
            @Override
            public void click(String name) {
                mFURenderer.setFilter(name);
            }
        });

    }

    /**
     * Fills the four options from the next group of DJApplication.answers, then repositions each
     * option's icon once the new text is laid out. With 8 answers and flag 1 it shows answers 4 to
     * 7, sets flag2 to 1 and wraps flag to 0. With 10 answers the group count is 10 / 4 = 2, so
     * answers 8 and 9 are never shown. When answers is null the texts stay as they are and only
     * the icons are repositioned.
     */
    private void setAnswer() {
        if (DJApplication.answers != null) {
            flag2 = flag;
            for (int i = 0; i < mTextViews.size(); i++) {
                Answer answer = DJApplication.answers.get(flag * mTextViews.size() + i);

                if (i == 0) {
                    mTextViews.get(i).setText(answer.getTitle());
                } else {
                    mTextViews.get(i).setText(answer.getTitle());
                }
            }
            flag++;

            // Integer division gives the number of complete groups of four.
            int i = DJApplication.answers.size() / mTextViews.size();
            if (flag == i) {

                flag = 0;
            }

        }
        // Once the text view has its final line count, a title that wraps gets its 14 dp icon
        // pinned to the top with a 12 dp top margin, and a single-line title gets it centred
        // vertically.
        anwser_f1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Runs once per setAnswer: new layout params lay the views out again, which
                // would call every listener still registered once more, without end.
                anwser_f1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (anwser_t1.getLineCount() > 1) {

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(UIUtil.dip2px(DJRecordFaceActivity.this, 14),
                            UIUtil.dip2px(DJRecordFaceActivity.this, 14));
                    layoutParams.gravity = Gravity.TOP;
                    layoutParams.setMargins(UIUtil.dip2px(DJRecordFaceActivity.this, 9),
                            UIUtil.dip2px(DJRecordFaceActivity.this, 12), 0, 0);
                    anwser_m1.setLayoutParams(layoutParams);
                } else {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(UIUtil.dip2px(DJRecordFaceActivity.this, 14),
                            UIUtil.dip2px(DJRecordFaceActivity.this, 14));
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    layoutParams.setMargins(UIUtil.dip2px(DJRecordFaceActivity.this, 9),
                            UIUtil.dip2px(DJRecordFaceActivity.this, 0), 0, 0);
                    anwser_m1.setLayoutParams(layoutParams);

                }

            }

        });
        // Same one-shot icon placement for the second option, based on anwser_t2's line count.
        anwser_f2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                anwser_f2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (anwser_t2.getLineCount() > 1) {

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(UIUtil.dip2px(DJRecordFaceActivity.this, 14),
                            UIUtil.dip2px(DJRecordFaceActivity.this, 14));
                    layoutParams.gravity = Gravity.TOP;
                    layoutParams.setMargins(UIUtil.dip2px(DJRecordFaceActivity.this, 9),
                            UIUtil.dip2px(DJRecordFaceActivity.this, 12), 0, 0);
                    anwser_m2.setLayoutParams(layoutParams);
                } else {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(UIUtil.dip2px(DJRecordFaceActivity.this, 14),
                            UIUtil.dip2px(DJRecordFaceActivity.this, 14));
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    layoutParams.setMargins(UIUtil.dip2px(DJRecordFaceActivity.this, 9),
                            UIUtil.dip2px(DJRecordFaceActivity.this, 0), 0, 0);
                    anwser_m2.setLayoutParams(layoutParams);
                }

            }

        });
        // Same one-shot icon placement for the third option, based on anwser_t3's line count.
        anwser_f3.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                anwser_f3.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (anwser_t3.getLineCount() > 1) {

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(UIUtil.dip2px(DJRecordFaceActivity.this, 14),
                            UIUtil.dip2px(DJRecordFaceActivity.this, 14));
                    layoutParams.gravity = Gravity.TOP;
                    layoutParams.setMargins(UIUtil.dip2px(DJRecordFaceActivity.this, 9),
                            UIUtil.dip2px(DJRecordFaceActivity.this, 12), 0, 0);
                    anwser_m3.setLayoutParams(layoutParams);
                } else {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(UIUtil.dip2px(DJRecordFaceActivity.this, 14),
                            UIUtil.dip2px(DJRecordFaceActivity.this, 14));
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    layoutParams.setMargins(UIUtil.dip2px(DJRecordFaceActivity.this, 9),
                            UIUtil.dip2px(DJRecordFaceActivity.this, 0), 0, 0);
                    anwser_m3.setLayoutParams(layoutParams);

                }

            }

        });
        // Same one-shot icon placement for the fourth option, based on anwser_t4's line count.
        anwser_f44.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                anwser_f44.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (anwser_t4.getLineCount() > 1) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(UIUtil.dip2px(DJRecordFaceActivity.this, 14),
                            UIUtil.dip2px(DJRecordFaceActivity.this, 14));
                    layoutParams.gravity = Gravity.TOP;
                    layoutParams.setMargins(UIUtil.dip2px(DJRecordFaceActivity.this, 9),
                            UIUtil.dip2px(DJRecordFaceActivity.this, 12), 0, 0);
                    anwser_m4.setLayoutParams(layoutParams);

                } else {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(UIUtil.dip2px(DJRecordFaceActivity.this, 14),
                            UIUtil.dip2px(DJRecordFaceActivity.this, 14));
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    layoutParams.setMargins(UIUtil.dip2px(DJRecordFaceActivity.this, 9),
                            UIUtil.dip2px(DJRecordFaceActivity.this, 0), 0, 0);
                    anwser_m4.setLayoutParams(layoutParams);
                }


            }
        });

    }

    /**
     * Slides the three other options 800 px left over 200 ms, then moves selectedView down onto
     * the fourth slot's row. For anwser_f44 the target top is its own, so it moves 0 px. Otherwise
     * it moves anwser_f4.getTop() minus selectedView.getTop(), for example 330 - 110 = 220 px.
     */
    private void animation(final View selectedView, View a1, View a2, View a3) {
        final ObjectAnimator animator1 = ObjectAnimator.ofFloat(a1, "translationX",
                0, -800F);
        final ObjectAnimator animator11 = ObjectAnimator.ofFloat(a2, "translationX",
                0, -800F);
        final ObjectAnimator animator12 = ObjectAnimator.ofFloat(a3, "translationX",
                0, -800F);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator11, animator12);
        animatorSet.setDuration(200);
        // getTop reflects layout only and ignores translation, so reading both tops here, before
        // anything moves, gives the laid-out rows.
        if (selectedView == anwser_f44) {
            postionY = anwser_f44.getTop();
        } else {
            postionY = anwser_f4.getTop();
        }
        postionY2 = selectedView.getTop();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                postionY = postionY - postionY2;
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(selectedView, "translationY",
                        0, postionY);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setInterpolator(new DecelerateInterpolator());
                animatorSet.play(animator2);
                animatorSet.setDuration(200);
                animatorSet.start();
            }
        });
        animatorSet.start();
    }

    /**
     * Picking an option highlights it, hides the refresh button, makes that option unclickable so
     * a second tap does nothing, animates it into place and stores its Ask_id in
     * DJApplication.answersID. The answer index is 4 * flag2 plus the option's position.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.anwser_f1:


                anwser_f1.setBackgroundResource(R.mipmap.xiangji_zitibeijing_xuanzhozhuangtai);
                anwser_f2.setBackgroundResource(R.mipmap.xiangji_zitibeijing_weixuanzhozhuangtai);
                anwser_f3.setBackgroundResource(R.mipmap.xiangji_zitibeijing_weixuanzhozhuangtai);
                anwser_f44.setBackgroundResource(R.mipmap.xiangji_zitibeijing_weixuanzhozhuangtai);

                anwser_re.setVisibility(View.GONE);
                anwser_f1.setClickable(false);


                // The first option has its own copy of the slide, and its downward move is the
                // whole of anwser_f4.getTop() rather than a difference of two tops.
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(anwser_f2, "translationX",
                        0, -800F);
                final ObjectAnimator animator11 = ObjectAnimator.ofFloat(anwser_f3, "translationX",
                        0, -800F);
                final ObjectAnimator animator12 = ObjectAnimator.ofFloat(anwser_f44, "translationX",
                        0, -800F);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animator1, animator11, animator12);
                animatorSet.setDuration(200);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        new ObjectAnimator();
                        ObjectAnimator animator2 = ObjectAnimator.ofFloat(anwser_f1, "translationY",
                                0, anwser_f4.getTop());
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.setInterpolator(new DecelerateInterpolator());
                        animatorSet.play(animator2);
                        animatorSet.setDuration(200);
                        animatorSet.start();
                    }
                });
                animatorSet.start();
                // For example, flag2 = 1 selects answers[4], the first entry of the second group.
                DJApplication.answersID = DJApplication.answers.get(mTextViews.size() * flag2 + 0).getAsk_id();
                break;
            case R.id.anwser_f2:

                anwser_f1.setBackgroundResource(R.mipmap.xiangji_zitibeijing_weixuanzhozhuangtai);
                anwser_f2.setBackgroundResource(R.mipmap.xiangji_zitibeijing_xuanzhozhuangtai);
                anwser_f3.setBackgroundResource(R.mipmap.xiangji_zitibeijing_weixuanzhozhuangtai);
                anwser_f44.setBackgroundResource(R.mipmap.xiangji_zitibeijing_weixuanzhozhuangtai);

                anwser_re.setVisibility(View.GONE);
                anwser_f2.setClickable(false);
                animation(anwser_f2, anwser_f1, anwser_f3, anwser_f44);
                DJApplication.answersID = DJApplication.answers.get(mTextViews.size() * flag2 + 1).getAsk_id();
                break;
            case R.id.anwser_f3:

                anwser_f1.setBackgroundResource(R.mipmap.xiangji_zitibeijing_weixuanzhozhuangtai);
                anwser_f2.setBackgroundResource(R.mipmap.xiangji_zitibeijing_weixuanzhozhuangtai);
                anwser_f3.setBackgroundResource(R.mipmap.xiangji_zitibeijing_xuanzhozhuangtai);
                anwser_f44.setBackgroundResource(R.mipmap.xiangji_zitibeijing_weixuanzhozhuangtai);

                anwser_re.setVisibility(View.GONE);
                anwser_f3.setClickable(false);
                animation(anwser_f3, anwser_f1, anwser_f2, anwser_f44);
                DJApplication.answersID = DJApplication.answers.get(mTextViews.size() * flag2 + 2).getAsk_id();
                break;
            case R.id.anwser_f44:

                anwser_f1.setBackgroundResource(R.mipmap.xiangji_zitibeijing_weixuanzhozhuangtai);
                anwser_f2.setBackgroundResource(R.mipmap.xiangji_zitibeijing_weixuanzhozhuangtai);
                anwser_f3.setBackgroundResource(R.mipmap.xiangji_zitibeijing_weixuanzhozhuangtai);
                anwser_f44.setBackgroundResource(R.mipmap.xiangji_zitibeijing_xuanzhozhuangtai);

                anwser_re.setVisibility(View.GONE);
                anwser_f44.setClickable(false);
                animation(anwser_f44, anwser_f1, anwser_f3, anwser_f2);
                DJApplication.answersID = DJApplication.answers.get(mTextViews.size() * flag2 + 3).getAsk_id();
                break;
            // Refresh shows the next group of four answers.
            case R.id.anwser_re:
                setAnswer();
                break;
            case R.id.anwser:

                // Hiding the picker drops the choice and rewinds to the first group, so recording
                // may then start without a topic.
                if (isShowAnwser) {
                    anwser_con.setVisibility(View.GONE);
                    isShowAnwser = false;
                    anwser.setImageResource(
                            R.mipmap.xiangji_icon_wenda_weikaiqi);

                    DJApplication.answersID = "-1";
                    flag = 0;
                    setAnswer();
                } else {
                    // Showing the picker again restores its starting state: every option
                    // clickable, none highlighted, and every translation back to 0 so the options
                    // sit in their laid-out rows.
                    anwser_con.setVisibility(View.VISIBLE);

                    anwser_f1.setClickable(true);
                    anwser_f2.setClickable(true);
                    anwser_f3.setClickable(true);
                    anwser_f44.setClickable(true);

                    anwser_f1.setBackgroundResource(R.mipmap.xiangji_zitibeijing_weixuanzhozhuangtai);
                    anwser_f2.setBackgroundResource(R.mipmap.xiangji_zitibeijing_weixuanzhozhuangtai);
                    anwser_f3.setBackgroundResource(R.mipmap.xiangji_zitibeijing_weixuanzhozhuangtai);
                    anwser_f44.setBackgroundResource(R.mipmap.xiangji_zitibeijing_weixuanzhozhuangtai);
                    anwser_re.setVisibility(View.VISIBLE);

                    anwser_f1.setTranslationX(UIUtil.dip2px(DJRecordFaceActivity.this, 0));
                    anwser_f1.setTranslationY(UIUtil.dip2px(DJRecordFaceActivity.this, 0));
                    anwser_f2.setTranslationX(UIUtil.dip2px(DJRecordFaceActivity.this, 0));
                    anwser_f2.setTranslationY(UIUtil.dip2px(DJRecordFaceActivity.this, 0));
                    anwser_f3.setTranslationX(UIUtil.dip2px(DJRecordFaceActivity.this, 0));
                    anwser_f3.setTranslationY(UIUtil.dip2px(DJRecordFaceActivity.this, 0));
                    anwser_f44.setTranslationX(UIUtil.dip2px(DJRecordFaceActivity.this, 0));
                    anwser_f44.setTranslationY(UIUtil.dip2px(DJRecordFaceActivity.this, 0));

                    isShowAnwser = true;
                    anwser.setImageResource(
                            R.mipmap.xiangji_icon_wenda_xuanzhozhuangtai);

                }
                break;
        }
    }

    /**
     * Press and hold records one section, and release stops it. Each press names a new file by
     * sectionCount, hides the other controls and starts the pulse animation. Each stop adds the
     * section to totalTime, mDurationRecordStack and the progress bar.
     */
    public void initClick() {
        mRecordBtn.setOnTouchListener(new View.OnTouchListener() {

            private long mSectionBeginTSMs; // 段开始时间戳

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    // While the picker is shown without a choice, both press and release are
                    // swallowed, so no recording starts.
                    if (DJApplication.answersID.equals("-1") && isShowAnwser) {
                        ToastUtils.s(DJRecordFaceActivity.this, "请先选择话题");
                        return true;
                    }
                    if (mCameraRenderer != null) {
                        // Sections are numbered from 0, and onClickConcat reads the same names
                        // back from /sdcard for every index below sectionCount.
                        mCameraRenderer.setFileName(
                                "dujiao_video_section_" + sectionCount + ".mp4");
                    }
                    // Both flags are cleared for the new section so the timestamp callback may
                    // stop it automatically.
                    hasStop = false;
                    isFinish = false;

                    mSectionBeginTSMs = System.currentTimeMillis();
                    mSectionProgressBar.setCurrentState(SectionProgressBar.State.START);
                    updateRecordingBtns(true);
                    hideAllView();
                    startAnim();
                    //Camera Renderer begin recording
                    mCameraRenderer.startRecording(new TextureMovieEncoder.OnEncoderStatusUpdateListener() {
                        @Override
                        public void onStartSuccess() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e(TAG, "start encoder success");
                                }
                            });
                        }

                        @Override
                        public void onStopSuccess(final File outputFile) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e(TAG, "stop encoder success");
                                    new File(Constant.cameraFilePath
                                            , "FULiveDemo_001.mp4");
                                }
                            });
                        }

                        @Override
                        public void onTimestampListener(long timestamp) {
                            Log.e("aaa", "timestamp::" + timestamp);
                            curTimestamp = timestamp;

                            long curTs = System.currentTimeMillis();
                            long sectionDurationMs = (curTs - mSectionBeginTSMs);
                            Log.e("aaa", "totalTime2:::" + totalTime);
                            // hasStop is set on ACTION_UP and on the automatic stop, so callbacks
                            // that still arrive afterwards cannot trigger a second, automatic stop.
                            if (hasStop) {
                                return;
                            }
                            // stop automatically once the 15 s total is exceeded
                            if (totalTime + timestamp > (15 * 1000)) {
                                isFinish = true;
                                hasStop = true;
                                mCameraRenderer.stopRecording();
                                // For example, totalTime 12000 and timestamp 3001 give 15001 >
                                // 15000, so recording stops and totalTime becomes 15001.
                                totalTime = timestamp + totalTime;
                                // Captured for the Runnable, which runs later, after curTimestamp
                                // may already have changed.
                                final long sectionDuration = timestamp;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        sectionCount++;
                                        // The record button stays disabled until a delete or
                                        // onResume enables it again.
                                        mRecordBtn.setEnabled(false);
                                        ToastUtils.s(DJRecordFaceActivity.this, "已达到拍摄总时长");
                                        showAllView();
                                        stopAnim();

                                        if (!mDurationRecordStack.isEmpty()) {
                                            long lastRecordDuration = mDurationRecordStack.peek();
                                        }


                                        // The pushed entry equals what was added to totalTime, so
                                        // a later delete subtracts exactly this amount.
                                        mDurationRecordStack.push(sectionDuration);
                                        //add break point
                                        mSectionProgressBar.addBreakPointTime((15000));
                                        mSectionProgressBar.setCurrentState(SectionProgressBar.State.PAUSE);
                                        curTimestamp = 0;

                                    }
                                });
                            }


                        }
                    });
                } else if (action == MotionEvent.ACTION_UP) {
                    // Matches the check on press: nothing was started, so nothing is stopped.
                    if (DJApplication.answersID.equals("-1") && isShowAnwser) {
                        return true;
                    }
                    // The automatic stop has already counted this section.
                    if (isFinish) {
                        return false;
                    }
                    hasStop = true;
                    long curTs = System.currentTimeMillis();
                    long sectionDurationMs = (curTs - mSectionBeginTSMs);

                    if (!mDurationRecordStack.isEmpty()) {
                        long lastRecordDuration = mDurationRecordStack.peek();
                    }
                    // The section length is the last encoder timestamp, not the wall-clock time
                    // since the press, so a tap released before any timestamp arrives adds 0 and
                    // pushes 0.
                    totalTime = totalTime + curTimestamp;
                    mDurationRecordStack.push((long) curTimestamp);
                    Log.e("aaa", "totalTime:" + totalTime);
                    //Camera Renderer stop recording


                    mCameraRenderer.stopRecording();

                    showAllView();
                    stopAnim();
                    sectionCount++;
                    //add break point

                    mSectionProgressBar.addBreakPointTime((long) totalTime);
                    mSectionProgressBar.setCurrentState(SectionProgressBar.State.PAUSE);
                    curTimestamp = 0;
                }

                return false;
            }
        });
    }

    /**
     * Hides the pulse and stops it at once.
     */
    private void stopAnim() {
        recordAnim.setVisibility(View.INVISIBLE);
        recordAnim.stopImmediately();
    }

    /**
     * Starts a 130 px filled pulse with a 5000 ms duration. It also hides the topic picker, its
     * toggle and its label for the rest of the session; only deleting every section shows the
     * toggle and label again.
     */
    private void startAnim() {
        recordAnim.setVisibility(View.VISIBLE);
        recordAnim.setDuration(5000);
        recordAnim.setInitialRadius(130F);
        recordAnim.setStyle(Paint.Style.FILL);
        recordAnim.setColor(Color.parseColor("#8E50F7"));
        recordAnim.setInterpolator(new LinearOutSlowInInterpolator());
        recordAnim.start();

        anwser_con.setVisibility(View.GONE);
        isShowAnwser = false;
        anwser.setImageResource(
                R.mipmap.xiangji_icon_wenda_weikaiqi);
        anwser.setVisibility(View.INVISIBLE);
        anwser_text.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_record;
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    /**
     * The activated state gives the record button its recording look.
     */
    private void updateRecordingBtns(boolean isRecording) {
        mRecordBtn.setActivated(isRecording);
    }

    /**
     * Effect renderer built in initData and called from onDrawFrame and the surface callbacks.
     */
    private FURenderer mFURenderer;
    private Sensor mSensor;
    /**
     * Reusable copy of the NV21 frame for the single-input path, allocated on the first such
     * frame.
     */
    private byte[] mFuNV21Byte;
    private SensorManager mSensorManager;

    /**
     * Re-enables the record button, resumes the camera renderer and sensor, and posts
     * MSG_CHECK_FIRST to the handler thread 1500 ms later.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mRecordBtn.setEnabled(true);
        mCameraRenderer.onResume();
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        new WorkHandler(this, handlerThread.getLooper()).sendEmptyMessageDelayed(WorkHandler.MSG_CHECK_FIRST, 1500);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Turns gravity on the x and y axes into one of four track orientations. Some axis must exceed
     * 3, so a device lying flat keeps its last orientation, and the larger axis decides. For
     * example, x = -8, y = 2 gives 180, and x = 1, y = 9 gives 90.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float _x = event.values[0];// 官方坐标系
            float _y = event.values[1];// 官方坐标系
            float _z = event.values[2];// 官方坐标系
            if (Math.abs(_x) > 3 || Math.abs(_y) > 3) {
                if (Math.abs(_x) > Math.abs(_y)) {
                    if (_x > 0) {
                        onSensorChanged(0);
                    } else {
                        onSensorChanged(180);
                    }
                } else {
                    if (_y > 0) {
                        onSensorChanged(90);
                    } else {
                        onSensorChanged(270);
                    }
                }
            }
        }
    }

    /**
     * 设置方向
     *
     * @param orientation
     */
    protected void onSensorChanged(int orientation) {
        // Receives 0, 90, 180 or 270 from the accelerometer handler above.
        mFURenderer.setTrackOrientation(orientation);
    }

    /**
     * Surface and camera callbacks from CameraRenderer are forwarded to FURenderer, so its
     * resources follow the preview surface's lifetime.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        mFURenderer.onSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {

    }

    @Override
    public void onCameraChange(int currentCameraType, int cameraOrientation) {
        mFURenderer.onCameraChange(currentCameraType, cameraOrientation);
    }

    /**
     * Returns the texture id that FURenderer produced for this camera frame; the int goes back to
     * CameraRenderer.
     */
    @Override
    public int onDrawFrame(byte[] cameraNv21Byte, int cameraTexture, int cameraWidth, int cameraHeight) {


        int fuTex;
        if (isDoubleInputType) {
            fuTex = mFURenderer.onDrawFrame(cameraNv21Byte, cameraTexture,
                    cameraWidth, cameraHeight);
        } else {
            if (mFuNV21Byte == null) {
                mFuNV21Byte = new byte[cameraNv21Byte.length];
            }
            System.arraycopy(cameraNv21Byte, 0, mFuNV21Byte, 0, cameraNv21Byte.length);
            fuTex = mFURenderer.onDrawFrame(mFuNV21Byte, cameraWidth, cameraHeight);
        }
        return fuTex;
    }

    @Override
    public void onSurfaceDestroy() {
        mFURenderer.onSurfaceDestroyed();
    }

    /**
     * Pauses the renderer and stops accelerometer updates, undoing onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mCameraRenderer.onPause();
        mSensorManager.unregisterListener(this);
    }

    /**
     * Destroys the renderer and quits handlerThread's looper, which drops any messages still
     * queued.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCameraRenderer.onDestroy();
        handlerThread.quit();
    }

    /**
     * Removes the last section from the count, the stack, totalTime and the progress bar; with no
     * sections nothing happens. For example, stack [3000, 4500] with totalTime 7500 pops 4500 and
     * leaves 3000. It also re-enables recording after an automatic stop.
     */
    public void onClickDelete(View view) {
        if (sectionCount > 0) {
            mRecordBtn.setEnabled(true);
            isFinish = false;
            //remove break point
            mSectionProgressBar.removeLastBreakPoint();
            //update last start
            long removeDuration = mDurationRecordStack.peek();
            totalTime = totalTime - removeDuration;
            mDurationRecordStack.pop();
            sectionCount--;
            Log.e("aaa", "totalTime3::" + totalTime);
            // With no section left, the picker toggle and its label return and the topic and speed
            // are reset, so a speed can be chosen again.
            if (sectionCount == 0) {
                curTimestamp = 0;
                anwser.setVisibility(View.VISIBLE);
                anwser_text.setVisibility(View.VISIBLE);
                DJApplication.answersID = "-1";
                DJApplication.speedSelect = 0;
            }
        }
    }

    /**
     * Runs on handlerThread's looper; it reads the activity through mRef and returns without work
     * once that activity has been collected.
     */
    private class WorkHandler extends Handler {
        static final int MSG_CHECK_FIRST = 1;
        private WeakReference<DJRecordFaceActivity> mRef;


        WorkHandler(DJRecordFaceActivity act, Looper loop) {
            super(loop);
            mRef = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            DJRecordFaceActivity act = mRef.get();
            if (act == null) {
                return;
            }
            switch (msg.what) {
                case MSG_CHECK_FIRST:

                    break;

            }
        }
    }

    /**
     * Beauty toggle, true at start to match the icon set in initData.
     */
    boolean mKiwiIsOpen = true;

    /**
     * Switches the blur level between 0.9 and 0 and swaps the icon to match.
     */
    public void onClickShowKiwi(View view) {

        mKiwiIsOpen = !mKiwiIsOpen;

        if (mKiwiIsOpen) {
            mFURenderer.onBlurLevelSelected(0.9F);
            mFloatKiwi.setImageResource(R.mipmap.xiangji_icon_meiyan_kaiqizhuangtai);
        } else {
            mFURenderer.onBlurLevelSelected(0F);
            mFloatKiwi.setImageResource(R.mipmap.xiangji_icon_meiyan_weikaiqi);
        }
        mFloatKiwi.setSelected(mKiwiIsOpen);
    }

    /**
     * Joins all sections into one file on a worker thread, applies the chosen speed with ffmpeg
     * when speedSelect is not 0, and opens DJFinishActivity with the path of the result.
     */
    public void onClickConcat(View view) {


        // A click is dropped when util.check reports it for this view id; the log text treats it
        // as too fast a repeat.
        if (util.check(view.getId())) {
            Log.e("录制：", "点击过快直接return!");
            return;
        }
        // Needs at least one section and 2000 ms in total, so a single section of 1800 ms is
        // refused.
        if (sectionCount == 0 || totalTime < 2000) {
            ToastUtils.s(this, "录制时间太短");

            return;
        }
         final CustomProgressDialog     customProgressDialog=new CustomProgressDialog(this,"处理中...");
        customProgressDialog.show();
        new Thread() {
            @Override
            public void run() {
                super.run();
                PLShortVideoComposer shorVideoComposer;

                shorVideoComposer = new PLShortVideoComposer(DJRecordFaceActivity.this);

                List<String> mStringList = new ArrayList<>();


                // A single section needs no composing, and with no speed change its own file is
                // passed on unchanged.
                if (sectionCount == 1) {
                    if (DJApplication.speedSelect == 0) {
                        customProgressDialog.dismiss();
                        DJFinishActivity.start(DJRecordFaceActivity.this, "/sdcard/dujiao_video_section_0.mp4");
                        return;
                    }
                    Log.e("aaa", "setpts::" + DJApplication.speedSelect);
                    // setpts multiplies every frame timestamp, so a factor of 2 halves playback
                    // speed and 0.5 doubles it; -an drops audio and -r 30 sets 30 fps. The command
                    // is split on spaces, so none of the paths may contain one.
                    String str5 = "ffmpeg -i /sdcard/dujiao_video_section_0.mp4 -an -r 30 -filter:v setpts=" + DJApplication.speedSelect + "*PTS -qscale 6 /sdcard/dujiao_video_section_0a.mp4";
                    Log.e("aaa", "str5::" + str5);
                    FFmpegKit.run(str5.split(" "));
                    customProgressDialog.dismiss();
                    DJFinishActivity.start(DJRecordFaceActivity.this, "/sdcard/dujiao_video_section_0a.mp4");


                } else {
                    // Files 0 to sectionCount - 1 in recording order, the same names set at each
                    // press.
                    for (int i = 0; i < sectionCount; i++) {
                        mStringList.add("/sdcard/dujiao_video_section_" + i + ".mp4");
                    }

                    // Settings for the composed output: 720P_3 size level, 30 fps, 3,000,000 bps.
                    PLVideoEncodeSetting mSetting = new PLVideoEncodeSetting(DJRecordFaceActivity.this);
                    mSetting.setEncodingSizeLevel(PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_720P_3);
                    mSetting.setEncodingFps(30);
                    mSetting.setEncodingBitrate(3000000);
                    shorVideoComposer.composeVideos(mStringList, "/sdcard/composed.mp4", mSetting, new PLVideoSaveListener() {
                        @Override
                        public void onSaveVideoSuccess(String s) {

                            // Same speed step as the single-section path, applied to the composed
                            // file.
                            if (DJApplication.speedSelect == 0) {
                                customProgressDialog.dismiss();
                                DJFinishActivity.start(DJRecordFaceActivity.this, "/sdcard/composed.mp4");
                            } else {
                                Log.e("aaa", "setpts::" + DJApplication.speedSelect);
                                String str5 = "ffmpeg -i /sdcard/composed.mp4 -an -r 30 -filter:v setpts=" + DJApplication.speedSelect + "*PTS -qscale 6 /sdcard/composeda.mp4";
                                Log.e("aaa", "str5::" + str5);

                                FFmpegKit.run(str5.split(" "));
                                customProgressDialog.dismiss();
                                DJFinishActivity.start(DJRecordFaceActivity.this, "/sdcard/composeda.mp4");
                            }

                            Log.e("aaa", "onSaveVideoSuccess::" + s);
                        }

                        @Override
                        public void onSaveVideoFailed(int i) {
                            customProgressDialog.dismiss();
                            Log.e("aaa", "onSaveVideoFailed::" + i);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.s(DJRecordFaceActivity.this, "视频合成失败");
                                }
                            });
                        }

                        @Override
                        public void onSaveVideoCanceled() {
                            customProgressDialog.dismiss();

                        }

                        @Override
                        public void onProgressUpdate(float v) {

                        }
                    });
                }
            }
        }.start();


    }

    /**
     * Flips isFontCamera, swaps the icon and asks the renderer to change camera, passing true when
     * switching away from the front camera.
     */
    public void onClickSwitchCamera(View view) {
        if (isFontCamera) {
            mSwitchCameraBtn.setImageResource(R.mipmap.xiangji_icon_shexianto_weixuanzho);
            isFontCamera = false;
        } else {
            mSwitchCameraBtn.setImageResource(R.mipmap.xiangji_icon_shexianto);
            isFontCamera = true;
        }
        if (mCameraRenderer != null) {
            mCameraRenderer.changeCamera(!isFontCamera);
        }
    }

    /**
     * Result 21 on request 12 closes this screen with result 0 for its own caller. A RESULT_OK
     * first has its data URI resolved to a path and logged.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        if (resultCode == RESULT_OK) {
            Uri uri = intent.getData();
            String mPath = GetPathFromUri.getPath(DJRecordFaceActivity.this, uri);
            Log.i(TAG, "Select file: " + mPath);
            if (mPath != null) {
                "".equals(mPath);
            }

        }
        if (requestCode == 12 && resultCode == 21) {
            if (intent != null) {
                Intent newIntent = new Intent();
                setResult(0, newIntent);
                finish();
            }
        }
    }

    /**
     * Speed can only be set before any section is recorded. Otherwise the presenter's speed panel
     * opens with the current label, and the controls and record button are hidden.
     */
    public void onSpeedClicked(View view) {
        if (mSectionProgressBar.isRecorded()) {
            ToastUtils.s(this, "已经拍摄视频，无法再设置拍摄倍数！");
            return;
        }
        mPresenter.showSpeed(speedText.getText().toString());
        hideAllView();
        findViewById(R.id.record).setVisibility(View.GONE);
    }


    /**
     * Accessors required by DJRecordView, exposing the video path and the filter, speed and
     * progress widgets.
     */
    @Override
    public String getVideoPath() {
        return mKey;
    }

    @Override
    public ImageView getFilter() {
        return mRecordFilter;
    }

    @Override
    public CircleImageView getSpeed() {
        return mRecordSpeedImg;
    }

    @Override
    public SectionProgressBar getSectionProgressBar() {
        return mSectionProgressBar;
    }

    @Override
    public TextView getSpeedText() {
        return speedText;
    }

    /**
     * Opens the presenter's filter panel and hides the controls and record button while it is
     * shown.
     */
    public void onClickShowFilters(View view) {
        mPresenter.showFiters();
        hideAllView();
        findViewById(R.id.record).setVisibility(View.GONE);
    }

    /**
     * Hides delete, the speed row, back and concat; showAllView is its exact reverse, called after
     * each stop.
     */
    public void hideAllView() {
        findViewById(R.id.delete).setVisibility(View.GONE);
        findViewById(R.id.ll_speed).setVisibility(View.GONE);
        findViewById(R.id.back).setVisibility(View.GONE);
        findViewById(R.id.concat).setVisibility(View.GONE);
    }

    public void showAllView() {
        findViewById(R.id.delete).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_speed).setVisibility(View.VISIBLE);
        findViewById(R.id.back).setVisibility(View.VISIBLE);
        findViewById(R.id.concat).setVisibility(View.VISIBLE);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO})
    void showCamera() {

    }

    /**
     * Explains the request; the positive button continues the system prompt and the negative one
     * cancels it.
     */
    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO})
    void showRationaleForCamera(final PermissionRequest request) {
        Log.d("MAIN", "权限申请-理由");
        new AlertDialog.Builder(this)
                .setMessage("独角需要拍照/存储权限,")
                .setPositiveButton("申请", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        request.cancel();
                    }
                })
                .show();
    }

    /**
     * Any denial of these permissions closes the screen.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO})
    void onCameraDenied() {
        Log.d("MAIN", "权限申请-拒绝");
        finish();
    }

    /**
     * After a permanent denial, shows a dialog whose Settings button opens this app's details page
     * in system settings.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO})
    void onCameraNeverAskAgain() {
        Log.d("MAIN", "权限申请-再次申请");
        permissionReject();
    }

    private void permissionReject() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("当前应用缺少相机权限,请去设置界面打开");
        builder.setNegativeButton("取消",null);
        builder.setPositiveButton("设置",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.create().show();

    }

    /**
     * Forwards the result to the generated dispatcher, which then calls showCamera or the denial
     * handlers.
     */
    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DJRecordFaceActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onFpsChange(double fps, double renderTime) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onTrackingStatusChanged(final int status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
