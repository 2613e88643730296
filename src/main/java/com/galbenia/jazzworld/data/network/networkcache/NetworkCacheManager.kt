package com.galbenia.jazzworld.data.network.networkcache

import android.content.Context
import app.util.AppLogger
import app.util.AppUtils
import app.util.CacheExpiryHelper
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.util.buildParentCacheKey
import app.util.buildParentCacheKeyOnly
import app.util.buildUserCacheKey
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * NetworkCacheManager
 *
 * Cache utility for persisted API response data. Provides helper functions
 * to save, retrieve, clear and expire cached data stored in preferences.
 *
 * Features:
 * - Stores JSON-serialized cache data with timestamps.
 * - Checks cache validity based on duration.
 * - Supports clearing all or specific cache keys (switch number, user info update, language change).
 * - Updates cache times for specific features like offers.
 * - Prayer timing cache supports per-day validation.
 * - Invalidates cache after user info update or language change.
 * - Clears cache in the background in safe mode.
 *
 * Usage:
 * - Call [getCacheData] to retrieve cached data if available and valid.
 * - Call [setCacheData] to store new data with timestamp.
 * - Call [clearAllCacheData] to remove all cache entries.
 * - Call [clearCacheData] to remove a single cache key.
 */
object NetworkCacheManager {

    private const val CASHE_DATA_TIME_SEPARATOR = ":::::"

    /**
     * Updates the cache time of some cache keys
     * @param key key
     */
    fun updateSomeCahceTime(key: String) {

        // This sets a shared duration that later reads of this key use. It is never reset here, so
        // the longer value stays in place for the rest of the process.
        if (key == "key_subscribed_offer") {
            CacheUtils.CacheTime.CACHE_TIME_SUBSCRIBE_OFFERS = CacheUtils.CacheTime.TIME_60_MINUTES
            return
        }
        if (key == "key_rbt_tune_status_cache") {
            CacheUtils.CacheTime.CACHE_TIME_RBT_TUNE_STATUS = CacheUtils.CacheTime.TIME_30_MINUTES
            return
        }
    }


    /**
     * Purpose of this function is to clear all Cache Data
     * @param context Context object
     * @param isLanguageChange Boolean
     */
    fun clearAllCacheData(context: Context, isLanguageChange: Boolean = false) {
        clearCacheData(context, "key_lansalor_listing_api")
        clearCacheData(context, "key_menu")
        clearCacheData(context, "key_jazz_tune")
        clearCacheData(context, "key_subscribed_offer")
        clearCacheData(context, "key_rox_offers")
        clearCacheData(context, "key_sim_pricing")
        clearCacheData(context, "key_recommended_offers")
        clearCacheData(context, "key_view_complaint_history")
        clearCacheData(context, "key_add_submit_complaint")
        clearCacheData(context, "key_ramzan_listing_cache")
        // The Ramzan listing day is stored under its own preference key, so it has to be blanked
        // together with the listing cache.
        PrefUtils.putString(context, PrefUtils.PrefKeys.getRamzanListingDay(), "")
        clearCacheData(context, "key_recommended_section_cache")
        clearCacheData(context, "key_chat_bot")
        clearCacheData(context, "key_dashboard_tiles")
        clearCacheData(context, "key_ticker")
        clearCacheData(context, "key_dynamic_dashboard_games")
        clearCacheData(context, "key_dynamic_dashboard_discount")
        clearCacheData(context, "key_dynamic_widget_packages_Ad_Tech")
        clearCacheData(context, "key_dynamic_widget_horo_scope")
        // After a language change, tutorials in both languages are expired instead of deleted.
        // clearCacheAfterLanguageChange then separately blanks the unsuffixed tutorials key.
        if (!isLanguageChange) {
            // Tutorials in English and Urdu
            clearCacheData(context, CacheExpiryHelper.appendLanguageSuffix("key_tutorials", "en"))
            clearCacheData(context, CacheExpiryHelper.appendLanguageSuffix("key_tutorials", "ur"))
        } else {
            CacheExpiryHelper.expireLocalizedCache(context, "key_tutorials")
        }
        clearCacheData(context, "key_ad_space_widget")
        clearCacheData(context, "key_tax_certificate_year")
        clearCacheData(context, "key_byob_incentive")
        clearCacheData(context, "key_byob_saved_offers")
        clearCacheData(context, "key_covid_donation")
        clearCacheData(context, "key_auto_payment_schedules")
        clearCacheData(context, "key_dynamic_multiple_carousal_games")
        clearCacheData(context, "key_check_price")
        clearCacheData(context, "key_contact_social")
        clearCacheData(context, "key_my_world_weather")
        clearCacheData(context, "key_my_world_forex")
        clearCacheData(context, "key_my_world_gold")
        clearCacheData(context, "key_my_world_audio_streaming")
        clearCacheData(context, "key_tariff_roaming_vas_listing")
        clearCacheData(context, "key_faqs_roaming")
        clearCacheData(context, "key_tariff_roaming_vas_listing")
        // My Account
        clearCacheData(context, "key_my_account_vas_listing")
        clearCacheData(context, "key_my_account_sim_details")
        clearCacheData(context, "key_my_account_barring_data")
        clearCacheData(context, "key_omno_data_list")
        clearCacheData(context, "key_reward_shake_win_en")
        clearCacheData(context, "key_reward_shake_win_ur")
        CacheExpiryHelper.expireLocalizedCache(context, "key_insurance_widget")
        // Only the key for the current language is cleared, so the entry for the other language is
        // kept.
        clearCacheData(context, CacheExpiryHelper.getLanguageCacheKey(context, "key_ai_questions"))
        CacheExpiryHelper.expireLocalizedCache(context, "key_faith_section")
        CacheExpiryHelper.expireLocalizedCache(context, "key_faith_stream_data")
        // These keys are built from the parent or user account, so they have to be expired through
        // the same builders that created them.
        CacheExpiryHelper.expireCache(context, context.buildParentCacheKey("key_sos_data"))
        CacheExpiryHelper.expireCache(context, context.buildUserCacheKey("key_bundle_share"))
        //Clear Gamification Data
        clearCacheData(context, buildParentCacheKeyOnly("key_gamification_authToken"))
        clearCacheData(context, buildParentCacheKeyOnly("key_gamification_checkInState"))
        clearCacheData(context, buildParentCacheKeyOnly("key_gamification_leaderboard"))
        clearCacheData(context, buildParentCacheKeyOnly("key_gamification_customerNames"))


    }

