/*
 * Handles the third-party audio streaming request: both outcomes clear the view model's loading
 * flag, a failure posts the error code, and a success is cached with a timestamp and published to
 * audioStreamData.
 */
package com.galbenia.jazzworld.usecase.myworld

import android.content.Context
import com.galbenia.jazzworld.appmodels.myworld.response.AudioStreamResponse
import com.galbenia.jazzworld.data.network.genericapis.myworld.MyWorldApis
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.Tools
import org.jetbrains.anko.doAsync
import cache.CacheManager

class MyWorldFragmentViewModelRequestAudioStreamingThirdPartyClosure internal constructor(private val model: MyWorldFragmentViewModel, private val context: Context) : MyWorldApis.AudioStreamingThirdPartyListener {
    override fun onAudioStreamingThirdPartyListenerFailure(errorCode: String?) {
        model.loading.set(false)
        // The error code goes to audioStreamUrl, not audioStreamData, and only if
        // Tools.isValidValue accepts it.
        if (Tools.isValidValue(errorCode)) model.audioStreamUrl.postValue(errorCode)
    }

    override fun onAudioStreamingThirdPartyListenerSuccess(result: AudioStreamResponse?) {
        model.loading.set(false)
        result?.let {
            // The timestamp and cache write run on a background thread while the response is
            // posted at once, so observers may see it before caching finishes.
            doAsync {
                IslamicSettingsStore.saveTime(context, IslamicSettingsStore.PrefKeys.audioStreamingKey())
                CacheManager.save(model.getApplication(), it, AudioStreamResponse::class.java, "key_my_world_audio_streaming")
            }
            model.audioStreamData.postValue(it)
        }
    }
}
