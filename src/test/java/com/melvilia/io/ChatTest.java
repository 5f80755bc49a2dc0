/*
 * Drives the app's chat features end to end against a stub server on loopback, with two parties
 * per test. One user works through the app's screens via AppDriver, while the other is a plain
 * HTTP client that calls the stub's account API (form posts) and its IM API (JSON posts with an
 * X-IM-Token header). Each test builds fresh users, matches them, logs the first into the app,
 * then alternates between acting on screen and acting as the peer. It waits on views with until(),
 * which polls every 100 ms of app time. Row lookups only see list rows that are laid out, so tests
 * scroll with setSelection before reading far rows.
 */
package com.melvilia.io;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvilia.io.tim.IMManager;
import com.melvilia.io.ui.index.IndexActivity;
import com.melvilia.io.ui.login.LoginActivity;
import com.melvilia.io.ui.tim.ChatActivity;
import com.melvilia.io.ui.tim.ImagePreviewActivity;
import com.melvilia.io.ui.tim.ImageViewActivity;
import com.melvilia.io.ui.user.SettingActivity;
import com.melvilia.io.utils.MD5Utils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import androidx.test.platform.app.InstrumentationRegistry;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat jobs F1 matches, F3 conversations, F4 chat, F5 notifications and unread badge, F6 IM connection, I7 icon badge.
 * The user under test goes through the app; the other matched user is a second client of the stub IM service (/im/).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecorderDevice.Microphone.class)
public class ChatTest {
    /**
     * One shared client for every stub call.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * Gives each run its own phone range, so reruns don't collide with users already registered.
     * For example, if the millisecond clock ends in 1234567, the base is 13900000000 + 12345670 =
     * 13912345670, and the first User gets 13912345671.
     */
    private static long phones = 13900000000L + System.currentTimeMillis() % 10000000L * 10;

    /**
     * Starts the stub server once, then begins from a fresh process state before the first test.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
        AppDriver.newProcess();
    }

    /**
     * Resets the process state after each test, so one test's login and IM data don't carry into
     * the next.
     */
    @After
    public void newProcess() throws Exception {
        AppDriver.newProcess();
    }

    /** A registered user with a name and one selfie; its IM side is the stub service's own API. */
    static class User {
        /**
         * The field initializer runs before the constructor body, so phone is already set when the
         * sendSms and register calls use it.
         */
        final String phone = String.valueOf(++phones), auth, im, sig;
        /**
         * The IM session token, set lazily by the first im() call.
         */
        String token;

        /**
         * Registers through the SMS flow, then sets a profile and one uploaded picture. Each step
         * fails on the first response that lacks the expected field.
         */
        User(String name) throws Exception {
            api("Public/sendSms", null, "phone", phone);
            // The password goes up as the lowercase MD5 hex of secret1, while login(User) types
            // the plain secret1 into the app.
            JsonObject d = api("Public/register", null, "phone", phone, "sms_code", AppDriver.smsCode(phone), "pass_word", MD5Utils.encode("secret1").toLowerCase());
            auth = d.get("authcode").getAsString();
            im = d.get("im_accounts").getAsString();
            sig = d.get("im_sig").getAsString();
            // Gives the user a name, because tests find rows by that name (for example "Ben").
            api("User/setUser", auth, "user_name", name, "user_sex", "2", "user_birthday", "1995-05-05");
            // Registers a single video under the stub's music path as this user's selfie; f1 later
            // lists and deletes it.
            api("Pic/uploadPicInfo", auth, "picInfo", "[\"" + base() + "music/v.mp4\"]");
        }

        JsonObject im(String path, Object... kv) throws Exception {
            // Logs into the IM stub with the account and signature from registration, only when no
            // token is cached yet. Every later call then reuses that token.
            if (token == null) token = post(request("login", null, "identifier", im, "userSig", sig)).get("token").getAsString();
            return post(request(path, token, kv));
        }

        void send(User to, JsonObject elem) throws Exception {
            // Sends one C2C message, made of a single element, to the peer's IM account.
            im("send", "type", "C2C", "peer", to.im, "elems", Arrays.asList(elem));
        }

