/*
 * Push message handler that also takes a received notification Bundle with int flags and returns a
 * boolean.
 */
package notification;

import android.content.Context;
import android.os.Bundle;

public interface PushHandler extends PushMessageHandler {
    boolean onNotificationReceived(Context context, Bundle bundle, int flags);
}
