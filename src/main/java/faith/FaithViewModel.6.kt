package faith

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import app.analytics.AppConfig
import app.analytics.FaithAudioKeys
import app.dailyreward.events.DataState
import app.widgets.showSnackBar
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.request.EligibleWidgetRequestRevamp
import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.data.appmodels.islamic.response.PrayerTimingsResponse
import com.galbenia.jazzworld.data.appmodels.islamic.response.StreamingFormatedListItem
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.network.genericapis.faith.OnPrayerTimesListener
import com.galbenia.jazzworld.data.network.genericapis.faith.PrayerTimingRemoteDataSource
import com.galbenia.jazzworld.shared.services.exoplayer.AudioPlaybackViewModel
import app.util.AppLogger
import app.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import playlist.AudioPlaylist
import services.ServiceConnection
import streaming.StreamingTab

class FaithViewModel : AudioPlaybackViewModel() {

    private val prayerTimingSource = PrayerTimingRemoteDataSource()

    private val dataStore: ServiceConnection = ServiceConnection.get()

    private val prayerTimingState = MutableStateFlow<DataState<PrayerTimingsResponse?>?>(null)
    val prayerTimings: StateFlow<DataState<PrayerTimingsResponse?>?> = prayerTimingState.asStateFlow()

    // ═══════════════════════════════════════════════════════════════
    // FLOW ACCESSORS
    // ═══════════════════════════════════════════════════════════════

    private val playingState = MutableStateFlow(false)
    val isPlayingFlow: StateFlow<Boolean> = playingState.asStateFlow()

    val audioList = listOf<CarouselWidgetList>()

    private val faithPopupState = MutableStateFlow(SectionPopupState())
    val cachedFaithPopupState: StateFlow<SectionPopupState> = faithPopupState.asStateFlow()

    private val streamingList = MutableStateFlow<List<StreamingFormatedListItem>?>(null)
    val streamingListState: StateFlow<List<StreamingFormatedListItem>?> = streamingList.asStateFlow()

    private val selectedStreamingItem = MutableStateFlow<StreamingTab?>(null)
    val selectedItem: StateFlow<StreamingTab?> = selectedStreamingItem.asStateFlow()

    private val audioSelectState = MutableStateFlow(false)

    private val progressState = MutableStateFlow(0.0f)
    val progressFlow: StateFlow<Float> = progressState.asStateFlow()

    private val errorState = MutableStateFlow<String?>(null)
    val errorMessageFlow: StateFlow<String?> = errorState.asStateFlow()

    private val audioTypeState = MutableStateFlow<StreamingAudioState?>(null)
    val selectedAudioFlow: StateFlow<StreamingAudioState?> = audioTypeState.asStateFlow()

    private var audioInfoState = MutableStateFlow<CarouselWidgetList?>(null)
    var audioInfoFlow: StateFlow<CarouselWidgetList?> = audioInfoState.asStateFlow()
        private set

