package faith

import app.analytics.AnalyticsLogger
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.data.appmodels.islamic.PrayerTimeModel
import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.data.network.genericapis.faith.LansalorListeners
import com.galbenia.jazzworld.data.network.genericapis.faith.LansalorRemoteDataSource
import com.galbenia.jazzworld.presentation.ui.screens.faith.uiState.CounterData
import com.galbenia.jazzworld.presentation.ui.screens.faith.uiState.FaithUiState
import com.galbenia.jazzworld.presentation.ui.screens.faith.uiState.LansalorSpeaker
import com.galbenia.jazzworld.shared.services.exoplayer.AudioPlaybackViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.names.viewmodel.NinetyNinePopupData
import app.util.AppLogger
import com.galbenia.jazzworld.shared.utils.PrefUtils

class FaithViewModel(
    private val lansalorRemoteDataSource: LansalorRemoteDataSource
) : AudioPlaybackViewModel() {

    private var _uiState = MutableStateFlow(FaithUiState())

    private var _faithSectionFlow = MutableStateFlow(FaithPopupsState())

    private val _popupEvents = MutableStateFlow(FaithPopupsAudios())

    /**
     * getLansalorItems returns this same mutable list, not a copy.
     */
    private val cityList: MutableList<LansalorModel> = ArrayList()

    private var _userEvents = MutableStateFlow(NinetyNinePopupData())

    private val _audioEvents: StateFlow<CounterData> = MutableStateFlow(CounterData())

    private val _navigationEvents: StateFlow<FaithPopupsState> = MutableStateFlow(FaithPopupsState())

    private val fiqhList: List<String> = ArrayList()

    fun logWidgetEvent(widgetName: String?, Widget_Type: String) {
        AnalyticsLogger.logWidgetClick(widgetName, Widget_Type)
    }

    fun shareLansalorCounter() {
        val state = _uiState.value.counterData

        // Values are cut to whole numbers before logging, so 12.7f is logged as "12".
        logPrayerScreenEvent(
            state.lansalorTitle,
            state.maxValue.toInt().toString(),
            state.minValue.toInt().toString()
        )
    }

    /**
     * Compares the streaming response with the identifiers the carousel already shows. The
     * carousel is refreshed only when the response adds an identifier, so a response that drops or
     * repeats items leaves it as it is.
     */
    fun syncStreamingData(updateItems: Boolean) {

        viewModelScope.launch(Dispatchers.Default) {

            val response = faithRepo.getStreamingIslamicTilawatData()

            AppLogger.log("RE_VAMP_faith_location", "faithSectionRepo.get streaming stories : $response")

            // A null carousel or response counts as an empty set, so the diff still runs without a
            // null check.
            val currentIdentifiers = carouselFlow.value?.map { it.identifier }?.toSet() ?: emptySet()

            val responseIdentifiers = response?.stream?.mapNotNull { it?.identifier }?.toSet() ?: emptySet()

            AppLogger.log(
                "RE_VAMP_faith_location",
                "currentIdentifiers $currentIdentifiers responseIdentifiers $responseIdentifiers"
            )

            // New data means the response holds an identifier the carousel does not show yet
            val hasNewData =
                responseIdentifiers.any { it !in currentIdentifiers }

            AppLogger.log("RE_VAMP_faith_location", "hasNewData $hasNewData")

            if (hasNewData) onStreamingResponse(response)

            // This runs whether or not hasNewData is true, so the items can be updated while the
            // carousel stays unchanged.
            if (updateItems)
                updateStreamingItems(response)
        }


    }

    fun setNinePopupState(ninePopupData: NinetyNinePopupData) {
        _userEvents.value = ninePopupData
    }

    fun setPopupState(faithPopups: FaithPopupsAudios) {
        _popupEvents.value = faithPopups
    }

    fun getNavigationEvents(): StateFlow<FaithPopupsState> = _navigationEvents

    fun setFaithPopupState(faithPopups: FaithPopupsState) {
        _faithSectionFlow.value = faithPopups
    }

    fun getCounterEvents(): StateFlow<CounterData> = _audioEvents

    fun getDialogFlow(): MutableStateFlow<NinetyNinePopupData> = _userEvents

    fun toggleSpeaker(context: Context) {
        viewModelScope.launch(Dispatchers.Default) {

            val current = uiState.value.speakerState
            // Cycles ON to VIBRATE to OFF and back to ON. Each press moves one step, and the
            // choice is saved before the state is published.
            val next = when (current) {
                LansalorSpeaker.SPEAKER_ON -> LansalorSpeaker.SPEAKER_VIBRATE
                LansalorSpeaker.SPEAKER_VIBRATE -> LansalorSpeaker.SPEAKER_OFF
                LansalorSpeaker.SPEAKER_OFF -> LansalorSpeaker.SPEAKER_ON
            }
            PrefUtils.saveLansalorSpeaker(context, next)
            updateState(
                uiState.value.copy(speakerState = next)
            )
        }
    }

    fun getLansalorItems(): List<LansalorModel> {
        return cityList
    }

    fun loadLansalorList(
        context: Context,
        speaker: LansalorSpeaker?
    ) {
        // Both lists are read before the request starts. The callback receives these values rather
        // than whatever state exists when the response arrives.
        var serverList = _uiState.value.serverLansalorList
        var roomList = PrefUtils.getLansalorModel(context)

        lansalorRemoteDataSource.requestForLansalor(
            object : LansalorListeners {
                override fun onSuccess(lansalorList: List<LansalorModel>?) {

                    // The listener may call back off the main thread, so the result is passed into
                    // viewModelScope.
                    viewModelScope.launch {
                        onLansalorLoaded(
                            lansalorList = lansalorList,
                            serverList = serverList,
                            roomList = roomList,
                            speaker = speaker
                        )
                    }

                }

                override fun onFailed(error: String) {
                    viewModelScope.launch {
                        onLansalorFailed()
                    }
                }
            }
        )
    }

    fun updatePrayerTime(
        context: Context,
        prayerTimeModel: PrayerTimeModel,
    ) {
        viewModelScope.launch(Dispatchers.Default) {
            val current = uiState.value

            // onPrayerSwitchChanged runs only for the item whose identifier matches. If two items
            // share an identifier, it runs once for each of them.
            val updatedPrayerTimeList = current.prayerTimeList.map { item ->

                if (item.identifier == prayerTimeModel.identifier) {

                    onPrayerSwitchChanged(
                        context = context,
                        prayerTime = prayerTimeModel
                    )

                    // Update only selected prayer
                    item.copy(
                        switchState = prayerTimeModel.isSwitchOn
                    )

                } else {
                    item
                }
            }

            // The list is built from the snapshot read above and then written inside update.
            // Changes to prayerTimeList made in between by another coroutine are replaced.
            uiState.update { current ->
                current.copy(
                    prayerTimeList = updatedPrayerTimeList
                )
            }
        }

    }

    fun updateLansalorCounter(lansalor: LansalorModel) {
        viewModelScope.launch {

            val currentState = uiState.value
            val currentCounter = currentState.counterData
            // Missing fields become 0 or an empty title. For example, total = 33 and achieved =
            // null give maxValue 33f and minValue 0f.
            val updatedCounter = currentCounter.copy(
                lansalorTitle = lansalor.title ?: "",
                maxValue = lansalor.total?.toFloat() ?: 0f,
                minValue = lansalor.achieved?.toFloat() ?: 0f,
                sliderSteps = lansalor.round?.toInt() ?: 0
            )

            updateState(
                currentState.copy(
                    selectedLansalor = lansalor,
                    counterData = updatedCounter
                )
            )

            // Closes the lansalor list once a lansalor is picked, and leaves the other popup flags
            // as they are.
            setFaithPopupState(
                faithSectionFlow.value.copy(
                    isLansalorListVisible = false,
                )
            )

        }

    }

}