    /**
     * Purpose of this function is to clear all Cache Data after Switch Number
     * @param context Context object
     */
    fun clearAllCacheDataAfterSwitchNumber(context: Context) {
        clearCacheData(context, "key_lansalor_listing_api")
        // This clears the key exactly as written; it does not match other keys that start with
        // this prefix.
        clearCacheData(context, "key_senr_iftar_time_")
        clearCacheData(context, "key_dashboard_tiles")
        clearCacheData(context, "key_jazz_tune")
        clearCacheData(context, "key_subscribed_offer")
        clearCacheData(context, "key_sim_pricing")
        clearCacheData(context, "key_recommended_offers")
        clearCacheData(context, "key_view_complaint_history")
        clearCacheData(context, "key_add_submit_complaint")
        clearCacheData(context, "key_ramzan_listing_cache")
        PrefUtils.putString(context, PrefUtils.PrefKeys.getRamzanListingDay(), "")
        clearCacheData(context, "key_recommended_section_cache")
        clearCacheData(context, "key_chat_bot")
        clearCacheData(context, "key_ticker")
        // On a number switch, the visit counter and the saved location times are reset along with
        // the API caches, so counts and location data from the previous number are not reused.
        clearCacheData(context, PrefUtils.PrefKeys.getAppVisitsCount())
        clearCacheData(context, "key_dynamic_dashboard_games")
        clearCacheData(context, "key_dynamic_dashboard_discount")
        clearCacheData(context, "key_dynamic_widget_packages_Ad_Tech")
        clearCacheData(context, "key_dynamic_widget_horo_scope")
        clearCacheData(context, "key_ad_space_widget")
        clearCacheData(context, "key_tax_certificate_year")
        clearCacheData(context, "key_byob_incentive")
        clearCacheData(context, "key_byob_saved_offers")
        clearCacheData(context, "key_covid_donation")
        clearCacheData(context, "key_auto_payment_schedules")
        clearCacheData(context, PrefUtils.PrefKeys.getQiblaSaveLocationTime())
        clearCacheData(context, PrefUtils.PrefKeys.getDiscountsSaveLocationTime())
        clearCacheData(context, "key_dynamic_multiple_carousal_games")
        clearCacheData(context, "key_check_price")
        clearCacheData(context, "key_contact_social")
        clearCacheData(context, "key_faqs_roaming")
        clearCacheData(context, "key_tariff_roaming_vas_listing")
        clearCacheData(context, "key_my_world_weather")
        clearCacheData(context, "key_my_world_forex")
        clearCacheData(context, "key_my_world_gold")
        clearCacheData(context, "key_my_world_audio_streaming")
        clearCacheData(context, "key_tariff_roaming_vas_listing")
        clearCacheData(context, "key_tariff_roaming_vas_listing")
        // My Account
        clearCacheData(context, "key_my_account_vas_listing")
        clearCacheData(context, "key_my_account_sim_details")
        clearCacheData(context, "key_my_account_barring_data")
        clearCacheData(context, "key_omno_data_list")
        clearCacheData(context, CacheExpiryHelper.getLanguageCacheKey(context, "key_insurance_widget"))
        clearCacheData(context, CacheExpiryHelper.getLanguageCacheKey(context, "key_ai_questions"))
        CacheExpiryHelper.expireLocalizedCache(context, "key_faith_section")
        CacheExpiryHelper.expireLocalizedCache(context, "key_faith_stream_data")
        CacheExpiryHelper.expireCache(context, context.buildParentCacheKey("key_sos_data"))
    }

