/*
 * Robolectric tests drive the app's own profile page through AppDriver and check the result both
 * on screen and on a stub HTTP server that is started once for the class. Each test first calls
 * mine(), which registers a fresh user through the server API, logs in on the login screen,
 * publishes the requested number of videos with publish() and switches to the profile tab. mine()
 * stores the new user's authcode and phone in the instance fields. Later direct calls through
 * post() and the re-login in the log-out test read those fields. The card helpers read the pager's
 * CardAdapter and map a question text to a card view, so tests can tap cards by question.
 */
package com.melvilia.io;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.cache.CacheProvider;
import com.melvilia.io.callback.JsonCallback;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.entity.TokenBean;
import com.melvilia.io.entity.UpLoadPicInfo;
import com.melvilia.io.entity.UserBean;
import com.melvilia.io.ui.index.CardAdapter;
import com.melvilia.io.ui.index.IndexActivity;
import com.melvilia.io.ui.index.IndexMyPlayer;
import com.melvilia.io.ui.login.LoginActivity;
import com.melvilia.io.ui.login.SplashActivity;
import com.melvilia.io.ui.setting.SettingNoticeActivity;
import com.melvilia.io.ui.setting.SettingPsdActivity;
import com.melvilia.io.ui.user.SettingActivity;
import com.melvilia.io.ui.user.UserEditActivity;
import com.melvilia.io.utils.MD5Utils;
import com.melvilia.io.utils.UserManager;
import com.melvilia.io.video.DJRecordFaceActivity;
import com.melvilia.io.tim.IMData;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine: my page and videos (play, delete, download), profile editing, settings and log out. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * These are the question texts the cards are expected to show for ask ids "1" and "2". With
     * two videos the order is record card, Q2, Q1, so the newest video comes first.
     */
    private static final String Q1 = "你理想中的周末是怎样度过的？", Q2 = "说说你最近一次开怀大笑是因为什么";
    /**
     * The counter is seeded from the clock so that phone numbers differ between runs, and each
     * mine() call takes the next value. The seed lies between 0 and 9,999,999 and is padded to 8
     * digits, for example 1234567 → "13501234567".
     */
    private static int next = (int) (System.currentTimeMillis() % 10000000);

    /**
     * These hold the authcode and phone of the user made by the latest mine() call. The server
     * checks after the UI steps and the second login read them.
     */
    private String auth, phone;

    @BeforeClass
    public static void server() {
        // The stub server has to be running before mine() makes its first API call.
        AppDriver.startServer();
    }

    @Test
    public void myPageShowsMyProfileAndBothVideoCards() throws Exception {
        AppDriver app = mine(2, "1");
        assertTrue(app.texts().contains("小明   [activity_index_other_nickname]"));
        // The leading "" is the record-a-video card. It is always there, even when there are no
        // videos.
        assertEquals(Arrays.asList("", Q2, Q1), cards(app));
    }

    @Test
    public void aCardPlaysMyVideoWithItsQuestion() throws Exception {
        AppDriver app = mine(2, "1");
        card(app, Q2).performClick();
        // This gives the player activity time to start before its class and views are checked.
        app.settle(1000);
        assertEquals(IndexMyPlayer.class, app.top().getClass());
        // texts() lists each visible text as "text   [view id]". The player must show the question
        // of the tapped card.
        assertTrue(app.texts().contains(Q2 + "   [anwser_t1]"));
        assertEquals(View.GONE, app.view("index_video_play").getVisibility());
    }

    @Test
    public void deletingAVideoAfterTheConfirmRemovesItFromMyPageAndTheServer() throws Exception {
        AppDriver app = mine(2, "1");
        delete(app, Q1);
        assertEquals(IndexActivity.class, app.top().getClass());
        assertEquals(Arrays.asList("", Q2), cards(app));
        // The server must agree with the page: exactly one selfie is left after the delete.
        assertEquals(1, post("Selfie/getSelfieList", auth).getAsJsonObject("data").getAsJsonArray("selfie").size());
    }

    @Test
    public void deletingMyLastVideoLeavesOnlyTheRecordCard() throws Exception {
        AppDriver app = mine(1, "1");
        delete(app, Q1);
        assertEquals(Arrays.asList(""), cards(app));
        // Deleting the only video must also clear the app-wide flag that says the user has a
        // video.
        assertTrue(!DJApplication.havevideo);
    }

    @Test
    public void downloadSavesTheVideoIntoDJVideo() throws Exception {
        AppDriver app = mine(1, "1");
        card(app, Q1).performClick();
        app.settle(1000);
        app.click("index_video_share");
        app.view("保存视频").performClick();
        app.settle(2000);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DJVideo").listFiles();
        assertEquals(1, saved.length);
        // publish() wrote "video 1" for ask "1", so this content proves the download fetched the
        // uploaded bytes rather than writing an empty file.
        assertEquals("video 1", new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void theRecordCardOffersRecordingOrImport() throws Exception {
        AppDriver app = mine(0, "1");
        assertEquals(Arrays.asList(""), cards(app));
        // Storage permissions are granted before the record card's menu is used, so both of its
        // choices run with storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        card(app, "").performClick();
        app.view("edit_location").performClick();
        // The import choice must start a system chooser for a result instead of a screen of the
        // app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app.top()).getNextStartedActivityForResult().intent.getAction());
        // The menu is opened again for the second choice.
        card(app, "").performClick();
        app.view("edit_camera").performClick();
        app.settle(1500);
        assertEquals(DJRecordFaceActivity.class, app.top().getClass());
    }

    @Test
    public void editedProfileReachesMyPageAndTheServer() throws Exception {
        AppDriver app = mine(0, "1");
        app.click("user_setting");
        assertEquals(UserEditActivity.class, app.top().getClass());
        app.click("edit_name");
        app.type("editName", "小刚").click("editFinish");
        app.click("edit_mark");
        app.type("editName", "周末一起爬山").click("editFinish");
        // DatePicker months start at 0, so updateDate(1996, 4, 20) picks 20 May, which the server
        // must store as "1996-05-20".
        app.click("edit_birthday");
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(1996, 4, 20);
        confirm(app);
        app.click("edit_address");
        // Confirming the address dialog without changing it keeps the region it offers first,
        // which the page is expected to show as the address.
        confirm(app);
        app.click("editFinish");
        app.click("edit_back");
        assertTrue(app.texts().containsAll(Arrays.asList("小刚   [activity_index_other_nickname]",
                "北京市东城区   [activity_index_other_address]", "周末一起爬山   [activity_index_other_cotext]")));
        JsonObject me = post("User/getUserInfo", auth).getAsJsonObject("data");
        // The four fields are joined into one string, so a single assertion reports every field
        // that did not arrive.
        assertEquals("小刚 周末一起爬山 1996-05-20 北京市东城区", me.get("user_name").getAsString() + " " + me.get("user_about").getAsString()
                + " " + me.get("user_birthday").getAsString() + " " + me.get("user_address").getAsString());
    }

    @Test
    public void aNameLeftEmptyCannotBeSaved() throws Exception {
        AppDriver app = mine(0, "1");
        app.click("user_setting");
        app.click("edit_name");
        // A name of spaces only must hide the finish button, and typing real text must bring it
        // back.
        app.type("editName", "  ");
        assertEquals(View.GONE, app.view("editFinish").getVisibility());
        app.type("editName", "小刚");
        assertEquals(View.VISIBLE, app.view("editFinish").getVisibility());
    }

    @Test
    public void aPickedPictureBecomesMyAvatar() throws Exception {
        AppDriver app = mine(0, "1");
        app.click("user_setting");
        File picture = File.createTempFile("head", ".png");
        Files.write(picture.toPath(), "a picture".getBytes(StandardCharsets.UTF_8));
        app.click("edit_head");
        // asked() returns the Intent the app started for a result. The avatar button must ask for
        // a pick.
        assertEquals(Intent.ACTION_PICK, app.asked().getAction());
        // This answers that pick with the temp file's path, the way a gallery would.
        app.pick(picture.getPath());
        app.settle(2000);
        String head = post("User/getUserInfo", auth).getAsJsonObject("data").get("head_url").getAsString();
        // The cached user info must carry the same avatar URL as the server after the upload.
        assertEquals(head, CacheProvider.get("video_user_info", UserBean.class).head_url);
        try (InputStream in = new URL(head).openStream()) {
            // The "\\A" delimiter makes next() read the whole stream as one token. The served
            // avatar must contain exactly the bytes written above.
            assertEquals("a picture", new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    @Test
    public void genderIsChosenOnceThenStays() throws Exception {
        // Sex "0" means no gender has been chosen, so the gender picker is allowed to open.
        AppDriver app = mine(0, "0");
        app.click("user_setting");
        app.click("edit_gender");
        app.view("edit_woman").performClick();
        app.settle(1500);
        // Choosing woman stores "2" on the server.
        assertEquals("2", post("User/getUserInfo", auth).getAsJsonObject("data").get("user_sex").getAsString());
        app.click("edit_gender");
        // Once a gender is set, a second tap only shows this toast.
        assertEquals("性别设置后不可修改", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFeedGenderChosenInSettingsReachesTheServer() throws Exception {
        AppDriver app = mine(0, "1");
        app.click("user_setting");
        app.click("edit_show_gender");
        app.click("show_woman_rl");
        // The settings row shows the chosen feed gender before it is saved. Only editFinish sends
        // it to the server as search_sex "2".
        assertTrue(app.texts().contains("女生   [show_gender]"));
        app.click("editFinish");
        assertEquals("2", post("User/getUserInfo", auth).getAsJsonObject("data").get("search_sex").getAsString());
    }

    @Test
    public void settingsShowMyIdAndPhoneAndThePasswordScreen() throws Exception {
        AppDriver app = mine(0, "1");
        app.click("user_setting");
        app.click("edit_setting");
        app.click("setting_id");
        JsonObject me = post("User/getUserInfo", auth).getAsJsonObject("data");
        // Both the ID and the phone must match the server's record of this user.
        assertTrue(app.texts().containsAll(Arrays.asList(me.get("user_number").getAsString() + "   [user_id]", me.get("phone").getAsString() + "   [user_phone]")));
        app.click("edit_psd");
        assertEquals(SettingPsdActivity.class, app.top().getClass());
        assertTrue(app.texts().contains(me.get("phone").getAsString() + "   [edit_phone]"));
    }

    @Test
    public void noticeSettingsAreKept() throws Exception {
        AppDriver app = mine(0, "1");
        app.click("user_setting");
        app.click("edit_setting");
        app.click("setting_normal");
        app.click("edit_pic");
        assertEquals(SettingNoticeActivity.class, app.top().getClass());
        app.click("switch_notify");
        // Turning notifications off must update the IM settings store and disable the sound switch
        // that depends on it.
        assertTrue(!IMData.getInstance().getSettingNotify());
        assertTrue(!app.view("switch_sound").isEnabled());
    }

    @Test
    public void logOutAfterTheConfirmGoesToLoginNowAndAtTheNextStart() throws Exception {
        AppDriver app = mine(0, "1");
        app.click("user_setting");
        app.click("edit_setting");
        app.click("settingLogout");
        // button2 is the dialog's negative button, so this first log-out is cancelled and the
        // settings screen stays.
        app.view("button2").performClick();
        app.settle(500);
        assertEquals(SettingActivity.class, app.top().getClass());
        app.click("settingLogout");
        confirm(app);
        assertEquals(LoginActivity.class, app.top().getClass());
        // Logging out must clear the cached user info, or the next start would skip the login
        // screen.
        assertEquals(null, CacheProvider.get("video_user_info", UserBean.class));
        AppDriver again = new AppDriver().launch(SplashActivity.class, null);
        // A new splash launch stands in for the next app start. The 5000 ms let it pass its delay
        // and choose between login and the main screen.
        again.settle(5000);
        assertEquals(LoginActivity.class, again.top().getClass());
        // The same phone and password must still work after the log-out.
        again.type("login_phone", phone).type("loginPsd", "123456").click("loginSubmit");
        assertEquals(IndexActivity.class, again.top().getClass());
    }

    /**
     * The delete runs through the player's share menu and then the confirm dialog. Without
     * confirm(), nothing is deleted.
     */
    private static void delete(AppDriver app, String question) throws Exception {
        card(app, question).performClick();
        app.settle(1000);
        app.click("index_video_share");
        app.view("share_del").performClick();
        confirm(app);
    }

    /** The questions of the cards on my page ("" for the record-a-video card), in the pager's order. */
    private static List<String> cards(AppDriver app) {
        List<String> out = new ArrayList<>();
        // A card counts as a video card when its question frame anwser_f1 is visible. Otherwise it
        // is the record card and gives "".
        for (View c : cardViews(app)) out.add(c.findViewById(R.id.anwser_f1).getVisibility() == View.VISIBLE ? ((TextView) c.findViewById(R.id.anwser_t1)).getText().toString() : "");
        return out;
    }

    /** The picture of the card with this question ("" for the record-a-video card), which the user taps. */
    private static View card(AppDriver app, String question) {
        // The question is looked up in cards() and its position reused in cardViews(), since both
        // lists follow the pager order. An unknown question gives index -1, and get(-1) throws,
        // which fails the test.
        return cardViews(app).get(cards(app).indexOf(question)).findViewById(R.id.ivHeader);
    }

    private static List<View> cardViews(AppDriver app) {
        ViewPager pager = (ViewPager) app.view("viewPager");
        List<View> out = new ArrayList<>();
        // Card views are taken from the adapter for every position, not from the pager's children,
        // so pages not currently attached are included too.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) out.add(((CardAdapter) pager.getAdapter()).getCardViewAt(i));
        return out;
    }

    /** Taps the positive button of the dialog in front. */
    private static void confirm(AppDriver app) throws Exception {
        // button1 is Android's id for a dialog's positive button.
        app.click("button1");
    }

    /** A registered user named 小明 of this gender ("0" not chosen yet) with the given number of published videos, logged in, on my page. */
    private AppDriver mine(int videos, String sex) throws Exception {
        // Each call makes a new user with an unused phone number, for example next 42 →
        // "13500000042".
        phone = "135" + String.format("%08d", next++);
        // The SMS request comes first so that AppDriver.smsCode(phone) has a code to return for
        // the registration.
        post("Public/sendSms", null, "phone", phone, "sms_type", "1");
        JsonObject u = post("Public/register", null, "phone", phone, "sms_code", AppDriver.smsCode(phone),
                "pass_word", MD5Utils.encode("123456").toLowerCase()).getAsJsonObject("data");
        auth = u.get("authcode").getAsString();
        // Name and sex are set through the API before the login, so the page shows them without
        // any UI editing.
        post("User/setUser", auth, "user_name", "小明", "user_sex", sex);
        AppDriver app = new AppDriver().launch(LoginActivity.class, null).type("login_phone", phone).type("loginPsd", "123456");
        app.click("loginSubmit");
        assertEquals(IndexActivity.class, app.top().getClass());
        // Video i answers ask "i", so two videos answer asks "1" and "2".
        for (int i = 1; i <= videos; i++) publish(app, String.valueOf(i));
        // b3 is the tab that opens the user's own page.
        app.click("b3");
        return app;
    }

    /** Publishes a video answering question ask as the recording flow does: token, Qiniu upload, uploadPicInfo. */
    private static void publish(AppDriver app, String ask) throws Exception {
        // getToken(2) works asynchronously. The settle lets it finish before getmTokenBen() reads
        // the result.
        UserManager.getToken(2);
        app.settle(500);
        TokenBean token = UserManager.getmTokenBen();
        File f = File.createTempFile("clip", ".mp4");
        Files.write(f.toPath(), ("video " + ask).getBytes(StandardCharsets.UTF_8));
        // The key is held in an array so the upload callback lambda can set it.
        String[] key = new String[1];
        ApiUtils.upVideo(token.token, f, (k, info, res) -> key[0] = k, null);
        // This waits at most 50 × 100 ms = 5 s for the upload callback, then goes on even if the
        // key is still null.
        for (int i = 0; i < 50 && key[0] == null; i++) app.settle(100);
        HttpParams p = new HttpParams();
        p.put("type", "3");
        p.put("ask_id", ask);
        p.put("offset", "0");
        // The stored address is the token's image base URL followed by the upload key, sent as a
        // JSON array of one string.
        p.put("picInfo", new Gson().toJson(new String[]{token.img_url + key[0]}));
        boolean[] done = new boolean[1];
        ApiUtils.uploadPicInfo(p, new JsonCallback<LzyResponse<UpLoadPicInfo>>() {
            @Override
            public void onSuccess(Response<LzyResponse<UpLoadPicInfo>> response) {
                done[0] = true;
            }
        }, "uploadPicInfo");
        for (int i = 0; i < 50 && !done[0]; i++) app.settle(100);
        // Fails if the server did not answer successfully within about 5 s.
        assertTrue(done[0]);
    }

    /** A call to the stub server as the app makes it (form fields, the authcode header); its answer. */
    static JsonObject post(String path, String authcode, String... kv) throws Exception {
        // The port comes from the api.stub.port system property.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + System.getProperty("api.stub.port") + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // When authcode is null, no header is sent, as for an API call made before login.
        if (authcode != null) c.setRequestProperty("authcode", authcode);
        StringBuilder b = new StringBuilder();
        // Keys are written as they are and values are URL-encoded. For example
        // ("phone","13500000001","sms_type","1") becomes "phone=13500000001&sms_type=1". An odd
        // number of arguments makes kv[i + 1] throw.
        for (int i = 0; i < kv.length; i += 2) b.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        try (OutputStream out = c.getOutputStream()) {
            out.write(b.toString().getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws here on an error status, so a failed API call fails the test
        // instead of returning a body.
        try (InputStream in = c.getInputStream()) {
            return new Gson().fromJson(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), JsonObject.class);
        }
    }
}
