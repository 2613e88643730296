/*
 * Loads an AudioStreamResponse through MyWorldApis using two stores: NetworkCacheManager holds the
 * response under "key_my_world_audio_streaming", and a PrefUtils entry marks that a fetch has
 * succeeded. requestAudioStreamingThirdParty reads the cache once, then picks fresh cache,
 * network, or offline cache. requestApiCall sends any cached copy to the listener at once, then
 * fetches, stores the result and forwards it. One request can therefore reach the listener twice:
 * a cached success, then a network success or failure.
 */
package com.galbenia.jazzworld.data.network.genericapis.myworld

import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils

import android.content.Context

import com.galbenia.jazzworld.appmodels.myworld.response.AudioStreamResponse
import com.galbenia.jazzworld.data.network.genericapis.myworld.MyWorldApis.AudioStreamingThirdPartyListener
import com.galbenia.jazzworld.data.network.genericapis.myworld.MyWorldApis.getAudioStreamingListContent
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager

import javax.inject.Inject

class AudioStreamingThirdPartyRemoteDataSource @Inject constructor(val context: Context) {

    private fun requestApiCall(
        cacheData: CacheData<Any?>?,
        url: String?,
        listener: AudioStreamingThirdPartyListener,
        headerValue: String?
    ) {

        // Stale cache is delivered before the network call starts. The failure path below does not
        // look at the cache, so a caller may get a cached success followed by a failure.
        if (null != cacheData && cacheData.data != null) {
            listener.onAudioStreamingThirdPartyListenerSuccess(cacheData.data as AudioStreamResponse)
        }

        getAudioStreamingListContent(context, headerValue, url, object : AudioStreamingThirdPartyListener {
            override fun onAudioStreamingThirdPartyListenerFailure(errorCode: String?) {
                // Null or blank error codes are forwarded as an empty string, so the listener
                // never receives null.
                if (AppUtils.isNotEmptyString(errorCode)) listener.onAudioStreamingThirdPartyListenerFailure(
                    errorCode
                )
                else listener.onAudioStreamingThirdPartyListenerFailure("")
            }

            override fun onAudioStreamingThirdPartyListenerSuccess(result: AudioStreamResponse?) {
                // A null result is reported as a failure with an empty error code.
                if (result != null) {
                    // Only whether this preference is empty is ever read back, as a marker that a
                    // fetch has succeeded once. The stored text itself is never compared.
                    PrefUtils.putString(context, PrefUtils.PrefKeys.myworldAudioApiTime, "PREF_KEY_MyWorld_Audio_API_TIME")
                    NetworkCacheManager.setCacheData(context, result, AudioStreamResponse::class.java, "key_my_world_audio_streaming")
                    listener.onAudioStreamingThirdPartyListenerSuccess(result)
                } else {
                    listener.onAudioStreamingThirdPartyListenerFailure("")
                }
            }
        })
    }

    fun requestAudioStreamingThirdParty(headerValue: String?,url: String?,
        cacheTimeMilis: String?,
        listener: AudioStreamingThirdPartyListener
    ) {

        // A non-empty value overwrites the shared static lifetime for every later read of
        // CACHE_TIME_AUDIO_STREAMING_CONTENT. toLong throws NumberFormatException on non-numeric
        // text.
        if(AppUtils.isNotEmptyString(cacheTimeMilis))
            CacheUtils.CacheTime.CACHE_TIME_AUDIO_STREAMING_CONTENT = cacheTimeMilis?.toLong()!!

        // The cache is read before the network check so the fresh, stale and offline branches all
        // use the same snapshot.
        val cacheData = NetworkCacheManager.getCacheData(context, AudioStreamResponse::class.java, "key_my_world_audio_streaming", CacheUtils.CacheTime.CACHE_TIME_AUDIO_STREAMING_CONTENT, 0L)

        if (AppUtils.isNetworkAvailable(context)) {
            val cacheTime = PrefUtils.getStringOrDefault(context, PrefUtils.PrefKeys.myworldAudioApiTime, "")
            // Fresh cache skips the request only after the marker exists. For example, on first
            // launch the marker is empty, so the network is called even when the cache entry is
            // valid.
            if(!cacheTime.isNullOrEmpty()){
                if (null != cacheData && cacheData.isValidTime() && cacheData.data != null) {
                    listener.onAudioStreamingThirdPartyListenerSuccess(cacheData.data as AudioStreamResponse)
                    return
                }
            }
            requestApiCall(cacheData, url, listener,headerValue)
        } else {
            // When offline with no cached data, a failure with an empty error code is reported.
            if (null != cacheData && cacheData.data != null) {
                listener.onAudioStreamingThirdPartyListenerSuccess(cacheData.data as AudioStreamResponse)
            } else {
                listener.onAudioStreamingThirdPartyListenerFailure("")
            }
        }
    }
}
