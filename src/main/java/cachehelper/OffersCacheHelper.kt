package cachehelper

import android.content.Context

/**
 * Keeps the time the eligible offers were last cached ("key_offers"), written each time the offers
 * screen caches a fresh listing.
 */
class OffersCacheHelper private constructor() {

    /** The offers were cached just now: their time is kept with the app's cache. */
    fun onOffersCached(context: Context) {
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit().putLong(KEY_OFFERS_CACHED_AT, System.currentTimeMillis()).apply()
    }

    companion object {
        private const val PREFS_NAME = "app_cache"
        private const val KEY_OFFERS_CACHED_AT = "key_offers_cached_at"

        val instance: OffersCacheHelper by lazy { OffersCacheHelper() }
    }
}
