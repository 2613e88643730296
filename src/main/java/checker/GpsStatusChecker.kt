package checker

import android.content.Context
import locale.LanguageHelper

/** Language check the Qibla screen uses to pick the English or Urdu compatibility message, and the GPS check the social feed screen makes before asking for a location. */
object GpsStatusChecker {
    fun isEnglish(context: Context): Boolean = LanguageHelper.isEnglish(context)
    fun isGpsEnabled(context: Context): Boolean = (context.getSystemService(Context.LOCATION_SERVICE) as? android.location.LocationManager)?.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER) == true
}
