/*
 * Receives the result of an audio stream URL fetch and posts it into one of three view model
 * LiveData fields, chosen by the constructor flags; a null success result posts nothing.
 */
package com.galbenia.jazzworld.usecase.myworld

import com.galbenia.jazzworld.appmodels.myworld.response.AudioStreamURLFetchResponse
import com.galbenia.jazzworld.data.network.genericapis.myworld.MyWorldApis
import com.galbenia.jazzworld.utils.Tools

class AudioStreamUrlListener internal constructor(private val isPrimary: Boolean, private val model: MyWorldFragmentViewModel, private val isSecondary: Boolean, private val index: Int) : MyWorldApis.AudioStreamingURLListener {
    override fun onAudioStreamingThirdPartyURLListenerFailure(errorCode: String?) {
        // A failure posts its error code to audioStreamText only when Tools.isValidValue accepts
        // it.
        if (Tools.isValidValue(errorCode))
            model.audioStreamText.postValue(errorCode)
    }

    override fun onAudioStreamingThirdPartyURLListenerSuccess(result: AudioStreamURLFetchResponse?) {
        result?.let {
            // isPrimary is checked before isSecondary, so when both are true the primary field
            // wins; only the secondary and tertiary paths stamp index into selectedAudioIndex.
            if (isPrimary)
                model.audioUrlFetchPrimary.postValue(it)
            else if (isSecondary) {
                it.selectedAudioIndex = index
                model.audioUrlFetchSecondary.postValue(it)
            } else {
                it.selectedAudioIndex = index
                model.audioUrlFetchTertiary.postValue(it)
            }
        }
    }
}
