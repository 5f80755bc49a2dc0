package com.melvilia.io;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.melvilia.io.ui.login.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Hosts the app under Robolectric as a device would: starts the launcher, lets its timers run, follows every
 * Activity the app starts, prints the visible texts of the screen in front and writes a PNG of it.
 * With -Dapp.script=FILE (or "-" for standard input) it then reads commands, one a line:
 * click ID | type ID TEXT | back | wait MS | show | shot FILE.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    @Test
    public void run() throws Exception {
        stack.add(Robolectric.buildActivity(SplashActivity.class).setup());
        settle(6000);
        show();
        shot(System.getProperty("app.shot", "target/screen.png"));
        String script = System.getProperty("app.script", "");
        if (script.isEmpty()) return;
        BufferedReader in = new BufferedReader(script.equals("-")
                ? new InputStreamReader(System.in) : new FileReader(script));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" ", 3);
            if (words[0].isEmpty() || words[0].startsWith("#")) continue;
            System.out.println("> " + line.trim());
            try {
                switch (words[0]) {
                    case "click": view(words[1]).performClick(); break;
                    case "type": ((EditText) view(words[1])).setText(words.length > 2 ? words[2] : ""); break;
                    case "back": top().onBackPressed(); break;
                    case "wait": settle(Long.parseLong(words[1])); continue;
                    case "show": show(); continue;
                    case "shot": shot(words[1]); continue;
                    default: System.out.println("unknown command"); continue;
                }
            } catch (RuntimeException e) {
                System.out.println("failed: " + e);
            }
            settle(1500);
            show();
        }
    }

    Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    View view(String idName) {
        int id = top().getResources().getIdentifier(idName, "id", top().getPackageName());
        View v = id == 0 ? null : top().findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view " + idName + " on this screen");
        return v;
    }

    /** Lets the app run for the given time: the main looper's clock moves on, background threads get real time. */
    void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            follow();
        }
    }

    /** Starts what the app asked for and drops finished screens, as the system would. */
    void follow() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                stack.add(Robolectric.buildActivity(cls, next).setup());
            } catch (ClassNotFoundException e) {
                System.out.println("cannot start " + next);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing() && stack.size() > 1) {
                stack.remove(i).pause().stop().destroy();
            }
        }
    }

    void show() {
        Activity a = top();
        System.out.println("== " + a.getClass().getSimpleName() + " ==");
        texts(a.getWindow().getDecorView());
        CharSequence toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (toast != null) System.out.println("(toast) " + toast);
    }

    void texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String id = "";
            try {
                id = v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException noName) {
                // a view with no id, or one made in code
            }
            CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint() != null ? "(" + t.getHint() + ")" : "";
            if (text.length() > 0) System.out.println("  " + text + (id.isEmpty() ? "" : "   [" + id + "]"));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i));
        }
    }

    void shot(String file) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(screen written to " + file + ")");
    }
}
