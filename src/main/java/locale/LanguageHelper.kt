package locale

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.analytics.Analytics
import com.galbenia.jazzworld.shared.utils.PrefUtils
import java.util.Locale

/**
 * The app's language: "en" (English, the default) or "ur" (Urdu), kept in SharedPreferences
 * "language_prefs". changeLanguage stores the choice, applies it and restarts the given screen.
 */
object LanguageHelper {
    private const val PREFS_NAME = "language_prefs"
    private const val KEY_LANGUAGE = "app_language"
    const val ENGLISH = "en"
    const val URDU = "ur"

    @JvmStatic
    fun getLanguage(context: Context?): String {
        if (context == null) return ENGLISH
        return context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_LANGUAGE, ENGLISH) ?: ENGLISH
    }

    @JvmStatic
    fun isEnglish(context: Context?): Boolean = getLanguage(context) == ENGLISH

    @JvmStatic
    fun isUrdu(context: Context?): Boolean = getLanguage(context) == URDU

    /** True while the screens are laid out left to right (English), false for Urdu's right to left. */
    @JvmStatic
    fun isLeftToRight(context: Context): Boolean =
        context.resources.configuration.layoutDirection == android.view.View.LAYOUT_DIRECTION_LTR

    /** True while the screens are laid out right to left (Urdu). */
    @JvmStatic
    fun isRtl(context: Context): Boolean = !isLeftToRight(context)

    @JvmStatic
    fun changeLanguage(activity: Activity, language: String, screen: Class<out Activity>, finishCurrent: Boolean) {
        activity.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit().putString(KEY_LANGUAGE, language).apply()
        val locale = Locale(language)
        Locale.setDefault(locale)
        val configuration = activity.resources.configuration
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        activity.resources.updateConfiguration(configuration, activity.resources.displayMetrics)
        val intent = Intent(activity, screen)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
        if (finishCurrent) activity.finish()
    }

    /** Whether the app shows a right-to-left language (Urdu). */
    @JvmStatic
    fun isArabicUrduLanguage(context: Context?): Boolean = isUrdu(context)

    /**
     * The settings screen's switch: stores language as the app's language (and as the signed-in
     * number's choice the settings screen reads back), records the change for msisdn, then calls
     * onChanged, which lays the screens out again.
     */
    @JvmStatic
    fun changeLanguage(context: Context, msisdn: String?, language: String, onChanged: () -> Unit) {
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit().putString(KEY_LANGUAGE, language).apply()
        PrefUtils.setString(context, PrefUtils.PrefKeys.loginSegmentIdKey, language)
        Analytics.logLanguageEvent(msisdn)
        onChanged()
    }

    /**
     * Starts the app again on the given screen as the only one; isFromMain is handed to it as the
     * extra "isFromMain".
     */
    @JvmStatic
    fun restartApp(activity: Activity, screen: Class<out Activity>, isFromMain: Boolean) {
        val intent = Intent(activity, screen)
        intent.putExtra("isFromMain", isFromMain)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finish()
    }

    /** The names other screens give the checks above: the language chosen (English or Urdu) and the layout direction it gives. */
    @JvmStatic
    fun isEnglishSelected(context: Context?): Boolean = isEnglish(context)

    @JvmStatic
    fun isDefaultLanguage(context: Context?): Boolean = isEnglish(context)

    @JvmStatic
    fun isLtrLanguage(context: Context?): Boolean = isEnglish(context)

    @JvmStatic
    fun isUrduSelected(context: Context?): Boolean = isUrdu(context)

    @JvmStatic
    fun isUrduLanguage(context: Context?): Boolean = isUrdu(context)

    @JvmStatic
    fun isUrduEnabled(context: Context?): Boolean = isUrdu(context)

    @JvmStatic
    fun isSecondLanguage(context: Context?): Boolean = isUrdu(context)

    @JvmStatic
    fun isRtlLanguage(context: Context?): Boolean = isUrdu(context)

    @JvmStatic
    fun isRightToLeft(context: Context?): Boolean = context != null && isRtl(context)

    @JvmStatic
    fun isLtr(context: Context?): Boolean = context == null || isLeftToRight(context)

    @JvmStatic
    fun isEnglishLanguage(context: Context?): Boolean = isEnglish(context)

    @JvmStatic
    fun getLanguagePreference(context: Context?): Boolean = isEnglish(context)

    @JvmStatic
    fun isSecondaryLanguage(context: Context?): Boolean = isUrdu(context)

    @JvmStatic
    fun isDeviceRTL(context: Context?): Boolean = isRightToLeft(context)
}
