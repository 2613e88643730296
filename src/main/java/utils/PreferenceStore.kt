package utils

import android.content.Context

/**
 * The faith alert settings the home screen reads after a number switch: the sehr-iftar and prayer
 * timings status codes (1001 / 2001 while their alerts are on) and when each set of timings was
 * last fetched. Kept in the app's "islamic_settings" preferences.
 */
object PreferenceStore {

    private const val PREFS_NAME = "islamic_settings"
    private const val KEY_SEHR_IFTAR_STATUS = "sehr_iftar_status"
    private const val KEY_PRAYER_TIMINGS_STATUS = "prayer_timings_status"
    private const val KEY_SEHR_IFTAR_TIMESTAMP = "sehr_iftar_timestamp"
    private const val KEY_PRAYER_TIMINGS_TIMESTAMP = "prayer_timings_timestamp"

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private fun getInt(context: Context, key: String): Int? =
        prefs(context).let { if (it.contains(key)) it.getInt(key, 0) else null }

    /** The sehr-iftar alert status code, or null when none was stored. */
    @JvmStatic
    fun getSehrIftarStatus(context: Context): Int? = getInt(context, KEY_SEHR_IFTAR_STATUS)

    /** The prayer-timings alert status code, or null when none was stored. */
    @JvmStatic
    fun getPrayerTimingsStatus(context: Context): Int? = getInt(context, KEY_PRAYER_TIMINGS_STATUS)

    @JvmStatic
    fun setSehrIftarTimestamp(context: Context, timestamp: String) {
        prefs(context).edit().putString(KEY_SEHR_IFTAR_TIMESTAMP, timestamp).apply()
    }

    @JvmStatic
    fun setPrayerTimingsTimestamp(context: Context, timestamp: String) {
        prefs(context).edit().putString(KEY_PRAYER_TIMINGS_TIMESTAMP, timestamp).apply()
    }

    /** The shop's favourite offers: the product codes each number marked, in "favourite_offers". */
    private fun favourites(context: Context) =
        context.applicationContext.getSharedPreferences("favourite_offers", Context.MODE_PRIVATE)

    /** The product codes [msisdn] has marked as favourite. */
    @JvmStatic
    fun getFavoriteOffersForProduct(context: Context, msisdn: String?): ArrayList<String> =
        ArrayList(favourites(context).getStringSet(msisdn ?: "", emptySet()) ?: emptySet())

    /** Marks [productCode] favourite for [msisdn], or unmarks it if it was; returns the codes now marked. */
    @JvmStatic
    fun getFavoriteOffers(context: Context, msisdn: String?, productCode: String?): ArrayList<String> {
        val codes = getFavoriteOffersForProduct(context, msisdn)
        if (productCode != null && !codes.remove(productCode)) codes.add(productCode)
        favourites(context).edit().putStringSet(msisdn ?: "", codes.toSet()).apply()
        return codes
    }
}
