package faith

import analytics.AppConfig
import app.analytics.LansalorCreateKeys
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.request.EligibleWidgetRequestRevamp
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.data.appmodels.islamic.PrayerTimeModel
import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.data.appmodels.islamic.LansalorServerModel
import com.galbenia.jazzworld.data.network.genericapis.faith.FaithSectionRepo
import com.galbenia.jazzworld.presentation.ui.screens.faith.uiState.FaithUiState
import com.galbenia.jazzworld.shared.services.exoplayer.AudioPlaybackViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.toggle.state.ToggleState
import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils

class FaithViewModel(
    internal val faithSectionRepo: FaithSectionRepo
) : AudioPlaybackViewModel() {

    private var countdownJob: Job? = null

    var uiState = MutableStateFlow(FaithUiState())
        private set

    var errorMessage = MutableStateFlow("")
        private set

    private var _islamicSettings = MutableStateFlow<IslamicSettingsModel?>(null)

    private val islamicSettings: StateFlow<IslamicSettingsModel?> = _islamicSettings

    var isLoading = false
        private set

    private val _selectedOption = MutableStateFlow<ToggleState?>(null)


    data class DateData(val txtIslamicDate: String? = null, val currentDisplayDay: String? = null)

    val dateDataFlow: StateFlow<DateData?> = dailyDuaState


    suspend fun loadFaithCarousel() {
        faithSectionRepo.getWidgetCarousal(
            EligibleWidgetRequestRevamp("50", "faith_revamp"),
            AppConfig.getLanguage()
        ).onStart(FaithCarouselOnStartAction()).collect(
            CarouselFlowCollector(true, true, this)
        )
    }


    fun loadMasnoonDuas() {
        // Runs on its own scope rather than viewModelScope, so it is not cancelled when the view
        // model is cleared.
        CoroutineScope(Dispatchers.IO).launch {
            faithSectionRepo
                .getWidgetCarousal(
                    EligibleWidgetRequestRevamp("50", "masnoon_duas"),
                    AppConfig.getLanguage()
                )
                .onStart(LunchRequestOnStartAction())
                .collect(
                    CarouselListFlowCollector(true, true, this@FaithViewModel)
                )
        }
    }

    /**
     * The counter is shared before the saved model is replaced, so it still sees the old progress.
     */
    fun resetCounter(context: Context) {
        shareLansalorCounter()
        // The saved model carries only achieved = "0"; other fields take their constructor
        // defaults.
        PrefUtils.saveLansalorModel(
            context, LansalorModel(
                achieved = "0"
            )
        )

        updateState(
            uiState.value.copy(
                counterData = uiState.value.counterData.copy(
                    minValue = 0f,
                )
            )
        )
    }

    override fun onCleared() {
        countdownJob?.cancel()
    }

    fun playSelectedLansalor(context: Context) {
        loadLansalorList(context, PrefUtils.getLansalorSpeaker(context))
    }

    fun onPrayerSwitchChanged(
        context: Context,
        prayerTime: PrayerTimeModel
    ) {

        try {
            val newState = prayerTime.isSwitchOn ?: false
            // Without loaded settings nothing is changed; a null identifier throws below and is
            // swallowed by the catch.
            val currentSettings = islamicSettings.value ?: return
            updatePrayerSetting(
                context,
                currentSettings,
                prayerTime.identifier!!,
                newState
            )
            // Alerts are disabled and then re-enabled from the updated settings, so a switch
            // turned off no longer keeps its old alert scheduled.
            disablePrayerAlert(context, currentSettings)
            enablePrayerAlert(context, currentSettings)

            // Settings are persisted before the flow is updated, so observers never see a value
            // that is not yet saved.
            PrefUtils.saveIslamicSettings(context, currentSettings)
            _islamicSettings.value = currentSettings

        } catch (_: Exception) {
        }
    }


    fun selectOption(toggleState: ToggleState) {
        _selectedOption.value = toggleState
        updatePlayerAudio(toggleState)
    }


    fun updateCounter(lansalorModel: LansalorModel?, lansalor: LansalorServerModel?) {
        var maxValue = uiState.value.counterData.maxValue
        var minValue = uiState.value.counterData.minValue
        var lansalorTitle = uiState.value.counterData.lansalorTitle

        // A positive local total wins over the server's total count
        val total = lansalorModel?.total
        val totalCount = lansalor?.totalCount
        // toInt() throws on a non-numeric string, and this method has no catch. Example: local
        // total "33" and server total "100" gives a max of 33; local total "0" falls back to 100.
        if (!total.isNullOrEmpty() && total.toInt() > 0) {
            maxValue = total.toFloat()
        } else if (!totalCount.isNullOrEmpty() && totalCount.toInt() > 0) {
            maxValue = totalCount.toFloat()
        }

        if (lansalorModel?.title != null) {
            lansalorTitle = lansalorModel.title ?: ""
        } else if (lansalor?.name != null) {
            lansalorTitle = lansalor.name ?: ""
        }

        // A stored achieved count, even "0", takes precedence over the server's current count;
        // only a null achieved value falls back to the server.
        if (lansalorModel?.achieved != null) {
            minValue = lansalorModel.achieved?.toFloat() ?: 0f
        } else if (lansalor?.currentCount != null) {
            minValue = lansalor.currentCount!!.toFloat()
        }

        // A missing round is treated as zero rounds.
        val round = lansalorModel?.round?.toInt() ?: 0

        updateState(
            uiState.value.copy(counterData =
            uiState.value.counterData.copy(lansalorTitle, maxValue, minValue, round)
            )
        )
    }

    val prayerTimesFlow: StateFlow<List<Any>> = cachedStreamingList

    fun startNextPrayerCountdown(nextPrayerTime: String) {
        countdownJob?.cancel()

        // Loop is tied to viewModelScope, so it stops when the view model is cleared; a new call
        // cancels the previous loop first, so only one countdown runs.
        countdownJob = viewModelScope.launch {
            while (true) {
                // Remaining time is recomputed from the target time on every tick rather than
                // decremented, so delays in the one-second wait do not make the display drift.
                val millis = parseTimeToMillis(nextPrayerTime)
                // Once the target time is reached or passed the loop exits and the display is
                // pinned to zero instead of showing a negative duration.
                if (millis <= 0) break

                uiState.update {
                    it.copy(
                        countdown = formatDuration(millis)
                    )
                }
                delay(1000)
            }

            uiState.update {
                it.copy(countdown = "00:00:00")
            }
        }
    }

    fun deleteLansalor(
        lansalorModel: LansalorModel,
        context: Context
    ) {

        // Read before launching so the comparison below uses the selection as it was when the
        // delete was requested.
        val currentLansalorModel = uiState.value.lansalorModel
        viewModelScope.launch {
            val lansalorList = getLansalorItems()
            if (lansalorList.isNotEmpty()) {
                for (index in lansalorList.indices) {
                    // Titles match case-insensitively; only the first match triggers removal and
                    // dispatch.
                    if (lansalorModel.title.equals(
                            lansalorList[index].title, ignoreCase = true
                        )
                    ) {
                        widgetItems.remove(lansalorModel)
                        dispatchLansalorStart(lansalorModel, context)
                        break
                    }
                }
            }

            if (currentLansalorModel?.title == lansalorModel.title) {
                // first() throws if the server list is empty; this path is reached only when the
                // deleted entry is the one currently shown.
                val firstItem = uiState.value.serverLansalorList.first()
                val lansalor = firstItem.toLansalorModel()

                val updatedCounterData = uiState.value.counterData.copy(
                    lansalorTitle = lansalor.title ?: "",
                    maxValue = lansalor.total?.toFloat() ?: 0f,
                    minValue = 0f
                )
                PrefUtils.saveLansalorModel(context, lansalor)
                // Retries until the write lands on the exact state that was read, so a concurrent
                // update to other fields of uiState is not overwritten by this copy.
                while (true) {
                    val oldState = uiState.value
                    val updatedState = oldState
                        .copy(
                            lansalorModel = lansalor,
                            counterData = updatedCounterData
                        )
                    // Commit only if the state has not changed since it was read
                    if (uiState.compareAndSet(
                            oldState,
                            updatedState
                        )
                    ) break
                }


            }
        }
    }

    /**
     * Missing title or count is recorded as "-" so every key has a value; the current count is
     * always "0".
     */
    fun trackEvent(lansalorTitle: String?, totalCount: String?) {
        try {
            val map = hashMapOf<String, String?>()

            // Lansalor title
            map[LansalorCreateKeys.lansalorName] =
                if (AppUtils.isNotEmptyString(lansalorTitle)) lansalorTitle else "-"

            // Total count
            map[LansalorCreateKeys.totalCount] =
                if (AppUtils.isNotEmptyString(totalCount)) totalCount else "-"

            // Current count when event occurs
            map[LansalorCreateKeys.currentCount] = "0"


        } catch (_: Exception) {
        }
    }

    fun updateLansalor(
        lansalorModel: LansalorModel,
        lansalorEditModel: LansalorModel,
        context: Context
    ) {
        viewModelScope.launch {
            val lansalorList = getLansalorItems()
            // With an empty list nothing is updated and no error is shown.
            if (lansalorList.size > 0) {
                val lansalorListSize = lansalorList.size
                var duplicateFound = false
                for (j in 0 until lansalorListSize) {
                    // A duplicate needs both the title and the total to match, ignoring case, so
                    // the same title with a different count is allowed.
                    if (lansalorModel.title.equals(
                            lansalorList[j].title, ignoreCase = true
                        ) && lansalorModel.total.equals(
                            lansalorList[j].total, ignoreCase = true
                        )
                    ) {
                        errorMessage.value = context.getString(R.string.lansalor_already_exists)
                        dismissFaithPopups()
                        duplicateFound = true
                        break
                    }
                }
                // The edited entry is replaced only when no duplicate exists
                if (!duplicateFound) {
                    // itemPosition must be a valid index into widgetItems, or removeAt throws
                    // inside the coroutine.
                    widgetItems.removeAt(lansalorEditModel.itemPosition)
                    widgetItems.add(lansalorEditModel.itemPosition, lansalorModel)

                    dispatchLansalorStop(lansalorModel, context)
                }
            }
        }
    }

    fun clearErrorMessage() {
        errorMessage.value = ""
    }


    fun updatePrayerList(
        context: Context,
        islamicPrayerList: List<Any>,
    ) {
        updatePrayerCards(context, islamicPrayerList)

    }


    fun saveIslamicSettings(settingsModelNew: IslamicSettingsModel, context: Context) {
        try {
            val oldSettings = PrefUtils.getIslamicSettings(context)
            handleSehtIftarAlert(context, settingsModelNew)
            applyPrayerAlertSetting(context, settingsModelNew)
            // Old settings are read before anything is saved so the change check compares against
            // the previous values.
            val shouldRestartAlerts =
                handleSettingsChange(settingsModelNew, oldSettings, context)

            viewModelScope.launch(
                Dispatchers.IO,
                block = IslamicSettingsLoader(
                    shouldRestartAlerts,
                    this,
                    context,
                    oldSettings,
                    settingsModelNew
                )
            )


            // Stored data is reloaded right after the IO launch, which may not have finished yet.
            loadStoredData(context)
            checkAlertChanges(oldSettings, settingsModelNew)

        } catch (_: Exception) {

        }
    }
}
