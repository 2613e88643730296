package com.galbenia.jazzworld.data.network.genericapis.myworld

import android.content.Context
import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.appmodels.myworld.response.weather.MyWorldWeatherResponse as DalraZoResponse
import com.galbenia.jazzworld.data.network.genericapis.myworld.MyWorldApis.OnMyWorldWeatherListener
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * class is responsible to provide my world weather data from cache or server
 */
class WeatherRemoteDataSource @Inject constructor(val context: Context) {
    /**
     * function used to request weather data from server, serving cached data first when present
     */
    private fun requestApiCall(
        cacheData: CacheData<Any?>?, listener: OnMyWorldWeatherListener, url: String?, userName: String,
        password: String, lat: String?, s: String?
    ) {
        // Cached data is shown immediately while the request runs, so the listener can be called
        // twice: once with cache, once with the fresh result.
        if (cacheData?.data != null) {
            listener.onMyWorldWeatherListenerSuccess(cacheData.data as DalraZoResponse)
        }
        MyWorldApis.requestWeatherAPICalling(
            context,
            userName,
            password,
            lat,
            s,
            url,
            object : OnMyWorldWeatherListener {
                override fun onMyWorldWeatherListenerFailure(errorCode: String?) {
                    // On failure the cache is re-sent rather than an error, so an error with an
                    // empty string only arrives when nothing is cached.
                    if (cacheData?.data != null) {
                        listener.onMyWorldWeatherListenerSuccess(cacheData.data as DalraZoResponse)
                    } else {
                        listener.onMyWorldWeatherListenerFailure("")
                    }
                }

                override fun onMyWorldWeatherListenerSuccess(result: DalraZoResponse?) {
                    if ((result?.success != true || result?.record?.nowcast == null) && cacheData?.data == null) {
                        listener.onMyWorldWeatherListenerFailure("")
                    }
                    result?.run {
                        // A response that is unsuccessful or lacks nowcast is neither cached nor
                        // forwarded, so the listener then only has the earlier cached callback, or
                        // a failure when nothing is cached.
                        if (success == true) {
                            if (result.record?.nowcast != null) {
                                // The preference write and cache write run on this dispatcher,
                                // not the caller's thread; the listener call comes after the
                                // cache is written and runs on the main thread.
                                CoroutineScope(Dispatchers.IO).launch {
                                    PrefUtils.putString(
                                        context,
                                        PrefUtils.PrefKeys.myworldWeatherApiTime,
                                        "PREF_KEY_MyWorld_WEATHER_API_TIME"
                                    )
                                    NetworkCacheManager.setCacheData(
                                        context,
                                        result,
                                        DalraZoResponse::class.java,
                                        "key_my_world_weather"
                                    )
                                    withContext(Dispatchers.Main) {
                                        listener.onMyWorldWeatherListenerSuccess(result)
                                    }
                                }
                            }
                        }
                    }
                }

            })
    }

    /**
     * function used to provide weather data, from valid cache when possible, otherwise from server
     */
    fun requestWeatherApi(lat: String?, s: String?, url: String?, userName: String, password: String, cacheTimeMilis: String?, listener: OnMyWorldWeatherListener) {
        if (AppUtils.isNotEmptyString(cacheTimeMilis))
            // A non-empty cacheTimeMilis replaces the shared weather cache lifetime for all later
            // calls; a non-numeric value throws here.
            CacheUtils.CacheTime.CACHE_TIME_MY_WORLD_WEATHER = cacheTimeMilis!!.toLong()
        val cacheData = NetworkCacheManager.getCacheData(
            context,
            DalraZoResponse::class.java,
            "key_my_world_weather",
            CacheUtils.CacheTime.CACHE_TIME_MY_WORLD_WEATHER,
            0L
        )
        // The network is used only when at least one coordinate is present and not "0.0";
        // otherwise cached data is returned if any, and with no cache the listener is never
        // called.
        if (AppUtils.isNetworkAvailable(context) && ((AppUtils.isNotEmptyString(lat) && lat != "0.0") || (AppUtils.isNotEmptyString(s) && s != "0.0"))) {
            val apiTime = PrefUtils.getStringOrDefault(context, PrefUtils.PrefKeys.myworldWeatherApiTime, "")
            // A still-valid cache is served without a request only once a successful call has
            // stored the time preference.
            if (apiTime != null && apiTime.isNotEmpty() && cacheData?.isValidTime == true && cacheData.data != null) {
                listener.onMyWorldWeatherListenerSuccess(cacheData.data as DalraZoResponse)
                return
            }
            requestApiCall(cacheData, listener, url, userName.toString(), password.toString(), lat, s)
        } else if (cacheData?.data != null) {
            listener.onMyWorldWeatherListenerSuccess(cacheData.data as DalraZoResponse)
        }
    }
}
