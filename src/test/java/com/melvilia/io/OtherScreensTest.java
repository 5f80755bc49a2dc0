/*
 * Screens that no flow in the app starts are opened here directly by Intent and checked through
 * AppDriver. user() builds each user through the stub server's form API and api(). signIn() then
 * logs that user in on the real login screen. The small view helpers read texts, visibility, list
 * items and the latest popup. After every test, newProcess() logs out of IM and uses reflection to
 * clear a fixed list of static singletons, so the next test starts from app state like a new
 * process.
 */
package com.melvilia.io;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.melvilia.io.entity.ShareBean;
import com.melvilia.io.shortvideo.utils.Config;
import com.melvilia.io.tim.IMManager;
import com.melvilia.io.ui.index.DJPreviewAndUploadActivity;
import com.melvilia.io.ui.index.IndexActivity;
import com.melvilia.io.ui.index.IndexMyPlayer;
import com.melvilia.io.ui.index.IndexMyVideoViewPlayer;
import com.melvilia.io.ui.index.IndexUserFragment;
import com.melvilia.io.ui.index.OthersActivity;
import com.melvilia.io.ui.index.ShareActivity;
import com.melvilia.io.ui.login.LoginActivity;
import com.melvilia.io.ui.setting.ReportActivity;
import com.melvilia.io.ui.tim.OfficeMyPlayer;
import com.melvilia.io.ui.tim.TestActivity;
import com.melvilia.io.ui.user.MediaDetailActivity;
import com.melvilia.io.ui.user.MediaPlayActivity;
import com.melvilia.io.utils.MD5Utils;
import com.melvilia.io.utils.UIUtil;
import com.melvilia.io.utils.UserManager;
import com.melvilia.io.video.DJCropActivity;
import com.melvilia.io.video.DJFinishActivity;
import com.melvilia.io.video.DJSelectVideoEditActivity;
import com.melvilia.io.video.DJTrimActivity;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import stubserver.ImService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens nothing in the app starts, each started by its Intent for a signed-in user with videos. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    /**
     * The phone counter is seeded from the clock, so numbers differ between runs. user()
     * increments it before using it.
     */
    private static int phones = (int) (System.currentTimeMillis() % 10000000);

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    /** The app's process-wide singletons outlive a Robolectric test: log the IM user out and drop them, as a new process would. */
    @After
    public void newProcess() throws Exception {
        // IM is logged out before its instance field is cleared, since clearing the field alone
        // would not end the session.
        if (IMManager.isInit()) IMManager.getInstance().logout();
        Thread.sleep(300);
        // Each entry is a class path below com.melvilia.io followed by a static field name. The
        // text is split at the last dot, so "tim.IMManager.mInstance" gives class
        // com.melvilia.io.tim.IMManager and field mInstance. set(null, null) only works because
        // these fields are static.
        for (String c : new String[]{"tim.IMManager.mInstance", "tim.NotifyHelper.mInstance", "xf.util.ForegroundUtil.instance",
                "xf.BackgroundService.mInstance", "xf.util.NetStateReceiver.receiver"}) {
            Field f = Class.forName("com.melvilia.io." + c.substring(0, c.lastIndexOf('.'))).getDeclaredField(c.substring(c.lastIndexOf('.') + 1));
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** POSTs body to the stub server with one header; returns the answer as a map. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> post(String path, String header, String value, String type, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + System.getProperty("api.stub.port") + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        // The header is left out when its value is null, which is how api() makes calls for
        // nobody.
        if (value != null) c.setRequestProperty(header, value);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // Gson turns a JSON object read as Map.class into maps and lists all the way down, so
            // callers cast nested values such as the selfie list.
            return new Gson().fromJson(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), Map.class);
        }
    }

    /** Calls an API path as the user with this authcode (null: nobody); returns the data of the answer. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> api(String path, String authcode, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        // The form is encoded as in MineTest.post(): keys raw, values URL-encoded, pairs joined
        // with &.
        for (int i = 0; i < kv.length; i += 2) form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        // Only the answer's "data" member is returned. It is null when the answer has none.
        return (Map<String, Object>) post(path, "authcode", authcode, "application/x-www-form-urlencoded", form.toString()).get("data");
    }

    /** A user (password 123456, a woman) with n videos, made through the API as the register and upload screens do. */
    static Map<String, Object> user(String name, int n) throws Exception {
        // The remainder modulo 10^8 keeps the suffix at 8 digits, for example counter 99999999 →
        // ++ → 0 → "13900000000".
        String phone = "139" + String.format("%08d", ++phones % 100000000);
        api("Public/sendSms", null, "phone", phone, "sms_type", "1");
        Map<String, Object> u = api("Public/register", null, "phone", phone, "pass_word", MD5Utils.encode("123456").toLowerCase(), "sms_code", AppDriver.smsCode(phone));
        String auth = (String) u.get("authcode");
        // u is replaced by the setUser answer. Callers read phone, authcode, user_id, user_number
        // and im_accounts from it, so this answer must carry them.
        u = api("User/setUser", auth, "user_name", name, "user_sex", "2", "user_about", "hello from " + name, "user_address", "杭州");
        // Video i is stored as name + i, for example "Other0.mp4" and "Other1.mp4" for n = 2, all
        // answering ask "1".
        for (int i = 0; i < n; i++) api("Pic/uploadPicInfo", auth, "picInfo", "[\"http://127.0.0.1:1/img/" + name + i + ".mp4\"]", "type", "3", "ask_id", "1");
        return u;
    }

    /** Signs the user in on the login screen, as the app does before any of these screens. */
    static AppDriver signIn(Map<String, Object> u) throws Exception {
        AppDriver app = new AppDriver().launch(LoginActivity.class, null);
        app.type("login_phone", (String) u.get("phone")).type("loginPsd", "123456").click("loginSubmit");
        // A failed login leaves the login screen on top and fails here.
        assertEquals(IndexActivity.class, app.top().getClass());
        return app;
    }

    static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    static String text(AppDriver app, String id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    static boolean shown(AppDriver app, String id) {
        return app.view(id).getVisibility() == View.VISIBLE;
    }

    static void clickItem(AppDriver app, String recycler, int position) throws Exception {
        ((RecyclerView) app.view(recycler)).findViewHolderForAdapterPosition(position).itemView.performClick();
        app.settle(1500);
    }

    static PopupWindow popup() {
        // This returns the popup most recently shown anywhere in the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void othersActivityShowsThatUserAndTheirVideos() throws Exception {
        Map<String, Object> other = user("Other", 2);
        AppDriver app = signIn(user("Me", 1));
        // The userId extra carries the server user id when the screen is opened from "index".
        app.launch(OthersActivity.class, intent(OthersActivity.class).putExtra("userId", (String) other.get("user_id")).putExtra("from", "index")).settle(1500);
        assertEquals("Other", text(app, "user_name"));
        assertEquals("hello from Other", text(app, "user_mark"));
        assertEquals("ID:" + other.get("user_number"), text(app, "toolbar_left"));
        // Both videos uploaded for the other user must be listed.
        assertEquals(2, ((RecyclerView) app.view("recycleView")).getAdapter().getItemCount());
        clickItem(app, "recycleView", 1);
        assertEquals(IndexMyPlayer.class, app.top().getClass());
        // Position 1 holds Other0, the first upload, so the list shows the newest video first.
        assertEquals("http://127.0.0.1:1/img/Other0.mp4", app.top().getIntent().getStringExtra("VideoUrl"));
        // from the chat, by IM account; a user that does not exist leaves the header as laid out
        app.launch(OthersActivity.class, intent(OthersActivity.class).putExtra("userId", (String) other.get("im_accounts")).putExtra("from", "chat")).settle(1500);
        assertEquals("Other", text(app, "user_name"));
        app.launch(OthersActivity.class, intent(OthersActivity.class).putExtra("userId", "999999").putExtra("from", "index")).settle(1500);
        // The unknown id leaves the name text as the layout sets it.
        assertEquals("还没有昵称", text(app, "user_name"));
    }

    @Test
    public void oldMyTabShowsMyProfileAndVideosInIndexActivity() throws Exception {
        Map<String, Object> me = user("Mine", 2);
        AppDriver app = signIn(me);
        // hosted where the app hosted it: IndexActivity answers its picker (13), getMP4 and IndexFragmentEvent(2)
        ((FragmentActivity) app.top()).getSupportFragmentManager().beginTransaction().add(android.R.id.content, new IndexUserFragment()).commitNow();
        app.settle(1500);
        assertEquals("Mine", text(app, "user_name"));
        assertEquals("ID:" + me.get("user_number"), text(app, "user_number"));
        // the upload cell first, then my two videos
        assertEquals(3, ((RecyclerView) app.view("recycleView")).getAdapter().getItemCount());
        clickItem(app, "recycleView", 0);
        // The upload cell opens a popup menu, and its cancel button must close it.
        assertTrue(popup().isShowing());
        popup().getContentView().findViewById(R.id.w_out_cancel).performClick();
        assertTrue(!popup().isShowing());
        clickItem(app, "recycleView", 2);
        assertEquals(IndexMyPlayer.class, app.top().getClass());
        // Position 2 is past the upload cell and the newer Mine1, so it plays Mine0.
        assertEquals("http://127.0.0.1:1/img/Mine0.mp4", app.top().getIntent().getStringExtra("VideoUrl"));
    }

    @Test
    public void reportShareAndMediaPlayScreensShowWhatTheyAreGiven() throws Exception {
        AppDriver app = signIn(user("Rep", 0));
        app.launch(ReportActivity.class, intent(ReportActivity.class)).settle(300);
        app.view("re_i3").performClick();
        // Choosing item 3 marks only its own tick, and the screen finishes right away.
        assertTrue(shown(app, "re_m3") && !shown(app, "re_m1"));
        assertTrue(app.top().isFinishing());
        app.settle(1000);
        ShareBean bean = new ShareBean();
        // The share screen gets a 30 × 40 bitmap as the picture of the video.
        bean.photo_url = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        ShareActivity.runActivity(app.top(), bean);
        app.settle(1000);
        assertEquals(ShareActivity.class, app.top().getClass());
        assertNotNull(((android.widget.ImageView) app.view("share_video")).getDrawable());
        Parcel sent = Parcel.obtain(); // on a phone the Intent reaches the screen through a parcel
        app.top().getIntent().writeToParcel(sent, 0);
        // The parcel is rewound to its start before the Intent is read back from it.
        sent.setDataPosition(0);
        app.launch(ShareActivity.class, Intent.CREATOR.createFromParcel(sent)).settle(1000);
        // The picture must survive being written to the parcel and read back.
        assertNotNull(((android.widget.ImageView) app.view("share_video")).getDrawable());
        app.launch(MediaPlayActivity.class, intent(MediaPlayActivity.class)).settle(300);
        assertTrue(app.texts().contains("视频播放"));
    }

    @Test
    public void playersPlayThePassedVideoAndRefuseAnEmptyAddress() throws Exception {
        Map<String, Object> me = user("Play", 1);
        AppDriver app = signIn(me);
        String url = "http://127.0.0.1:1/img/Play0.mp4";
        app.launch(OfficeMyPlayer.class, intent(OfficeMyPlayer.class).putExtra("VideoUrl", url)).settle(300);
        // The office player starts with its play button, share button and question frame hidden.
        assertTrue(!shown(app, "index_video_play") && !shown(app, "index_video_share") && !shown(app, "anwser_f1"));
        app.click("index_video_VideoViewOut");
        // Tapping the video reveals the play button, and tapping play hides it again.
        assertTrue(shown(app, "index_video_play"));
        app.click("index_video_play");
        assertTrue(!shown(app, "index_video_play"));
        app.launch(MediaDetailActivity.class, intent(MediaDetailActivity.class).putExtra("mediaPath", url)).settle(300);
        VideoView video = (VideoView) app.view("iv_video");
        assertEquals(url, shadowOf(video).getVideoURIString());
        // Calling the completion listener directly ends playback, which must bring the play button
        // back.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(shown(app, "btn_play"));
        app.click("btn_play");
        assertTrue(!shown(app, "btn_play"));
        Bundle b = new Bundle();
        b.putString("VideoUrl", url);
        b.putString("KEY_USERNAME", "Play");
        b.putString("KEY_SEX", "2");
        // These extras give the player everything it shows: address, name, gender, number,
        // question and video id.
        b.putString("KEY_NUMBER", (String) me.get("user_number"));
        b.putString("KEY_ANSWER", "你最喜欢的城市？");
        b.putString("videoID", "s1");
        app.launch(IndexMyVideoViewPlayer.class, intent(IndexMyVideoViewPlayer.class).putExtras(b)).settle(300);
        assertEquals("你最喜欢的城市？", text(app, "anwser_t1"));
        assertEquals(url, shadowOf((VideoView) app.view("VideoTextureView")).getVideoPath());
        app.click("index_video_share");
        View card = popup().getContentView();
        assertEquals("Play", ((TextView) card.findViewById(R.id.video_name)).getText().toString());
        // With KEY_SEX "2", the share card shows the tip asserted here under the user's name.
        assertEquals("分享给你一枚小姐姐", ((TextView) card.findViewById(R.id.share_tip)).getText().toString());
        // no address: the players say so and close, the detail screen only says so
        app.launch(OfficeMyPlayer.class, intent(OfficeMyPlayer.class).putExtra("VideoUrl", "")).settle(300);
        assertEquals("视频地址不能为空！", ShadowToast.getTextOfLatestToast());
        // The office player closed itself, so the previous player is on top again.
        assertEquals(IndexMyVideoViewPlayer.class, app.top().getClass());
        app.launch(MediaDetailActivity.class, intent(MediaDetailActivity.class)).settle(300);
        assertEquals("视频地址为空", ShadowToast.getTextOfLatestToast());
    }

    /** A video file on the phone, as the picker hands it over. */
    static String videoFile() throws Exception {
        // The fake pick is 100,000 zero bytes in the app's external cache directory.
        File f = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "picked.mp4");
        Files.write(f.toPath(), new byte[100000]);
        return f.getPath();
    }

    @Test
    public void cropEditAndUploadPublishesTheVideoWithTheChosenCover() throws Exception {
        Map<String, Object> me = user("Crop", 0);
        AppDriver app = signIn(me);
        UserManager.getToken(2); // as the old "my" tab (IndexUserFragment) does before its picker
        app.launch(DJCropActivity.class, intent(DJCropActivity.class).putExtra("MP4_PATH", videoFile())).settle(1000);
        // The crop screen starts with 15 s selected for this file.
        assertEquals("已选取15秒", text(app, "duration"));
        View bar = app.view("videoSliceSeekbar"); // drag the right end of the range to the middle
        // The drag starts at the smaller of screen width minus 200 and bar width minus 6 dp, then
        // moves to half of it. That leaves 7 s selected.
        dragToHalf(bar, Math.min(UIUtil.getScreenWidth(app.top()) - 200, bar.getWidth() - 6 * bar.getResources().getDisplayMetrics().density));
        assertEquals("已选取7秒", text(app, "duration"));
        app.click("selectVideoCropConfirmTextV");
        assertEquals(DJSelectVideoEditActivity.class, app.top().getClass());
        app.click("selectVideoCoverTv");
        // Cover frame 2 is picked from the cover list.
        clickItem(app, "selectVideoCoverRecyclerV", 2);
        app.click("selectVideoCoverConfirmTv");
        app.click("selectVideoNormalUploadTv");
        assertEquals(DJPreviewAndUploadActivity.class, app.top().getClass());
        app.click("finishAndUploadTv");
        assertEquals(IndexActivity.class, app.top().getClass());
        // The published video must be the user's only selfie on the server.
        List<?> selfies = (List<?>) api("Selfie/getSelfieList", (String) me.get("authcode")).get("selfie");
        assertEquals(1, selfies.size());
        assertEquals("4", ((Map<?, ?>) selfies.get(0)).get("offset")); // frame 2 of 7 over 15 s: 4.3 s
        app.launch(DJPreviewAndUploadActivity.class, intent(DJPreviewAndUploadActivity.class)).settle(300);
        // The preview screen opened without a video must report the empty address.
        assertEquals("视频地址不能为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trimKeepsTheChosenSpeedAndHandsTheVideoToFinish() throws Exception {
        AppDriver app = signIn(user("Trim", 0));
        String path = videoFile();
        app.launch(DJTrimActivity.class, intent(DJTrimActivity.class).putExtra("MP4_PATH", path)).settle(1000);
        assertEquals("已选取15秒", text(app, "duration"));
        app.click("fast_speed_text");
        // The fast button must become the only selected speed.
        assertTrue(app.view("fast_speed_text").isSelected() && !app.view("normal_speed_text").isSelected());
        for (View v : app.top().getWindow().getDecorView().getTouchables())
            if (v instanceof TextView && "下一步".contentEquals(((TextView) v).getText())) v.performClick();
        app.settle(1500);
        assertEquals(DJFinishActivity.class, app.top().getClass());
        // A video of at most 15 s is handed on with its own path, not a trimmed copy.
        assertEquals(path, app.top().getIntent().getStringExtra("MP4_PATH"));
        File longer = new File(path.replace("picked", "long")); // a 20 s video: the first 15 s are handed on
        Files.copy(new File(path).toPath(), longer.toPath());
        // The copy is given a duration of 20,000 ms, so the trim screen has to cut it.
        ShadowMediaMetadataRetriever.addMetadata(longer.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        app.launch(DJTrimActivity.class, intent(DJTrimActivity.class).putExtra("MP4_PATH", longer.getPath())).settle(1000);
        assertEquals("已选取15秒", text(app, "duration"));
        Field editor = DJTrimActivity.class.getDeclaredField("mShortVideoEditor");
        editor.setAccessible(true);
        // The private editor field is read by reflection to check that its position moved past 500
        // ms during the settle.
        assertTrue(((PLShortVideoEditor) editor.get(app.top())).getCurrentPosition() > 500); // the preview plays
        for (View v : app.top().getWindow().getDecorView().getTouchables())
            if (v instanceof TextView && "下一步".contentEquals(((TextView) v).getText())) v.performClick();
        app.settle(1500);
        // For the longer video the finish screen gets the trim output path instead of the source.
        assertEquals(Config.TRIM_FILE_PATH, app.top().getIntent().getStringExtra("MP4_PATH"));
        // Keeping 15 of 20 s keeps 3/4 of the bytes, so a 100,000-byte copy gives a 75,000-byte
        // trim file.
        assertEquals(longer.length() * 3 / 4, new File(Config.TRIM_FILE_PATH).length());
        app.back(); // back on the trim screen, a range of its own is chosen
        View bar = app.view("videoSliceSeekbar"); // its right end, dragged to the middle
        dragToHalf(bar, bar.getWidth() - 6 * bar.getResources().getDisplayMetrics().density);
        // Halving the range's right end on the 15 s range leaves 9 s selected.
        assertEquals("已选取9秒", text(app, "duration"));
    }

    /** A finger takes the range bar at x and drags it to x / 2. */
    private static void dragToHalf(View bar, float x) {
        // Each pair is a motion action and the divisor applied to x: down at x, move at x / 2, up
        // with divisor 1. y stays 10 and both event times are 0.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 1}, {MotionEvent.ACTION_MOVE, 2}, {MotionEvent.ACTION_UP, 1}})
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], x / e[1], 10, 0));
    }

    @Test
    public void testActivityListsConversationsCountsUnreadAndLogsOut() throws Exception {
        // Two users are needed: one signed in to watch the count, one to send the message.
        Map<String, Object> me = user("Tester", 0), other = user("Sender", 0);
        AppDriver app = signIn(me);
        app.launch(TestActivity.class, intent(TestActivity.class)).settle(1500);
        // Before any message arrives, the unread count is 0.
        assertEquals("未读数量：0", text(app, "tv_number"));
        String im = (String) other.get("im_accounts"), json = "application/json";
        // The sender logs in to the stub IM service with a userSig for its own IM account. The
        // answer holds the session token used below.
        Map<String, Object> session = post("im/login", null, null, json, "{\"identifier\":\"" + im + "\",\"userSig\":\"" + ImService.userSig(im) + "\"}");
        // The sender sends one C2C text to the signed-in user's IM account, authorised by the
        // X-IM-Token header.
        post("im/send", "X-IM-Token", (String) session.get("token"), json, "{\"type\":\"C2C\",\"peer\":\"" + me.get("im_accounts") + "\",\"elems\":[{\"t\":\"Text\",\"text\":\"hi\"}]}");
        app.settle(3000);
        // After the 3 s settle, the screen must count the one unread message.
        assertEquals("未读数量：1", text(app, "tv_number"));
        app.click("tv_exit");
        // The exit button must log out and return to the login screen.
        assertEquals(LoginActivity.class, app.top().getClass());
    }
}
