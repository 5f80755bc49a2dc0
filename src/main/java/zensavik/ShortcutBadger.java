/*
 * applyCount clamps the count and passes it to applyCountOrThrow. That method finds this app's
 * launcher activity, which names the icon, and the package of the home app that resolves for HOME.
 * The first Badger whose list contains that package sends the count in that launcher's form.
 * Otherwise the common broadcast is sent if it resolves, and if not, an exception is thrown. Every
 * badger reports failures as ShortcutBadgeException, most of them through send.
 */
package zensavik;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

import zensavik.util.BroadcastHelper;

/**
 * Shows the unread count on the app's launcher icon. The badge is a launcher feature: the count is
 * sent the way the current home launcher takes it (one Badger per launcher family below, else the
 * common BADGE_COUNT_UPDATE broadcast). A launcher with none of these has no icon badge: then
 * applyCount logs that and returns false.
 */
public class ShortcutBadger {
    private static final String TAG = "ShortcutBadger";

    /**
     * No package appears in two badgers' lists, so order does not change which badger is picked.
     */
    private static final List<Badger> BADGERS = Arrays.asList(
            new HuaweiBadger(), new SonyBadger(), new HtcBadger(), new AdwBadger(), new DefaultBadger());

    /**
     * Sets the badge to count (0 clears it). Returns false when the launcher cannot show badges.
     */
    public static boolean applyCount(Context context, int count) {
        try {
            // Negative counts become 0, so -3 clears the badge.
            applyCountOrThrow(context, Math.max(0, count));
            return true;
        } catch (ShortcutBadgeException e) {
            Log.w(TAG, "Badge not shown: " + e.getMessage());
            return false;
        }
    }

    public static void applyCountOrThrow(Context context, int count) throws ShortcutBadgeException {
        // Its component tells the launcher which icon gets the badge.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            throw new ShortcutBadgeException("no launcher activity in " + context.getPackageName());
        }
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, 0);
        // Null when no home app resolves; then no badger matches and only the common broadcast is
        // tried.
        String launcher = info == null || info.activityInfo == null ? null : info.activityInfo.packageName;
        for (Badger badger : BADGERS) {
            // The first matching badger is final: if it throws, the common broadcast is not tried.
            if (launcher != null && badger.getSupportLaunchers().contains(launcher)) {
                badger.executeBadge(context, launch.getComponent(), count);
                return;
            }
        }
        // Many other launchers listen for the common broadcast; it is sent only if someone does.
        Intent common = DefaultBadger.intent(launch.getComponent(), count);
        if (BroadcastHelper.canResolveBroadcast(context, common)) {
            context.sendBroadcast(common);
            return;
        }
        // launcher may be null in this message when no home app resolved.
        throw new ShortcutBadgeException("launcher " + launcher + " has no icon badge support");
    }

    /** Samsung, LG and others: the common badge broadcast. */
    static class DefaultBadger implements Badger {
        /**
         * Package and class name identify the icon to badge.
         */
        static Intent intent(ComponentName component, int count) {
            return new Intent("android.intent.action.BADGE_COUNT_UPDATE")
                    .putExtra("badge_count", count)
                    .putExtra("badge_count_package_name", component.getPackageName())
                    .putExtra("badge_count_class_name", component.getClassName());
        }

        @Override
        public List<String> getSupportLaunchers() {
            // These launchers get the common broadcast directly, without the resolve check
            // applyCountOrThrow makes for others.
            return Arrays.asList("com.sec.android.app.launcher", "com.sec.android.app.twlauncher", "com.lge.launcher2");
        }

        @Override
        public void executeBadge(Context context, ComponentName component, int count) throws ShortcutBadgeException {
            send(context, intent(component, count));
        }
    }

    /** Huawei: the launcher's settings provider. */
    static class HuaweiBadger implements Badger {
        @Override
        public List<String> getSupportLaunchers() {
            return Arrays.asList("com.huawei.android.launcher");
        }

        @Override
        public void executeBadge(Context context, ComponentName component, int count) throws ShortcutBadgeException {
            Bundle extra = new Bundle();
            extra.putString("package", component.getPackageName());
            extra.putString("class", component.getClassName());
            extra.putInt("badgenumber", count);
            try {
                // Any failure of the provider call, such as a missing provider or a refused call,
                // is wrapped, so applyCount returns false.
                context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extra);
            } catch (Exception e) {
                throw new ShortcutBadgeException("Huawei launcher refused the badge", e);
            }
        }
    }

    /** Sony: its badge broadcast. */
    static class SonyBadger implements Badger {
        /**
         * The prefix of the four extra keys.
         */
        private static final String EXTRA = "com.sonyericsson.home.intent.extra.badge.";

        @Override
        public List<String> getSupportLaunchers() {
            return Arrays.asList("com.sonyericsson.home", "com.sonymobile.home");
        }

        @Override
        public void executeBadge(Context context, ComponentName component, int count) throws ShortcutBadgeException {
            send(context, new Intent("com.sonyericsson.home.action.UPDATE_BADGE")
                    .putExtra(EXTRA + "PACKAGE_NAME", component.getPackageName())
                    .putExtra(EXTRA + "ACTIVITY_NAME", component.getClassName())
                    .putExtra(EXTRA + "MESSAGE", String.valueOf(count))
                    .putExtra(EXTRA + "SHOW_MESSAGE", count > 0));
        }
    }

    /** HTC Sense: its notification broadcast. */
    static class HtcBadger implements Badger {
        @Override
        public List<String> getSupportLaunchers() {
            return Arrays.asList("com.htc.launcher");
        }

        @Override
        public void executeBadge(Context context, ComponentName component, int count) throws ShortcutBadgeException {
            // The component is sent in its short flattened form, "package/.Class" when the class
            // is inside the package.
            send(context, new Intent("com.htc.launcher.action.SET_NOTIFICATION")
                    .putExtra("com.htc.launcher.extra.COMPONENT", component.flattenToShortString())
                    .putExtra("com.htc.launcher.extra.COUNT", count));
        }
    }

    /** ADW and Apex launchers: their counter broadcasts. */
    static class AdwBadger implements Badger {
        @Override
        public List<String> getSupportLaunchers() {
            return Arrays.asList("org.adw.launcher", "org.adwfreak.launcher", "com.anddoes.launcher");
        }

        @Override
        public void executeBadge(Context context, ComponentName component, int count) throws ShortcutBadgeException {
            // Both counter broadcasts are sent whichever of the listed launchers matched. If this
            // first one fails, the second is not sent.
            send(context, new Intent("org.adw.launcher.counter.SEND")
                    .putExtra("PNAME", component.getPackageName())
                    .putExtra("CNAME", component.getClassName())
                    .putExtra("COUNT", count));
            send(context, new Intent("com.anddoes.launcher.COUNTER_CHANGED")
                    .putExtra("package", component.getPackageName())
                    .putExtra("class", component.getClassName())
                    .putExtra("count", count));
        }
    }

    /**
     * Any exception from sending is wrapped with the intent's action, so callers see one exception
     * type.
     */
    private static void send(Context context, Intent intent) throws ShortcutBadgeException {
        try {
            context.sendBroadcast(intent);
        } catch (Exception e) {
            throw new ShortcutBadgeException("badge broadcast failed: " + intent.getAction(), e);
        }
    }
}