    /**
     * Purpose of this function to clear all cache data in safe mode
     * @param context Context object
     */
    fun clearAllCacheDataInSafeMode(context: Context) {
        // do work in background
        CoroutineScope(Dispatchers.IO).launch(block = NetworkCacheManagerClearAllCacheDataInSafeModeClosure(context))
        AppLogger.log("safeMode", "cacheCleared")
    }


    /**
     * Purpose of this function to clear the cache after the selection of language
     * @param context Context object
     */
    fun clearCacheAfterLanguageChange(context: Context?) {
        if(context!=null) {
            // Passing true expires tutorials rather than deleting them in both languages.
            clearAllCacheData(context,true)

            clearCacheData(context, CacheUtils.CacheKey.KEY_WHATS_NEW)
            clearCacheData(context, PrefUtils.PrefKeys.getLocalizedContentKey())
            clearCacheData(context, PrefUtils.PrefKeys.getLocalizedContentStateKey())
            clearCacheData(context, "key_tutorials")
            clearCacheData(context, "key_tariff_roaming_vas_listing")
            clearCacheData(context, "key_tariff_roaming_vas_listing")
        }
    }

    /**
     * Purpose of this function is to clear the cache after updating info of user
     * @param activity Context object
     */
    fun clearCacheAfterUserInfoUpdate(activity: Context?) {

        // A null context skips the clearing step, but the non-null assertion below then throws, so
        // callers must pass a context.
        if(activity!=null){
            clearAllCacheData(activity)
        }

        // The parent user object is dropped before the headers are rebuilt, so the
        // parentPackageInfo header is only set if parent data is available again.
        DataManager.getInstance().distoryParentUserObject()
        // Clear all records of subscribed and unsubscribed offers
        PrefUtils.putString(activity!!, PrefUtils.PrefKeys.getSubscribedOffersList(), "")
        PrefUtils.putString(activity, PrefUtils.PrefKeys.getUnsubscribedOffersList(), "")

        // Clear Reward Day
        PrefUtils.putString(activity, PrefUtils.PrefKeys.getRewardDay(), "")

        // Clear Reward Shake And Win Response
        PrefUtils.saveShakeRewardResponseDay(activity, "")

        // Each header is written only when the value is not empty, so an old value stays in place
        // when the new one is empty. Failures here are logged and do not stop the clearing that
        // follows.
        try {
            if (AppUtils.isNotEmptyString(DataManager.getInstance().getUserData()?.type))
                ApiClient.getNewApiClientInstance().headerParams["type"] = DataManager.getInstance().getUserData()?.type!!
            if (AppUtils.isNotEmptyString(DataManager.getInstance().getUserData()?.packageInfo))
                ApiClient.getNewApiClientInstance().headerParams["packageInfo"] = DataManager.getInstance().getUserData()?.packageInfo!!
            if (AppUtils.isNotEmptyString(DataManager.getInstance().getParentUserData()?.packageInfo))
                ApiClient.getNewApiClientInstance().headerParams["parentPackageInfo"] = DataManager.getInstance().getParentUserData()?.packageInfo!!
        } catch (e: Exception) {
            AppLogger.logException("Exception", e.message ?: "")
        }
        clearCacheData(activity, CacheUtils.CacheKey.KEY_WHATS_NEW)
        PrefUtils.putString(activity, PrefUtils.PrefKeys.getShakeRewardRecordDayTime(), "")
    }

    /**
     * Clears the cached value stored under the given key.
     */
    fun clearCacheData(context: Context, key: String) {
        // An entry is cleared by writing an empty string, and every reader treats an empty value
        // as a cache miss.
        PrefUtils.putString(context, key, "")
    }