        /** What this user's conversation with o holds, oldest first, one "type:text" a message. */
        List<String> history(User o) throws Exception {
            List<String> l = new ArrayList<>();
            // Asks for up to 50 messages, which is enough for the 25 in the largest test. Only the
            // first element of each message is read.
            for (JsonElement m : im("messages", "type", "C2C", "peer", o.im, "count", 50).getAsJsonArray("msgs")) {
                JsonObject e = m.getAsJsonObject().getAsJsonArray("elems").get(0).getAsJsonObject();
                // Inserting at index 0 reverses the returned order. Non-text elements give an
                // empty text part, so a voice note reads as "Sound:".
                l.add(0, e.get("t").getAsString() + ":" + (e.has("text") ? e.get("text").getAsString() : ""));
            }
            return l;
        }

        String upload(byte[] bytes) throws Exception {
            // upload() reads the token field directly, so this poll is there to go through im()
            // and log in first.
            im("poll", "since", 0);
            // Sends raw bytes to the stub's file store and returns the uuid that an Image or Sound
            // element refers to.
            return post(new Request.Builder().url(base() + "im/file/upload?level=0").header("X-IM-Token", token)
                    .post(RequestBody.create(MediaType.parse("application/octet-stream"), bytes))).get("uuid").getAsString();
        }

        static Request.Builder request(String path, String tok, Object... kv) {
            // The key/value pairs become the JSON body through elem().
            Request.Builder r = new Request.Builder().url(base() + "im/" + path).post(RequestBody.create(MediaType.parse("application/json"), elem(kv).toString()));
            // The login request itself goes out without a token header.
            return tok == null ? r : r.header("X-IM-Token", tok);
        }
    }

    static JsonObject elem(Object... kv) {
        JsonObject o = new JsonObject();
        // Values pass through Gson, so a List becomes a JSON array and an int stays a number. An
        // odd-length argument list throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], new Gson().toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonObject text(String t) {
        return elem("t", "Text", "text", t);
    }

    static String base() {
        // The port is read from the system property on every call, so it must be set before any
        // request is made.
        return "http://127.0.0.1:" + System.getProperty("api.stub.port") + "/";
    }

