package com.melvilia.io;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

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
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.ApiStubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric as a device and a user would: starts Activities, lets the main looper and the
 * app's background threads run, follows every Activity the app starts, taps, types, holds and swipes by resource id
 * (or text) in the screen in front or a popup or dialog over it, and supplies what a phone does: a gallery's pick,
 * the user's yes to each permission the app asks for, and a GPS fix. Used by the start (AppHost) and the tests.
 */
public class AppDriver {
    private static final StringBuffer log = new StringBuffer();
    private static volatile Location place; // the phone's GPS fix, reported by the thread gps
    private static final Map<Looper, CountDownLatch> marks = new WeakHashMap<>(); // the last mark posted to each background looper
    private static Thread gps;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>(); // screens below the front one
    private final Set<ShadowActivity.PermissionsRequest> answered = new HashSet<>();
    private Activity asker; // the screen that asked for a file that no screen of the app gives (a gallery's pick)
    private Intent asked;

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
        place = null;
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

    /**
     * The view with this id (an app's or Android's, as a dialog's button1) in the newest window over the screen that
     * shows it, else on the screen in front; failing that, a shown view with exactly this text.
     */
    public View view(String idName) {
        int id = top().getResources().getIdentifier(idName, "id", top().getPackageName());
        if (id == 0) id = top().getResources().getIdentifier(idName, "id", "android");
        List<View> windows = windows();
        for (int i = windows.size() - 1; id != 0 && i >= 0; i--) {
            View v = windows.get(i).findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        View v = id == 0 ? null : top().findViewById(id);
        windows.add(0, top().getWindow().getDecorView());
        for (int i = windows.size() - 1; v == null && i >= 0; i--) v = withText(windows.get(i), idName);
        if (v == null) throw new IllegalArgumentException("no view " + idName + " on " + top().getClass().getSimpleName());
        return v;
    }

    private static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The windows shown over the screen in front (popups, dialogs), the newest last. */
    public List<View> windows() {
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        List<View> over = new ArrayList<>();
        for (View root : roots.subList(roots.indexOf(top().getWindow().getDecorView()) + 1, roots.size())) {
            if (root.isShown()) over.add(root);
        }
        return over;
    }

    /** What a window over the screen is: the dialog's class, or PopupWindow. */
    public static String windowName(View root) {
        Dialog dialog = dialog(root);
        if (dialog == null) return root.getClass().getName().startsWith(PopupWindow.class.getName()) ? "PopupWindow" : root.getClass().getSimpleName();
        Class<?> c = dialog.getClass();
        while (c.isAnonymousClass()) c = c.getSuperclass();
        return c.getSimpleName();
    }

    /** The dialog shown in this window, or null. */
    private static Dialog dialog(View root) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.getWindow().getDecorView() == root) return d;
        return null;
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

    /** Back closes the window over the screen in front, or the gallery the app asked for a file, or the screen. */
    public void back() throws InterruptedException {
        List<View> windows = windows();
        View front = windows.isEmpty() ? null : windows.get(windows.size() - 1);
        Dialog dialog = front == null ? null : dialog(front);
        if (dialog != null) dialog.onBackPressed();
        else if (front != null && windowName(front).equals("PopupWindow")) ((PopupWindow) ReflectionHelpers.getField(front, "this$0")).dismiss();
        else if (asked != null) answer(Activity.RESULT_CANCELED, null);
        else top().onBackPressed();
        settle(1000);
    }

    /** Presses the view, keeps the finger down for ms while the app runs, then lifts it. */
    public void hold(String idName, long ms) throws InterruptedException {
        View v = view(idName);
        touch(v, MotionEvent.ACTION_DOWN, 0.5f, 0.5f, 0);
        settle(ms);
        touch(v, MotionEvent.ACTION_UP, 0.5f, 0.5f, ms);
        settle(500);
    }

    /** A finger drags across the view, from near one edge to near the other (up: from the bottom), then it settles. */
    public void swipe(String idName, String way) throws InterruptedException {
        View v = view(idName);
        int dir = Arrays.asList("up", "down", "left", "right").indexOf(way);
        if (dir < 0) throw new IllegalArgumentException("swipe up, down, left or right");
        float from = dir % 2 == 0 ? 0.95f : 0.05f, to = 1 - from;
        for (int i = 0; i <= 11; i++) {
            float f = from + (to - from) * Math.min(i, 10) / 10f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            touch(v, action, dir < 2 ? 0.5f : f, dir < 2 ? f : 0.5f, i * 10);
        }
        for (int i = 0; i < 10; i++) {
            settle(100);
            v.computeScroll();
        }
    }

