package com.melvilia.io;

import android.content.Intent;

import com.google.gson.Gson;
import com.melvilia.io.ui.index.IndexActivity;
import com.melvilia.io.ui.index.OthersActivity;
import com.melvilia.io.ui.login.LoginActivity;
import com.melvilia.io.utils.MD5Utils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Screens nothing in the app starts (issue 10), each started by its Intent for a signed-in user with videos. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    private static int phones = (int) (System.currentTimeMillis() % 10000000);

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    /** Answers the API path with the given form fields as the caller (authcode); returns the data of the answer. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> api(String path, String authcode, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + System.getProperty("api.stub.port") + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (authcode != null) c.setRequestProperty("authcode", authcode);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            Map<String, Object> r = new Gson().fromJson(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), Map.class);
            return (Map<String, Object>) r.get("data");
        }
    }

    /** A registered user (password 123456) named name, woman, with n videos, made as the register and upload screens would. */
    static Map<String, Object> user(String name, int n) throws Exception {
        String phone = "139" + String.format("%08d", ++phones % 100000000);
        api("Public/sendSms", null, "phone", phone, "sms_type", "1");
        Map<String, Object> u = api("Public/register", null, "phone", phone, "pass_word", MD5Utils.encode("123456").toLowerCase(), "sms_code", AppDriver.smsCode(phone));
        String auth = (String) u.get("authcode");
        u = api("User/setUser", auth, "user_name", name, "user_sex", "2", "user_about", "hello from " + name, "user_address", "杭州");
        for (int i = 0; i < n; i++) api("Pic/uploadPicInfo", auth, "picInfo", "[\"http://127.0.0.1:1/img/" + name + i + ".mp4\"]", "type", "3", "ask_id", "1");
        return u;
    }

    /** Signs the user in through the login screen, as the app does before any of these screens. */
    static AppDriver signIn(Map<String, Object> u) throws Exception {
        AppDriver app = new AppDriver().launch(LoginActivity.class, null);
        app.type("login_phone", (String) u.get("phone")).type("loginPsd", "123456").click("loginSubmit");
        assertEquals(IndexActivity.class, app.top().getClass());
        return app;
    }

    static void dump(AppDriver app) {
        System.out.println("== " + app.top().getClass().getSimpleName());
        for (String t : app.texts()) System.out.println("  " + t);
    }

    @Test
    public void othersActivityShowsTheUserAndTheirVideos() throws Exception {
        Map<String, Object> other = user("Other", 2);
        AppDriver app = signIn(user("Me", 1));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OthersActivity.class);
        i.putExtra("userId", (String) other.get("user_id")).putExtra("from", "index");
        app.launch(OthersActivity.class, i).settle(2000);
        dump(app);
    }
}
