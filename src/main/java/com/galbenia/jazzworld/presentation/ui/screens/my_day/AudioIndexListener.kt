/*
 * Receives stream-URL lookups for one audio track and passes each result to a MyDayViewModel
 * forwarding function, along with the track id, index, auto-play flag and carousel list captured
 * at construction. Each of the three success callbacks (resume index, specific index, zero index)
 * routes to its own forwarding function, and the failure callback does nothing.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day

import com.galbenia.jazzworld.appmodels.myworld.response.AudioStreamURLFetchResponse
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.network.genericapis.myworld.MyWorldApis

import utils.StringUtils

class AudioIndexListener(
    private val model: MyDayViewModel,
    private val trackId: String,
    private val index: Int,
    private val autoPlay: Boolean,
    private val carouselList: CarouselWidgetList,
) :
    MyWorldApis.AudioStreamingIndexListener {
    override fun onAudioStreamingThirdPartyURLListenerFailure(message: String?) {
    }

    override fun audioThirdPartyURLResponseForResumeIndex(response: AudioStreamURLFetchResponse?) {
        if (response != null) {
            MyDayViewModel.forwardPlaylistUpdate(
                model,
                response,
                index,
                autoPlay,
                carouselList,
                trackId
            )
        }
    }

    override fun audioThirdPartyURLResponseForSpecificIndex(response: AudioStreamURLFetchResponse?) {
        // Unlike the other two callbacks, this path checks the stream link with
        // StringUtils.isValidLink instead of only checking that the response is non-null.
        if (StringUtils.isValidLink(response?.respData?.audioStreamLink)) {
            MyDayViewModel.forwardAddAudio(model, response, trackId, index, autoPlay, carouselList)
        }
    }

    override fun audioThirdPartyURLResponseForZeroIndex(response: AudioStreamURLFetchResponse?) {
        if (response != null) {
            MyDayViewModel.forwardPlaylistMatch(
                model,
                response,
                trackId,
                index,
                autoPlay,
                carouselList
            )
        }
    }
}