    /**
     * Rewrites the stored time of a cache entry so that it expires earlier.
     * Without a reset time the entry is marked as expired.
     */
    fun expireCacheData(context: Context, key: String, cacheTime: Long, resetTime: Long, isVasOfferSubUnsub: Boolean) {
        var cachedData = PrefUtils.getStringOrDefault(context, key, "")
        if (cachedData != null) {
            // Only the first separator splits, so parts[0] is the stored data and any later
            // ":::::" stays in the time part, which is dropped here; a value with no separator is
            // kept whole as data.
            val parts = cachedData.split(CASHE_DATA_TIME_SEPARATOR.toRegex(), limit = 2).toTypedArray()
            if (parts.isNotEmpty()) {
                cachedData = parts[0]

            }
        }
        var expTime: String
        // The stored time is moved back by the gap between the normal duration and the reset time,
        // so the entry keeps only resetTime of validity. For example, with cacheTime 3600000 and
        // resetTime 600000, the stored time is now minus 3000000 ms, which leaves ten minutes.
        val timeInMinutes: Long = (System.currentTimeMillis() - (cacheTime - resetTime))
        // Without a reset time, a run of zeros is written as the stored time, so any later
        // validity check measures from time zero and finds the entry expired.
        expTime = if (resetTime != 0L) {
            "" + (timeInMinutes)
        } else {
            "000000000"
        }
        // For subscribe and unsubscribe changes the reset time itself is written as the stored
        // time, replacing the computed value.
        if (isVasOfferSubUnsub)
            expTime = resetTime.toString()
        // An empty entry is left empty; writing only a separator and a time would create an entry
        // with no data.
        if (AppUtils.isNotEmptyString(cachedData)) {
            PrefUtils.putString(context, key, cachedData + CASHE_DATA_TIME_SEPARATOR + expTime)
        }
    }

