/*
 * Robolectric tests that drive the app's video screens through AppDriver against the stub server
 * and check what the user would see: the top Activity, toasts, on-screen texts, the lengths of the
 * files written, and the selfie list the server returns afterwards. The stub server starts once
 * for the class, the two cameras are registered before each test, and AppDriver.newProcess runs
 * after each one. The small static helpers find, click, touch and wait on views, read and clear
 * toasts, make files of a set size and query the server. Recorded file sizes come from
 * RecorderDevice, which writes 500 bytes per millisecond held, so a length stands for a recording
 * time.
 */
package com.melvilia.io;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melvilia.io.entity.Answer;
import com.melvilia.io.shortvideo.utils.Config;
import com.melvilia.io.ui.index.IndexActivity;
import com.melvilia.io.utils.UserManager;
import com.melvilia.io.video.DJFinishActivity;
import com.melvilia.io.video.DJRecordFaceActivity;
import com.melvilia.io.video.editt.VideoEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Video: record, import and trim, finish with music, volume and cover, upload and publish, through the
 * app against the stub server. The phone's cameras and recorder are RecorderDevice.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = RecorderDevice.class, instrumentedPackages = "com.melvilia.io.video.encoder")
public class VideoTest {
    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    @Before
    public void cameras() {
        // Registered before every test so that each one finds a back and a front camera when the
        // record screen opens.
        RecorderDevice.addCameras();
    }

    @After
    public void newProcess() throws Exception {
        AppDriver.newProcess();
    }

    /** Signed in as user, on my page, with the placeholder card's add-video sheet open. */
    static AppDriver myPageSheet(Map<String, Object> user) throws Exception {
        // Each tap settles for the given milliseconds, so the next view lookup sees the screen the
        // click led to.
        AppDriver app = OtherScreensTest.signIn(user);
        tap(app, "b3", 1000);
        tap(app, "ivHeader", 100);
        return app;
    }

    static void tap(AppDriver app, String id, long settle) throws Exception {
        app.view(id).performClick();
        app.settle(settle);
    }