    private static void touch(View v, int action, float x, float y, long after) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t - after, t, action, v.getWidth() * x, v.getHeight() * y, 0));
    }

    /** Hands the file back to the screen that asked for one, as a phone's gallery does; false if none asked. */
    public boolean pick(String file) throws InterruptedException {
        if (asked == null) return false;
        answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(file).getAbsoluteFile())));
        settle(1000);
        return true;
    }

    /** What the app asked a gallery for, or null. */
    public Intent asked() {
        return asked;
    }

    private void answer(int code, Intent result) {
        Intent request = asked;
        asked = null;
        shadowOf(asker).receiveResult(request, code, result);
    }

    /** The phone's GPS has a fix at this place, which it reports to the app from now on. */
    public AppDriver at(double longitude, double latitude) {
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(longitude);
        fix.setLatitude(latitude);
        fix.setAccuracy(5);
        fix.setAltitude(250); // a GPS fix has a height and the count of satellites used: the app's location SDK checks them
        Bundle satellites = new Bundle();
        satellites.putInt("satellites", 8);
        fix.setExtras(satellites);
        place = fix;
        synchronized (AppDriver.class) {
            if (gps == null) {
                gps = new Thread(AppDriver::gps, "GPS");
                gps.setDaemon(true);
                gps.start();
            }
        }
        return this;
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The GPS reports its fix 50 times a second on a thread of its own, while the app's threads run or wait. */
    private static void gps() {
        while (true) {
            Location fix = place;
            if (fix != null) {
                Location now = new Location(fix);
                now.setTime(System.currentTimeMillis());
                now.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                try {
                    shadowOf(locationManager()).simulateLocation(now);
                } catch (RuntimeException betweenTests) {
                    // no app is running just now
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Lets the app run for the given time: the main looper's clock moves on, background threads get real time, and
     * before each step of the main looper each background looper runs what is queued on it, as a phone's other cores
     * would while the main thread works.
     */
    public void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            background();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            follow();
        }
    }

    /**
     * Posts a mark to each background looper and waits until it has run, for at most 5 s; a looper whose last mark has
     * not run yet (one that waits for the main thread) is not waited for again.
     */
    private static void background() throws InterruptedException {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            CountDownLatch mark = marks.get(looper);
            if (looper == Looper.getMainLooper() || mark != null && mark.getCount() > 0) continue;
            mark = new CountDownLatch(1);
            if (!new Handler(looper).post(mark::countDown)) continue;
            marks.put(looper, mark);
            mark.await(5, TimeUnit.SECONDS);
        }
    }

    /**
     * Starts what the app asked for and drops finished screens, as the system would: a closed screen hands its result
     * to the one below, and the screen that comes back to the front restarts and resumes. A file asked for waits for
     * pick or back; each permission asked for is given.
     */
    void follow() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) { // those are answered below
                    asker = top();
                    asked = next;
                }
                continue;
            }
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
        for (ActivityController<? extends Activity> screen : new ArrayList<>(stack)) {
            ShadowActivity.PermissionsRequest ask = shadowOf(screen.get()).getLastRequestedPermission();
            if (ask == null || !answered.add(ask)) continue;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
            int[] given = new int[ask.requestedPermissions.length]; // all PERMISSION_GRANTED (0)
            screen.get().onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, given);
        }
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
        String id = "";
        try {
            if (v.getId() != View.NO_ID) id = v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException noName) {
            // an id made in code
        }
        CharSequence text = "";
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            text = t.getText().length() > 0 ? t.getText() : t.getHint() != null ? "(" + t.getHint() + ")" : "";
        }
        if (text.length() > 0) out.add(text + (id.isEmpty() ? "" : "   [" + id + "]"));
        else if (!id.isEmpty() && (v.isClickable() || touchable(v))) out.add("(no text)   [" + id + "]"); // an image's button
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Whether the app listens to the view's touches (as on a button to hold). */
    private static boolean touchable(View v) {
        Object listeners = ReflectionHelpers.getField(v, "mListenerInfo");
        return listeners != null && ReflectionHelpers.getField(listeners, "mOnTouchListener") != null;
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
