package com.galbenia.jazzworld.liberary.aptus

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.bralatro.mcc.api.MccService

/**
 * Starts and stops the data-collection SDK's foreground service (MccService) for the app, and tells
 * whether a service is running.
 */
object AptusService {

    /** True when a service of this class runs in this app's process. */
    @JvmStatic
    fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        @Suppress("DEPRECATION")
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) return true
        }
        return false
    }

    /**
     * Starts MccService in the foreground. The service shows its notification only when title, text
     * and intent are all given: the app's name, a line of text and the app's launch intent.
     */
    @JvmStatic
    fun startAptusService(context: Context) {
        val app = context.applicationContext
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName) ?: Intent()
        val intent = Intent(app, MccService::class.java).apply {
            putExtra(MccService.EXTRA_NOTIFICATION_INTENT, launch)
            putExtra(MccService.EXTRA_NOTIFICATION_TITLE, app.applicationInfo.loadLabel(app.packageManager).toString())
            putExtra(MccService.EXTRA_NOTIFICATION_TEXT, app.getString(com.galbenia.jazzworld.R.string.aptus_notification_text))
            putExtra(MccService.EXTRA_NOTIFICATION_ICON_RESOURCE, app.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.stat_notify_sync)
        }
        ContextCompat.startForegroundService(app, intent)
    }

    /** Stops MccService; its onDestroy shuts the collectors down. */
    @JvmStatic
    fun stopAptusService(context: Context) {
        context.applicationContext.stopService(Intent(context.applicationContext, MccService::class.java))
    }
}
