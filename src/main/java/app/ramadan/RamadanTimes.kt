/*
 * Turns sehr and aftar times and a date string into display text; each function returns an empty
 * string when its input is missing or fails the AppUtils emptiness check.
 */
package app.ramadan

import app.util.AppUtils
import com.galbenia.jazzworld.appmodels.islamic.SehrAftarModel
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun formatSehr(data: SehrAftarModel?): String {
    return if (data != null && AppUtils.isNotEmptyString(data.sehr)) {
        AppUtils.formatTime24to12(data.sehr!!)
    } else {""}
}

fun formatAftar(data: SehrAftarModel?): String {
    return if (data != null && AppUtils.isNotEmptyString(data.aftar)) {
        AppUtils.formatTime24to12(data.aftar!!)
    } else {""}
}


fun formatDate(seherAftarDate: String):String {
    return if (AppUtils.isNotEmptyString(seherAftarDate)) {
        // Day and month names in the output follow the device's default locale.
        val sourceFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val targetFormat: DateFormat = SimpleDateFormat("EEE dd MMM", Locale.getDefault())
        // A string not matching yyyy-MM-dd makes parse throw ParseException, which propagates to
        // the caller.
        val date: Date = sourceFormat.parse(seherAftarDate)
        targetFormat.format(date)
    } else {""}

}
