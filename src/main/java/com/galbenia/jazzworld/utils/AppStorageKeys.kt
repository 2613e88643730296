package com.galbenia.jazzworld.utils

import android.content.Context
import com.galbenia.jazzworld.data.manager.DataManager
import locale.LanguageHelper

/**
 * Storage keys kept apart per language and per logged-in number: "<key>_en_<msisdn>" or
 * "<key>_ur_<msisdn>", lowercased, so one user's cached data is never read for another.
 */
object AppStorageKeys {

    @JvmStatic
    fun storageKey(context: Context, key: String): String {
        val language = if (LanguageHelper.isEnglish(context)) "en" else "ur"
        return "${key}_${language}_${DataManager.getInstance().userData?.msisdn}".lowercase()
    }

    @JvmStatic
    fun getKey(context: Context, key: String): String = storageKey(context, key)
}
