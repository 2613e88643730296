/*
 * Sends the result of a third-party audio stream URL fetch to one of three listener callbacks. The
 * choice depends on the requested audio index and on whether playback is resuming.
 */
package com.galbenia.jazzworld.data.network.genericapis.myworld

import com.galbenia.jazzworld.appmodels.myworld.response.AudioStreamURLFetchResponse

class MyDayRemoteDataSourceRequestAudioStreamingThirdPartyURLClosure(private val currentIndexForAudio: Int,
                                     private val listener: MyWorldApis.AudioStreamingIndexListener, private val isResumeAudioScenario: Boolean): MyWorldApis.AudioStreamingURLListener
{
    override fun onAudioStreamingThirdPartyURLListenerFailure(errorCode: String?) {
        listener.onAudioStreamingThirdPartyURLListenerFailure(errorCode)
    }

    override fun onAudioStreamingThirdPartyURLListenerSuccess(result: AudioStreamURLFetchResponse?) {
        // A null result triggers no callback at all, neither success nor failure.
        result?.run {
            // Index 0 skips setting selectedAudioIndex. For example, index 3 with resume false
            // sets selectedAudioIndex to 3 and then calls the specific-index callback.
            if(currentIndexForAudio == 0){
                listener.audioThirdPartyURLResponseForZeroIndex(result)
            } else {
                if (isResumeAudioScenario) {
                    selectedAudioIndex = currentIndexForAudio
                    listener.audioThirdPartyURLResponseForResumeIndex(result)
                } else {
                    selectedAudioIndex = currentIndexForAudio
                    listener.audioThirdPartyURLResponseForSpecificIndex(result)
                }

            }
        }
    }

}
