package zensavik;

/**
 * This exception can be thrown when an application tries to update the shortcut
 * badge number and there is a erro.
 */
public class ShortcutBadgeException extends Exception {

    public ShortcutBadgeException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying exception as the cause, for stack traces.
     */
    public ShortcutBadgeException(String message, Exception e) {
        super(message, e);
    }
}
