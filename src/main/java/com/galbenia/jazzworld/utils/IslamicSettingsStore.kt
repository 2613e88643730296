package com.galbenia.jazzworld.utils

import android.content.Context
import com.galbenia.jazzworld.appmodels.overlay.FullOverlayItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Settings kept on the device (SharedPreferences "islamic_settings"), among them the overlay counters. */
class IslamicSettingsStore private constructor() {

    private val gson = Gson()

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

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

    companion object {
        private const val PREFS_NAME = "islamic_settings"
        private const val KEY_OVERLAY_ITEMS = "overlay_items"
        private const val KEY_TIMESTAMP = "saved_timestamp"

        private val store = IslamicSettingsStore()

        @JvmStatic
        val instance: IslamicSettingsStore
            get() = store

        /** Keeps the time of the last session change (logout, number deletion, restart). */
        @JvmStatic
        fun saveTimestamp(context: Context, timestamp: String?) {
            store.prefs(context).edit().putString(KEY_TIMESTAMP, timestamp).apply()
        }
    }
}
