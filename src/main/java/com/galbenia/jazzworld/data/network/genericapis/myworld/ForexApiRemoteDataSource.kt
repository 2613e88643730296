/*
 * Fetches foreign exchange data through MyWorldApis and caches it under "key_my_world_forex", so
 * old rates can be shown while new ones load. requestForexApi chooses between fresh cache,
 * network, and leftover cache. requestApiCall emits any cached copy first, then handles the
 * network result. A failed or unsuccessful fetch falls back to the cache instead of reporting
 * failure whenever cached data exists.
 */
package com.galbenia.jazzworld.data.network.genericapis.myworld

import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils

import android.content.Context

import com.galbenia.jazzworld.appmodels.myworld.response.forex.ForexDataResponse
import com.galbenia.jazzworld.data.network.genericapis.myworld.MyWorldApis.OnMyWorldForexListener
import com.galbenia.jazzworld.data.network.genericapis.myworld.MyWorldApis.requestForexAPICalling
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager

import javax.inject.Inject

class ForexApiRemoteDataSource @Inject constructor(val context: Context) {

    private fun requestApiCall(
        url: String?,
        listener: OnMyWorldForexListener,
        cacheData: CacheData<Any?>?
    ) {

        //display old cache data while updating data in background
        if (null != cacheData && cacheData.data != null) {
            listener.onMyWorldForexListenerSuccess(cacheData.data as ForexDataResponse)
        }

        // Both callbacks close over the cacheData snapshot taken before the call. Fallbacks
        // therefore serve that copy, not anything written to the cache meanwhile.
        requestForexAPICalling(context, url, object : OnMyWorldForexListener {
            override fun onMyWorldForexListenerSuccess(result: ForexDataResponse?) {

                if (null != result) {
                    // Only responses with success == true are cached and forwarded; others report
                    // a failure when no cache was shown.
                    if (result?.success != null && result.success == true) {
                        PrefUtils.putString(context,PrefUtils.PrefKeys.myworldForexApiTime,"key.myworld.forex.api.time")
                        NetworkCacheManager.setCacheData(context, result, ForexDataResponse::class.java, "key_my_world_forex")
                        listener.onMyWorldForexListenerSuccess(result)
                        return
                    }
                }
                // When cache was already emitted, an unsuccessful response stays silent, so the
                // caller keeps the old rates on screen.
                if (null == cacheData || cacheData.data == null) {
                    listener.onMyWorldForexListenerFailure("")
                }
            }

            override fun onMyWorldForexListenerFailure(errorCode: String?) {

                // On network failure the cached copy is sent again as success. A caller with cache
                // thus sees two identical successes and no failure.
                if(cacheData!=null && cacheData.data!=null){
                    listener.onMyWorldForexListenerSuccess(cacheData.data as ForexDataResponse)
                    return
                }

                listener.onMyWorldForexListenerFailure("")
            }
        })
    }

    fun requestForexApi(
        url: String?,
        cacheTimeMilis: String?,
        listener: OnMyWorldForexListener
    ) {

        if(AppUtils.isNotEmptyString(cacheTimeMilis))
            // This overwrites the shared static lifetime for all later forex reads. Non-numeric
            // text makes toLong throw NumberFormatException.
            CacheUtils.CacheTime.CACHE_TIME_MY_WORLD_FOREX = cacheTimeMilis?.toLong()!!

        val cacheData = NetworkCacheManager.getCacheData(context, ForexDataResponse::class.java, "key_my_world_forex", CacheUtils.CacheTime.CACHE_TIME_MY_WORLD_FOREX, 0L)

        // An empty url is handled like having no network, so only cached data can be served.
        if (AppUtils.isNetworkAvailable(context) && AppUtils.isNotEmptyString(url)) {
            val cacheTime =
                PrefUtils.getStringOrDefault(context,PrefUtils.PrefKeys.myworldForexApiTime, "")
            if (!cacheTime.isNullOrEmpty()) {
                if (null != cacheData && cacheData.isValidTime() && cacheData.data != null) {
                    listener.onMyWorldForexListenerSuccess(cacheData.data as ForexDataResponse)
                    return
                }
            }
            requestApiCall(url, listener, cacheData)
        } else {
            // Without network or url and with no cached data, the listener is never called, so
            // callers must not wait for a callback.
            if (null != cacheData && cacheData.data != null) {
                listener.onMyWorldForexListenerSuccess(cacheData.data as ForexDataResponse)
            }
        }

    }



}
