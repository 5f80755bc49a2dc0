package com.melvilia.io;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;


import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.callback.DialogCallback;
import com.melvilia.io.entity.AddLike;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.entity.UpLoadPicInfo;
import com.melvilia.io.entity.UserBean;
import com.melvilia.io.ticker.TickerView;
import com.melvilia.io.ui.index.IndexActivity;
import com.melvilia.io.ui.index.IndexMyPlayer;
import com.melvilia.io.ui.index.IndexOthersActivity;
import com.melvilia.io.ui.login.LoginActivity;
import com.melvilia.io.ui.login.SplashActivity;
import com.melvilia.io.ui.tim.ChatActivity;
import com.melvilia.io.utils.LBSManager;
import com.melvilia.io.utils.MD5Utils;
import com.melvilia.io.utils.UserManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home feed and matching. The user under test signs up through the screens with the phone's GPS fix in a
 * town of each test's own (so tests do not see each other's users); the other users, some km north of it, are made
 * through the app's ApiUtils as their register, profile and publish screens would.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    private static final String NO_MORE = "附近没有更多独角啦，换个地方试试吧";
    private static long phones = System.currentTimeMillis() % 100000000L;
    private static double town = 100;
    private static String base, data; // the stub server's address and its data folder

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
        base = "http://127.0.0.1:" + System.getProperty("api.stub.port") + "/";
        data = System.getProperty("api.stub.data");
    }

    @After
    public void newProcess() throws Exception {
        LBSManager.getInstance().destroyLocation(); // the location client and its last fix end with the process
        java.lang.reflect.Field fix = LBSManager.class.getDeclaredField("sMapLocation");
        fix.setAccessible(true);
        fix.set(null, null);
        AppDriver.newProcess();
        town += 1;
    }

    /** An ApiUtils call made as the user with this authcode (null: as the app makes it), and its answer. */
    abstract static class As<T> extends DialogCallback<T> {
        final String auth;
        T got;

        As(String auth) {
            this.auth = auth;
        }

        @Override
        public void onStart(Request<T, ? extends Request> request) {
            super.onStart(request);
            if (auth != null) request.headers("authcode", auth);
        }

        @Override
        public void onSuccess(Response<T> r) {
            got = r.body();
        }

        T await() throws Exception {
            for (int i = 0; i < 50 && got == null; i++) new AppDriver().settle(100);
            return got;
        }
    }

    static HttpParams params(String... kv) {
        HttpParams p = new HttpParams();
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        return p;
    }

    static String phone() {
        return "136" + String.format("%08d", ++phones % 100000000L);
    }

    /** Another user with one video: registered km north of the town, named, of this sex. */
    static UserBean other(String name, String sex, double km) throws Exception {
        String phone = phone();
        ApiUtils.getSms(params("phone", phone, "sms_type", "1"), new As<LzyResponse<Void>>(null) {}, "sms");
        for (int i = 0; i < 50 && AppDriver.smsCode(phone) == null; i++) new AppDriver().settle(100);
        As<LzyResponse<UserBean>> u = new As<LzyResponse<UserBean>>(null) {};
        ApiUtils.register(params("phone", phone, "sms_code", AppDriver.smsCode(phone), "pass_word", MD5Utils.encode("123456").toLowerCase(),
                "longitude", String.valueOf(town), "latitude", String.valueOf(30 + km / 111)), u, "register");
        String auth = u.await().data.authcode;
        u = new As<LzyResponse<UserBean>>(auth) {};
        ApiUtils.editInfo(params("user_name", name, "user_sex", sex, "user_birthday", "1998-05-06", "user_address", "重庆"), u, "edit");
        u.await();
        video(auth, "v" + u.got.data.user_id);
        return u.got.data;
    }

    /** Publishes a video as the publish screen does (Pic/uploadPicInfo), as this user (null: the signed-in one). */
    static void video(String auth, String key) throws Exception {
        As<LzyResponse<UpLoadPicInfo>> c = new As<LzyResponse<UpLoadPicInfo>>(auth) {};
        ApiUtils.uploadPicInfo(params("picInfo", "[\"" + base + "img/" + key + ".mp4\"]", "type", "3", "ask_id", "1"), c, "upload");
        c.await();
    }

    /** The other user likes the signed-in one. */
    static void likesMe(UserBean other) throws Exception {
        As<LzyResponse<AddLike>> c = new As<LzyResponse<AddLike>>(other.authcode) {};
        ApiUtils.like(UserManager.getInstance().getUserBen().user_id, c);
        c.await();
    }

    static AppDriver signUp(boolean withVideo) throws Exception {
        return signUp(withVideo, false);
    }

    /**
     * The user under test: with the phone's GPS fix in the town, opens the login screen (from the app's start: splash,
     * intro, login), which starts the location, goes on to register, completes the profile as a man, optionally
     * publishes a first video, skips the first-video screen and lands on home. He is Max.
     */
    static AppDriver signUp(boolean withVideo, boolean fromStart) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppDriver app;
        if (fromStart) {
            app = new AppDriver().at(town, 30).launch(SplashActivity.class, null);
            app.settle(5000);
            tap(app, "welcomeLoginTextV");
        } else {
            app = new AppDriver().at(town, 30).launch(LoginActivity.class, null);
        }
        app.settle(3000); // the login screen starts the location; the phone's GPS fix comes in while he reads it
        tap(app, "loginRegister");
        String phone = phone();
        tap(app.type("register_phone", phone), "RegisterCodeShow");
        tap(app.type("RegisterCode", AppDriver.smsCode(phone)).type("RegisterPsd", "123456"), "registerSubmit");
        File png = new File(ctx.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(app.top()).callOnActivityResult(301, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        app.settle(1000);
        tap(app.type("register_phone", "Max"), "tv_gender");
        tap(app, "edit_man");
        tap(app, "tv_birthday");
        tap(app, "button1");
        tap(app, "tv_submit");
        if (withVideo) video(null, "me" + phone);
        tap(app, "loginSubmit");
        tap(app, "edit_cancel");
        assertEquals(IndexActivity.class, app.top().getClass());
        return app;
    }

    /** Taps a view by id in the newest window that shows it (popups and dialogs included). */
    static void tap(AppDriver app, String idName) throws Exception {
        app.view(idName).performClick();
        app.settle(500);
    }

    static String text(AppDriver app, String idName) {
        return ((TextView) app.view(idName)).getText().toString();
    }

    /** Dismisses the first-run guide (two taps) and says no to the contacts sync that follows. */
    static void guide(AppDriver app) throws Exception {
        tap(app, "index_mask1");
        tap(app, "index_mask2");
        tap(app, "edit_cancel");
    }

    /** The feed page in front. */
    static View page(AppDriver app) {
        ViewPager feed = (ViewPager) app.view("VerticalViewPager");
        return ((FragmentPagerAdapter) feed.getAdapter()).getItem(feed.getCurrentItem()).getView();
    }

    /** The name on the feed page in front, or the text of the empty page. */
    static String name(AppDriver app) {
        TextView t = page(app).findViewById(R.id.name);
        return (t != null ? t : (TextView) page(app).findViewById(R.id.empty_content)).getText().toString();
    }

    /** Swipes the feed up to the next page. */
    static void next(AppDriver app) throws Exception {
        app.swipe("VerticalViewPager", "up");
    }

    @Test
    public void browseNearbyVideosNearestFirstDownToTheEmptyPageThenPullForMore() throws Exception {
        other("Bella", "2", 9);
        other("Anna", "2", 3);
        AppDriver app = signUp(true);
        guide(app);
        assertEquals("Anna", name(app));
        assertEquals("28岁", ((TextView) page(app).findViewById(R.id.age)).getText().toString());
        assertEquals("重庆", ((TextView) page(app).findViewById(R.id.address)).getText().toString());
        assertEquals("你理想中的周末是怎样度过的？", ((TextView) page(app).findViewById(R.id.anwser_t1)).getText().toString());
        assertEquals(View.INVISIBLE, page(app).findViewById(R.id.VideoViewImage).getVisibility()); // the video plays
        next(app);
        assertEquals("Bella", name(app));
        next(app);
        assertEquals(NO_MORE, name(app));
        tap(app, "b2"); // no one here to like
        likesMe(other("Cleo", "2", 1)); // someone new nearby: a pull on the empty page finds her
        app.swipe("refreshLayout", "down");
        app.settle(500);
        assertEquals("Cleo", name(app));
        tap(app, "b2"); // the heart still likes
        assertEquals("你和Cleo", text(app, "match_text"));
    }

    @Test
    public void theFeedIsOfThePlaceThePhoneIsAtNow() throws Exception {
        signUp(true);
        String phone = UserManager.getInstance().getUserBen().phone;
        newProcess(); // he goes to the next town, where Nora lives, and logs in there
        other("Nora", "2", 3);
        AppDriver app = new AppDriver().at(town, 30).launch(LoginActivity.class, null);
        app.settle(3000);
        tap(app.type("login_phone", phone).type("loginPsd", "123456"), "loginSubmit");
        app.settle(2000);
        assertEquals("Nora", name(app));
    }

    @Test
    public void aSkippedOrLikedUserIsNotShownAgainNextTime() throws Exception {
        other("Anna", "2", 2);
        other("Bella", "2", 4);
        other("Cora", "2", 6);
        other("Dora", "2", 8);
        AppDriver app = signUp(true);
        guide(app);
        next(app); // skips Anna
        assertEquals("Bella", name(app));
        tap(app, "b2"); // likes Bella, who does not like back: the heart, then the next one
        app.settle(1500);
        assertEquals("Cora", name(app));
        DJApplication.answers = null;
        app = new AppDriver().launch(SplashActivity.class, null); // the next start, signed in
        app.settle(5000);
        assertEquals("Cora", name(app));
        assertFalse(DJApplication.answers.isEmpty()); // the question bank, loaded again by home
        next(app); // skips Cora, on to Dora, the last one, who is not passed yet
        app = new AppDriver().launch(SplashActivity.class, null);
        app.settle(5000);
        assertEquals("Dora", name(app));
    }

    @Test
    public void aLikeBackMakesAMatchAndSendMessageOpensTheChat() throws Exception {
        UserBean anna = other("Anna", "2", 3), bella = other("Bella", "2", 5);
        AppDriver app = signUp(true);
        likesMe(anna);
        likesMe(bella);
        guide(app);
        tap(app, "b2");
        assertEquals("你和Anna", text(app, "match_text"));
        tap(app, "next");
        assertEquals("Bella", name(app));
        tap(app, "b1");
        assertEquals(0, ((ViewPager) app.view("index_viewpager")).getCurrentItem());
        assertEquals("Anna", text(app, "tv_name")); // on the match list
        tap(app, "b2"); // back to the feed, where it was
        assertEquals("Bella", name(app));
        tap(app, "b2");
        assertEquals("你和Bella", text(app, "match_text"));
        tap(app, "sendMessage");
        assertEquals(ChatActivity.class, app.top().getClass()); // open: the match made them IM friends (else it closes)
        assertEquals("Bella", text(app, "tv_title"));
        assertTrue(app.texts().contains("你们互相喜欢了，快来聊天吧")); // the match card
    }

    @Test
    public void noVideoYetAsksForTheFirstOne() throws Exception {
        other("Anna", "2", 3);
        AppDriver app = signUp(false);
        guide(app);
        tap(app, "b2");
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("想和她认识吗？需要先上传你的第一条个人展示视频。", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.settle(1000);
        assertEquals(2, ((ViewPager) app.view("index_viewpager")).getCurrentItem()); // mine, where a video is added
        page(app).findViewById(R.id.photo).performClick(); // the avatar asks the same
        app.settle(500);
        assertTrue(ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(IndexActivity.class, app.top().getClass());
    }

    @Test
    public void anAvatarOpensTheProfileWithTheirVideosAndPlaysOne() throws Exception {
        UserBean anna = other("Anna", "2", 3);
        video(anna.authcode, "second" + anna.user_id);
        AppDriver app = signUp(true);
        guide(app);
        page(app).findViewById(R.id.photo).performClick();
        app.settle(1000);
        assertEquals(IndexOthersActivity.class, app.top().getClass());
        assertEquals("Anna", text(app, "activity_index_other_nickname"));
        assertEquals("距你3.3km", text(app, "activity_index_other_distance"));
        assertEquals("2", text(app, "activity_index_other_pager_size"));
        assertEquals("1", ((TickerView) app.view("ticker2")).getText());
        app.swipe("viewPager", "left");
        assertEquals("2", ((TickerView) app.view("ticker2")).getText());
        tap(app, "ivHeader");
        assertEquals(IndexMyPlayer.class, app.top().getClass());
        tap(app, "index_video_VideoViewOut"); // pauses what plays
        assertEquals(View.VISIBLE, app.view("index_video_play").getVisibility());
        tap(app, "index_video_share");
        assertEquals("Anna", text(app, "video_name"));
        List<String> sheet = new ArrayList<>();
        AppDriver.texts(app.windows().get(app.windows().size() - 1), sheet);
        assertFalse(sheet.toString().contains("[share_del]")); // not theirs to delete
    }

    @Test
    public void shareShowsTheCardWithItsQrCode() throws Exception {
        other("Anna", "2", 3);
        AppDriver app = signUp(true);
        guide(app);
        page(app).findViewById(R.id.share).performClick();
        app.settle(500);
        assertEquals("Anna", text(app, "video_name"));
        assertEquals("分享给你一枚小姐姐", text(app, "share_tip"));
        assertEquals("Max", text(app, "share_name"));
        assertTrue(((android.widget.ImageView) app.view("icon_qrcode")).getDrawable() != null);
    }

    @Test
    public void theGenderFilterShowsOnlyTheChosenOnes() throws Exception {
        other("Anna", "2", 3);
        other("Carl", "1", 2);
        AppDriver app = signUp(true);
        guide(app);
        assertEquals("Carl", name(app)); // all, nearest first
        tap(app, "b3");
        tap(app, "user_setting");
        tap(app, "edit_show_gender");
        tap(app, "show_woman_rl");
        tap(app, "editFinish");
        tap(app, "edit_back");
        tap(app, "b2");
        assertEquals("Anna", name(app));
        next(app);
        assertEquals(NO_MORE, name(app));
    }

    @Test
    public void theFirstRunGuideThenTheContactsReachTheServer() throws Exception {
        AppDriver app = signUp(false, true);
        assertEquals(View.VISIBLE, app.view("index_mask1").getVisibility());
        tap(app, "index_mask1");
        assertEquals(View.VISIBLE, app.view("index_mask2").getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Book.ROWS.addRow(new Object[]{"Mum", "138 0013 8000"});
        Book.ROWS.addRow(new Object[]{"Bob", "139-0013-9000"});
        Robolectric.setupContentProvider(Book.class, "com.android.contacts");
        tap(app, "index_mask2");
        tap(app, "edit_sure");
        String state = new String(Files.readAllBytes(new File(data, "state.json").toPath()), "UTF-8");
        assertTrue(state.contains("13800138000") && state.contains("13900139000"));
        app = new AppDriver().launch(SplashActivity.class, null); // the next start: no guide
        app.settle(5000);
        assertEquals(View.GONE, app.view("index_mask1").getVisibility());
    }

    /** The device's phone book. */
    public static class Book extends ContentProvider {
        static final MatrixCursor ROWS = new MatrixCursor(new String[]{"display_name", "data1"});

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { ROWS.moveToPosition(-1); return ROWS; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedAndDownloaded() throws Exception {
        File release = new File(data, "version.json");
        Files.write(release.toPath(), ("{\"version\":\"1.2\",\"desc\":\"修复了一些问题\",\"is_force\":\"0\",\"url\":\"" + base + "cover.png\"}").getBytes("UTF-8"));
        try {
            AppDriver app = signUp(false);
            android.support.v7.app.AlertDialog offer = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("修复了一些问题", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
            offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // later
            app = new AppDriver().launch(SplashActivity.class, null); // offered again at the next start
            app.settle(5000);
            offer = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
            offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            app.settle(2000);
            File apk = new File(app.top().getExternalCacheDir(), "update_1.2.apk");
            assertTrue(apk.length() > 0); // downloaded, then handed to the installer
            assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the progress
        } finally {
            Files.delete(release.toPath());
        }
    }
}
