/*
 * Hook that receives the context, the push Bundle, an existing NotificationCompat.Builder and the
 * SDK instance config, and returns the builder to use.
 */
package notification;

import android.content.Context;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.clevertap.android.sdk.CleverTapInstanceConfig;

public interface NotificationBuilderHook {
    NotificationCompat.Builder buildNotification(Context context, Bundle bundle, NotificationCompat.Builder builder, CleverTapInstanceConfig cleverTapInstanceConfig);
}
