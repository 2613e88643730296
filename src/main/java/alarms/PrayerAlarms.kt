package alarms

import android.content.Context

/**
 * The prayer and sehr-iftar alerts that are set on the device. No alarm receiver stands in the app
 * yet, so an alert is recorded (with the title its notification carries) rather than handed to the
 * system's AlarmManager; cancelling removes the record.
 */
object PrayerAlarms {

    private const val PREFS_NAME = "islamic_alarms"
    private const val KEY_PRAYER = "prayer_alarm_title"
    private const val KEY_SEHR_IFTAR = "sehr_iftar_alarm_title"

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun schedulePrayerAlarms(context: Context, title: String) {
        prefs(context).edit().putString(KEY_PRAYER, title).apply()
    }

    @JvmStatic
    fun cancelPrayerAlarms(context: Context) {
        prefs(context).edit().remove(KEY_PRAYER).apply()
    }

    @JvmStatic
    fun scheduleSehrIftarAlarms(context: Context, title: String) {
        prefs(context).edit().putString(KEY_SEHR_IFTAR, title).apply()
    }

    @JvmStatic
    fun cancelSehrIftarAlarms(context: Context) {
        prefs(context).edit().remove(KEY_SEHR_IFTAR).apply()
    }
}
