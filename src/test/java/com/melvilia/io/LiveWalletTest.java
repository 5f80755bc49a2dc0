/*
 * Drives the live-room, wallet and payment screens under Robolectric against the local stub
 * server. Users are made by posting straight to the stub's HTTP API, then signed in through the
 * login screen, and each screen is started by its own Intent. The far side of a room is an Im
 * client that logs in to the stub IM service with a user's IM account and signature, then sends
 * and reads room commands as base64-encoded JSON custom messages in the room's group. Assertions
 * read the visible texts, the latest dialog, popup or toast, and the stub's own records.
 */
package com.melvilia.io;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvilia.io.cache.CacheProvider;
import com.melvilia.io.entity.MatchBean;
import com.melvilia.io.live.DJLiveActivity;
import com.melvilia.io.live.DJLiveActivity2;
import com.melvilia.io.live.MyWalletActivity;
import com.melvilia.io.live.MyWalletDetailActivity;
import com.melvilia.io.live.model.MySelfInfo;
import com.melvilia.io.ui.index.IndexActivity;
import com.melvilia.io.ui.login.LoginActivity;
import com.melvilia.io.utils.MD5Utils;
import com.melvilia.io.wechatpay.PayActivity;
import com.melvilia.io.wxapi.WXEntryActivity;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live rooms and the wallet (another version's screens, which nothing in the app starts): each is started by its
 * Intent as its callers (ui.index.Adapter) would. The other side of a room is a second IM client on the stub service.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWalletTest {
    /**
     * One client serves every direct call to the stub API and IM service; each call runs
     * synchronously on the test thread.
     */
    private static final OkHttpClient http = new OkHttpClient();
    /**
     * user() increments this before each use. The time part, times ten, gives eleven digits
     * starting 136: millis ending 1234567 start at 13612345670, so the first user is 13612345671.
     * A run one millisecond later starts ten higher, which leaves room for nine users before the
     * ranges meet.
     */
    private static long phones = 13600000000L + System.currentTimeMillis() % 10000000 * 10;

    /**
     * The stub server is started once for the whole class, and its port is read from a system
     * property by base().
     */
    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    @After
    public void newProcess() throws Exception {
        // Runs after every test, so no test inherits the previous one's app state.
        AppDriver.newProcess();
    }

    @Test
    public void hostOpensARoomChatsSeesFansAndGiftsAndEndsIt() throws Exception {
        JsonObject host = user("Host"), fan = user("Fan");
        // The fan likes the host before the room opens; this like is what the fan count of 1 below
        // is expected to show.
        api("Matching/addLike", str(fan, "authcode"), "matching_user_id", str(host, "user_id"));
        AppDriver app = hostRoom(host);
        // The start button is matched by both its text and its id as app.texts() reports them, so
        // its absence after the click shows that starting took effect.
        assertTrue(app.texts().contains("开始直播   [start_live]"));
        app.click("start_live");
        assertFalse(app.texts().contains("开始直播   [start_live]"));
        assertEquals("1", ((TextView) app.view("fensi_count")).getText().toString());
        // Whitespace-only text is refused with a toast rather than sent.
        say(app, "  ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        say(app, "大家好");
        assertTrue(app.texts().contains("Host：大家好"));

        // The room id is the host's user_id, the same value room() returns.
        String room = str(host, "user_id");
        Im fanIm = new Im(fan);
        fanIm.call("group/join", "groupId", room);
        // The fan joins after the host has spoken; cmds() reads the group's history, so the
        // earlier chat command 4 is still found.
        assertTrue(fanIm.cmds(room).contains("{\"cmd\":4,\"param\":\"大家好\"}"));
        fanIm.cmd(room, 4, "hi host");
        // Command 100 is the gift: its fields are joined by '=' and end with an image address on
        // the stub server. The host's gift count is then expected to read 1.
        fanIm.cmd(room, 100, "1=玫瑰=1=" + base() + "cover.png");
        until(app, () -> app.texts().contains("Fan：hi host"));
        until(app, () -> ((TextView) app.view("gift_count")).getText().toString().equals("1"));
        app.click("live_fensi");
        assertTrue(dialog().toString(), dialog().contains("Fan"));

        endRoom(app);
        // Ending the room must send command 2 with an empty param to the group.
        assertTrue(fanIm.cmds(room).contains("{\"cmd\":2,\"param\":\"\"}"));
    }

    /** The host signed in, on the room's screen, as Adapter opens it. */
    private static AppDriver hostRoom(JsonObject host) throws Exception {
        AppDriver app = signIn(host);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The IM login happens before the screen starts, with no callback, so the room screen
        // finds an IM session already open.
        ILiveLoginManager.getInstance().iLiveLogin(str(host, "im_accounts"), str(host, "im_sig"), null); // as Adapter does
        app.launch(DJLiveActivity.class, new Intent(RuntimeEnvironment.getApplication(), DJLiveActivity.class)).settle(1000);
        return app;
    }

    /** The host ends the room, confirms, and closes the end card: back home. */
    private static void endRoom(AppDriver app) throws Exception {
        app.click("l_end");
        // The first dialog confirms the end; the second, tapped after the wait, is the end card's
        // close button.
        tap("确定");
        app.settle(1500);
        tap("结束直播");
        app.settle(500);
        assertEquals(IndexActivity.class, app.top().getClass());
    }

    /** A room whose end command cannot be sent (the host has dropped out of it) is still left. */
    @Test
    public void aHostWhoseEndCommandFailsStillLeaves() throws Exception {
        AppDriver app = hostRoom(user("Host2"));
        app.click("start_live");
        // Leaving the room underneath the screen makes the end command fail; endRoom must still
        // reach the home screen.
        ILiveRoomManager.getInstance().quitRoom(); // the host drops out of the room: the end command fails
        endRoom(app);
    }

    @Test
    public void viewerJoinsLikesChatsAndCannotGiveAGiftWithoutCoins() throws Exception {
        JsonObject host = user("Anchor");
        Im hostIm = new Im(host);
        AppDriver app = watch(host, user("Viewer"), hostIm);
        app.click("start1");
        say(app, "你好主播");
        hostIm.cmd(room(host), 4, "欢迎");
        until(app, () -> app.texts().contains("Anchor：欢迎"));
        assertTrue(app.texts().contains("Viewer：你好主播"));
        List<String> seen = hostIm.cmds(room(host));
        // The host's IM client must have seen the viewer's join command 1, command 3 with param 0
        // (sent by start1), and the chat command 4.
        assertTrue(seen.toString(), seen.containsAll(java.util.Arrays.asList("{\"cmd\":1,\"param\":\"\"}",
                "{\"cmd\":3,\"param\":\"0\"}", "{\"cmd\":4,\"param\":\"你好主播\"}")));
        Im other = new Im(user("Other"));
        other.call("group/join", "groupId", room(host));
        // Command 2 from a viewer who is not the host must not close the room; no window holding
        // the end card's name view proves that.
        other.cmd(room(host), 2, ""); // another viewer leaves: only the host's end closes the room
        app.settle(1000);
        assertTrue(app.windows().stream().noneMatch(w -> w.findViewById(R.id.l_user_name_detail) != null)); // no end card

        app.click("l_gift_bt");
        // A new user's balance is 0, which this dialog shows next to the rose's price of one coin.
        assertTrue(dialog().toString(), dialog().containsAll(java.util.Arrays.asList("余额：0 独角币  充值 >", "玫瑰", "1独角币")));
        tap("玫瑰");
        app.settle(500);
        assertEquals("当前余额不足，请充值", ShadowToast.getTextOfLatestToast());
        // The refused gift sends no command 100 to the room.
        assertFalse(hostIm.cmds(room(host)).toString().contains("\"cmd\":100"));
        app.click("l_gift_back");
        assertEquals(IndexActivity.class, app.top().getClass());
    }

    /** The server has the last word on a gift: a balance the app still believes in is refused, and the room hears nothing. */
    @Test
    public void aGiftTheServerRefusesForLackOfCoinsIsNotSentToTheRoom() throws Exception {
        JsonObject host = user("Anchor2");
        Im hostIm = new Im(host);
        AppDriver app = watch(host, user("Viewer2"), hostIm);
        // Sets the app's cached balance to 100 so its own balance check passes; the refusal must
        // then come from the server.
        CacheProvider.put("user_money", "100");
        app.click("l_gift_bt");
        tap("玫瑰");
        app.settle(1500);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("100", CacheProvider.get("user_money", String.class)); // what was refused is not taken
        assertFalse(hostIm.cmds(room(host)).toString().contains("\"cmd\":100"));
        // The host's gift list on the server stays empty, so nothing was recorded.
        assertEquals(0, api("Live/getMyGiftList", str(host, "authcode")).getAsJsonArray("list").size());
        app.click("l_gift_back");
    }

    @Test
    public void walletListsPackagesAndAnEmptyHistoryAndAPaymentAttemptStaysUnpaid() throws Exception {
        AppDriver app = signIn(user("Wallet"));
        app.launch(MyWalletActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class)).settle(1500);
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("0   [live_rest]", "60独角币   [re_m_p1]", "￥6   [re_m_p2]")));
        app.click("re_m_p2");
        // Cancelling the confirm popup makes no order, so the history shows no status entry yet.
        popup().findViewById(R.id.edit_cancel).performClick();
        tap(app.top().getWindow().getDecorView(), "充值记录");
        app.settle(1500);
        assertEquals(MyWalletDetailActivity.class, app.top().getClass());
        assertFalse(app.texts().toString().contains("w_status"));
        app.back();

        app.click("re_m_p2");
        // Confirming makes the order on the server before the WeChat step fails; the history then
        // shows it for 6 as unpaid.
        popup().findViewById(R.id.edit_sure).performClick();
        app.settle(1500);
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        tap(app.top().getWindow().getDecorView(), "充值记录");
        app.settle(1500);
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("¥6   [w_money]", "未支付   [w_status]")));
    }

    @Test
    public void payPageMakesAnOrderThatStaysUnpaid() throws Exception {
        AppDriver app = signIn(user("Payer"));
        app.launch(PayActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayActivity.class));
        app.click("appay_btn");
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        // The pay button stays enabled after the failed attempt, so it can be tried again.
        assertTrue(app.view("appay_btn").isEnabled());
        app.launch(MyWalletActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class)).settle(1500);
        assertTrue(app.texts().contains("0   [live_rest]"));
        tap(app.top().getWindow().getDecorView(), "充值记录");
        app.settle(1500);
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("60独角币   [w_type]", "未支付   [w_status]")));
    }

    @Test
    public void weChatCallbackClosesOnAnIntentThatIsNotFromWeChat() throws Exception {
        // Launched with a bare Intent that carries no WeChat extras, the callback screen must
        // finish at once.
        AppDriver app = new AppDriver().launch(WXEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class));
        assertTrue(app.top().isFinishing());
    }

    /** The viewer signed in, in the host's room (created by the host's IM client and announced), as Adapter opens it. */
    private static AppDriver watch(JsonObject host, JsonObject viewer, Im hostIm) throws Exception {
        // The host's IM client creates the AVChatRoom group, using the host's user_id as the group
        // id.
        hostIm.call("group/create", "type", "AVChatRoom", "name", "room", "groupId", room(host));
        // The room is then announced to the API server under the same number.
        api("Live/setRoomInfo", str(host, "authcode"), "roomnum", room(host), "title", "room");
        AppDriver app = signIn(viewer);
        MatchBean mb = new MatchBean();
        mb.im_accounts = str(host, "im_accounts");
        // Room, host and group ids are all the host's user_id; parseInt requires that id to be
        // numeric.
        mb.user_id = mb.host_user_id = room(host);
        mb.user_name = str(host, "user_name");
        mb.user_sex = "2";
        mb.is_favor = "0";
        mb.user_number = str(host, "user_number");
        mb.roomnum = mb.groupid = Integer.parseInt(room(host));
        mb.play_url = base() + "live.flv";
        MySelfInfo.getInstance().setIdStatus(0);
        MySelfInfo.getInstance().setJoinRoomWay(false);
        Bundle b = new Bundle();
        b.putSerializable("match_bean", mb);
        app.launch(DJLiveActivity2.class, new Intent(RuntimeEnvironment.getApplication(), DJLiveActivity2.class).putExtras(b));
        // The screen is ready once the viewer count reads 1, the viewer himself.
        until(app, () -> app.texts().contains("1人观看直播   [l_person_count]"));
        return app;
    }

    private static String room(JsonObject host) {
        return str(host, "user_id");
    }

    /** Types text into the room's chat bar and taps 发送. */
    private static void say(AppDriver app, String text) throws Exception {
        app.click("l_reply");
        ArrayList<View> send = new ArrayList<>();
        // The chat bar opens as a dialog; its send button is found by the text 发送.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(send, "发送", View.FIND_VIEWS_WITH_TEXT);
        ((EditText) ((ViewGroup) send.get(0).getParent()).getChildAt(0)).setText(text);
        send.get(0).performClick();
        app.settle(800);
    }

    private static void until(AppDriver app, BooleanSupplier done) throws Exception {
        // Polls for up to 50 settles of 200 ms each, about 10 seconds, stopping as soon as the
        // condition holds.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) app.settle(200);
        // On failure the message lists every visible text, for diagnosis.
        assertTrue(app.texts().toString(), done.getAsBoolean());
    }

    private static List<String> dialog() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static List<String> texts(View v, List<String> out) {
        // A view that is not VISIBLE is skipped with its whole subtree, so hidden dialogs' texts
        // never appear.
        if (v.getVisibility() != View.VISIBLE) return out;
        // Empty texts are left out; the rest are collected depth first, in child order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private static void tap(String text) {
        // Searches only the latest dialog's window.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Taps the clickable view that shows exactly this text. */
    private static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText also matches text that merely contains the string, ignoring case, so
        // the loop keeps only exact matches, the last one winning.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = null;
        for (View f : found) if (((TextView) f).getText().toString().equals(text)) v = f;
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** A registered user with a name, as the register and profile screens make one (password 123456). */
    private static JsonObject user(String name) throws Exception {
        String phone = String.valueOf(++phones);
        // The SMS code is read back from the stub through AppDriver.smsCode instead of from a
        // device.
        api("Public/sendSms", null, "phone", phone, "sms_type", "1");
        String auth = str(api("Public/register", null, "phone", phone, "sms_code", AppDriver.smsCode(phone),
                "pass_word", MD5Utils.encode("123456").toLowerCase()), "authcode");
        // Returns setUser's data, which callers read for authcode, phone, user_id, user_number and
        // the IM account and signature.
        return api("User/setUser", auth, "user_name", name, "user_sex", "2");
    }

    private static AppDriver signIn(JsonObject u) throws Exception {
        AppDriver app = new AppDriver().launch(LoginActivity.class, null);
        // The password is typed in plain text; only the registration above sends its lowercase
        // MD5.
        app.type("login_phone", str(u, "phone")).type("loginPsd", "123456").click("loginSubmit");
        assertEquals(IndexActivity.class, app.top().getClass());
        return app;
    }

    private static String str(JsonObject o, String key) {
        // Throws if the key is missing or JSON null.
        return o.get(key).getAsString();
    }

    private static String base() {
        return "http://127.0.0.1:" + System.getProperty("api.stub.port") + "/";
    }

    private static JsonObject api(String path, String auth, String... kv) throws Exception {
        FormBody.Builder f = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) f.add(kv[i], kv[i + 1]);
        Request.Builder r = new Request.Builder().url(base() + path).post(f.build());
        if (auth != null) r.header("authcode", auth);
        JsonObject o = read(r);
        // Unwraps the envelope: {"code":0,"data":{...}} yields the inner object, while a data that
        // is absent, null or an array yields the whole envelope.
        return o.get("data") instanceof JsonObject ? o.getAsJsonObject("data") : o;
    }

    private static JsonObject read(Request.Builder r) throws Exception {
        // try-with-resources closes the response after its body is read.
        try (okhttp3.Response resp = http.newCall(r.build()).execute()) {
            return new JsonParser().parse(resp.body().string()).getAsJsonObject();
        }
    }

    /** Another user's IM client on the stub IM service: room commands go as group custom messages {"cmd","param"}. */
    private static class Im {
        final String token;

        Im(JsonObject u) throws Exception {
            // The stub IM service exchanges the user's IM account and signature for a token that
            // every later call sends as X-IM-Token.
            token = str(post("login", null, "identifier", str(u, "im_accounts"), "userSig", str(u, "im_sig")), "token");
        }

        JsonObject call(String path, Object... kv) throws Exception {
            return post(path, token, kv);
        }

        private static JsonObject post(String path, String tok, Object... kv) throws Exception {
            JsonObject b = new JsonObject();
            // Gson turns each value into JSON, so strings, numbers and lists such as elems keep
            // their JSON types.
            for (int i = 0; i < kv.length; i += 2) b.add((String) kv[i], new Gson().toJsonTree(kv[i + 1]));
            Request.Builder r = new Request.Builder().url(base() + "im/" + path).post(RequestBody.create(MediaType.parse("application/json"), b.toString()));
            if (tok != null) r.header("X-IM-Token", tok);
            return read(r);
        }

        void cmd(String room, int cmd, String param) throws Exception {
            JsonObject c = new JsonObject(), e = new JsonObject();
            c.addProperty("cmd", cmd);
            c.addProperty("param", param);
            e.addProperty("t", "Custom");
            // The command JSON is base64-encoded without line breaks as the element's data; cmds()
            // decodes it the same way.
            e.addProperty("data", Base64.encodeToString(c.toString().getBytes("UTF-8"), Base64.NO_WRAP));
            // Code 0 is required; any other send result fails the test at once.
            assertEquals(0, call("send", "type", "Group", "peer", room, "elems", java.util.Collections.singletonList(e)).get("code").getAsInt());
        }

        /** The room commands in the room's group, newest first. */
        List<String> cmds(String room) throws Exception {
            List<String> out = new ArrayList<>();
            // Reads at most 50 messages from the room's group.
            for (JsonElement m : call("messages", "type", "Group", "peer", room, "count", 50).getAsJsonArray("msgs")) {
                for (JsonElement e : m.getAsJsonObject().getAsJsonArray("elems")) {
                    JsonObject o = e.getAsJsonObject();
                    // Elements without data are skipped; each other element is decoded back to its
                    // command JSON text.
                    if (o.has("data")) out.add(new String(Base64.decode(o.get("data").getAsString(), Base64.NO_WRAP), "UTF-8"));
                }
            }
            return out;
        }
    }
}
