/*
 * Handles a push message either as a Bundle tagged with a source string or as a raw payload string
 * with its push type, and returns a boolean for each.
 */
package notification;

import android.content.Context;
import android.os.Bundle;

import com.clevertap.android.sdk.pushnotification.PushConstants.PushType;

public interface PushMessageHandler {
    boolean handleMessage(Context context, Bundle bundle, String source);

    boolean handleMessageFrom(Context context, String payload, PushType pushNotification);
}
