package com.melvilia.io;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import com.melvilia.io.tim.IMManager;
import com.melvilia.io.ui.login.RegisterActivity;
import com.melvilia.io.ui.tim.ChatActivity;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.ApiStubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric as a device and a user would: starts Activities, lets the main looper and the
 * app's background threads run, follows every Activity the app starts, taps and types by resource id.
 * Used by the start (AppHost) and the tests.
 */
public class AppDriver {
    private static final StringBuffer log = new StringBuffer();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>(); // screens below the front one

    /**
     * Starts the stub API server once per JVM (unless api.stub.port names one), with its state in api.stub.data or,
     * for tests, a new folder, and keeps its log for smsCode.
     */
    public static synchronized void startServer() {
        if (System.getProperty("api.stub.port") == null || System.getProperty("api.stub.port").equals("0")) {
            try {
                String given = System.getProperty("api.stub.data");
                File data = given != null ? new File(given) : Files.createTempDirectory("stub-data").toFile();
                System.setProperty("api.stub.data", data.getPath());
                System.setProperty("api.stub.port", String.valueOf(ApiStubServer.start(0, data).getPort()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        if (!(System.out instanceof Tee)) System.setOut(new Tee(System.out));
        System.setProperty("im.appid", System.getProperty("im.appid", "1400000000"));
    }

    /** The last SMS code the stub server printed for this phone. */
    public static String smsCode(String phone) {
        Matcher m = Pattern.compile("SMS code for " + phone + ": (\\d+)").matcher(log);
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    /**
     * Clears what the app keeps in static fields, as a new process would: Robolectric makes a new Application for
     * each test but keeps the classes. Tests that sign in call it after each test.
     */
    public static void newProcess() throws Exception {
        if (IMManager.isInit()) IMManager.getInstance().logout();
        Thread.sleep(300);
        for (String c : new String[]{"tim.IMManager.mInstance", "tim.NotifyHelper.mInstance", "xf.util.ForegroundUtil.instance",
                "xf.BackgroundService.mInstance", "xf.util.NetStateReceiver.receiver"}) {
            int dot = c.lastIndexOf('.');
            Field f = Class.forName("com.melvilia.io." + c.substring(0, dot)).getDeclaredField(c.substring(dot + 1));
            f.setAccessible(true);
            f.set(null, null);
        }
        ChatActivity.INSTANCE = null;
        DJApplication.welcomePageFinish = false;
        DJApplication.videoEditHasFinish = false;
        RegisterActivity.isRegister = false;
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    public AppDriver launch(Class<? extends Activity> cls, Intent intent) {
        // ButterKnife ignores clicks until a task it posted runs; a test that ended before that must not block the next
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        open(Robolectric.buildActivity(cls, intent));
        return this;
    }

    /** A screen opens over the one in front, which pauses, and stops once the new one shows, as the system does. */
    private void open(ActivityController<? extends Activity> screen) {
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        boolean running = below != null && stopped.add(below);
        if (running) below.pause();
        stack.add(screen.setup());
        if (running) below.stop();
    }

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    public View view(String idName) {
        int id = top().getResources().getIdentifier(idName, "id", top().getPackageName());
        View v = id == 0 ? null : top().findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view " + idName + " on " + top().getClass().getSimpleName());
        return v;
    }

    public AppDriver click(String idName) throws InterruptedException {
        view(idName).performClick();
        settle(1500);
        return this;
    }

    public AppDriver type(String idName, String text) {
        ((EditText) view(idName)).setText(text);
        return this;
    }

    public void back() throws InterruptedException {
        top().onBackPressed();
        settle(1000);
    }

    /** Lets the app run for the given time: the main looper's clock moves on, background threads get real time. */
    public void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            follow();
        }
    }

    /**
     * Starts what the app asked for and drops finished screens, as the system would: a closed screen hands its result
     * to the one below, and the screen that comes back to the front restarts and resumes.
     */
    void follow() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) continue;
            if (toExisting(next)) continue;
            try {
                open(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next));
            } catch (ClassNotFoundException e) {
                System.out.println("cannot start " + next);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing() && stack.size() > 1) {
                Activity done = close(stack.remove(i));
                if (i > 0) deliverResult(done, stack.get(i - 1).get());
            }
        }
        if (stack.isEmpty()) return;
        ActivityController<? extends Activity> front = stack.get(stack.size() - 1);
        if (!front.get().isFinishing() && stopped.remove(front)) front.restart().resume();
    }

    /** Ends a screen taken off the stack: pauses and stops it unless it is stopped already, and destroys it. */
    private Activity close(ActivityController<? extends Activity> screen) {
        if (!stopped.remove(screen)) screen.pause().stop();
        return screen.destroy().get();
    }

    /** A screen started for a result hands its result to the one that started it. */
    private static void deliverResult(Activity done, Activity below) {
        ShadowActivity shadow = shadowOf(done);
        try {
            shadowOf(below).receiveResult(done.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        } catch (RuntimeException notForResult) {
            // it was not started for a result
        }
    }

    /**
     * A singleTask Activity already running gets the Intent, and the screens above it close, as the system does; it
     * comes back to the front at the end of follow.
     */
    private boolean toExisting(Intent next) {
        try {
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(next.getComponent(), 0);
            if (info.launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        for (int i = 0; i < stack.size(); i++) {
            if (stack.get(i).get().getClass().getName().equals(next.getComponent().getClassName())) {
                while (stack.size() > i + 1) close(stack.remove(stack.size() - 1));
                stack.get(i).newIntent(next);
                return true;
            }
        }
        return false;
    }

    /** The texts (or hints, in brackets) of the visible text views of the screen in front, each with its id. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        texts(top().getWindow().getDecorView(), out);
        return out;
    }

    static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String id = "";
            try {
                if (v.getId() != View.NO_ID) id = v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException noName) {
                // an id made in code
            }
            CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint() != null ? "(" + t.getHint() + ")" : "";
            if (text.length() > 0) out.add(text + (id.isEmpty() ? "" : "   [" + id + "]"));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Standard output that the stub server's log also goes to, kept for smsCode. */
    static class Tee extends PrintStream {
        Tee(OutputStream out) {
            super(out, true);
        }

        @Override
        public void println(String x) {
            log.append(x).append('\n');
            super.println(x);
        }
    }
}
