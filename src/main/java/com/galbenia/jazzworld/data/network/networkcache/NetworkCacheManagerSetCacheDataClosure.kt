/*
 * Serializes one object to JSON with a reflection-based Moshi adapter for clazz and stores it in
 * preferences under key, followed by ":::::" and a timestamp. It then calls
 * NetworkCacheManager.updateSomeCahceTime for that key. Any exception is logged and swallowed, so
 * callers get no failure signal.
 */
package com.galbenia.jazzworld.data.network.networkcache

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.CoroutineScope
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils

internal class NetworkCacheManagerSetCacheDataClosure(
    private val dataToCache: Any?,
    private val clazz: Class<*>,
    private val oldTime: String?,
    private val cacheTime: String,
    private val context: Context,
    private val key: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // A null object writes nothing but still reaches the updateSomeCahceTime call.
            if (dataToCache != null) {
                val jsonSerializer: JsonAdapter<Any>? =
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter<Any>(clazz)
                if (jsonSerializer != null) {
                    val parsedData = jsonSerializer.toJson(dataToCache)
                    if (AppUtils.isNotEmptyString(parsedData)) {
                        // Cached JSON and its timestamp are stored together, joined by ":::::"
                        if (AppUtils.isNotEmptyString(oldTime)) {
                            // A non-empty oldTime wins over cacheTime, so rewriting an entry can
                            // keep its earlier timestamp; for example, oldTime T gives json:::::T.
                            PrefUtils.putString(context, key, "${parsedData}:::::${oldTime}")
                        } else {
                            PrefUtils.putString(context, key,  "${parsedData}:::::${cacheTime}")
                        }
                    }
                }
            }
            // This runs even when nothing was stored (null object or empty JSON), but not when
            // serialization throws.
            NetworkCacheManager.updateSomeCahceTime(key)
        } catch (e: Exception) {
            AppLogger.log("TAG_Exception", "setCacheData: ${e.message}")
        }
    }
}
