package app.islamicalerts

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.VibrationEffect
import android.os.Vibrator
import app.util.RootValues
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.appmodels.islamic.PrayerTimeModel
import com.galbenia.jazzworld.appmodels.islamic.response.PrayerTimingsResponse
import com.galbenia.jazzworld.appmodels.islamic.response.SehrIftarResponse
import com.galbenia.jazzworld.data.network.genericapis.faith.OnPrayerTimesListener
import com.galbenia.jazzworld.data.network.genericapis.faith.OnSeharIftarTimesListener
import com.galbenia.jazzworld.data.network.genericapis.faith.PrayerTimingRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.faith.SeharIftarTimingsRemoteDataSource
import com.galbenia.jazzworld.shared.utils.PrefUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The prayer and sehr/iftar alerts: today's times come from the timings requests and each alert
 * the user has switched on is set as an alarm that broadcasts ACTION_PRAYER_ALERT or
 * ACTION_SEHR_IFTAR_ALERT (extra EXTRA_NAME) at its time. Also the dates the faith screens compare
 * times on, and the tap feedback of the tasbeeh counter.
 */
object IslamicAlertManager {
    const val ACTION_PRAYER_ALERT = "app.islamicalerts.PRAYER_ALERT"
    const val ACTION_SEHR_IFTAR_ALERT = "app.islamicalerts.SEHR_IFTAR_ALERT"
    const val EXTRA_NAME = "alert_name"

    private const val PRAYER_REQUEST_BASE = 7100
    private const val SEHR_REQUEST_BASE = 7200

    /** Today as the timings give dates, "yyyy-MM-dd". */
    val todayDate: String
        get() = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())

    fun getTomorrowDate(): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        return SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.time)
    }

    /** "yyyy-MM-dd HH:mm:ss" (or without seconds) as a Date; null when it is not such a text. */
    fun parseDateTime(value: String): Date? {
        for (pattern in listOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm")) {
            try {
                val format = SimpleDateFormat(pattern, Locale.ENGLISH)
                format.isLenient = false
                return format.parse(value) ?: continue
            } catch (e: Exception) {
                // try the next pattern
            }
        }
        return null
    }

    fun cancelPrayerAlarm(context: Context) {
        for (i in 1..5) cancel(context, ACTION_PRAYER_ALERT, PRAYER_REQUEST_BASE + i)
    }

    fun cancelSehrAlarm(context: Context) {
        for (i in 1..2) cancel(context, ACTION_SEHR_IFTAR_ALERT, SEHR_REQUEST_BASE + i)
    }

    /** The menu offers no Islamic calendar: its prayer alerts are cancelled and go back to the default (off). */
    fun setDefaultCalendar(context: Context) {
        cancelPrayerAlarm(context)
        PrefUtils.savePrayerAlertTime(context, com.galbenia.jazzworld.shared.utils.UserTypes.defaultAlertTime())
    }

    /** Asks for the prayer timings again and sets an alarm for each prayer switched on today (in [handed], else the saved settings). */
    fun refreshPrayerTimings(context: Context, source: String, handed: IslamicSettingsModel? = null) {
        PrayerTimingRemoteDataSource(context).requestPrayersTimingApi(source, object : OnPrayerTimesListener {
            override fun onPrayerTimesListenerSuccess(result: PrayerTimingsResponse) {
                val settings = handed ?: PrefUtils.getIslamicSettings(context) ?: return
                val today = result.data?.prayerTimings?.firstOrNull { it.date == todayDate } ?: return
                val prayers = listOf<Pair<PrayerTimeModel?, Boolean>>(
                    today.fajarTime to settings.isFajrOn,
                    today.zuharTime to settings.isZoharOn,
                    today.asarTime to settings.isAsarOn,
                    today.mughribTime to settings.isMaghribOn,
                    today.ishaTime to settings.isEshaOn
                )
                prayers.forEachIndexed { i, (prayer, isOn) ->
                    val time = prayer?.time
                    if (isOn && time != null) {
                        schedule(context, ACTION_PRAYER_ALERT, PRAYER_REQUEST_BASE + i + 1, "$todayDate $time", prayer.labelEn)
                    }
                }
            }

            override fun onPrayerTimesListenerFailure(errorCode: String?) {
                // The alarms already set stay as they are.
            }
        })
    }

    /** During Ramzan, asks for the sehr/iftar times again and sets today's two alarms. */
    fun refreshSehrIftarIfRamzan(context: Context, fromClass: String) {
        if (RootValues.getInstance().islamicConfiguration?.ramzanFlag != "1") return
        SeharIftarTimingsRemoteDataSource(context).requestSeharIftarTimeApi(true, fromClass, object : OnSeharIftarTimesListener {
            override fun onSeharIftarTimesSuccess(result: SehrIftarResponse) {
                val today = result.data?.sehriftarTimings?.firstOrNull { it.date == todayDate } ?: return
                today.sehr?.let { schedule(context, ACTION_SEHR_IFTAR_ALERT, SEHR_REQUEST_BASE + 1, "$todayDate $it", "sehr") }
                today.aftar?.let { schedule(context, ACTION_SEHR_IFTAR_ALERT, SEHR_REQUEST_BASE + 2, "$todayDate $it", "aftar") }
            }

            override fun onSeharIftarTimesFailure(errorCode: String?) {
                // The alarms already set stay as they are.
            }
        })
    }

    /** The counter's tap sound. */
    fun playLansalor(context: Context) {
        try {
            ToneGenerator(AudioManager.STREAM_NOTIFICATION, 60).startTone(ToneGenerator.TONE_PROP_BEEP, 80)
        } catch (e: RuntimeException) {
            // no audio output: the tap stays silent
        }
    }

    /** The counter's tap vibration. */
    fun vibrateDevice(context: Context) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        vibrator.vibrate(VibrationEffect.createOneShot(60, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    private fun pendingIntent(context: Context, action: String, requestCode: Int, name: String?, flags: Int): PendingIntent? {
        val intent = Intent(action).setPackage(context.packageName).putExtra(EXTRA_NAME, name)
        return PendingIntent.getBroadcast(context, requestCode, intent, flags or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun schedule(context: Context, action: String, requestCode: Int, dateTime: String, name: String?) {
        val at = parseDateTime(dateTime) ?: return
        if (at.time <= System.currentTimeMillis()) return
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return
        val operation = pendingIntent(context, action, requestCode, name, PendingIntent.FLAG_UPDATE_CURRENT) ?: return
        alarmManager.set(AlarmManager.RTC_WAKEUP, at.time, operation)
    }

    private fun cancel(context: Context, action: String, requestCode: Int) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return
        val operation = pendingIntent(context, action, requestCode, null, PendingIntent.FLAG_NO_CREATE) ?: return
        alarmManager.cancel(operation)
        operation.cancel()
    }
}
