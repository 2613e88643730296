/*
 * Callback that receives true or false when the foreground state changes.
 */
package notification;

public interface ForegroundCallback {
    void onForegroundChanged(boolean isInForeground);
}
