/*
 * Handles the result of a tune list request and turns the returned tunes into the shared playback
 * queue. A non-empty list registers a status callback on the view model. Both outcomes of that
 * callback map each tune to a CarouselWidgetList item, replace the global AudioPlaylist contents,
 * ask the service connection to refresh, and publish the response on the view model's flows. On
 * status success the list first passes through the view model's prepareTunes; on status failure it
 * is mapped straight from the original response. The listener holds no state beyond the view model
 * reference.
 */
package app.quaverix

import androidx.lifecycle.viewModelScope
import app.dailyreward.events.DataState
import app.util.AppLogger
import com.galbenia.jazzworld.appmodels.jazztunemodel.EvsaVioResponse
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtStatusResponse
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.network.genericapis.quaverix.OnQuaveRixListListeners
import com.galbenia.jazzworld.data.network.genericapis.quaverix.OnQuaveRixStatusListeners
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import playlist.AudioPlaylist

/**
 * Callback for the QuaveRix *list* request.
 *
 * Flow:
 *   1. On success, check that the response actually contains tunes.
 *      - None  → emit an empty-but-successful state and stop.
 *      - Some  → hand a status listener to the view model; everything else
 *                happens in the status callbacks.
 *   2. On failure → surface the error on the event flow.
 */
class TuneListListener(
    private val viewModel: QuaveRixViewModel,
) : OnQuaveRixListListeners {

    /**
     * errorCode is ignored, and a null message becomes an empty string, so collectors see the same
     * error text for both.
     */
    override fun onQuaveRixListFailed(error: String?, errorCode: String) {
        // Transport/API failure: no status request is issued.
        viewModel._tuneEvents.value = DataState.Error(error ?: "")
    }

    override fun onQuaveRixListSuccess(evsaVioResponse: EvsaVioResponse?) {
        // The work runs on the IO dispatcher, and emit here suspends until the flow accepts the
        // value, unlike the direct value assignments used elsewhere.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            // orEmpty folds a null response, null data and a null list into one case, so a
            // response whose data is null takes the early-return branch.
            val tracks = evsaVioResponse?.data?.rbt_LIST.orEmpty()
            if (tracks.isEmpty()) {
                // Nothing to resolve statuses for — emit an empty success and bail.
                viewModel._tuneEvents.emit(DataState.Success(EvsaVioResponse()))
                return@launch
            }
            // Callback for the status round; it caches the tunes and emits what the user sees.
            viewModel.addStatusListener(object : OnQuaveRixStatusListeners {

                /** Status round failed; keep the tune list but emit an empty status. */
                override fun onQuaveRixStatusFailed(error: String?, errorCode: String) {
                    AppLogger.log(LOG_TAG, "onPreparedResponseList: evsaVioListResponse: ${evsaVioResponse?.data?.rbt_LIST?.size}")
                    // Built and discarded; nothing reads this model.
                    CarouselWidgetList()
                    val carouselWidgetListTemp: ArrayList<CarouselWidgetList> = arrayListOf()

                    // Each tune becomes one item: rbtCode and timeDuration are turned into
                    // strings, and null stays null. Every item starts as not playing, so no tune
                    // is marked current after a rebuild.
                    evsaVioResponse?.data?.rbt_LIST?.forEach { quaveRixModel ->
                        AppLogger.log(LOG_TAG, "onPreparedResponseList: evsaVioListResponse: ${quaveRixModel.rbtCode}")
                        val item = CarouselWidgetList()
                        item.let {
                            it.id = quaveRixModel.rbtCode?.toString()
                            it.title = quaveRixModel.title
                            it.streamingFile = quaveRixModel.mp3
                            it.totalTime = quaveRixModel.timeDuration?.toString()
                            it.isCurrentAudioPlaying = false
                        }
                        carouselWidgetListTemp.add(item)
                    }
                    // This launch and the next are separate coroutines, so nothing orders the
                    // playlist refresh against the flow emissions.
                    viewModel.viewModelScope.launch {
                        AppLogger.log(LOG_TAG, "onSuccess: EvsaVio: carouselWidgetListTemp Size: ${carouselWidgetListTemp.size}")
                        // Clearing before adding replaces the whole shared playlist instead of
                        // appending to it. The refresh call comes after, so the service reads the
                        // new items.
                        AudioPlaylist.items.clear()
                        AudioPlaylist.items.addAll(carouselWidgetListTemp)
                        viewModel.serviceConnection.refreshStreamingList(false)
                        AppLogger.log(LOG_TAG, "onSuccess: EvsaVio: ExoNotificationDataMyWorld.STREAM_AUDIO_LIST Size: ${AudioPlaylist.items.size}")

                    }
                    viewModel.viewModelScope.launch {
                        viewModel._tuneResponse.emit(
                            evsaVioResponse ?: EvsaVioResponse()
                        )
                        viewModel._tuneEvents.emit(
                            DataState.Success(
                                RbtStatusResponse()
                            )
                        )
                    }

                }

                /** Status round succeeded; build the tune list and emit the status. */
                override fun onQuaveRixStatusSuccess(rbtStatusModel: RbtStatusResponse?) {
                    AppLogger.log(LOG_TAG, "onSuccess: rbtStatusModel: ${evsaVioResponse?.data}")
                    AppLogger.log(LOG_TAG, "onSuccess: rbtStatusModel: $rbtStatusModel")

                    // The raw response goes to prepareTunes, and the playlist is built from
                    // whatever response its callback passes back, so playback follows the prepared
                    // list.
                    if (!evsaVioResponse?.data?.rbt_LIST.isNullOrEmpty()) {
                        viewModel.prepareTunes(
                            evsaVioResponse,
                            rbtStatusModel,
                        ) { response -> buildCarouselList(viewModel, rbtStatusModel, response) }

                    } else {
                        // This branch publishes the response and status without touching
                        // AudioPlaylist or the service connection.
                        viewModel.viewModelScope.launch {
                            viewModel._tuneResponse.emit(
                                evsaVioResponse ?: EvsaVioResponse()
                            )
                            viewModel._rbtStatus.emit(
                                rbtStatusModel ?: RbtStatusResponse()
                            )
                        }
                    }
                    // This is set directly rather than from a launched coroutine, so it can be
                    // observed before the tune response and status emissions finish. It carries
                    // rbtStatusModel even when that is null.
                    viewModel._tuneEvents.value=(
                        DataState.Success( rbtStatusModel)
                    )

                }
            })
        }
    }

    /**
     * Maps the prepared list to playlist items, replaces AudioPlaylist, refreshes the service,
     * then publishes the list and the status. A null list yields an empty playlist while still
     * emitting empty default responses.
     */
    private fun buildCarouselList(
        viewModel: QuaveRixViewModel,
        rbtStatusModel: RbtStatusResponse?,
        evsaVioListResponse: EvsaVioResponse?
    ) {
        AppLogger.log("", "onPreparedResponseList: evsaVioListResponse: ${evsaVioListResponse?.data?.rbt_LIST?.size}")
        // Built and discarded; nothing reads this model.
        CarouselWidgetList()
        val carouselWidgetListTemp: ArrayList<CarouselWidgetList> = arrayListOf()

        evsaVioListResponse?.data?.rbt_LIST?.forEach { quaveRixModel ->
            val item = CarouselWidgetList()
            item.let {
                it.id = quaveRixModel.rbtCode?.toString()
                it.title = quaveRixModel.title
                it.streamingFile = quaveRixModel.mp3
                it.totalTime = quaveRixModel.timeDuration?.toString()
                it.isCurrentAudioPlaying = false
            }
            carouselWidgetListTemp.add(item)
        }
        viewModel.viewModelScope.launch {
            AppLogger.log(LOG_TAG, "onSuccess: EvsaVio: carouselWidgetListTemp Size: ${carouselWidgetListTemp.size}")
            AudioPlaylist.items.clear()
            AudioPlaylist.items.addAll(carouselWidgetListTemp)
            viewModel.serviceConnection.refreshStreamingList(false)
            AppLogger.log(LOG_TAG, "onSuccess: EvsaVio: ExoNotificationDataMyWorld.STREAM_AUDIO_LIST Size: ${AudioPlaylist.items.size}")

        }
        // A null status is replaced by an empty RbtStatusResponse, so _rbtStatus collectors always
        // receive a non-null value.
        viewModel.viewModelScope.launch {
            viewModel._tuneResponse.emit(
                evsaVioListResponse ?: EvsaVioResponse()
            )
            viewModel._rbtStatus.emit(
                rbtStatusModel ?: RbtStatusResponse()
            )
        }

    }


    /** Log tag for the music-service diagnostics. */
    private companion object {
        private const val LOG_TAG = "TAG_SERVICE"
    }
}
