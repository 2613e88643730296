package app.islamicalerts

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A prayer alarm (the broadcast IslamicAlertManager sets for a prayer switched on) shows its notification. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IslamicAlertReceiverTest {

    @Test
    fun aPrayerAlarmShowsItsNotification() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        context.sendBroadcast(Intent(IslamicAlertManager.ACTION_PRAYER_ALERT).setPackage(context.packageName)
            .putExtra(IslamicAlertManager.EXTRA_NAME, "Fajr"))
        shadowOf(Looper.getMainLooper()).idle()

        val shown = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Prayer alert", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("It is time for Fajr prayer.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }
}
