/*
 * Post-processes a prayer timings response: when AppUtils.isSpecialCode accepts its codes and
 * timings are present, it stores the fetch time in preferences and, for one alert setting,
 * rebuilds the prayer alarms; other codes go to the shared status-code handler.
 */
package app.dashboard

import android.content.Context
import app.analytics.ScreenNames2
import app.islamicalerts.IslamicAlertManager
import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.appmodels.islamic.response.PrayerTimingsResponse
import java.util.Calendar

/**
 * Stores the fetch time of the prayer timings and refreshes the prayer alarms.
 */
class PrayerTimingsLambda(
    private val response: PrayerTimingsResponse,
    private val context: Context
) {
    suspend operator fun invoke() {
        if (AppUtils.isSpecialCode(response.resultCode, response.responseCode)) {
            val data = response.data
            // A null data or null prayerTimings does nothing, not even saving the timestamp.
            if (data?.prayerTimings != null) {
                val calendar = Calendar.getInstance()
                // Current epoch milliseconds are stored as a string.
                PrefUtils.savePrayerApiTimestamp(context, calendar.timeInMillis.toString())
                // The !! throws NullPointerException if the preference returns null; alarms are
                // cancelled and then refreshed only when the stored value equals 2001.
                if (PrefUtils.getPrayerAlertTime(context)!!.equals(2001)) {
                    IslamicAlertManager.cancelPrayerAlarm(context)
                    IslamicAlertManager.refreshPrayerTimings( context, ScreenNames2.dashboardScreenValue)
                }
            }
        } else {
            AppUtils.handleStatusCode1001(response.resultCode, response.responseCode)
        }
    }
}
