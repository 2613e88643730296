package app.islamicalerts

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.galbenia.jazzworld.R
import java.util.Locale

/**
 * Takes the alarms IslamicAlertManager sets (ACTION_PRAYER_ALERT, ACTION_SEHR_IFTAR_ALERT, the alert's
 * name in EXTRA_NAME) and shows the alert's notification; a tap opens the app.
 */
class IslamicAlertReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val prayer = intent.action == IslamicAlertManager.ACTION_PRAYER_ALERT
        if (!prayer && intent.action != IslamicAlertManager.ACTION_SEHR_IFTAR_ALERT) return
        val name = intent.getStringExtra(IslamicAlertManager.EXTRA_NAME)
            ?.replaceFirstChar { it.titlecase(Locale.ENGLISH) } ?: return
        val channelId = context.getString(R.string.default_notification_channel_id)
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        manager.createNotificationChannel(NotificationChannel(channelId, "Notifications", NotificationManager.IMPORTANCE_HIGH))
        val open = context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.notification_icon)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setContentTitle(context.getString(if (prayer) R.string.prayer_alert_title else R.string.sehr_aftar_alert))
            .setContentText(context.getString(if (prayer) R.string.prayer_alert_text else R.string.sehr_iftar_alert_text, name))
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        manager.notify(((intent.action ?: "") + name).hashCode(), notification)
    }
}