    fun playAudioStreaming(
        context: Context,
        identifier: String?,
        currentAudio: CarouselWidgetList?,
        screenName: String?
    ) {
        var audio = currentAudio
        AppLogger.log("TAG_SERVICE", "playAudioSteaming  title ${currentAudio?.title}")
        // The requested streaming item is the one already selected: play or resume inside it
        if (identifier != null && identifier == cachedFaithPopupState.value.selectedStreamingItem?.identifier) {
            AppLogger.log("TAG_SERVICE", "case 1")
            val streamingItem = streamingListState.value?.firstOrNull { it.identifier == identifier }
            if (currentAudio == null) {
                AppLogger.log("TAG_SERVICE", "case 1 of 1")
                // With no audio given, the first track of the item becomes the current one; if the
                // item has no tracks this is null and audioId falls back to 0.
                audio = streamingItem?.audioListForPlayer?.firstOrNull()
                updateFaithPopups(
                    cachedFaithPopupState.value.copy(
                        streamingItem,
                        StreamingAudioState(audioId = audio?.id?.toInt() ?: 0, audio = audio)
                    )
                )
                Analytics.logStreamingAudioEvent(
                    FaithAudioKeys.play,
                    audio?.description,
                    screenName,
                    audio?.deeplinkIdentifier,
                    "0",
                    AppUtils.formatTime(audio?.totalTime?.toLongOrNull() ?: 0L)
                )
            } else {
                AppLogger.log("TAG_SERVICE", "case 1 of 2")
                // The event is logged as pause only when this exact audio is the one playing,
                // because togglePlayback below will then pause it; any other case starts playback.
                val action =
                    if (isAudioPlaying() && cachedFaithPopupState.value.currentAudio?.audio == currentAudio) {
                        FaithAudioKeys.pause
                    } else {
                        FaithAudioKeys.play
                    }
                // Played time is reported only for a pause; a play event always reports "0".
                val playedTime =
                    if (isAudioPlaying() && cachedFaithPopupState.value.currentAudio?.audio == currentAudio) {
                        AppUtils.formatTime(currentPosition())
                    } else {
                        "0"
                    }
                Analytics.logStreamingAudioEvent(
                    action,
                    currentAudio.description,
                    screenName,
                    currentAudio.deeplinkIdentifier,
                    playedTime,
                    AppUtils.formatTime(currentAudio.totalTime?.toLongOrNull() ?: 0L)
                )
                var progress = 0.0f
                var position = 0L
                // Progress and position are carried over only when the same audio is tapped again,
                // so resuming keeps its place; a different track starts from zero.
                if (currentAudio == cachedFaithPopupState.value.currentAudio?.audio) {
                    cachedFaithPopupState.value.currentAudio?.let { progress = it.progress }
                    cachedFaithPopupState.value.currentAudio?.let { position = it.position }
                }
                updateFaithPopups(
                    cachedFaithPopupState.value.copy(
                        streamingItem,
                        StreamingAudioState(
                            true,
                            progress,
                            position,
                            currentAudio.id?.toInt() ?: 0,
                            audio = currentAudio
                        )
                    )
                )
            }
            AppLogger.log(
                "TAG_SERVICE",
                "playAudioSteaming(if) BF identifier $identifier AF identifier ${streamingItem?.identifier}  title ${audio?.title}"
            )
            // The selection matched by identifier but the item is not in the current list, so
            // there is nothing to play and a network error is shown instead.
            if (streamingItem == null) {
                val message = context.getString(R.string.error_msg_network)
                showSnackBar(message = message)
                return
            }
            // Toggling, rather than starting, lets a second tap on the playing audio pause it.
            togglePlayback(audio)
            return
        }

        // From here the request targets a different streaming item, so the playlist is replaced
        // and playback restarts.
        val streamingItem = streamingListState.value?.firstOrNull { it.identifier == identifier }
        AppLogger.log(
            "TAG_SERVICE",
            "case 2 streamingSelectedItem $streamingItem currentAudio $currentAudio total audio Streaming Size ${streamingListState.value?.size}"
        )
        // An unknown identifier falls back to the selected tab's list; if that is missing too, the
        // playlist is left empty and startPlayback gets null.
        if (streamingItem == null) {
            // Fall back to the audio list of the selected streaming tab
            val audioListForPlayer = streamingListState.value
                ?.firstOrNull { it.identifier == selectedItem.value?.identifier }
                ?.audioListForPlayer
            // The shared playlist is cleared before filling so tracks from the previous item never
            // remain in the queue.
            AudioPlaylist.items.clear()
            AudioPlaylist.items.addAll(audioListForPlayer ?: emptyList())
            // The service connection is made after the playlist is filled, so playback starts with
            // the new items in place.
            dataStore.connect()
            startPlayback(audioListForPlayer?.firstOrNull(), false)
            return
        }

        // Val assigned once in each branch below; it decides which track is logged and started.
        val selectedAudio: CarouselWidgetList?
        if (currentAudio == null) {
            AppLogger.log("TAG_SERVICE", "case 2 of 1")
            selectedAudio = streamingItem.audioListForPlayer?.firstOrNull()
            updateFaithPopups(
                cachedFaithPopupState.value.copy(
                    streamingItem,
                    StreamingAudioState(audioId = selectedAudio?.id?.toInt() ?: 0, audio = selectedAudio)
                )
            )
        } else {
            AppLogger.log("TAG_SERVICE", "case 2 of 2")
            // A chosen audio in a new item always starts at zero progress and position, and is
            // marked not playing until startPlayback runs.
            updateFaithPopups(
                cachedFaithPopupState.value.copy(
                    streamingItem,
                    StreamingAudioState(false, 0.0f, 0L, currentAudio.id?.toInt() ?: 0, audio = currentAudio)
                )
            )
            selectedAudio = currentAudio
        }
        Analytics.logStreamingAudioEvent(
            FaithAudioKeys.play,
            selectedAudio?.description,
            screenName,
            selectedAudio?.deeplinkIdentifier,
            "0",
            AppUtils.formatTime(selectedAudio?.totalTime?.toLongOrNull() ?: 0L)
        )
        val audioListForPlayer = streamingItem.audioListForPlayer
        AppLogger.log("TAG_SERVICE", "updated list size " + audioListForPlayer?.size.toString() + " ")
        // Same replace-then-connect order as the fallback branch above.
        AudioPlaylist.items.clear()
        AudioPlaylist.items.addAll(streamingItem.audioListForPlayer ?: emptyList())
        dataStore.connect()
        AppLogger.log(
            "TAG_SERVICE",
            "playAudioSteaming(else) BF identifier $identifier AF identifier ${streamingItem.identifier} title ${selectedAudio?.title}"
        )
        startPlayback(selectedAudio, false)
    }

