package checker

import android.content.Context
import locale.LanguageHelper

/** Language check the Qibla screen uses to pick the English or Urdu compatibility message. */
object GpsStatusChecker {
    fun isEnglish(context: Context): Boolean = LanguageHelper.isEnglish(context)
}
