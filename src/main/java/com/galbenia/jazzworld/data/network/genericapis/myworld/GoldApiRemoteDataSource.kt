/*
 * Supplies gold price data from MyWorldApis with a cache under "key_my_world_gold", following the
 * same flow as the forex source. requestGoldApi reads the cached entry once and returns it
 * directly when it is still valid and a success marker exists. Otherwise it calls requestApiCall,
 * or serves whatever cache remains when offline or the url is empty. requestApiCall emits the
 * cached copy, fetches, and stores only responses whose success flag is true.
 */
package com.galbenia.jazzworld.data.network.genericapis.myworld

import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils

import android.content.Context

import com.galbenia.jazzworld.appmodels.myworld.response.gold.GoldDataResponse
import com.galbenia.jazzworld.data.network.genericapis.myworld.MyWorldApis.OnMyWorldGoldListener
import com.galbenia.jazzworld.data.network.genericapis.myworld.MyWorldApis.requestGoldAPICalling
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager

import javax.inject.Inject

class GoldApiRemoteDataSource @Inject constructor(val context: Context) {

    private fun requestApiCall(
        cacheData: CacheData<Any?>?,
        listener: OnMyWorldGoldListener,
        url: String?
    ) {

        // Cached data is sent before the fetch starts. That is why later branches suppress failure
        // whenever cacheData holds data.
        if (null != cacheData && cacheData.data != null) {
            listener.onMyWorldGoldListenerSuccess(cacheData.data as GoldDataResponse)
        }

        requestGoldAPICalling(context, url, object : OnMyWorldGoldListener {
            override fun onMyWorldGoldListenerSuccess(result: GoldDataResponse?) {

                if (null != result) {
                    // Responses whose success flag is not true are not cached; they are reported as
                    // failure only when no cache exists.
                    if (result?.success != null && result.success == true) {
                        // This is written only after a successful response. requestGoldApi checks
                        // it for emptiness before it will serve valid cache without fetching.
                        PrefUtils.putString(context,PrefUtils.PrefKeys.myworldGoldApiTime,"key.myworld.gold.api.time")
                        NetworkCacheManager.setCacheData(context, result, GoldDataResponse::class.java, "key_my_world_gold")
                        listener.onMyWorldGoldListenerSuccess(result)
                        return
                    }
                }
                if (cacheData == null || cacheData.data == null) {
                    listener.onMyWorldGoldListenerFailure("")
                }
            }

            override fun onMyWorldGoldListenerFailure(errorCode: String?) {
                // A network failure becomes a repeat of the cached success when any cache exists.
                // Only without cache does the caller see a failure, always with an empty code.
                if(cacheData!=null && cacheData.data!=null){
                    listener.onMyWorldGoldListenerSuccess(cacheData.data as GoldDataResponse)
                    return
                }

                listener.onMyWorldGoldListenerFailure("")
            }
        })
    }

    fun requestGoldApi(
        url: String?,
        cacheTimeMilis: String?,
        listener: OnMyWorldGoldListener
    ) {

        if(AppUtils.isNotEmptyString(cacheTimeMilis))
            // A non-empty value replaces CACHE_TIME_MY_WORLD_GOLD for the whole process. For
            // example, "60000" makes this call and every later getCacheData use 60000. Non-numeric
            // text throws NumberFormatException.
            CacheUtils.CacheTime.CACHE_TIME_MY_WORLD_GOLD = cacheTimeMilis?.toLong()!!

        val cacheData = NetworkCacheManager.getCacheData(context, GoldDataResponse::class.java, "key_my_world_gold", CacheUtils.CacheTime.CACHE_TIME_MY_WORLD_GOLD, 0L)

        if (AppUtils.isNetworkAvailable(context)  && AppUtils.isNotEmptyString(url)) {

            val cacheTime = PrefUtils.getStringOrDefault(context,PrefUtils.PrefKeys.myworldGoldApiTime, "")
            // On first launch there is no marker, so even a valid cache entry leads to a network
            // call. After one success, the marker lets valid cache short-circuit the request.
            if (!cacheTime.isNullOrEmpty()) {
                if (null != cacheData && cacheData.isValidTime() && cacheData.data != null) {
                    listener.onMyWorldGoldListenerSuccess(cacheData.data as GoldDataResponse)
                    return
                }
            }
            requestApiCall(cacheData, listener, url)
        } else {
            // With no network and no cached data, the method ends without calling the listener.
            if (null != cacheData && cacheData.data != null) {
                listener.onMyWorldGoldListenerSuccess(cacheData.data as GoldDataResponse)
            }
        }
    }


}
