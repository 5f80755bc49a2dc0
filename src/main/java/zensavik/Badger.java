package zensavik;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Interface to be implemented for each launcher.
 */
public interface Badger {

    /**
     * Gets the list of launcher supported by this implementation.
     * To support a new launcher, simply adds its package to the list.
     *
     * @return The supported launcher packages.
     */
    List<String> getSupportLaunchers();

    /***
     * The method that must be implemented to execute the badge for this specific launcher
     *
     * @param context The context to be used to send the intent
     * @param componentName The launcher class name to be used in the intent.
     * @param badgeCount The count to be used in the intent
     * @throws ShortcutBadgeException
     */
    void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;
}