    // ═══════════════════════════════════════════════════════════════
    // FITRANA CALCULATOR
    // ═══════════════════════════════════════════════════════════════

    fun loadFitranaCalculatorWidget() {
        // This scope is not tied to the view model, so the collection is not cancelled when the
        // view model is cleared.
        CoroutineScope(Dispatchers.IO).launch {
            faithSectionRepo
                .getWidgetCarousal(
                    EligibleWidgetRequestRevamp("50", "fitrana_calculator"),
                    AppConfig.getUserType()
                )
                .catch { }
                .collect(CarouselCollector(true, true, this@FaithViewModel))
        }
    }

    // ═══════════════════════════════════════════════════════════════
    // RAMZAN RECIPE
    // ═══════════════════════════════════════════════════════════════

    fun loadRamzanRecipeWidget() {
        CoroutineScope(Dispatchers.IO).launch {
            faithSectionRepo
                .getWidgetCarousal(
                    EligibleWidgetRequestRevamp("50", "ramzan_recipe"),
                    AppConfig.getUserType()
                )
                .catch { }
                .collect(RamzanCarouselCollector(true, true, this@FaithViewModel))
        }
    }

    fun requestPrayerTimings(callingScreenName: String, context: Context) {
        // Loading is emitted first so observers see it before any result; success and failure each
        // replace it with the final state.
        viewModelScope.launch { prayerTimingState.emit(DataState.Loading) }
        val timingsListener = object : OnPrayerTimesListener {
            // The failure message is only logged; observers get an Error without its text.
            override fun onPrayerTimesListenerFailure(message: String?) {
                AppLogger.log("TAG", message.toString())
                viewModelScope.launch { prayerTimingState.emit(DataState.Error()) }
            }

            override fun onPrayerTimesListenerSuccess(result: PrayerTimingsResponse) {
                viewModelScope.launch {
                    prayerTimingState.emit(DataState.Success(data = result))
                }
            }
        }

        // The listener methods may run on any thread; emitting through viewModelScope keeps
        // updates inside the view model's lifetime.
        prayerTimingSource.requestPrayersTimingApi(callingScreenName, timingsListener)
    }

    fun addLansalor(lansalorModel: LansalorModel, context: Context) {
        viewModelScope.launch {
            // Titles are compared ignoring case, so "Allah" and "allah" count as duplicates; on a
            // match the popup closes and nothing is added or stored.
            if (lansalorItems != null && lansalorItems.size > 0) {
                for (i in lansalorItems.indices) {
                    if (lansalorModel.title.equals(lansalorItems[i].title, ignoreCase = true)) {
                        errorMessage.value = context.getString(R.string.lansalor_already_exists)
                        closeLansalorPopup()
                        return@launch
                    }
                }
            }
            // Added in memory before persisting, so the list shows the new item even if storing it
            // takes longer.
            widgetItems.add(lansalorModel)
            persistLansalor(lansalorModel, context)
            closeLansalorPopup()
        }
    }

    /**
     * Only shows the success toast; it does not store the model.
     */
    fun saveLansalor(lansalorModel: LansalorModel, context: Context) {
        viewModelScope.launch {
            val message = context.getString(R.string.lansalor_added_successfully)
            AppUtils.showToast(context, message)
        }
    }

}
