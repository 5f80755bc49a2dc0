package com.melvilia.io;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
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
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.melvilia.io.ui.login.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Hosts the app under Robolectric as a device would (see AppDriver): starts the launcher, lets its timers run,
 * prints the visible texts of the screen in front and of each window over it, and writes a PNG of them. The phone
 * has its GPS fix in Chongqing (106.55 E, 29.56 N), with the location allowed. With -Dapp.script=FILE (or "-" for
 * standard input) it then reads commands, one a line: click ID|TEXT | type ID TEXT | hold ID MS | swipe ID WAY |
 * pick FILE | back | wait MS | show | shot FILE.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RecorderDevice.class, RecorderDevice.Microphone.class}, instrumentedPackages = "com.melvilia.io.video.encoder")
public class AppHost {
    private final AppDriver app = new AppDriver();
    private static final String END = new String("end of input");
    private int toasts; // how many of the app's toasts are printed

    @Test
    public void run() throws Exception {
        RecorderDevice.addCameras();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        app.at(106.55, 29.56).launch(SplashActivity.class, null).settle(6000);
        show();
        shot(System.getProperty("app.shot", "target/screen.png"));
        String script = System.getProperty("app.script", "");
        if (script.isEmpty()) return;
        BufferedReader in = new BufferedReader(script.equals("-")
                ? new InputStreamReader(System.in) : new FileReader(script));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> { // the app runs on while the user thinks; the input's end ends the start
            try {
                for (String line; (line = in.readLine()) != null; ) lines.put(line);
            } catch (IOException | InterruptedException e) {
                System.out.println("failed: " + e);
            }
            lines.add(END);
        });
        reader.setDaemon(true);
        reader.start();
        for (String line; (line = lines.poll()) != END; ) {
            if (line == null) {
                app.settle(100);
                continue;
            }
            String[] words = line.trim().split(" ", 3);
            if (words[0].isEmpty() || words[0].startsWith("#")) continue;
            System.out.println("> " + line.trim());
            String rest = line.trim().substring(words[0].length()).trim(); // all after the command: an id, a text or a file
            try {
                switch (words[0]) {
                    case "click": app.click(rest); break;
                    case "type": app.type(words[1], words.length > 2 ? words[2] : ""); break;
                    case "hold": app.hold(words[1], Long.parseLong(words[2])); break;
                    case "swipe": app.swipe(words[1], words[2]); break;
                    case "pick":
                        if (!app.pick(rest)) System.out.println("nothing asks for a file: no change");
                        break;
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
        for (View window : app.windows()) {
            System.out.println("-- " + AppDriver.windowName(window) + " --");
            List<String> texts = new ArrayList<>();
            AppDriver.texts(window, texts);
            for (String text : texts) System.out.println("  " + text);
        }
        if (app.asked() != null) System.out.println("(the app asks for a file, " + app.asked() + ": pick FILE, or back)");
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
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (View window : app.windows()) { // where the window manager puts each window over the screen
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
            Rect at = new Rect();
            Gravity.apply(lp.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, root.getWidth(), root.getHeight()), lp.x, lp.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(screen written to " + file + ")");
    }
}
