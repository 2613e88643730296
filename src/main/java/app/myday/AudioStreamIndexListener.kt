/*
 * Hands audio stream URL fetch results back to MyDayViewModel, always with the audio URL, index,
 * flag and carousel list captured when the listener was built, so one instance serves one request.
 * The zero-index and resume callbacks forward any non-null response. The specific-index callback
 * forwards only when the response has a non-empty stream link.
 */
package app.myday

import app.util.AppUtils
import com.galbenia.jazzworld.appmodels.myworld.response.AudioStreamURLFetchResponse
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.network.genericapis.myworld.MyWorldApis

class AudioStreamIndexListener(
    private val viewModel: MyDayViewModel,
    private val audioUrl: String?,
    private val index: Int,
    private val flag: Boolean,
    private val list: CarouselWidgetList
) : MyWorldApis.AudioStreamingIndexListener {

    override fun audioThirdPartyURLResponseForZeroIndex(response: AudioStreamURLFetchResponse?) {
        response?.let {
            viewModel.invokePlayAudioStreamUrl(it, audioUrl, index, flag, list)
        }
    }

    override fun audioThirdPartyURLResponseForSpecificIndex(response: AudioStreamURLFetchResponse?) {
        if (AppUtils.isNotEmptyString(response?.respData?.audioStreamLink)) {
            viewModel.invokePlayAudioStream(response, audioUrl, index, flag, list)
        }
    }

    override fun audioThirdPartyURLResponseForResumeIndex(response: AudioStreamURLFetchResponse?) {
        response?.let {
            // Unlike the other two calls, this one passes audioUrl as the last argument, after the
            // list.
            viewModel.invokeUpdateAudioCarousel(it, index, flag, list, audioUrl)
        }
    }

    override fun onAudioStreamingThirdPartyURLListenerFailure(errorMsg: String?) {
    }
}