    /**
     * Reads a cache entry stored as "data:::::time" and parses it into [clazz].
     * The entry is valid while its stored time has not passed the cache duration.
     */
    fun getCacheData(context: Context, clazz: Class<*>, key: String, cacheTime: Long, updateCacheTime: Long): CacheData<Any?>? {
        var cachedData = ""
        return try {
            // This local shadows the outer cachedData, so the catch block below only ever sees the
            // empty outer string when the exception has no message.
            var cachedData = PrefUtils.getStringOrDefault(context, key, "")
            var cachedTime = ""
            if (cachedData != null) {
                // The stored format is "data:::::time". A value with no separator gives an empty
                // time, which makes the entry invalid while its data can still be returned.
                val parts: Array<String> = cachedData.split(CASHE_DATA_TIME_SEPARATOR.toRegex(), limit = 2).toTypedArray()
                if (parts.isNotEmpty()) {
                    cachedData = parts[0]
                    cachedTime = if (parts.size > 1) {
                        parts[1]
                    } else {
                        ""
                    }
                }
            }
            // A non-zero updateCacheTime replaces the normal duration for this one read; zero
            // means no override.
            var cacheTimeOnUpdate = cacheTime
            if (updateCacheTime != 0L) {
                cacheTimeOnUpdate = updateCacheTime
            }
            var isValidCacheTime = false
            // An empty stored time never counts as valid, so entries written by expireCacheData
            // with the zero time, or saved without a time, report isValidCacheTime false.
            if (AppUtils.isNotEmptyString(cachedTime) && AppUtils.isTimeNotExpired(cacheTimeOnUpdate, cachedTime)) {
                isValidCacheTime = true
            }
            AppLogger.log("cacheData", "key $key isValidCacheTime->$isValidCacheTime time left->${AppUtils.remainingTimeText(cacheTimeOnUpdate, cachedTime)}")
            AppLogger.log(
                "safeMode",
                "\uD83D\uDEE2\uFE0F \u2570\u2508\u27A4 key $key isValidCacheTime->$isValidCacheTime time left->${
                    AppUtils.remainingTimeText(
                        cacheTimeOnUpdate, cachedTime
                    )
                }"
            )
            // The data is parsed and returned even when the time has expired, so callers get stale
            // data together with the flag and can decide whether to use it.
            if (AppUtils.isNotEmptyString(cachedData)) {
                val cachedDataObj = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter<Any>(clazz).fromJson(
                    cachedData
                )
                return CacheData(cachedDataObj, isValidCacheTime, cachedTime)
            }
            // A null result means there is no stored data at all; expired data is not reported
            // this way.
            null
        } catch (e: Exception) {
            // Parse or read failures are logged and treated like a miss, so a corrupt entry
            // behaves as if it were empty.
            AppLogger.logException("Exception", e.message ?: cachedData)
            null
        }
    }

    /**
     * Reads the prayer timing cache; it is valid only on the day it was stored.
     */
    fun getPrayerTimingCache(context: Context, clazz: Class<*>, key: String): CacheData<Any?>? {
        var cachedData = ""
        return try {
            val today = Calendar.getInstance().time
            // The day is formatted with a fixed US locale and the yyyy-MM-dd pattern, so the day
            // string stays the same whatever the device language, and is compared with the stored
            // time by isCachedDateCurrent.
            val df = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            val todayDate = df.format(today)
            var cachedData = PrefUtils.getStringOrDefault(context, key, "")
            var cachedTime = ""
            if (cachedData != null) {
                // This uses the same "data:::::time" layout as getCacheData, but the time part is
                // compared as a calendar day, not as a duration.
                val parts: Array<String> = cachedData.split(CASHE_DATA_TIME_SEPARATOR.toRegex(), limit = 2).toTypedArray()
                if (parts.isNotEmpty()) {
                    cachedData = parts[0]
                    cachedTime = if (parts.size > 1) {
                        parts[1]
                    } else {
                        ""
                    }
                }
            }
            var isValidCacheTime = false

            if (AppUtils.isNotEmptyString(cachedTime)) {
                if (AppUtils.isCachedDateCurrent(todayDate, cachedTime)) {
                    isValidCacheTime = true
                }
            }

            if (AppUtils.isNotEmptyString(cachedData)) {
                val cachedDataObj = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter<Any>(clazz).fromJson(
                    cachedData
                )
                // No cached time is passed here, unlike in getCacheData.
                return CacheData(cachedDataObj, isValidCacheTime)
            }
            null
        } catch (e: Exception) {
            AppLogger.logException("Exception", e.message ?: cachedData)
            null
        }
    }

    /**
     * Stores data into cache in the background.
     *
     * @param context The context used to access preferences.
     * @param dataToCache The object to serialize and store.
     * @param clazz The class type of the data.
     * @param key The cache key to store the data under.
     * @param cacheTime The time at which the cache was stored.
     * @param oldTime The previous cache time, if applicable.
     */
    fun setCacheData(context:Context, dataToCache: Any?, clazz: Class<*>, key: String, cacheTime: String = System.currentTimeMillis().toString(), oldTime: String? = "") {
        // do work in background
        CoroutineScope(Dispatchers.IO).launch(block = NetworkCacheManagerSetCacheDataClosure(dataToCache, clazz, oldTime, cacheTime, context, key))
    }

    /**
     * Stores menu-specific cache data without using background threading.
     *
     * @param context The context used to access preferences.
     * @param dataToCache The data object to be stored.
     * @param clazz The class of the data object.
     * @param key The cache key for saving menu data.
     */
    fun setCacheDataForMenu(context: Context, dataToCache: Any?, clazz: Class<*>, key: String) {
        try {
            if (dataToCache != null) {
                val gson = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter<Any>(clazz)
                if (gson != null) {
                    val cacheDataStr: String =
                        gson.toJson(dataToCache)
                    if (AppUtils.isNotEmptyString(cacheDataStr)) {
                        // This writes the same "data:::::time" layout that getCacheData reads,
                        // with the time in epoch milliseconds, and it runs on the calling thread
                        // rather than in the background.
                        val cachedString = cacheDataStr + CASHE_DATA_TIME_SEPARATOR + System.currentTimeMillis()
                        PrefUtils.putString(context, key, cachedString)
                    }
                }
            }
            // This runs even when nothing was stored, so the durations for subscribed offers and
            // ring back tune status are raised on every call with those keys.
            updateSomeCahceTime(key)
        } catch (e: Exception) {
            AppLogger.log("TAG_Exception", "setCacheDataForMenu: ${e.message}")
        }
    }

    /**
     * Stores prayer timing cache data in the background.
     *
     * @param context The context for preferences access.
     * @param dataToCache The prayer timing object to cache.
     * @param clazz The class of the prayer timing object.
     * @param key The cache key to store under.
     */
    fun setCacheDataForPrayerTiming(context: Context, dataToCache: Any?, clazz: Class<*>, key: String) {
        // do work in background
        CoroutineScope(Dispatchers.IO).launch(block = NetworkCacheManagerSetCacheDataForPrayerTimingClosure(dataToCache, clazz, context, key))
    }

}
