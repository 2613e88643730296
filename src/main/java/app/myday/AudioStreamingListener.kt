/*
 * Forwards third-party audio streaming results to MyDayViewModel to refresh carousel items,
 * passing the response on even when it is null.
 */
package app.myday

import com.galbenia.jazzworld.appmodels.myworld.response.AudioStreamResponse
import com.galbenia.jazzworld.data.network.genericapis.myworld.MyWorldApis

class AudioStreamingListener(
    private val viewModel: MyDayViewModel
) : MyWorldApis.AudioStreamingThirdPartyListener {
    override fun onAudioStreamingThirdPartyListenerSuccess(response: AudioStreamResponse?) {
        viewModel.invokeUpdateCarouselItems(response)
    }

    override fun onAudioStreamingThirdPartyListenerFailure(errorMsg: String?) {
    }
}
