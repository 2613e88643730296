package faith

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import navigation.NavRoutes
import app.quran.dialog.DialogState
import app.toggle.state.ToggleState
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.util.QuranMetadata
import app.util.RootValues
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.islamic.IslamicModel
import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.data.appmodels.islamic.response.StreamingFormatedListItem
import com.galbenia.jazzworld.data.appmodels.islamic.response.StreamingResponse
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.data.network.genericapis.faith.FaithSectionRepo
import com.galbenia.jazzworld.presentation.ui.screens.faith.uiState.FaithUiState
import com.galbenia.jazzworld.shared.services.exoplayer.AudioPlaybackViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class FaithViewModel @Inject constructor(
    private val faithSectionRepo: FaithSectionRepo
) : AudioPlaybackViewModel() {
    // State flow for managing the overall UI state of the Faith module
    var uiState = MutableStateFlow(FaithUiState())

    // Temporary storage for cached Lansalor counters
    private var tempLansalorList = mutableStateListOf<LansalorModel>()

    // List of widget toggle options
    private val _widgetFlow = MutableStateFlow<List<ToggleState>>(emptyList())
    val widgetFlow: StateFlow<List<ToggleState>> = _widgetFlow

    // Holds the currently selected option in the widget list
    private val _selectErrorTypesFlow = MutableStateFlow<ToggleState?>(null)
    val selectedOption: StateFlow<ToggleState?> = _selectErrorTypesFlow

    /**
     * Handles selection of a widget option from the top toggle list.
     * Updates the selected state and refreshes the corresponding widget data.
     */
    fun selectOption(item: ToggleState?) {
        _selectErrorTypesFlow.value = item
        // Selection is set first because updateSelectedWidget reads selectedOption.value.
        updateSelectedWidget()
    }

    private val widgetMainResponseList = MutableStateFlow<List<WidgetMainResponseList>>(emptyList())
    private val carouselWidgetFlow = MutableStateFlow<CarouselWidgetList?>(null)

    val carouselWidget: StateFlow<CarouselWidgetList?> = carouselWidgetFlow

    // Streaming items shown in the faith section
    var streamingListFlow = MutableStateFlow<List<StreamingFormatedListItem>?>(null)
    val streamingList: StateFlow<List<StreamingFormatedListItem>?> = streamingListFlow

    // Streaming items compared against newly fetched stories
    private val carouselFlow = MutableStateFlow<List<StreamingFormatedListItem>?>(null)

    /**
     * If  widget type is the current selected top option,
     * the corresponding widget is applied to the carousel display.
     */
    fun updateSelectedWidget() {

        val activeWidget =
            widgetMainResponseList.value.find { widget ->
                widget.widgetTypeFormated == selectedOption.value?.selectedType
            }

        carouselWidgetFlow.value = activeWidget?.carouselWidgetList

    }

    fun loadLansalorCache(context: Context) {
        val lansalorCacheList = PrefUtils.getLansalorCache(context).lansalorCacheList
        if (lansalorCacheList != null) {

            // A null cache leaves the existing list untouched; a non-null one, even empty,
            // replaces it.
            if (tempLansalorList.isNotEmpty())
                tempLansalorList.clear()

            tempLansalorList.addAll(lansalorCacheList)
        }
    }

    /**
     * Updates the UI state within the coroutine-safe StateFlow.
     */
    fun updateState(update: FaithUiState) {
        // The lambda ignores the previous value, so this replaces the whole state rather than
        // merging into it.
        uiState.update { update }
    }

    // State flow for islamic related configuration flags
    private var _islamicSettings = MutableStateFlow<IslamicConfigurationResponseMyworld?>(null)
    val streamingState: StateFlow<IslamicConfigurationResponseMyworld?> = _islamicSettings

    /**
     * Loads locally cached Islamic configuration values if available.
     */
    fun loadStoredData(context: Context) {
        _islamicSettings.value = PrefUtils.getIslamicSettings(context)
    }

    // Check Ramzan enabled
    fun isRamzanEnabled(): Boolean {
        if (RootValues.instance.islamicConfiguration2 != null) {

            // True only when the flag is exactly "1"; null, empty or any other value gives false.
            if (AppUtils.isNotEmptyString(RootValues.instance.islamicConfiguration2?.ramzanFlag) &&
                RootValues.instance.islamicConfiguration2!!.ramzanFlag == "1"
            ) {
                return true
            }
        }
        return false
    }

    // Check faigah enabled
    fun isFaighaEnabled(): Boolean {
        if (RootValues.instance.islamicConfiguration2 != null) {

            // Same rule as the Ramzan flag: only "1" enables it.
            if (AppUtils.isNotEmptyString(RootValues.instance.islamicConfiguration2?.fighaFlag) &&
                RootValues.instance.islamicConfiguration2?.fighaFlag == "1"
            )
                return true
        }
        return false
    }

    fun trackIslamicEvent(
        widgetType: String?,
        cardPosition: String?,
        widgetTitle: String?,
        cardTitle: String?
    ) {
        // Argument order differs from this method's parameters: cardTitle is passed before
        // widgetTitle.
        AnalyticsLogger.logWidgetViewed(
            widgetType,
            cardPosition,
            cardTitle,
            widgetTitle
        )
    }

    fun trackLansalorEvent(
        widgetType: String?,
        widgetPosition: String?,
        widgetTitle: String?,
        cardPosition: String?,
        cardTitle: String?
    ) {
        // Arguments are reordered for the logger, starting with widgetPosition before widgetType,
        // and cardTitle before cardPosition.
        AnalyticsLogger.logCarouselClick(
            widgetPosition,
            widgetType,
            widgetTitle,
            cardTitle,
            cardPosition
        )
    }

    // Missing values are sent as "-"
    fun trackFaithEvent(
        eventName: String?,
        widgetType: String?,
        widgetTitle: String?,
        cardPosition: String?,
        cardTitle: String?
    ) {
        // Only eventName may go through as null; every other missing field becomes "-".
        AnalyticsLogger.logFaithEvent(
            eventName,
            widgetType ?: "-",
            widgetTitle ?: "-",
            cardPosition ?: "-",
            cardTitle ?: "-"
        )
    }

    private var _islamicTopMenuList = mutableStateListOf<IslamicModel>()

    /**
     * Returns a map containing the available Islamic top menu options.
     * Each item includes title, icon, and navigation route.
     */
    fun fetchIslamicItemList(context: Context): HashMap<String, IslamicModel> {

        val itemHashMap = HashMap<String, IslamicModel>()

        // Any failure while building leaves the entries added so far; the map can come back
        // partial or empty, never null.
        try {

            // Keys equal the route each model navigates to, which lets buildTopMenuList look items
            // up directly by the configured menu key.
            itemHashMap[NavRoutes.sehraftarRoute()] = IslamicModel(
                context.getString(
                    R.string.sehraftar_timings
                ),
                R.drawable.sehraftertiming, NavRoutes.sehraftarRoute()
            )

            itemHashMap[NavRoutes.lansalorRoute()] = IslamicModel(
                context.getString(R.string.tasbeehcounter),
                R.drawable.ic_lansalor,
                NavRoutes.lansalorRoute()
            )

            itemHashMap[NavRoutes.prayerTimingsRoute()] = IslamicModel(
                context.getString(
                    R.string.prayer_timings
                ),
                R.drawable.prayer_timing_ic, NavRoutes.prayerTimingsRoute()
            )

            itemHashMap[NavRoutes.qiblaRoute()] = IslamicModel(
                context.getString(
                    R.string.qibla_direction
                ),
                R.drawable.ic_qibla_direction, NavRoutes.qiblaRoute()
            )

        } catch (e: Exception) {
            AppLogger.error("Exception", e.message.orEmpty())
        }

        return itemHashMap
    }

    /**
     * Prepares the Islamic top menu item list based on server-configured menus.
     * Picks the appropriate items from the map and adds them to UI state list.
     */
    fun buildTopMenuList(context: Context) {
        val list = fetchIslamicItemList(context)
        val islamicTopMenuList = ArrayList<IslamicModel>()

        // islamicMenus is a comma-separated list of route keys, e.g. "a,b" picks the items for
        // keys a and b in that order. Unknown keys are dropped. With no config nothing changes.
        RootValues.instance.islamicConfiguration2?.islamicMenus?.let { menus ->
            if (menus.contains(",")) {
                // Keys from split are not trimmed here, unlike the single-key branch, so "a, b"
                // looks up " b" and misses it.
                menus.split(",").forEach { key ->
                    list[key]?.let {
                        islamicTopMenuList.add(
                            it
                        )
                    }
                }
            } else
                list[menus.trim()]?.let {
                    islamicTopMenuList.add(
                        it
                    )
                }

            AppLogger.log("TAG_ISLAMIC_TEST", "islamicTopMenuList arrayList:$islamicTopMenuList")

            // An empty result keeps the previous menu instead of wiping it.
            if (islamicTopMenuList.isNotEmpty()) {
                _islamicTopMenuList.clear()
                _islamicTopMenuList.addAll(islamicTopMenuList)
            }
        }
    }

    /**
     * Flow holding top menu data.
     */
    private val _menuFlow = MutableStateFlow<List<MyWorldMenuDataModel>>(emptyList())
    val menuFlow: StateFlow<List<MyWorldMenuDataModel>> = _menuFlow

    private var _muazzinGrid = mutableStateListOf<FaithListUtils?>()
    val muazzinGrid: List<FaithListUtils?> = _muazzinGrid

    private val _fiqhItemList: List<IslamicModel> = mutableStateListOf()

    // Dialog list state, refreshed by loadDialogList
    var dialogState = MutableStateFlow(DialogState(emptyList()))

    /**
     * Reloads the dialog list; a missing result is replaced by an empty list.
     */
    suspend fun loadDialogList() {
        dialogState.update {
            // A null list from loadList becomes an empty DialogState rather than a null one.
            DialogState(AppUtils.loadList(QuranMetadata.dataKey()) ?: emptyList())
        }
    }

    /**
     * Handles a counter tap: increments the counter and applies the speaker state,
     * logging the Lansalor when the counter started from zero.
     */
    fun onCounterClick(context: Context) {
        viewModelScope.launch {
            val counterData = uiState.value.counterData
            incrementCounter(context)
            applySpeakerState(context)
            // counterData is read before incrementCounter runs, so this checks the value from
            // before the tap: the event is logged only for the first tap of a fresh counter.
            if (counterData.minValue == 0f) {
                // maxValue is a float truncated for logging, e.g. 33.0f is sent as "33" and 33.9f
                // also as "33".
                logCounterEvent(counterData.lansalorTitle, counterData.maxValue.toInt().toString())
            }
        }
    }

    /**
     * Saves the current counter as a Lansalor model and stores it in preferences.
     */
    fun saveLansalor(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            val lansalorModel = uiState.value.counterData.let {
                LansalorModel(
                    lansalorTitle = it.lansalorTitle,
                    counterMaxValue = it.maxValue.toInt().toString(),
                    counterMinValue = it.minValue.toInt().toString(),
                    lansalorSetValue = it.lansalorSet.toString(),
                    isNotificationOn = true
                )
            }
            PrefUtils.saveLansalorModel(
                context,
                lansalorModel
            )
            // The model is written twice: once via PrefUtils, then through the overload taking a
            // LansalorModel. Both run on the IO dispatcher, off the main thread.
            saveLansalor(lansalorModel, context = context)
        }
    }

    var _faithPopupsAudios = MutableStateFlow(FaithPopupsAudios())
    val faithPopupsAudios: StateFlow<FaithPopupsAudios> = _faithPopupsAudios

    /**
     * Updates the audio playback state such as playing status, progress, and duration.
     * Starts from default audio details when none are set yet.
     */
    fun updateCarouselState(
        isPlaying: Boolean,
        currentDuration: Long,
        progress: Float,
        isLoading: Boolean,
        currentPlayingQuranItem: CarouselWidgetList?
    ) {

        (_faithPopupsAudios.value.audioDetails ?: AudioDetails()).copy(
            isPlaying = isPlaying,
            progress = progress,
            currentDuration = currentDuration,
            isLoading = isLoading,
            currentPlayingQuranItem = currentPlayingQuranItem
        ).let { audioDetails ->

            _faithPopupsAudios.value.copy(
                audioDetails = audioDetails
            ).let {
                setPopupState(it)
            }

        }
    }

    fun updateStreamingItems(response: StreamingResponse?) {
        val list = response?.stream?.map {
            ToggleState(
                title = it?.heading.orEmpty(),
                tabType = it?.identifier.orEmpty()
            )
        }.orEmpty()
        _widgetFlow.value = list

        val widget = currentPlayingItem.value
        val deeplinkIdentifier = widget?.deeplinkIdentifier

        // A deeplink identifier on the playing item wins if some tab carries that tabType;
        // otherwise the first tab is chosen, and with no tabs the selection becomes null.
        val selectedType = if (deeplinkIdentifier != null) {
            list.find { it.tabType == deeplinkIdentifier } ?: list.firstOrNull()
        } else {
            list.firstOrNull()
        }

        onOptionSelected(selectedType)
    }

    fun checkStreamingItem(identifier: String?) {
        val currentList = streamingList.value.orEmpty()
        val isAvailable = currentList.any { it.identifier == identifier }
        // An identifier not in the current streaming list triggers a resync; a null identifier
        // always misses unless an item has a null identifier.
        if (!isAvailable) {
            syncStreamingData(false)
        }
    }

    fun loadStreamingStories(mpin: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            val data = faithSectionRepo.getStreamingIslamicStoriesData()
            AppLogger.log("RE_VAMP_faith_location", "faithSectionRepo.get streaming stories : $data" )
            val currentIdentifiers =(carouselFlow.value?.map { it.identifier } ?: emptyList()).toSet()
            val responseIdentifiers = data?.stream?.mapNotNull { it?.identifier }?.toSet() ?: emptySet()
            AppLogger.log("RE_VAMP_faith_location", "currentIdentifiers $currentIdentifiers responseIdentifiers $responseIdentifiers" )
            // Only identifiers absent from carouselFlow count as new. A response holding a subset
            // of the known identifiers (or none) yields false, so onStreamingResponse is skipped,
            // while the toggle list below is still rebuilt from the same response.
            val hasNewData = responseIdentifiers.any { it !in currentIdentifiers }
            AppLogger.log("RE_VAMP_faith_location", "hasNewData $hasNewData" )

            if (hasNewData) {
                onStreamingResponse(data)
            }

            // Runs on every fetch, new data or not, so the toggle list always mirrors the latest
            // response; a null response clears it to an empty list.
            updateStreamingItems(data)
        }
    }

}
