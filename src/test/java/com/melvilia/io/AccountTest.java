/*
 * Account flows run end to end under Robolectric through AppDriver against the stub API server,
 * checked the way a user would see them: the screen in front, the latest toast or dialog text, and
 * the saved user. The server starts once for the class, and the app's static state is wiped before
 * and after each test. Each test makes its own unused phone number with phone() and builds users
 * with newUser, register and login. It waits on background work with until, which lets the app
 * run.
 */
package com.melvilia.io;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.melvilia.io.api.ApiData;
import com.melvilia.io.cache.CacheProvider;
import com.melvilia.io.entity.UserBean;
import com.melvilia.io.tim.IMManager;
import com.melvilia.io.ui.WebActivity;
import com.melvilia.io.ui.index.IndexActivity;
import com.melvilia.io.ui.login.FirstVideoActivity;
import com.melvilia.io.ui.login.LoginActivity;
import com.melvilia.io.ui.login.PerfectInfoActivity;
import com.melvilia.io.ui.login.RegisterActivity;
import com.melvilia.io.ui.login.ResetPsdActivity;
import com.melvilia.io.ui.login.SplashActivity;
import com.melvilia.io.ui.login.WelcomeActivity;
import com.melvilia.io.utils.UserManager;
import com.melvilia.io.video.DJRecordFaceActivity;
import com.melvilia.io.video.editt.VideoEditActivity;
import com.melvilia.io.xf.UserData;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs A1–A11: intro, SMS code, registered-phone check, register, agreement, log in, reset password,
 *  complete the profile, first video, stay signed in, logged out by the IM service. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Seed for phone(): the last seven digits of the clock times ten, at most 99999990, so it fits
     * the eight digits a phone number has after its prefix. Runs that share a kept api.stub.data
     * folder are then unlikely to reuse a number.
     */
    private static final AtomicLong N = new AtomicLong(System.currentTimeMillis() % 10000000L * 10);

    @BeforeClass
    public static void server() {
        // Runs once per JVM. It starts the server only if api.stub.port is unset or 0, and it
        // installs the stdout tee that smsCode reads.
        AppDriver.startServer();
    }

    /** The app's static state outlives a test in this JVM (a registration sets these flags): a new process each time. */
    @Before
    @After
    public void newProcess() throws Exception {
        // These flags survive between tests in one JVM. A registration sets them, and with a stale
        // value the next test's screens would take another path.
        DJApplication.welcomePageFinish = false;
        RegisterActivity.isRegister = false;
        // The IM logout inside needs the sleep that follows it. The singletons and the EventBus
        // are then nulled so that the next test builds fresh ones.
        AppDriver.newProcess();
    }

    static String phone() {
        // Each call gives a new number, for example 12345671 becomes "13912345671". The modulo
        // wraps the counter back into eight digits.
        return String.format("139%08d", N.incrementAndGet() % 100000000L);
    }

    /** The text of the last toast (plain or with a custom view). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // An empty string, not null, so assertEquals fails with a readable message when no toast
        // was shown.
        if (t == null) return "";
        // A toast with a custom layout has its text inside child views, so that text is gathered
        // from the tree, not from the toast's own text.
        return t.getView() instanceof ViewGroup ? texts(t.getView()) : ShadowToast.getTextOfLatestToast();
    }

    static String texts(View v) {
        // A TextView ends the walk: its own children, if it has any, are not visited.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        // Depth-first with no separator, so a layout with "A" and "B" gives "AB". Views that are
        // neither text nor groups add nothing.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** The user moves from one field to the next. */
    static void leave(AppDriver app, String from, String to) throws InterruptedException {
        app.view(from).requestFocus();
        // Moving focus out of the first field fires its focus-lost check. Test a3 shows the
        // register and login screens check the phone at this point.
        app.view(to).requestFocus();
        // Leaves time for the phone check's server round trip and its toast.
        app.settle(800);
    }

    /** Fills the register screen in front with phone, the server's SMS code (or code) and password, and submits. */
    static void register(AppDriver app, String phone, String code, String pw) throws InterruptedException {
        app.type("register_phone", phone);
        leave(app, "register_phone", "RegisterCode");
        // Asks for a code only if the server has never logged one for this phone. A code logged
        // earlier, in this test or an earlier one, is reused.
        if (AppDriver.smsCode(phone) == null) app.click("RegisterCodeShow");
        // A null code means the real one from the server log. Tests pass a wrong code on purpose
        // to see the refusal.
        app.type("RegisterCode", code != null ? code : AppDriver.smsCode(phone)).type("RegisterPsd", pw).click("registerSubmit");
    }

    /** A registered user (the profile left for later). */
    static String newUser(String pw) throws InterruptedException {
        String phone = phone();
        AppDriver app = new AppDriver().launch(RegisterActivity.class, null);
        register(app, phone, null, pw);
        // Registration succeeded only if the profile screen came up. Failing here stops the test
        // before it works with a user that does not exist.
        assertEquals(PerfectInfoActivity.class, app.top().getClass());
        return phone;
    }

    static AppDriver login(String phone, String pw) throws InterruptedException {
        // Only fills the fields and submits. Callers check which screen or toast follows, because
        // a wrong or empty password is a valid case.
        AppDriver app = new AppDriver().launch(LoginActivity.class, null);
        app.type("login_phone", phone).type("loginPsd", pw).click("loginSubmit");
        return app;
    }

    @Test
    public void a1_firstRunIntroLeadsToRegister() throws Exception {
        AppDriver app = new AppDriver().launch(SplashActivity.class, null);
        // The splash screen moves on by itself after a delay, so the test polls instead of
        // settling for a fixed time.
        until(app, () -> app.top() instanceof WelcomeActivity);
        app.click("welcomeRegisterTextV");
        assertEquals(RegisterActivity.class, app.top().getClass());
    }

    @Test
    public void a2_smsCodeIsSentAndCountsDown() throws Exception {
        AppDriver app = new AppDriver().launch(RegisterActivity.class, null);
        // A seven-digit number must be refused before any code is asked for.
        app.type("register_phone", "1390000").click("RegisterCodeShow");
        assertEquals("请输入正确的手机号", toast());
        String phone = phone();
        app.type("register_phone", phone);
        leave(app, "register_phone", "RegisterCode");
        app.click("RegisterCodeShow");
        assertTrue(AppDriver.smsCode(phone) != null);
        assertEquals("验证码已发送", toast());
        TextView codeButton = (TextView) app.view("RegisterCodeShow");
        // Right after sending, the code button shows the countdown's remaining seconds and cannot
        // be tapped.
        assertEquals("59", codeButton.getText().toString());
        assertTrue(!codeButton.isEnabled());
    }

    @Test
    public void a3_registeredPhoneIsFlagged() throws Exception {
        String phone = newUser("secret1");
        AppDriver app = new AppDriver().launch(RegisterActivity.class, null);
        app.type("register_phone", phone);
        leave(app, "register_phone", "RegisterCode");
        assertEquals("该手机号已经注册!", toast());
        // While the phone is flagged as registered, the code button stays disabled.
        assertTrue(!app.view("RegisterCodeShow").isEnabled());
        // a fresh phone clears the flag again
        app.type("register_phone", phone());
        leave(app, "register_phone", "RegisterCode");
        assertTrue(app.view("RegisterCodeShow").isEnabled());
        // the flag goes with the screen: flagged, back, and the register screen opened again sends a fresh phone a code
        app.type("register_phone", phone);
        leave(app, "register_phone", "RegisterCode");
        // Closes the register screen, so the flag set on it should go with it.
        app.back();
        String fresh = phone();
        // A new screen on the same driver opens over whatever is in front. Here the tap goes
        // straight to the code button without leaving the field.
        app.launch(RegisterActivity.class, null).type("register_phone", fresh).click("RegisterCodeShow");
        assertEquals("验证码已发送", toast());
        assertTrue(AppDriver.smsCode(fresh) != null);
        // the login screen names an unknown phone
        app = new AppDriver().launch(LoginActivity.class, null);
        app.type("login_phone", phone());
        leave(app, "login_phone", "loginPsd");
        // The login screen also checks the phone when focus leaves it, and reports an unknown
        // account.
        assertEquals("账号不存在", toast());
    }

    @Test
    public void a4_registerNewPhone() throws Exception {
        AppDriver app = new AppDriver().launch(WelcomeActivity.class, null);
        app.click("welcomeRegisterTextV");
        String phone = phone();
        // The fixed wrong code is sent first, so the server refuses it and the screen must stay
        // put.
        register(app, phone, "000000", "secret1");
        assertEquals("注册失败", toast());
        assertEquals(RegisterActivity.class, app.top().getClass());
        // The same screen then submits with the server's real code for this phone.
        app.type("RegisterCode", AppDriver.smsCode(phone)).click("registerSubmit");
        assertEquals(PerfectInfoActivity.class, app.top().getClass());
        assertEquals(phone, UserManager.getInstance().getUserBen().phone);
        // The question bank arrives as part of a successful registration.
        assertTrue(!DJApplication.answers.isEmpty()); // the question bank came along
    }

    @Test
    public void registerChecksFieldsAndRefusesATakenPhone() throws Exception {
        String taken = newUser("secret1");
        AppDriver app = new AppDriver().launch(RegisterActivity.class, null);
        String phone = phone();
        app.type("register_phone", phone).click("RegisterCodeShow");
        app.type("RegisterCode", AppDriver.smsCode(phone)).type("RegisterPsd", "12345").click("registerSubmit");
        // The password length check comes before the code check: five characters fail even though
        // the code is right.
        assertEquals("密码长度最少6位！", toast());
        app.type("RegisterCode", "").type("RegisterPsd", "123456").click("registerSubmit");
        assertEquals("验证码不能为空！", toast());
        // the server refuses a phone registered meanwhile, even with its code
        app.type("register_phone", taken).type("RegisterCode", AppDriver.smsCode(phone)).click("registerSubmit");
        assertEquals("注册失败", toast());
        assertEquals(RegisterActivity.class, app.top().getClass());
    }

    @Test
    public void a5_agreementOpensInTheWebPage() throws Exception {
        AppDriver app = new AppDriver().launch(RegisterActivity.class, null);
        app.click("register_agreement");
        assertEquals(WebActivity.class, app.top().getClass());
        // Robolectric's WebView loads nothing. Its shadow only records the URL, so the page itself
        // is fetched directly below.
        assertEquals(ApiData.HTML_AGREEMENT, shadowOf((android.webkit.WebView) app.view("webView")).getLastLoadedUrl());
        assertTrue(texts(app.view("toolbar")).contains("用户使用协议"));
        try (java.io.InputStream in = new URL(ApiData.HTML_AGREEMENT).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<html"));
        }
    }

    @Test
    public void a6_loginWithRightAndWrongPassword() throws Exception {
        String phone = newUser("secret1");
        AppDriver app = login(phone, "");
        assertEquals("密码不能为空！", toast());
        // A wrong password must leave the user on the login screen.
        app.type("loginPsd", "wrong12").click("loginSubmit");
        assertEquals("登录失败", toast());
        assertEquals(LoginActivity.class, app.top().getClass());
        // a look at the register screen leaves the phone and password typed
        app.type("loginPsd", "secret1").click("loginRegister");
        app.back();
        app.click("loginSubmit");
        assertEquals(IndexActivity.class, app.top().getClass());
    }

    @Test
    public void a7_resetPasswordWithNewCode() throws Exception {
        String phone = newUser("secret1");
        UserData.logoutUser(); // as after logging out: no saved user on the device
        AppDriver app = new AppDriver().launch(LoginActivity.class, null);
        app.click("loginForgetPsd");
        assertEquals(ResetPsdActivity.class, app.top().getClass());
        app.type("register_phone", phone).click("RegisterCodeShow");
        // The reset screen uses the register screen's view ids. The first submit with a wrong code
        // must fail.
        app.type("RegisterCode", "000000").type("RegisterPsd", "newpass1").click("registerSubmit");
        assertEquals("重置失败", toast());
        app.type("RegisterCode", AppDriver.smsCode(phone)).click("registerSubmit");
        assertEquals(IndexActivity.class, app.top().getClass());
        // The reset logs the user in and saves them under this cache key.
        assertEquals(phone, CacheProvider.get("video_user_info", UserBean.class).phone); // what the next start reads
        // After the reset the old password no longer works.
        login(phone, "secret1");
        assertEquals("登录失败", toast());
        assertEquals(IndexActivity.class, login(phone, "newpass1").top().getClass());
    }

    @Test
    public void a8_completeProfileWithAvatar() throws Exception {
        AppDriver app = new AppDriver().launch(RegisterActivity.class, null);
        register(app, phone(), null, "secret1");
        Activity perfect = app.top();
        // Submitting with no avatar is refused before anything else is checked.
        app.click("tv_submit");
        assertEquals("头像不能为空！", toast());
        // the gallery hands back a picture
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            // An 8×8 PNG written to the app's cache folder stands in for the gallery's file.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        app.click("edit_head");
        // The app's ACTION_PICK Intent has no component, so follow() keeps it in asked() until
        // pick or back answers it.
        assertEquals(Intent.ACTION_PICK, app.asked().getAction());
        app.pick(pic.getPath());
        // The upload runs in the background. The profile is ready only once the screen holds the
        // uploaded head URL.
        until(app, () -> ((PerfectInfoActivity) perfect).getHeadUrl() != null); // uploaded
        // On the profile screen the name field also has the id register_phone.
        app.type("register_phone", "Mia").click("tv_gender");
        // button1 is Android's positive dialog button. It accepts the date picker's preset day,
        // which the next assertion expects.
        app.click("edit_woman").click("tv_birthday").click("button1");
        assertEquals("女生", ((TextView) app.view("tv_gender")).getText().toString());
        assertEquals("1995-01-01", ((TextView) app.view("tv_birthday")).getText().toString());
        app.click("tv_submit");
        assertEquals(FirstVideoActivity.class, app.top().getClass());
        assertEquals("Hello，Mia", ((TextView) app.view("activity_firstvideo_title")).getText().toString());
        UserBean me = UserManager.getInstance().getUserBen();
        // Choosing the woman option is saved as "2".
        assertEquals("2", me.user_sex);
        try (java.io.InputStream in = new URL(me.head_url).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    @Test
    public void a9_firstVideoCanBeRecordedImportedOrSkipped() throws Exception {
        register(new AppDriver().launch(RegisterActivity.class, null), phone(), null, "secret1");
        AppDriver rec = new AppDriver().launch(FirstVideoActivity.class, null);
        rec.click("first_img");
        // The tap on edit_camera is a plain performClick, not click. The wait for the recorder
        // then comes from until, not from a fixed settle.
        rec.view("edit_camera").performClick();
        until(rec, () -> rec.top() instanceof DJRecordFaceActivity);
        // import: the picked video goes to the editor
        AppDriver imp = new AppDriver().launch(FirstVideoActivity.class, null);
        // Storage permissions are granted first, so the import path runs without a permission
        // request in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity first = imp.top();
        imp.click("first_img");
        imp.view("edit_location").performClick();
        // performClick runs no settle, so the chooser Intent is read from the screen's own shadow
        // before follow() could take it.
        Intent choose = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, choose.getAction());
        // The chooser is answered by hand with a file URI. The screen must pass that URI's path to
        // the editor.
        shadowOf(first).receiveResult(choose, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.mp4")));
        Intent edit = shadowOf(first).getNextStartedActivity();
        assertEquals(VideoEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("/sdcard/a.mp4", edit.getStringExtra("MP4_PATH"));
        // skip
        AppDriver skip = new AppDriver().launch(FirstVideoActivity.class, null);
        // On this screen the skip button has the id loginSubmit.
        skip.click("loginSubmit");
        skip.view("edit_cancel").performClick();
        until(skip, () -> skip.top() instanceof IndexActivity);
    }

    @Test
    public void a10_savedUserStartsOnHome() throws Exception {
        // Logging in leaves a saved user. A fresh start from the splash screen must then go
        // straight to the home screen.
        login(newUser("secret1"), "secret1");
        AppDriver app = new AppDriver().launch(SplashActivity.class, null);
        until(app, () -> app.top() instanceof IndexActivity);
    }

    @Test
    public void a11_loginElsewhereSendsToLogin() throws Exception {
        String phone = newUser("secret1");
        AppDriver app = login(phone, "secret1");
        // The kick-out only arrives once the IM login has finished.
        until(app, () -> IMManager.getInstance().isLoginSuccess());
        String account = UserManager.getInstance().getUserBen().im_accounts;
        okhttp3.Request req = new okhttp3.Request.Builder().url("http://127.0.0.1:" + System.getProperty("api.stub.port") + "/im/login")
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"),
                        "{\"identifier\":\"" + account + "\",\"userSig\":\"" + stubserver.ImService.userSig(account) + "\"}")).build();
        new okhttp3.OkHttpClient().newCall(req).execute().close();
        until(app, () -> app.top() instanceof LoginActivity);
        assertEquals(LoginActivity.class, app.top().getClass());
        assertEquals("您的账号于另一台手机上登录", dialogText());
        // Being sent out also clears the signed-in user.
        assertNull(UserManager.getInstance().getUserBen());
    }

    @Test
    public void expiredSignatureSendsToLogin() throws Exception {
        String phone = newUser("secret1");
        AppDriver app = login(phone, "secret1");
        UserBean me = UserManager.getInstance().getUserBen();
        // The stub makes the signature with a second argument of 1. The IM login is then run again
        // with it through initLogin.
        me.im_sig = stubserver.ImService.userSig(me.im_accounts, 1); // as if the server had handed out a short one
        UserData.initLogin(app.top(), me);
        until(app, () -> app.top() instanceof LoginActivity);
        assertEquals(LoginActivity.class, app.top().getClass());
        assertEquals("登录已过期，请重新登录", dialogText());
    }

    /** Lets the app run until ok holds (at most 10 s). */
    static void until(AppDriver app, BooleanSupplier ok) throws InterruptedException {
        // At most 50 rounds of 200 ms, so 10 s of app time. The condition is checked once more
        // afterwards, so a timeout fails as an assertion.
        for (int i = 0; i < 50 && !ok.getAsBoolean(); i++) app.settle(200);
        assertTrue(ok.getAsBoolean());
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only an AlertDialog from the support library has its message read. Any other dialog, or
        // none, gives "".
        return d instanceof android.support.v7.app.AlertDialog ? texts(d.findViewById(android.R.id.message)) : "";
    }
}
