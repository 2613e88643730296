package com.galbenia.jazzworld.utils

import android.content.Context
import com.galbenia.jazzworld.appmodels.overlay.FullOverlayItem
import com.galbenia.jazzworld.data.UserDataModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Settings kept on the device (SharedPreferences "islamic_settings"), among them the overlay counters. */
class IslamicSettingsStore private constructor() {

    private val gson = Gson()

    private fun prefs(context: Context) =
        context.applicationContext.also { appContext = it }.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** The stored overlay items, or null when none were stored. */
    fun getOverlayItems(context: Context): MutableList<FullOverlayItem>? {
        val json = prefs(context).getString(KEY_OVERLAY_ITEMS, null) ?: return null
        return try {
            gson.fromJson<ArrayList<FullOverlayItem>>(json, object : TypeToken<ArrayList<FullOverlayItem>>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    fun setOverlayItems(context: Context, items: ArrayList<FullOverlayItem>?) {
        prefs(context).edit().putString(KEY_OVERLAY_ITEMS, if (items == null) null else gson.toJson(items)).apply()
    }

    /** When Shake & Win was last played to its end, and on which day of the month. */
    fun saveShakeWinModel(context: Context, model: com.galbenia.jazzworld.appmodels.shakewin.ShakeWinSaveModel) {
        prefs(context).edit().putString("shake_win_model", gson.toJson(model)).apply()
    }

    companion object {
        private const val PREFS_NAME = "islamic_settings"
        private const val KEY_OVERLAY_ITEMS = "overlay_items"
        private const val KEY_TIMESTAMP = "saved_timestamp"

        private val store = IslamicSettingsStore()

        @JvmStatic
        val instance: IslamicSettingsStore
            get() = store

        private const val KEY_SEGMENT_IDS = "segment_ids"
        private const val KEY_CSV_SEGMENT_IDS = "csv_segment_ids"
        private const val KEY_PARENT_SEGMENT_IDS = "parent_segment_ids"
        private const val KEY_PARENT_MSISDN = "parent_msisdn"
        private const val KEY_RECENT_NUMBERS = "recent_numbers"
        private const val KEY_STREAMING_ITEM = "my_world_streaming_item"

        /** The application context of the last call that gave one, for the removals that take none. */
        @Volatile
        private var appContext: Context? = null

        /** The logged-in user, or null when none is stored or it can't be read (the app's one user store, PrefUtils). */
        @JvmStatic
        fun loadUserData(context: Context): UserDataModel? =
            com.galbenia.jazzworld.shared.utils.PrefUtils.getUserDataFromCache(context)

        /** The numbers recharged from this device, the latest first. */
        @JvmStatic
        fun getRecentNumbers(context: Context): ArrayList<String> {
            val json = store.prefs(context).getString(KEY_RECENT_NUMBERS, null) ?: return ArrayList()
            return store.gson.fromJson(json, object : TypeToken<ArrayList<String>>() {}.type)
        }

        /** Puts the number first among the recent numbers (once). */
        @JvmStatic
        fun saveRecentNumber(context: Context, number: String?) {
            if (number.isNullOrEmpty()) return
            val numbers = getRecentNumbers(context)
            numbers.remove(number)
            numbers.add(0, number)
            store.prefs(context).edit().putString(KEY_RECENT_NUMBERS, store.gson.toJson(numbers)).apply()
        }

        /** My World's audio item last streamed, with its saved seek position; null when none is stored. */
        @JvmStatic
        fun getStreamingItem(context: Context?): com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList? {
            val json = store.prefs(context ?: return null).getString(KEY_STREAMING_ITEM, null) ?: return null
            return try {
                store.gson.fromJson(json, com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList::class.java)
            } catch (e: Exception) {
                null
            }
        }

        /** Stores My World's audio item being streamed; null removes it. */
        @JvmStatic
        fun saveStreamingItem(context: Context?, item: com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList?) {
            store.prefs(context ?: return).edit().putString(KEY_STREAMING_ITEM, item?.let { store.gson.toJson(it) }).apply()
        }

        /** Stores the logged-in user in the app's one user store (PrefUtils); null removes it. */
        @JvmStatic
        fun saveUserData(context: Context, userData: UserDataModel?) =
            com.galbenia.jazzworld.shared.utils.PrefUtils.setUserDataToCache(context, userData)

        /** The lansalor (counter) entries with progress, as PrefUtils keeps them. */
        @JvmStatic
        fun getUserData(context: Context) = com.galbenia.jazzworld.shared.utils.PrefUtils.getLansalorCache(context)

        @JvmStatic
        fun saveLansalorCacheList(context: Context, list: MutableList<com.galbenia.jazzworld.appmodels.islamic.LansalorModel>?) =
            com.galbenia.jazzworld.shared.utils.PrefUtils.saveLansalorCache(context, list)

        /** Stores the tasbeeh list screen's entries (the same lansalor cache). */
        @JvmStatic
        fun saveLansalorList(context: Context, list: MutableList<com.galbenia.jazzworld.appmodels.islamic.LansalorModel>?) =
            saveLansalorCacheList(context, list)

        @JvmStatic
        fun saveSegmentIds(context: Context, segmentIds: String) {
            store.prefs(context).edit().putString(KEY_SEGMENT_IDS, segmentIds).apply()
        }

        @JvmStatic
        fun saveCsvSegmentIds(context: Context, csvSegmentIds: String) {
            store.prefs(context).edit().putString(KEY_CSV_SEGMENT_IDS, csvSegmentIds).apply()
        }

        @JvmStatic
        fun saveParentSegmentIds(context: Context, segmentIds: String?) {
            store.prefs(context).edit().putString(KEY_PARENT_SEGMENT_IDS, segmentIds).apply()
        }

        @JvmStatic
        fun saveParentMsisdn(context: Context, msisdn: String) {
            store.prefs(context).edit().putString(KEY_PARENT_MSISDN, msisdn).apply()
        }

        /** Keeps the time of the last session change (logout, number deletion, restart). */
        @JvmStatic
        fun saveTimestamp(context: Context, timestamp: String?) {
            store.prefs(context).edit().putString(KEY_TIMESTAMP, timestamp).apply()
        }

        /** The code (id) of the city chosen in the islamic settings, when it is a number. */
        @JvmStatic
        fun getCityCode(context: Context?): Int? =
            com.galbenia.jazzworld.shared.utils.PrefUtils.getIslamicSettings(context)?.cityModel?.id?.toIntOrNull()

        /** The English name of the city chosen in the islamic settings. */
        @JvmStatic
        fun getCityName(context: Context): String? =
            com.galbenia.jazzworld.shared.utils.PrefUtils.getIslamicSettings(context)?.cityModel?.nameEn

        /** The signed-in user's segment, replacing the stored one. */
        @JvmStatic
        fun saveSegmentId(context: Context, segmentId: String?) {
            store.prefs(context).edit().putString(KEY_SEGMENT_IDS, segmentId).apply()
        }

        @JvmStatic
        fun updateSegmentId(context: Context, segmentId: String?) = saveSegmentId(context, segmentId)

        @JvmStatic
        fun saveCsvSegmentId(context: Context, csvSegmentId: String?) {
            store.prefs(context).edit().putString(KEY_CSV_SEGMENT_IDS, csvSegmentId).apply()
        }

        /** When the user's type and package were last found unchanged (millis as text). */
        @JvmStatic
        fun saveUserTypeSyncTime(context: Context, time: String?) = putString(context, KEY_USER_TYPE_SYNC_TIME, time)

        @JvmStatic
        fun getUserTypeSyncTime(context: Context): String? = getString(context, KEY_USER_TYPE_SYNC_TIME, null)

        @JvmStatic
        fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean =
            store.prefs(context).getBoolean(key, defaultValue)

        @JvmStatic
        fun storeValue(context: Context, key: String, value: Boolean) =
            store.prefs(context).edit().putBoolean(key, value).apply()

        private const val KEY_USER_TYPE_SYNC_TIME = "user_type_sync_time"

        /** The menu badges the user has seen: per tile identifier, the count it showed (null when none were stored). */
        @JvmStatic
        fun getNotificationResetList(context: Context): List<com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.NotificatioResetModel>? {
            val json = store.prefs(context).getString(KEY_NOTIFICATION_RESET_LIST, null) ?: return null
            return store.gson.fromJson(json, com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.NotificationResetCountModel::class.java)
                ?.notificationResetList
        }

        @JvmStatic
        fun saveNotificationResetList(context: Context, list: List<com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.NotificatioResetModel>?) {
            store.prefs(context).edit().putString(KEY_NOTIFICATION_RESET_LIST,
                store.gson.toJson(com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.NotificationResetCountModel(list))).apply()
        }

        private const val KEY_NOTIFICATION_RESET_LIST = "notification_reset_list"

        @JvmStatic
        fun putString(context: Context, key: String, value: String?) {
            store.prefs(context).edit().putString(key, value).apply()
        }

        @JvmStatic
        fun getString(context: Context, key: String, defaultValue: String?): String? =
            store.prefs(context).getString(key, defaultValue)

        /**
         * When the device's location was last shared with the server (milliseconds as text): the one
         * value the Qibla screens keep in PrefUtils, so every screen shares one sharing window.
         */
        @JvmStatic
        fun getLocationShareTime(context: Context): String? = com.galbenia.jazzworld.shared.utils.PrefUtils.getQiblaLocationTime(context)

        @JvmStatic
        fun saveLocationShareTime(context: Context, time: String?) = com.galbenia.jazzworld.shared.utils.PrefUtils.saveQiblaLocationTime(context, time)

        /** The full overlays' visit counts and CTA marks, as OverlayManager keeps them in PrefUtils. */
        @JvmStatic
        fun getFullOverlayList(context: Context?): List<FullOverlayItem>? = com.galbenia.jazzworld.shared.utils.PrefUtils.getFullOverlayList(context)

        @JvmStatic
        fun saveFullOverlayList(context: Context?, list: ArrayList<FullOverlayItem>?) = com.galbenia.jazzworld.shared.utils.PrefUtils.saveFullOverlayList(context, list)

        /** Stores the time now under [key] (when a My World card's feed was last fetched). */
        @JvmStatic
        fun saveTime(context: Context, key: String) = putString(context, key, System.currentTimeMillis().toString())

        /** Stores the tic-tac-toe tally of game mode [key] ("0" two players, "1" against the computer). */
        @JvmStatic
        fun recordEvent(key: String, context: Context, scores: gamelogic.PlayerScores) {
            store.prefs(context).edit().putString(KEY_GAME_SCORES + key, store.gson.toJson(scores)).apply()
        }

        /** The stored tally of game mode [key], or zero to zero when none was stored. */
        @JvmStatic
        fun getScores(context: Context, key: String): gamelogic.PlayerScores {
            val json = store.prefs(context).getString(KEY_GAME_SCORES + key, null)
            return try {
                json?.let { store.gson.fromJson(it, gamelogic.PlayerScores::class.java) }
            } catch (e: Exception) {
                null
            } ?: gamelogic.PlayerScores(key, "", "0", "", "0")
        }

        private const val KEY_GAME_SCORES = "game_scores_"
    }

    /** Keys of the stored values, and removal of the per-number entries (keys built by the caller from the number). */
    object PrefKeys {
        /** The invite code entered before sign-in, sent with the PIN. */
        @JvmStatic fun referralCodeKey() = "referral_code"
        /** The header-enrichment value kept for the one-tap sign-in. */
        @JvmStatic fun headerEnrichmentKey() = "header_enrichment"
        /** The number entered for a sign-in that has not finished. */
        @JvmStatic fun pendingMsisdnKey() = "pending_msisdn"
        /** When My World's weather, audio streaming, forex and gold feeds were last fetched (cleared on refresh). */
        @JvmStatic fun weatherKey() = "PREF_KEY_MyWorld_WEATHER_API_TIME"
        @JvmStatic fun audioStreamingKey() = "PREF_KEY_MyWorld_Audio_API_TIME"
        @JvmStatic fun forexKey() = "key.myworld.forex.api.time"
        @JvmStatic fun goldKey() = "key.myworld.gold.api.time"
        /** Whether the "new" tag of the what's new offers has been shown. */
        @JvmStatic fun whatsNewTagShown() = "key.whatsnew.tag.shown"

        @JvmStatic
        fun remove(key: String) {
            appContext?.let { store.prefs(it).edit().remove(key).apply() }
        }

        @JvmStatic fun removeWhatsNewVisit(key: String) = remove(key)
        @JvmStatic fun removeSubmittedRecords(key: String) = remove(key)
        @JvmStatic fun removeLansalorCounter(key: String) = remove(key)
        @JvmStatic fun removeNotificationCount(key: String) = remove(key)
        @JvmStatic fun removeIslamicSettings(key: String) = remove(key)
        @JvmStatic fun removePelviNo(key: String) = remove(key)
        @JvmStatic fun removeJazzCashShare(key: String) = remove(key)
        @JvmStatic fun removeCreditCardShare(key: String) = remove(key)
        @JvmStatic fun removeScratchShare(key: String) = remove(key)
    }
}
