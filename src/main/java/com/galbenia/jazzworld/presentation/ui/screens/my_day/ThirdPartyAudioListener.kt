/*
 * Passes each third-party audio streaming success, even a null one, to
 * MyDayViewModel.forwardLoadAudioCarousel for the held view model; the failure callback does
 * nothing.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day

import com.galbenia.jazzworld.appmodels.myworld.response.AudioStreamResponse
import com.galbenia.jazzworld.data.network.genericapis.myworld.MyWorldApis

class ThirdPartyAudioListener(private val model: MyDayViewModel) :
    MyWorldApis.AudioStreamingThirdPartyListener {
    override fun onAudioStreamingThirdPartyListenerSuccess(response: AudioStreamResponse?) {
        MyDayViewModel.forwardLoadAudioCarousel(model, response)
    }

    override fun onAudioStreamingThirdPartyListenerFailure(message: String) {
    }

}