    static View withText(View v, String text) {
        // Depth-first search that returns the first TextView whose whole text equals the given
        // string, or null if none does; the loop runs only when v is a ViewGroup, because its
        // condition checks that on every pass.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static void touch(View v, int action, float x) {
        // Down time, event time and meta state are 0 and y is fixed at 10; only x and the action
        // vary, which is all the record button and the range bar are given.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }

    static String toast() {
        // String.valueOf turns a missing toast into "null", and the reset means the next call
        // reads only toasts shown after this one.
        String t = String.valueOf(ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        return t;
    }

    static File file(String path, long length) throws Exception {
        // Opening with "rw" creates the file if needed; setLength then grows or truncates it to
        // exactly the given size.
        try (RandomAccessFile f = new RandomAccessFile(path, "rw")) {
            f.setLength(length);
        }
        return new File(path);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, String>> selfies(Map<String, Object> user) throws Exception {
        // Reads the first page of up to 10 selfies for the user through the server API.
        return (List<Map<String, String>>) OtherScreensTest.api("Selfie/getSelfieList", (String) user.get("authcode"), "p", "1", "pnum", "10").get("selfie");
    }

    @Test
    public void recordTwoSectionsDeleteOneRecordAnotherAndGoOnToFinish() throws Exception {
        AppDriver app = myPageSheet(OtherScreensTest.user("Rec", 0));
        tap(app, "edit_camera", 500);
        assertEquals(DJRecordFaceActivity.class, app.top().getClass());
        app.hold("record", 300);
        // Holding record before choosing a topic records nothing and only shows the prompt.
        assertEquals("请先选择话题", toast());
        tap(app, "anwser_f2", 300);
        String topic = ((TextView) app.view("anwser_t2")).getText().toString();
        app.hold("record", 3000);
        app.hold("record", 2000);
        // Removes the last section, the 2 s one, so the 1 s hold after it writes section index 1
        // again.
        tap(app, "delete", 100);
        app.hold("record", 1000);
        // 3000 ms at 500 bytes/ms gives about 1_500_000 for section 0; the 1000 ms retake gives
        // about 500_000 for section 1, well under the 1_000_000 the deleted 2 s take would have
        // left.
        long first = new File("/sdcard/dujiao_video_section_0.mp4").length(), second = new File("/sdcard/dujiao_video_section_1.mp4").length();
        assertTrue(first > 1_400_000 && second < 600_000);
        tap(app, "concat", 1000);
        assertEquals(DJFinishActivity.class, app.top().getClass());
        assertTrue(app.texts().contains(topic + "   [anwser_t1]"));
        // The composed file is the two remaining sections joined, so its length is exactly their
        // sum.
        assertEquals(first + second, new File("/sdcard/composed.mp4").length());
    }

    @Test
    public void importFromTheGalleryTrimTheChosenRangeAndPublish() throws Exception {
        AppDriver app = myPageSheet(OtherScreensTest.user("Imp", 0));
        // Storage permissions must be granted before the gallery can be reached; the first visit
        // is only backed out of.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(app, "edit_location", 100);
        app.back(); // out of the gallery
        assertEquals(IndexActivity.class, app.top().getClass());
        tap(app, "ivHeader", 100);
        tap(app, "edit_location", 100);
        File picked = file(app.top().getExternalCacheDir() + "/picked.mp4", 1_400_000);
        assertEquals(Intent.ACTION_CHOOSER, app.asked().getAction());
        app.pick(picked.getPath());
        assertEquals(VideoEditActivity.class, app.top().getClass());
        View bar = app.view("rangeBar");
        // half is 6 dp in pixels, taken as the inset at each end of the bar; the width between the
        // insets is cut into 7 equal steps, so the drags below move the left end in by one step
        // and the right end in by three, leaving steps 1 to 4 selected.
        float half = 6 * bar.getResources().getDisplayMetrics().density, step = (bar.getWidth() - 2 * half) / 7;
        drag(bar, half, half + step);
        drag(bar, half + 7 * step, half + 4 * step);
        assertEquals("已选取7秒", ((TextView) app.view("range_text")).getText().toString());
        tap(app, "concat", 1000);
        assertEquals(DJFinishActivity.class, app.top().getClass());
        // Three steps of seven out of 1_400_000 bytes is 600_000, and a gap of up to 14_000 bytes
        // (1 %) is accepted.
        assertEquals(picked.length() * 3 / 7, new File(Config.TRIM_FILE_PATH).length(), picked.length() / 100);
        tap(app, "发布", 2500);
        assertEquals(IndexActivity.class, app.top().getClass()); // the trim screen closes once its video is published
    }

    static void drag(View bar, float from, float to) {
        // One move event straight to the target is enough for the bar to take the new position.
        touch(bar, MotionEvent.ACTION_DOWN, from);
        touch(bar, MotionEvent.ACTION_MOVE, to);
        touch(bar, MotionEvent.ACTION_UP, to);
    }

    @Test
    public void finishWithMusicVolumeAndCoverThenPublishToMyPageAndTheFeed() throws Exception {
        Map<String, Object> me = OtherScreensTest.user("Pub", 0), viewer = OtherScreensTest.user("Viewer", 0);
        // A position shared by both users: 80 plus the last four digits of the clock in
        // thousandths, e.g. a clock ending in 4567 gives 84.567.
        String lon = String.valueOf(80 + System.currentTimeMillis() % 10000 / 1000.0);
        for (Map<String, Object> u : Arrays.asList(me, viewer))
            OtherScreensTest.api("User/setUser", (String) u.get("authcode"), "longitude", lon, "latitude", "43.82");
        AppDriver app = OtherScreensTest.signIn(me);
        tap(app, "b3", 500);
        Answer topic = DJApplication.answers.get(2);
        DJApplication.answersID = topic.getAsk_id();
        // Opens the finish screen directly with a 1_500_000-byte section, with the third answer
        // set as the topic.
        DJFinishActivity.start(app.top(), file("/sdcard/dujiao_video_section_0.mp4", 1_500_000).getPath());
        app.settle(500);
        tap(app, "tv_music", 500);
        DialogFragment music = (DialogFragment) ((FragmentActivity) app.top()).getSupportFragmentManager().findFragmentByTag("musicFragment");
        musicRow(music).performClick();
        // The longer settle gives the chosen track time to reach the DJMusic folder before the
        // confirm button is pressed.
        app.settle(1000);
        musicRow(music).findViewById(R.id.musicMakeSure).performClick();
        app.settle(200);
        assertFalse(music.isAdded());
        assertTrue(DJApplication.selectMusic.endsWith("/DJMusic/晨光.mp3") && new File(DJApplication.selectMusic).length() > 0);
        tap(app, "tv_volumn", 200);
        ((SeekBar) app.view("volume_dubbing")).setProgress(40);
        app.back();
        tap(app, "tv_cover", 200);
        // Frame 5 is picked and then cancelled, and frame 3 is picked and confirmed; the offset
        // published at the end comes from that second pick.
        frame(app, 5);
        tap(app, "face_cancel", 200);
        tap(app, "tv_cover", 200);
        frame(app, 3);
        tap(app, "confirm", 200);
        tap(app, "发布", 2500);
        assertEquals(IndexActivity.class, app.top().getClass());
        assertTrue(withText(app.view("viewPager"), topic.getTitle()) != null);
        assertEquals("6", selfies(me).get(0).get("offset"));
        List<String> feed = OtherScreensTest.signIn(viewer).texts();
        // In the viewer's feed, the text just above the publisher's name line is the topic line of
        // the new video.
        assertEquals(topic.getTitle() + "   [anwser_t1]", feed.get(feed.indexOf("Pub   [name]") - 1));
    }

    static View musicRow(DialogFragment music) {
        // The track title's TextView sits two levels below the row that takes the click and holds
        // the musicMakeSure button.
        return (View) withText(music.getDialog().getWindow().getDecorView(), "晨光").getParent().getParent();
    }

    static void frame(AppDriver app, int i) throws Exception {
        ((RecyclerView) app.view("video_frame_list")).getChildAt(i).performClick();
        app.settle(200);
    }

    /** Under 2 s in all is too short; the total stops itself past 15 s and locks the button until its section is deleted;
     *  deleting takes the last section's time off, and deleting the only one brings the topic prompt back. */
    @Test
    public void recordingRules() throws Exception {
        AppDriver app = myPageSheet(OtherScreensTest.user("Rules", 0));
        tap(app, "edit_camera", 500);
        tap(app, "anwser_f1", 300);
        // One second in total is under the 2 s minimum, so concat refuses with the too-short
        // toast.
        app.hold("record", 1000);
        tap(app, "concat", 1000);
        assertEquals("录制时间太短", toast());
        View record = app.view("record");
        touch(record, MotionEvent.ACTION_DOWN, 10);
        app.settle(200);
        // Holding the button and moving the main looper on 14.5 s brings the total past 15 s with
        // the first second, so recording stops by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14500));
        app.settle(200);
        assertEquals("已达到拍摄总时长", toast());
        assertFalse(record.isEnabled());
        touch(record, MotionEvent.ACTION_UP, 10);
        // Deleting the section that ran over leaves only the 1 s one, which frees the button but
        // is still too short.
        tap(app, "delete", 100);
        assertTrue(record.isEnabled());
        tap(app, "concat", 100);
        assertEquals("录制时间太短", toast());
        assertEquals(View.INVISIBLE, app.view("anwser_text").getVisibility());
        // Deleting the only section brings the topic prompt back and clears the chosen answer to
        // "-1".
        tap(app, "delete", 100);
        assertEquals(View.VISIBLE, app.view("anwser_text").getVisibility());
        assertEquals("-1", DJApplication.answersID);
    }

    /** An upload the host refuses shows 上传失败, keeps the user on the screen and publishes nothing; the cover button waits
     *  for the thumbnails; a cover frame picked and then cancelled is not the one published. */
    @Test
    public void aRefusedUploadPublishesNothingAndACancelledCoverIsNotUsed() throws Exception {
        Map<String, Object> me = OtherScreensTest.user("Fail", 0);
        AppDriver app = OtherScreensTest.signIn(me);
        DJFinishActivity.start(app.top(), file("/sdcard/dujiao_video_section_0.mp4", 600_000).getPath());
        app.settle(500);
        // With this token the host refuses the upload.
        UserManager.mVideoToken = "expired";
        tap(app, "发布", 1500);
        assertEquals("上传失败", toast());
        assertEquals(DJFinishActivity.class, app.top().getClass());
        assertTrue(selfies(me).isEmpty());
        app.back();
        List<Runnable> thumbnails = new ArrayList<>();
        // AsyncTasks are only collected here, not run, so the frame strip stays empty while the
        // first cover tap is made.
        ShadowPausedAsyncTask.overrideExecutor(thumbnails::add); // the strip is not in yet
        DJFinishActivity.start(app.top(), "/sdcard/dujiao_video_section_0.mp4");
        app.settle(500);
        tap(app, "tv_cover", 200); // nothing to choose from yet
        ShadowPausedAsyncTask.reset();
        // Restoring the executor and running the collected tasks fills the strip so a frame can be
        // picked.
        thumbnails.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
        app.settle(500);
        tap(app, "tv_cover", 200);
        frame(app, 5);
        tap(app, "face_cancel", 200);
        tap(app, "发布", 1500);
        // Frame 5 was cancelled, so the published offset is still "0".
        assertEquals("0", selfies(me).get(0).get("offset"));
    }
}
