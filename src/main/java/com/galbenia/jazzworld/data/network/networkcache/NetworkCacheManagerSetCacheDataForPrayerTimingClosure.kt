/*
 * Works like the general cache write, but stamps the stored JSON with today's date as yyyy-MM-dd
 * instead of a caller-supplied time. The value goes into preferences under key as json:::::date,
 * and then NetworkCacheManager.updateSomeCahceTime is called. Exceptions are logged and swallowed.
 */
package com.galbenia.jazzworld.data.network.networkcache

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils

internal class NetworkCacheManagerSetCacheDataForPrayerTimingClosure(
    private val dataToCache: Any?,
    private val clazz: Class<*>,
    private val context: Context,
    private val key: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val calendar = Calendar.getInstance()
            val currentDate = calendar.time
            // The date comes from the device clock in the default time zone, and Locale.US keeps
            // the digits ASCII whatever the device locale is. It is computed even when there is
            // nothing to store.
            val parsedDateString = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(currentDate)
            if (dataToCache != null) {
                val jsonSerializer: JsonAdapter<Any>? =
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter<Any>(clazz)
                if (jsonSerializer != null) {
                    val parsedData = jsonSerializer.toJson(dataToCache)
                    if (AppUtils.isNotEmptyString(parsedData)) {
                        // The current date is stored after the JSON as the cache timestamp
                        PrefUtils.putString(context, key, "${parsedData}:::::${parsedDateString}")
                    }
                }
            }
            // This is reached for a null object or empty JSON as well, but skipped if
            // serialization throws.
            NetworkCacheManager.updateSomeCahceTime(key)
        } catch (e: Exception) {
            AppLogger.log("TAG_Exception", "setCacheData: ${e.message}")
        }
    }
}