    static JsonObject api(String path, String auth, String... kv) throws Exception {
        FormBody.Builder f = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) f.add(kv[i], kv[i + 1]);
        Request.Builder r = new Request.Builder().url(base() + path).post(f.build());
        JsonObject o = post(auth == null ? r : r.header("authcode", auth));
        // Unwraps the "data" object when the response has one; otherwise the whole response is
        // returned.
        return o.has("data") ? o.getAsJsonObject("data") : o;
    }

    static JsonObject post(Request.Builder r) throws Exception {
        try (Response resp = HTTP.newCall(r.build()).execute()) {
            // A body that isn't a JSON object makes getAsJsonObject throw.
            return new JsonParser().parse(resp.body().string()).getAsJsonObject();
        }
    }

    /** Two users who liked each other; b's app then makes them IM friends, as the app does on a match. */
    static User[] match() throws Exception {
        return match(new User("Amy"), new User("Ben"));
    }

    static User[] match(User a, User b) throws Exception {
        // Each side likes the other. Then b adds a as an IM friend, and that friendship is what
        // shows in a's list as the new-friend notice.
        api("Matching/addLike", a.auth, "im_accounts", b.im);
        api("Matching/addLike", b.auth, "im_accounts", a.im);
        b.im("friend/add", "ids", Arrays.asList(a.im));
        return new User[]{a, b};
    }

    /** u logs in on the login screen and lands on the home screen. */
    static AppDriver login(User u) throws Exception {
        return login(u, new AppDriver().launch(LoginActivity.class, null));
    }

    static AppDriver login(User u, AppDriver app) throws Exception {
        // Grants the microphone, camera and storage permissions first, so later voice and picture
        // steps aren't stopped by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(LoginActivity.class, app.top().getClass());
        // type returns the same AppDriver, so both fields are filled before the submit button is
        // pressed.
        press(app.type("login_phone", u.phone).type("loginPsd", "secret1"), "loginSubmit");
        until(app, () -> app.top() instanceof IndexActivity);
        return app;
    }

    static int id(String name) {
        // Looks up a view id by its resource name in the app's package.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    /** The row of a list that shows text, or null. */
    static View row(AppDriver app, String list, String text) {
        ListView lv = (ListView) app.view(list);
        // Only attached children are searched. A row scrolled out of view isn't found, so callers
        // scroll with setSelection first.
        for (int i = 0; i < lv.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            lv.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return lv.getChildAt(i);
        }
        return null;
    }

    static String text(View v, String id) {
        TextView t = v.findViewById(id(id));
        // A hidden text view counts as "". So shows(..., "tv_unread", "") holds once the unread
        // count is hidden.
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    static void tap(AppDriver app, View v, String id) throws Exception {
        v.findViewById(id(id)).performClick();
        app.settle(600);
    }

    /** The texts of the chat rows in order. */
    static List<String> chat(AppDriver app) {
        List<String> l = new ArrayList<>();
        ListView lv = (ListView) app.view("lv_chat");
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView t = lv.getChildAt(i).findViewById(id("tv_chatcontent"));
            if (t != null) l.add(t.getText().toString());
        }
        return l;
    }

    static void send(AppDriver app, String words) throws Exception {
        press(app.type("et_sendmessage", words), "btn_send");
    }

    /** Taps the view with this id and lets the app (and the stub server on loopback) answer. */
    static void press(AppDriver app, String id) throws Exception {
        app.view(id).performClick();
        app.settle(600);
    }

    /** Lets the app run until done holds; fails after 6 s. */
    static void until(AppDriver app, BooleanSupplier done) throws Exception {
        // At most 60 checks, each followed by 100 ms of settling, is about 6 s of app time before
        // the assertion fails.
        for (int t = 0; !done.getAsBoolean(); t++) {
            assertTrue("waited 6 s", t < 60);
            app.settle(100);
        }
    }

    static boolean shows(AppDriver app, String list, String row, String id, String text) {
        View r = row(app, list, row);
        return r != null && text(r, id).equals(text);
    }

    static String badge(AppDriver app) {
        // The unread count on the home screen's chat tab button, found from the top activity's
        // decor view.
        return text(app.top().getWindow().getDecorView(), "b1_circle");
    }

    static void network(AppDriver app, boolean on, NetworkInfo info, String status) throws Exception {
        // Removing the active network and then broadcasting the connectivity action lets the app's
        // receiver see the change, much as a real device would report it.
        shadowOf((ConnectivityManager) app.top().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on ? info : null);
        app.top().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Waits until the conversation list title shows the expected connection status.
        until(app, () -> status(app).equals(status));
    }

    @Test
    public void f1_matchListShowsTheMatchWithItsLastMessageAndOpensTheChat() throws Exception {
        User[] u = {new User("Amy"), new User("Ben")};
        AppDriver app = login(u[0]);
        press(app, "b1");
        // The empty view shows while there is no match yet.
        assertEquals(View.VISIBLE, app.view("empty").getVisibility()); // no match yet
        // Matching while the list is on screen checks that the list refreshes without being
        // reopened.
        match(u[0], u[1]); // while Amy looks at the list
        until(app, () -> row(app, "lv_container", "Ben") != null);
        // Before any message arrives, the match row's content ends with the literal text the app
        // puts on a new match.
        assertTrue(text(row(app, "lv_container", "Ben"), "tv_content").endsWith("匹配成功"));
        u[1].send(u[0], text("hi Amy"));
        until(app, () -> shows(app, "lv_container", "Ben", "tv_unread", "1"));
        View r = row(app, "lv_container", "Ben");
        assertEquals("hi Amy", text(r, "tv_content"));
        // The delete button is followed by button2, the dialog's cancel, so the row and its
        // message must survive.
        tap(app, r, "tv_delete"); // the swipe's delete, then "cancel": nothing is lost
        press(app, "button2");
        String video = api("Selfie/getSelfieList", u[1].auth).getAsJsonArray("selfie").get(0).getAsJsonObject().get("selfie_id").getAsString();
        // With the only selfie gone, the chat must still open and show the match card.
        api("Selfie/delSelfie", u[1].auth, "selfie_id", video); // the match card then shows Ben's avatar instead
        tap(app, row(app, "lv_container", "Ben"), "vg_item");
        assertEquals(ChatActivity.class, app.top().getClass());
        assertEquals("Ben", ((TextView) app.view("tv_title")).getText().toString());
        // The chat shows the match card row first (whose content text is "Ben"), then the message.
        assertEquals(Arrays.asList("Ben", "hi Amy"), chat(app)); // the match card, then the message
        press(app, "ibtn_back");
        // Reading the chat clears the row's unread count when the list is shown again.
        until(app, () -> shows(app, "lv_container", "Ben", "tv_unread", ""));
    }

    @Test
    public void f3_conversationsCountUnreadAndDeleteOne() throws Exception {
        User[] u = match();
        u[1].send(u[0], text("one"));
        u[1].send(u[0], text("[f002]"));
        // An uploaded PNG arrives as an Image element at level 0.
        u[1].send(u[0], elem("t", "Image", "uuid", u[1].upload(png()), "level", 0));
        AppDriver app = login(u[0]);
        press(app, "b1");
        press(app, "fragment_chat_index_linear_friend");
        // 4 is the three messages from Ben plus the one new-friend notice.
        until(app, () -> badge(app).equals("4"));
        View ben = row(app, "lv_message", "Ben");
        // The last message is the image, so the row shows the app's literal placeholder for a
        // picture, not a text.
        assertEquals("[图片]", text(ben, "tv_content"));
        assertEquals("3", text(ben, "tv_unread"));
        assertEquals("1", text(row(app, "lv_message", "新朋友"), "tv_unread")); // the friendship made on the match
        // Changing tabs and coming back rebuilds the list, so the lookup after it must wait for
        // the rows again.
        press(app, "b3"); // over to the profile tab and back: the list is built again
        press(app, "b1");
        press(app, "fragment_chat_index_linear_friend");
        until(app, () -> row(app, "lv_message", "Ben") != null);
        ben = row(app, "lv_message", "Ben");
        // Opening the new-friend row clears its 1, so the badge drops from 4 to 3.
        tap(app, row(app, "lv_message", "新朋友"), "vg_item");
        assertEquals("3", badge(app));
        tap(app, ben, "tv_delete");
        // button1 confirms the delete. The badge then goes empty, because deleting the
        // conversation also marks Ben's 3 messages read.
        press(app, "button1");
        until(app, () -> row(app, "lv_message", "Ben") == null);
        assertEquals("", badge(app));
        u[1].send(u[0], text("still there?")); // the deleted ones were read: only the new one counts
        until(app, () -> row(app, "lv_message", "Ben") != null);
        assertEquals("1", text(row(app, "lv_message", "Ben"), "tv_unread"));
        // Logs out from the settings screen, with button1 confirming.
        press(app.launch(SettingActivity.class, null), "settingLogout"); // log out and in again: the friend notice was seen
        press(app, "button1");
        app.settle(2000); // a user takes a moment before logging in again, while the old session's IM data is saved and cleared
        login(u[0], app);
        press(app, "b1");
        press(app, "fragment_chat_index_linear_friend");
        until(app, () -> shows(app, "lv_message", "Ben", "tv_unread", "1"));
        app.settle(1000); // the friend notices load after the conversations
        // After logging in again, the friend notice opened before logout still counts as read, so
        // only Ben's new message is counted.
        assertEquals("", text(row(app, "lv_message", "新朋友"), "tv_unread"));
        assertEquals("1", badge(app));
    }

    @Test
    public void f4_chatReadsInOrderAndRepliesByTextEmojiVoiceAndPicture() throws Exception {
        User[] u = match();
        // Three texts are waiting before Amy logs in, so the chat must load them in the order they
        // were sent.
        for (String w : new String[]{"one", "two", "three"}) u[1].send(u[0], text(w));
        AppDriver app = login(u[0]);
        press(app, "b1");
        press(app, "fragment_chat_index_linear_friend");
        until(app, () -> row(app, "lv_message", "Ben") != null);
        tap(app, row(app, "lv_message", "Ben"), "vg_item");
        List<String> rows = chat(app);
        assertEquals(Arrays.asList("one", "two", "three"), rows.subList(rows.size() - 3, rows.size()));
        send(app, "hello Ben");
        press(app, "btn_face");
        ((ViewGroup) ((ViewGroup) app.view("emoticonPanel")).getChildAt(0)).getChildAt(0).performClick();
        assertEquals("[f001]", ((EditText) app.view("et_sendmessage")).getText().toString());
        press(app, "btn_send");
        // voice: the button is held; the device's microphone writes the recorder's file
        press(app, "chat_voice");
        // Holds the voice button for 1100 ms, then releases it, and the recording is sent on
        // release.
        app.hold("et_sendvoice", 1100);
        // picture: from the gallery, through the preview
        press(app, "btn_img");
        // This opens the app's request for a file, which pick() then answers with the PNG written
        // into the cache dir.
        press(app, "edit_location");
        File picked = new File(app.top().getCacheDir(), "picked.png");
        Files.write(picked.toPath(), png());
        app.pick(picked.getPath());
        assertEquals(ImagePreviewActivity.class, app.top().getClass());
        ArrayList<View> sendButton = new ArrayList<>();
        app.view("imagePreviewTitle").findViewsWithText(sendButton, "发送", View.FIND_VIEWS_WITH_TEXT);
        // The preview's send button is found by its text, because only its title view is known by
        // id.
        sendButton.get(0).performClick(); // the preview hands the picture back to the chat
        // Ben's own view of the conversation, in order: his three texts, then Amy's text, the
        // emoticon code, the voice note and the picture.
        List<String> sent = Arrays.asList("Text:one", "Text:two", "Text:three", "Text:hello Ben", "Text:[f001]", "Sound:", "Image:");
        until(app, () -> { try { return u[1].history(u[0]).equals(sent); } catch (Exception e) { return false; } });
        // Ben answers by voice and picture: the voice plays (its unplayed dot goes), the picture shows and opens
        ListView lv = (ListView) app.view("lv_chat");
        int before = lv.getAdapter().getCount();
        // The bytes only stand for a voice file. dur is the length in seconds the element reports.
        u[1].send(u[0], elem("t", "Sound", "uuid", u[1].upload(new byte[]{7, 7, 7}), "dur", 3));
        u[1].send(u[0], elem("t", "Image", "uuid", u[1].upload(png()), "level", 0));
        until(app, () -> lv.getAdapter().getCount() == before + 2);
        // Scrolls to the newest row, so that the last two attached children are Ben's voice note
        // and picture.
        lv.setSelection(before + 1);
        until(app, () -> {
            ImageView last = lv.getChildAt(lv.getChildCount() - 1).findViewById(id("tv_chatimg"));
            return last != null && last.getDrawable() != null;
        });
        View voice = lv.getChildAt(lv.getChildCount() - 2), picture = lv.getChildAt(lv.getChildCount() - 1).findViewById(id("tv_chatimg"));
        // The unplayed dot shows until the voice note is played.
        assertEquals(View.VISIBLE, voice.findViewById(id("vioce_played")).getVisibility());
        voice.findViewById(id("vg_chatcontent")).performClick();
        until(app, () -> voice.findViewById(id("vioce_played")).getVisibility() == View.GONE);
        picture.performClick();
        until(app, () -> app.top() instanceof ImageViewActivity);
    }

    @Test
    public void f4_draftStaysHistoryPagesAndADeletedMessageIsGoneForMeOnly() throws Exception {
        User[] u = match();
        for (int i = 1; i <= 25; i++) u[1].send(u[0], text("m" + i));
        AppDriver app = login(u[0]);
        press(app, "b1");
        press(app, "fragment_chat_index_linear_friend");
        until(app, () -> row(app, "lv_message", "Ben") != null);
        tap(app, row(app, "lv_message", "Ben"), "vg_item");
        ListView lv = (ListView) app.view("lv_chat");
        // Opening the chat loads one page of 20 of the 25 messages.
        assertEquals(20, lv.getAdapter().getCount()); // a page of history
        lv.setSelection(0);
        app.settle(300);
        ((ChatActivity) app.top()).onRefresh(); // pulled down at the top
        // 26 is all 25 messages plus the match card above the first one.
        until(app, () -> lv.getAdapter().getCount() == 26); // the rest and the match card above the first message
        lv.setSelection(lv.getAdapter().getCount() - 1);
        app.settle(300);
        row(app, "lv_chat", "m25").findViewById(id("vg_chatcontent")).performLongClick();
        press(app, "tv_delete");
        // The long-press menu's delete removes m25 from this chat.
        assertNull(row(app, "lv_chat", "m25"));
        app.type("et_sendmessage", "half a thought");
        press(app, "ibtn_back");
        tap(app, row(app, "lv_message", "Ben"), "vg_item");
        // The draft typed before leaving is back in the input when the chat opens again.
        assertEquals("half a thought", ((EditText) app.view("et_sendmessage")).getText().toString());
        assertEquals("m24", chat(app).get(chat(app).size() - 1));
        // The peer still has all 25 messages, so the delete only affected this side.
        assertEquals(25, u[1].history(u[0]).size());
    }

    @Test
    public void f4_sendingRefusesLongTextAndOfflineThenResendsAFailedMessage() throws Exception {
        User[] u = match();
        AppDriver app = login(u[0]);
        press(app, "b1");
        until(app, () -> row(app, "lv_container", "Ben") != null);
        tap(app, row(app, "lv_container", "Ben"), "vg_item");
        char[] long342 = new char[342];
        Arrays.fill(long342, '长');
        // 342 characters of 3 UTF-8 bytes each make 1026 bytes, just over the 1024 limit.
        send(app, new String(long342)); // 1026 bytes of UTF-8
        assertEquals("消息长度不能超过1024个字", ShadowToast.getTextOfLatestToast());
        ConnectivityManager cm = (ConnectivityManager) app.top().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // With no active network the app refuses to send, and it shows a toast instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        send(app, "offline");
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(net);
        // Neither refused message reached the server.
        assertTrue(u[1].history(u[0]).isEmpty());
        // Points the app's IM base at loopback port 9, so the send fails and the message's status
        // icon appears.
        System.setProperty("api.stub.im", "http://127.0.0.1:9/im/"); // the IM server cannot be reached
        try {
            send(app, "lost words");
            until(app, () -> row(app, "lv_chat", "lost words").findViewById(id("iv_msg_status")).getVisibility() == View.VISIBLE);
        } finally {
            // Cleared in finally, so the resend below and later tests use the real stub again.
            System.clearProperty("api.stub.im");
        }
        View failed = row(app, "lv_chat", "lost words").findViewById(id("iv_msg_status"));
        // Tapping the failed status resends the message. The icon then hides, and the message
        // reaches Ben exactly once.
        failed.performClick();
        until(app, () -> row(app, "lv_chat", "lost words").findViewById(id("iv_msg_status")).getVisibility() == View.GONE);
        assertEquals(Arrays.asList("Text:lost words"), u[1].history(u[0]));
        // The resend reuses the failed row instead of adding a second one.
        assertEquals(1, chat(app).stream().filter("lost words"::equals).count());
    }

    @Test
    public void f5_aMessageInTheBackgroundNotifiesAndCountsOnTheChatButton() throws Exception {
        User[] u = match();
        AppDriver app = login(u[0]);
        // 1 is the new friend made by the match.
        until(app, () -> badge(app).equals("1")); // the new friend
        // Pauses the activity as if the home button were pressed, so incoming messages go to a
        // notification.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(app.top()); // the home button
        app.settle(700);
        u[1].send(u[0], text("are you up?"));
        u[1].send(u[0], text("[f003]"));
        // 3 is the friend notice plus Ben's two messages.
        until(app, () -> badge(app).equals("3"));
        NotificationManager nm = (NotificationManager) app.top().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Ben", n.extras.getString(Notification.EXTRA_TITLE));
        // The notification counts Ben's 2 messages, and its ticker shows the last one with his
        // name.
        assertEquals("2条新消息", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Ben: [f003]", n.tickerText.toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        // The notification's intent carries Ben's IM account as "identifier", which ChatActivity
        // is launched with below.
        assertEquals(u[1].im, open.getStringExtra("identifier"));
        app.launch(ChatActivity.class, open).settle(800); // the notification is tapped
        // Opening the chat from the notification removes the notification.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        assertEquals(Arrays.asList("are you up?", "[f003]"), chat(app).subList(chat(app).size() - 2, chat(app).size()));
        press(app, "ibtn_back");
        // Back on the home screen only the friend notice is still unread.
        until(app, () -> badge(app).equals("1"));
    }

    @Test
    public void f6_imLoginRetriesAndTheConnectionFollowsTheNetwork() throws Exception {
        User[] u = match();
        // Set before login, so the app's first IM login fails.
        System.setProperty("api.stub.im", "http://127.0.0.1:9/im/");
        AppDriver app;
        try {
            app = login(u[0]);
            until(app, () -> IMManager.getInstance().getLoginStatus() == IMManager.LOGINSTATUS_ERROR); // its IM server is not reached
            press(app, "b1");
            press(app, "fragment_chat_index_linear_friend");
            // The conversation title shows the literal not-connected status.
            assertEquals("消息（未连接）", status(app));
        } finally {
            System.clearProperty("api.stub.im");
        }
        u[1].send(u[0], text("hi"));
        // Once the property is cleared, the app's retry timer logs in again, and Ben's message
        // then arrives.
        until(app, () -> shows(app, "lv_message", "Ben", "tv_unread", "1") && status(app).equals("消息")); // the login timer tries again after 3 s
        NetworkInfo net = ((ConnectivityManager) app.top().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Dropping the network shows the not-connected title, and restoring it shows the connected
        // one.
        network(app, false, net, "消息（未连接）");
        network(app, true, net, "消息");
        u[1].send(u[0], text("back?"));
        // The message sent after the reconnect arrives, making 2 unread.
        until(app, () -> shows(app, "lv_message", "Ben", "tv_unread", "2"));
    }

    /** The connection title of the conversation list (hidden by its layout, set by the fragment). */
    static String status(AppDriver app) {
        // Climbs three parents from the list to reach the fragment's root. This depends on the
        // layout's nesting and breaks if that changes.
        View root = (View) app.view("lv_message").getParent().getParent().getParent();
        return ((TextView) root.findViewById(id("tv_title"))).getText().toString();
    }

    @Test
    public void i7_iconBadgeFollowsTheUnreadCountOnLaunchersThatHaveOne() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // With no home activity registered, the badge library finds no launcher and returns false.
        assertFalse(zensavik.ShortcutBadger.applyCount(ctx, 2)); // no launcher with badges here
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        // Registers a home activity with the launcher package that the library and the broadcast
        // checked below use.
        home.activityInfo.packageName = "com.sonyericsson.home";
        home.activityInfo.name = "Home";
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        User[] u = match();
        u[1].send(u[0], text("hey"));
        AppDriver app = login(u[0]);
        // 2 is the friend notice plus "hey".
        until(app, () -> badge(app).equals("2"));
        Intent badge = null;
        // Keeps the last badge broadcast, which carries the latest count.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) if ("com.sonyericsson.home.action.UPDATE_BADGE".equals(i.getAction())) badge = i;
        assertEquals("2", badge.getStringExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE"));
        assertEquals(app.top().getPackageName(), badge.getStringExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME"));
    }

    static byte[] png() {
        // A 300 by 200 bitmap filled with one colour, encoded as PNG at quality 100, which PNG
        // ignores since it is lossless.
        Bitmap bm = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bm.eraseColor(0xff3366cc);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
