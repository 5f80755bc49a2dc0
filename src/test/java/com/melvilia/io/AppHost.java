package com.melvilia.io;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import com.melvilia.io.ui.login.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Hosts the app under Robolectric as a device would (see AppDriver): starts the launcher, lets its timers run,
 * prints the visible texts of the screen in front and writes a PNG of it. With -Dapp.script=FILE (or "-" for
 * standard input) it then reads commands, one a line: click ID | type ID TEXT | back | wait MS | show | shot FILE.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RecorderDevice.class, instrumentedPackages = "com.melvilia.io.video.encoder")
public class AppHost {
    private final AppDriver app = new AppDriver();
    private int toasts; // how many of the app's toasts are printed

    @Test
    public void run() throws Exception {
        RecorderDevice.addCameras();
        app.launch(SplashActivity.class, null).settle(6000);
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
                    case "click": app.click(words[1]); break;
                    case "type": app.type(words[1], words.length > 2 ? words[2] : ""); break;
                    case "back": app.back(); break;
                    case "wait": app.settle(Long.parseLong(words[1])); continue;
                    case "show": break;
                    case "shot": shot(words[1]); continue;
                    default: System.out.println("unknown command"); continue;
                }
            } catch (RuntimeException e) {
                System.out.println("failed: " + e);
            }
            show();
        }
    }

    void show() {
        System.out.println("== " + app.top().getClass().getSimpleName() + " ==");
        for (String text : app.texts()) System.out.println("  " + text);
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) System.out.println("(toast) " + text(shown.get(toasts)));
    }

    /** A toast's text: plain, or the texts of its own view. */
    private static String text(Toast toast) {
        if (toast.getView() == null) return ReflectionHelpers.getField(shadowOf(toast), "text");
        List<String> texts = new ArrayList<>();
        AppDriver.texts(toast.getView(), texts);
        return String.join(" ", texts);
    }

    void shot(String file) throws Exception {
        View root = app.top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(screen written to " + file + ")");
    }
}
