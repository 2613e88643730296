/*
 * Backs the faith section screens: it fetches widget carousels, streaming audio lists, locations,
 * prayer timings and sehr/iftar timings, reshapes them and publishes the results through
 * StateFlows and Compose snapshot lists. Most screen data sits in one FaithUiState held by
 * uiState, while popups, tabs, carousels and audio state have their own flows. Settings come from
 * PrefUtils into _islamicSettings through loadStoredData, and prayer cards need both those
 * settings and a filled prayerList before updatePrayerCards can highlight the next prayer and
 * start the countdown. Streaming responses go through onStreamingResponse into carouselFlow and
 * then into streamingListFlow, which playAudioStreaming reads to build the AudioPlaylist before it
 * connects the service. The tasbeeh-style "lansalor" counter keeps its entries in cityList and its
 * progress in uiState.counterData, and saves both through PrefUtils.
 */
package faith

import android.content.Context
import com.galbenia.jazzworld.appmodels.islamic.SehrAftarModel
import com.galbenia.jazzworld.data.appmodels.islamic.response.LocationsResponse
import com.galbenia.jazzworld.data.appmodels.islamic.response.StreamingListModel
import java.time.chrono.HijrahDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import app.analytics.AnalyticsLogger
import app.analytics.AppConfig
import app.analytics.CityEventKeys
import app.analytics.DialogEventKeys
import app.analytics.FaithAudioKeys
import app.analytics.LansalorCreateKeys
import app.analytics.LansalorStartKeys
import app.analytics.LocationEventKeys
import app.analytics.PrayerAlertKeys
import app.analytics.PrayerEventKeys
import app.analytics.ScreenNames2
import app.dailyreward.events.DataState
import app.islamicalerts.IslamicAlertManager
import app.names.viewmodel.NinetyNinePopupData
import app.quran.dialog.DialogState
import app.toggle.state.ToggleState
import app.util.AppConstants
import app.util.AppLogger
import app.util.AppUtils
import app.util.QuranMetadata
import app.util.RootValues
import app.util.splitCarouselWidgets
import com.galbenia.jazzworld.presentation.components.widgets.showSnackBar
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.request.EligibleWidgetRequestRevamp
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.response.CarousalRevampResponse
import com.galbenia.jazzworld.appmodels.islamic.FirebaseDateModel
import com.galbenia.jazzworld.appmodels.islamic.IslamicModel
import com.galbenia.jazzworld.appmodels.islamic.LansalorServerModel
import com.galbenia.jazzworld.appmodels.islamic.PrayerMainModel
import com.galbenia.jazzworld.appmodels.islamic.PrayerTimeModel
import com.galbenia.jazzworld.data.appmodels.islamic.SunRiseAndSunSetModel
import com.galbenia.jazzworld.data.appmodels.islamic.response.City
import com.galbenia.jazzworld.appmodels.islamic.response.PrayerTimingsResponse
import com.galbenia.jazzworld.appmodels.islamic.response.SehrIftarResponse
import com.galbenia.jazzworld.data.appmodels.islamic.response.StreamingFormatedListItem
import com.galbenia.jazzworld.data.appmodels.islamic.response.StreamingResponse
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.data.network.genericapis.faith.FaithSectionRepo
import com.galbenia.jazzworld.data.network.genericapis.faith.LansalorListeners
import com.galbenia.jazzworld.data.network.genericapis.faith.LansalorRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.faith.OnPrayerTimesListener
import com.galbenia.jazzworld.data.network.genericapis.faith.OnSeharIftarTimesListener
import com.galbenia.jazzworld.data.network.genericapis.faith.PrayerTimingRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.faith.SeharIftarTimingsRemoteDataSource
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.presentation.ui.screens.faith.uiState.CounterData
import com.galbenia.jazzworld.presentation.ui.screens.faith.uiState.FaithUiState
import com.galbenia.jazzworld.presentation.ui.screens.faith.uiState.LansalorSpeaker
import com.galbenia.jazzworld.shared.services.exoplayer.AudioPlaybackViewModel
import com.galbenia.jazzworld.shared.utils.PrefUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import locale.LanguageHelper
import navigation.NavRoutes
import playlist.AudioPlaylist
import services.ServiceConnection

/**
 * The constructor receives the repository and three callback-style data sources. Each callback
 * from the data sources launches again on viewModelScope, so the state it writes is written from
 * that scope and not from the data source's thread.
 */
@HiltViewModel
class FaithViewModel @Inject constructor(
    internal val faithSectionRepo: FaithSectionRepo,
    private val lansalorRemoteDataSource: LansalorRemoteDataSource,
    private val prayerTimingSource: PrayerTimingRemoteDataSource,
    private val seharIftarSource: SeharIftarTimingsRemoteDataSource
) : AudioPlaybackViewModel() {
    /**
     * Holds the single state object most screens render. Writers either call uiState.update, pass
     * a full copy to updateState, or retry with compareAndSet as deleteLansalor does. Several
     * writers run on Dispatchers.Default or IO, not on the main thread.
     */
    var uiState = MutableStateFlow(FaithUiState())
        private set

    /**
     * Stays null until loadStoredData reads the saved settings. The same flow object is also
     * exposed as settingsFlow, streamingState, islamicSettings and islamicAlertsFlow.
     * updateFaithState and onPrayerSwitchChanged return early while it is null.
     */
    private var _islamicSettings = MutableStateFlow<IslamicSettingsModel?>(null)

    /**
     * Holds the popup and dialog flags of the faith section. setFaithPopupState replaces the whole
     * value, so callers copy the current value and change only their own flags.
     */
    private var _faithSectionFlow = MutableStateFlow(FaithPopups())
    val faithSectionFlow: StateFlow<FaithPopups> = _faithSectionFlow

    /**
     * Receives the locations response once loadLocations has sorted its countries and cities. It
     * stays null until a response arrives with at least one country.
     */
    private val shortsFlow = MutableStateFlow<LocationsResponse?>(null)
    val faithPopupEvents: StateFlow<LocationsResponse?> = shortsFlow

    /**
     * Tomorrow's Fajr, set only by findCurrentPrayerIndex when it returns 6. buildPrayerItem reads
     * it for prayer id 6, so that call must follow the index search.
     */
    private var currentPrayer: PrayerData? = null
    private var carouselItems: SnapshotStateList<ToggleState> = mutableStateListOf()
    private var prayerMainFlow = MutableStateFlow<PrayerMainModel?>(null)
    private var dateLabelFlow = MutableStateFlow<String?>(null)

    private var audioItems: SnapshotStateList<CarouselWidgetList> = mutableStateListOf()
    private var cityListState: SnapshotStateList<City> = mutableStateListOf()

    private val selectedTabFlow = MutableStateFlow<ToggleState?>(null)
    private val _selectedOption = MutableStateFlow<ToggleState?>(null)

    private val isLoadingFlow = MutableStateFlow(false)
    private val audioPlayerFlow = MutableStateFlow<List<CarouselWidgetList>?>(null)
    private val counterState = MutableStateFlow(0)
    private val fajrReminderFlow = MutableStateFlow<List<WidgetMainResponseList>>(emptyList())
    private val widgetListFlow = MutableStateFlow<List<WidgetMainResponseList>?>(null)
    private val tabItemsFlow = MutableStateFlow<List<ToggleState>>(emptyList())
    private val faithFlow = MutableStateFlow<List<ToggleState>>(emptyList())
    private val dialogFlow = MutableStateFlow(false)
    private var errorFlow = MutableStateFlow<String?>(null)

    /**
     * Uses the English Hijri date when the app language is English, and the Urdu date for any
     * other language.
     */
    private fun getIslamicDate(context: Context, model: FirebaseDateModel): String? {
        return if (LanguageHelper.isEnglish(context)) model.islamicEnglishDate else model.islamicUrduDate
    }

    /**
     * Finds the cached streaming group whose identifier equals the tab's tabType and publishes its
     * player tracks. Example: a tab with tabType "tilawat" picks the group with identifier
     * "tilawat". A null tab, or no group with that identifier, publishes null.
     */
    private fun updatePlayerAudio(selectedItem: ToggleState?) {
        audioPlayerFlow.value = cachedStreamingList.value
            ?.firstOrNull { it.identifier == selectedItem?.tabType }
            ?.audioListForPlayer
    }

    /**
     * Called once addLansalor or updateLansalor has finished, both after a duplicate was rejected
     * and after a successful change.
     */
    private fun resetFaithPopups() {
        val state = faithSectionFlow.value
        // Shows the lansalor menu and hides the create dialog. Other popup flags are kept as they
        // are.
        setFaithPopupState(
            state.copy(
                lansalorMenuDialog = true,
                lansalorCreateDialog = false
            )
        )
    }

    /**
     * A null response or a null widget list leaves sortedList empty. In that case both flows
     * become empty and selectOption receives null.
     */
    internal fun processCarouselResponse(response: CarousalRevampResponse?) {
        val sortedList =
            response?.widgetMainResponseList
                ?.filterNotNull()
                ?.sortedWith(WidgetMainResponseSortComparator())
                ?.map { widget ->
                    val sortedCarousel =
                        widget.carouselWidgetList
                            ?.filterNotNull()
                            ?.sortedWith(CarouselWidgetSortComparator())
                    // Only the carousel list is replaced. A widget whose carousel list is null
                    // keeps null, because the safe calls stop at the first null.
                    widget.copy(carouselWidgetList = sortedCarousel)
                }
                ?: emptyList()

        // Makes one tab per widget, in the sorted widget order. A missing heading or type becomes
        // an empty string, so such tabs can still be selected, but they match nothing by type.
        val stateItems = sortedList.map { widget ->
            ToggleState(
                title = widget.widgetHeading ?: "",
                tabType = widget.widgetTypeFormated ?: ""
            )
        }

        widgetListFlow.value = sortedList
        tabItemsFlow.value = stateItems

        // Selects the first tab, or none when the list is empty. selectOption also refreshes the
        // carousel shown and the player tracks for that tab.
        selectOption(stateItems.firstOrNull())
    }

    private fun checkAlertChanges(
        oldSettings: IslamicSettingsModel?,
        newSettings: IslamicSettingsModel?
    ) {
        // Compares only when both the old and the new settings exist. A first save with no stored
        // settings logs nothing here.
        if (oldSettings != null && newSettings != null) {
            // Each master switch that flipped is logged on its own with its new value. The old
            // settings' isFirst flag marks whether this happened in the first-time dialog.
            if (oldSettings.isPrayerAlertOn != newSettings.isPrayerAlertOn) {
                logDialogEvent(
                    DialogEventKeys.prayerAlertKey,
                    newSettings.isPrayerAlertOn.toString(),
                    oldSettings.isFirst
                )
            }

            if (oldSettings.isSehtIftarAlertOn != newSettings.isSehtIftarAlertOn) {
                logDialogEvent(
                    DialogEventKeys.sehtIftarAlertKey,
                    newSettings.isSehtIftarAlertOn.toString(),
                    oldSettings.isFirst
                )
            }
        }
    }

    // Clears the cached sehr/iftar times and returns true when the fiqah or the city changed.
    private fun handleSettingsChange(
        oldSettings: IslamicSettingsModel,
        newSettings: IslamicSettingsModel?,
        context: Context
    ): Boolean {
        // The fiqah check runs first, so when both the fiqah and the city change, only the fiqah
        // branch runs and only the fiqah name is logged. Either branch clears the sehr/iftar cache
        // entry keyed by the new city's code.
        try {
            if (isFiqhChanged(oldSettings, newSettings)) {
                val cityCode = newSettings?.selectedLocationModel?.city?.cityCode.orEmpty()
                NetworkCacheManager.clearCacheData(context, "key_senr_iftar_time_$cityCode")
                if (AppUtils.isNotEmptyString(newSettings?.fiqahName)) {
                    logCityEvent(
                        newSettings?.fiqahName,
                        ScreenNames2.firstTimeDialogValue
                    )
                }
                return true
            } else if (isCityChanged(oldSettings, newSettings)) {
                val cityCode = newSettings?.selectedLocationModel?.city?.cityCode.orEmpty()
                NetworkCacheManager.clearCacheData(context, "key_senr_iftar_time_$cityCode")
                // The location event carries the previous city's name, not the new one, and it is
                // skipped when the old settings had no city name.
                if (AppUtils.isNotEmptyString(oldSettings.selectedLocationModel?.city?.cityName)) {
                    logLocationEvent(
                        oldSettings.selectedLocationModel?.city?.cityName,
                        ScreenNames2.firstTimeDialogValue
                    )
                }
                return true
            }
        } catch (e: Exception) {
            // Any exception in the checks or in clearing the cache is logged, and the method then
            // returns false as if nothing had changed.
            AppLogger.log("TAG", "${e.message}")
        }
        return false
    }

    private fun updateFaithState() {
        try {
            // Both the settings and today's prayer model are required. If either is missing, the
            // method returns and uiState keeps its previous prayer list.
            val s = settingsFlow.value ?: return
            val p = prayerMainFlow.value ?: return

            val items = arrayListOf<PrayerTimeModel>()

            // The ids 1 to 5 must match getPrayerName and findCurrentPrayerIndex. A prayer is
            // highlighted when its id equals highlightIndex, so index 6 (tomorrow's Fajr) or -1
            // highlights none of the five rows.
            addPrayerTime(p.fajarTime, s.isFajrOn, currentPrayerIndex(), 1, items)
            addPrayerTime(p.zuharTime, s.isZoharOn, currentPrayerIndex(), 2, items)
            addPrayerTime(p.asarTime, s.isAsarOn, currentPrayerIndex(), 3, items)
            addPrayerTime(p.mughribTime, s.isMaghribOn, currentPrayerIndex(), 4, items)
            addPrayerTime(p.ishaTime, s.isEshaOn, currentPrayerIndex(), 5, items)

            // Sunset is taken from the maghrib time model. Sunrise and sunset fields stay null
            // when today's model lacks those entries.
            uiState.update {
                it.copy(
                    prayerTimeList = items,
                    sunRiseAndSunSetModel = SunRiseAndSunSetModel(
                        sunriseTitleEnglish = p.sunriseTime?.labelEn,
                        sunriseTitleUrdu = p.sunriseTime?.labelUr,
                        sunriseTime = p.sunriseTime?.time,
                        sunsetTitleEnglish = p.mughribTime?.labelEn,
                        sunsetTitleUrdu = p.mughribTime?.labelUr,
                        sunsetTime = p.mughribTime?.time
                    )
                )
            }

        } catch (e: Exception) {
            //Do nothing
        }
    }

    /**
     * Turns a prayer id into the card shown as the next prayer. Ids 1 to 5 read today's model and
     * id 6 reads the tomorrow's Fajr stored in currentPrayer. Any other id throws
     * IllegalArgumentException, which is why updatePrayerCards calls this only for an index of 1
     * or more. The chosen time must be non-null for the !! below.
     */
    private fun buildPrayerItem(
        model: PrayerMainModel,
        prayerId: Int,
        context: Context
    ): PrayerData {
        val time = when (prayerId) {
            1 -> Triple(
                model.fajarTime?.time,
                getPrayerLabel(model.fajarTime, context),
                false
            )

            2 -> Triple(
                model.zuharTime?.time,
                getPrayerLabel(model.zuharTime, context),
                false
            )

            3 -> Triple(
                model.asarTime?.time,
                getPrayerLabel(model.asarTime, context),
                false
            )

            // Only maghrib carries the Ramzan flag, so the card can mark the iftar prayer while
            // the remote Ramzan flag is "1".
            4 -> Triple(
                model.mughribTime?.time,
                getPrayerLabel(model.mughribTime, context),
                isRamzanEnabled()
            )

            5 -> Triple(
                model.ishaTime?.time,
                getPrayerLabel(model.ishaTime, context),
                false
            )

            6 -> Triple(
                currentPrayer?.txtPrayerTime,
                currentPrayer?.txtPrayerName,
                false
            )

            else -> throw IllegalArgumentException("Invalid value: $prayerId" )
        }

        // This formatted time is later passed to startNextPrayerCountdown, which parses it with
        // the pattern "hh:mm a". The formatter's output therefore has to fit that pattern, or the
        // countdown gets 0 and shows 00:00:00 at once.
        return PrayerData(
            txtPrayerName = time.second,
            txtPrayerTime = AppUtils.formatTime24to12(time.first!!),
            isRamzanMaghrib = time.third
        )
    }

    /**
     * Returns the same constants that updatePrayerSetting matches on, so a row's identifier routes
     * its switch to the right prayer setting. Unknown ids give an empty string.
     */
    private fun getPrayerName(prayerId: Int): String = when (prayerId) {
        1 -> AppConstants.PrayerNames.fajar
        2 -> AppConstants.PrayerNames.zuhr
        3 -> AppConstants.PrayerNames.asar
        4 -> AppConstants.PrayerNames.maghrib
        5 -> AppConstants.PrayerNames.isha
        else -> ""
    }

    /**
     * Returns null when the language is neither English nor Urdu, or when the label for the
     * current language is empty. It does not fall back to the other language's label.
     */
    private fun getPrayerLabel(model: PrayerTimeModel?, context: Context): String? {
        return when {
            LanguageHelper.isEnglish(context) && AppUtils.isNotEmptyString(model?.labelEn) ->
                model?.labelEn

            LanguageHelper.isUrdu(context) && AppUtils.isNotEmptyString(model?.labelUr) ->
                model?.labelUr

            else -> null
        }
    }

    /**
     * Runs loadDefaultStreamingCoroutine on the IO dispatcher in its own CoroutineScope rather
     * than viewModelScope. The try only surrounds the launch call.
     */
    private fun loadDefaultStreaming(
        list: List<StreamingListModel>?,
        model: StreamingFormatedListItem?
    ) {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                loadDefaultStreamingCoroutine(list, model, this@FaithViewModel)
            }
        } catch (e: Exception) {
            AppLogger.logError("loadDefaultStreamingData", "Error loading streaming data", e)
        }
    }

    // Keeps the Widget_Ayat_Hadees widgets and turns each one into two copies whose carousel
    // items are filtered by the two ayat/hadees deeplink identifiers.
    private fun splitAyatHadeesWidgets(list: List<WidgetMainResponseList>?) {
        // Each Widget_Ayat_Hadees widget becomes two copies: one keeps the items with the primary
        // ayat/hadees identifier and the other keeps those with the secondary one. All other
        // widget types are dropped from this list. A null carousel stays null in both copies.
        val splitWidgets = list
            ?.filter { it.widgetTypeFormated == "Widget_Ayat_Hadees" }
            ?.flatMap { widget ->
                listOf(
                    widget.copy(
                        carouselWidgetList = widget.carouselWidgetList?.filter {
                            it?.deeplinkIdentifier == NavRoutes.ayatHadeesIdentifier
                        }
                    ),
                    widget.copy(
                        carouselWidgetList = widget.carouselWidgetList?.filter {
                            it?.deeplinkIdentifier == NavRoutes.ayatHadeesSecondaryIdentifier
                        }
                    )
                )
            }
        // Starts empty. mergeWidgetLists fills it with one carousel item per split widget before
        // it formats the widgets.
        val collectedList = ArrayList<CarouselWidgetList?>(ArrayList())
        // The callback receives the two lists that splitCarouselWidgets produces. mergeWidgetLists
        // then formats the full input list, so the non-ayat widgets are also sorted and published
        // to ayatHadeesFlow.
        splitWidgets.splitCarouselWidgets { dataMatchList, scheduleUpdatedList ->
            mergeWidgetLists(splitWidgets, collectedList, list.orEmpty(), dataMatchList, scheduleUpdatedList)
        }
    }

    private val countdownState = MutableStateFlow<String?>(null)
    /**
     * Switched to Loading at the start of each sehr/iftar request. The result lambdas launched by
     * the request callbacks write the outcome.
     */
    internal var hijriDateFlow = MutableStateFlow<DataState>(DataState.Idle)
    /**
     * Starts as an empty list rather than null. The identifier sets built in syncStreamingData and
     * loadStreamingStories therefore start empty, and the first response with any identifier
     * counts as new data.
     */
    private val carouselFlow = MutableStateFlow<List<StreamingFormatedListItem>?>(emptyList())
    private val cachedStreamingList: StateFlow<List<StreamingFormatedListItem>?> = carouselFlow.asStateFlow()
    private val ayatHadeesFlow = MutableStateFlow<List<WidgetMainResponseList?>?>(null)

    internal var locationKey: String? = null

    private val timerFlow = MutableStateFlow(0)

    /**
     * This is the same flow object as _islamicSettings under another name, not a copy.
     */
    private var islamicAlertsFlow = _islamicSettings

    /**
     * Does nothing for a null response or an empty stream. Otherwise each group in the response
     * becomes one StreamingFormatedListItem whose tracks are CarouselWidgetList items built from
     * its sorted entries.
     */
    private fun onStreamingResponse(response: StreamingResponse?) {
        if (response?.stream.isNullOrEmpty().not()) {
            val streamingList = response?.stream ?: emptyList()
            AppLogger.debug("RE_VAMP_faith_location", "data size ${streamingList.size}")
            val arrList = ArrayList<StreamingFormatedListItem>()
            for (streamListItem in streamingList) {
                val streamItemList = ArrayList<CarouselWidgetList?>()
                if (streamListItem?.streamList.isNullOrEmpty().not()) {
                    val streamListItems = streamListItem?.streamList ?: emptyList()
                    val sortedList = streamListItems.sortedWith(StreamingSortComparator())
                    // Track ids are the position inside the sorted group as a string, restarting
                    // at "0" for each group. playAudioStreaming converts these ids back with
                    // toInt.
                    for ((index, streamListModel) in sortedList.withIndex()) {
                        val item = CarouselWidgetList()
                        with(item) {
                            this.id = index.toString()
                            this.title = streamListItem?.heading
                            this.description = streamListModel?.itemName
                            this.streamingFile = streamListModel?.url
                            this.sortOrder = streamListModel?.sortOrder
                            this.deeplinkIdentifier = streamListModel?.category_identifier
                            // totalTime arrives as "h:m:s" and is stored as milliseconds in a
                            // string. Example: "01:02:03" gives 3,600,000 + 120,000 + 3,000 =
                            // 3,723,000. A part that is not a number makes toLong throw, and
                            // nothing in this method catches it.
                            val timeParts = streamListModel?.totalTime?.split(":")
                            if (timeParts?.size == 3) {
                                val hoursToMilliseconds =
                                    timeParts[0].toLong() * 60 * 60 * 1000
                                val minutesToMilliseconds =
                                    timeParts[1].toLong() * 60 * 1000
                                val secondsToMilliseconds =
                                    timeParts[2].toLong() * 1000
                                this.totalTime =
                                    (hoursToMilliseconds + minutesToMilliseconds + secondsToMilliseconds)
                                        .toString()
                            } else {
                                AppLogger.info(
                                    "RE_VAMP_faith_location", "onSuccess: getQuranStreaming: " +
                                            "Invalid time format"
                                )
                                // A value without exactly three parts is kept as it came.
                                // updateProgress then gets null from toLongOrNull for non-numeric
                                // values and does not seek.
                                this.totalTime = streamListModel?.totalTime
                            }
                            this.isCurrentAudioPlaying = streamListModel?.isCurrentAudioPlaying ?: false
                        }
                        streamItemList.add(item)
                    }
                }
                // A group with an empty or missing stream list is still added, with no tracks.
                arrList.add(
                    StreamingFormatedListItem(
                        identifier = streamListItem?.identifier,
                        streamingList = streamItemList
                    )
                )
            }
            // Previously emitted items that the new response does not carry are appended after the new ones
            cachedStreamingList.value?.forEach {
                if (arrList.none { item -> item.identifier == it.identifier }) arrList.add(it)
            }

            AppLogger.debug("RE_VAMP_faith_location", "_streamingMainFormatedList $arrList")
            // carouselFlow must be updated before loadDefaultStreaming runs, because that
            // coroutine copies cachedStreamingList into streamingListFlow.
            carouselFlow.value = arrList
            // The raw first group is passed only so its size can be logged. The player uses
            // arrList's first item, which is the first group of this response because the new
            // groups are added before the cached ones.
            val firstStream = streamingList.firstOrNull()?.streamList ?: emptyList()
            loadDefaultStreaming(firstStream, arrList.firstOrNull())
        }
    }

    private fun loadLocations() {
        // Runs on the IO dispatcher. A null response or an empty country list leaves shortsFlow as
        // it was. Null countries and null cities are dropped, and a country with a null city list
        // keeps null.
        viewModelScope.launch(Dispatchers.IO) {
            val response = faithSectionRepo.getLocations()
            AppLogger.info("RE_VAMP_faith_location", "faithSectionRepo.getLocations() response: $response")

            if (response != null) {
                val countriesList = response.countries

                if (countriesList != null && countriesList.isNotEmpty()) {

                    val formattedCountries = countriesList.filterNotNull().sortedWith(CountrySortComparator())

                    val finalizedCountryList = mutableListOf<com.galbenia.jazzworld.data.appmodels.islamic.response.Country>()

                    for (country in formattedCountries) {
                        val cities = country.cities?.filterNotNull()
                        val sortedCities = cities?.sortedWith(CitySortComparator())

                        val updatedCountry = country.copy(cities = sortedCities)
                        finalizedCountryList.add(updatedCountry)
                    }

                    val finalizedResponse = response.copy(countries = finalizedCountryList)

                    shortsFlow.value = finalizedResponse
                }
            }
        }
    }

    private suspend fun requestSeharIftarTimes(isSehar: Boolean, locationId: String) {
        // The state turns Loading before the request. The success and failure callbacks each
        // launch their own lambda on viewModelScope to continue from there.
        hijriDateFlow.emit(DataState.Loading)
        seharIftarSource.requestSeharIftarTimeApi(isSehar, locationId,
            object : OnSeharIftarTimesListener {

                override fun onSeharIftarTimesSuccess(result: SehrIftarResponse) {
                    viewModelScope.launch(block = SehrIftarResultLambda(result, this@FaithViewModel))
                }

                override fun onSeharIftarTimesFailure(message: String?) {
                    viewModelScope.launch(block = SehrIftarMessageLambda(this@FaithViewModel, message))
                }
            })
    }

    /**
     * Parses a "hh:mm a" time in the default locale, moves it onto today's date and returns the
     * milliseconds from now. A time already passed today is moved to tomorrow. Example: at 22:00,
     * "06:00 AM" gives 8 hours, 28,800,000. An unparsable time gives 0.
     */
    private fun timeDifferenceMillis(time: String): Long {
        return try {
            val sdf: DateFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
            val now = Calendar.getInstance()
            val parsedTime =
                sdf.parse(time) ?: return 0L
            val targetTime = Calendar.getInstance().apply {
                this.time = parsedTime
                set(Calendar.YEAR, now.get(Calendar.YEAR))
                set(Calendar.MONTH, now.get(Calendar.MONTH))
                set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH))
            }

            // If the time has passed today, assume it’s for tomorrow
            if (targetTime.before(now)) {
                targetTime.add(Calendar.DAY_OF_MONTH, 1)
            }
            targetTime.timeInMillis - now.timeInMillis
        } catch (e: Exception) {
            0L
        }
    }

    /**
     * Works in two stages. First it collects one carousel item per split widget in
     * mappedWidgetList. Then it formats every widget of widgetMainList by type and publishes the
     * result to ayatHadeesFlow.
     */
    private fun mergeWidgetLists(
        masterWidgetList: List<WidgetMainResponseList?>?,
        mappedWidgetList: ArrayList<CarouselWidgetList?>,
        widgetMainList: List<WidgetMainResponseList>,
        dataMatchList: List<CarouselWidgetList?>,
        scheduleUpdatedList: List<WidgetMainResponseList?>
    ) {
        // Collect one carousel item per widget, preferring the matched items
        if (dataMatchList.isNotEmpty()) {
            // When every split widget has a matched item, the matched items are used as they are,
            // in their given order.
            if (masterWidgetList?.size == dataMatchList.size) {
                mappedWidgetList.addAll(dataMatchList)
            } else {
                scheduleUpdatedList.forEach { item ->
                    val firstWidget = item?.carouselWidgetList?.firstOrNull()
                    var isMatched = false
                    // A match needs equal deeplink identifiers and equal widget ids, ignoring
                    // case. Two nulls count as equal here. If several matched items fit one
                    // widget, all of them are added.
                    dataMatchList.forEach { aItem ->
                        if (firstWidget?.deeplinkIdentifier.equals(
                                aItem?.deeplinkIdentifier,
                                ignoreCase = true
                            ) &&
                            firstWidget?.widgetId.equals(aItem?.widgetId, ignoreCase = true)
                        ) {
                            mappedWidgetList.add(aItem)
                            isMatched = true
                        }
                    }
                    // A widget with no match adds its own first item. That item may be null, and
                    // the null is dropped later by filterNotNull.
                    if (!isMatched) {
                        mappedWidgetList.add(firstWidget)
                    }
                }
            }
        } else {
            // With no matched items at all, each widget contributes its first carousel item, or
            // null when it has none.
            masterWidgetList?.forEach { item ->
                mappedWidgetList.add(item?.carouselWidgetList?.firstOrNull())
            }
        }

        // Process all widgets in one pass
        val formattedWidgetList = widgetMainList.mapNotNull { widget ->
            when (widget.widgetTypeFormated) {
                "Widget_Ayat_Hadees" -> {
                    // Each ayat/hadees widget gets every collected item with its widgetId. Both
                    // split copies share that id, so items from both copies end up on the one
                    // widget.
                    val filteredList = ArrayList<CarouselWidgetList?>()
                    mappedWidgetList.forEach { item ->
                        if (item?.widgetId == widget.widgetId) {
                            filteredList.add(item)
                        }
                    }
                    widget.copy(carouselWidgetList = filteredList.filterNotNull())
                }

                "Widget_Ramzan_Duas" -> {
                    // Ramzan widgets are dropped through mapNotNull unless the remote Ramzan flag
                    // is "1".
                    if (isRamzanEnabled()) prioritizeCarouselWidget(widget) else null
                }

                "Widget_Ashra_Duas" -> {
                    if (isRamzanEnabled()) {
                        val sortedList =
                            widget.carouselWidgetList?.sortedWith(CarouselWidgetSortComparator())
                        widget.copy(carouselWidgetList = sortedList)
                    } else null
                }

                else -> {
                    val sortedList =
                        widget.carouselWidgetList?.sortedWith(CarouselWidgetSortComparator())
                    widget.copy(carouselWidgetList = sortedList)
                }
            }
        }
        // Publishes the whole formatted list, not only the ayat/hadees widgets, and it replaces
        // the previous value.
        ayatHadeesFlow.value = formattedWidgetList
    }

    /**
     * Returns the number of the next prayer due: 1 before Fajr, 2 to 5 for each window up to Isha,
     * 6 after Isha when tomorrow's Fajr is found, and -1 otherwise. Windows use strict
     * before/after comparisons, so a time exactly equal to a prayer time fits none of the steps.
     */
    private fun findCurrentPrayerIndex(
        todayPrayerTimesData: PrayerMainModel?,
        prayerTimesList: List<PrayerMainModel>,
        activityRef: Context
    ): Int {
        try {
            val current = Calendar.getInstance().time
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val currentDateTime =
                IslamicAlertManager.parseDateTime(dateFormat.format(current))

            // Parse today's prayer times
            val todayDate = todayPrayerTimesData!!.date
            val fajarTimeDate = IslamicAlertManager.parseDateTime(
                "${todayDate}" + " ${todayPrayerTimesData.fajarTime?.time!!}"
            )
            val zoharTimeDate = IslamicAlertManager.parseDateTime(
                "${todayDate}" + " ${todayPrayerTimesData.zuharTime?.time!!}"
            )
            val asarTimeDate = IslamicAlertManager.parseDateTime(
                "${todayDate}" + " ${todayPrayerTimesData.asarTime?.time!!}"
            )
            val maghribTimeDate = IslamicAlertManager.parseDateTime(
                "${todayDate}" + " ${todayPrayerTimesData.mughribTime?.time!!}"
            )
            val ishaTimeDate = IslamicAlertManager.parseDateTime(
                "${todayDate}" + " ${todayPrayerTimesData.ishaTime?.time!!}"
            )

            // Step 1: Check if current time is before Fajar (late night/early morning)
            if (currentDateTime != null && fajarTimeDate != null && currentDateTime.before(
                    fajarTimeDate
                )
            ) {
                return 1
            }

            // Step 2: Check if between Fajar and Zohar
            if (currentDateTime != null && zoharTimeDate != null && fajarTimeDate != null && currentDateTime.after(
                    fajarTimeDate
                ) && currentDateTime.before(zoharTimeDate)
            ) {
                return 2
            }

            // Step 3: Check if between Zohar and Asar
            if (currentDateTime != null && asarTimeDate != null && zoharTimeDate != null && currentDateTime.after(
                    zoharTimeDate
                ) && currentDateTime.before(asarTimeDate)
            ) {
                return 3
            }

            // Step 4: Check if between Asar and Maghrib
            if (currentDateTime != null && maghribTimeDate != null && asarTimeDate != null && currentDateTime.after(
                    asarTimeDate
                ) && currentDateTime.before(maghribTimeDate)
            ) {
                return 4
            }

            // Step 5: Check if between Maghrib and Isha
            if (currentDateTime != null && ishaTimeDate != null && maghribTimeDate != null && currentDateTime.after(
                    maghribTimeDate
                ) && currentDateTime.before(ishaTimeDate)
            ) {
                return 5
            }

            if (currentDateTime == null) {
                return -1
            }

            // Step 6: Check if after Isha (late night) - need tomorrow's Fajr
            val tomorrow = IslamicAlertManager.getTomorrowDate()
            var tomorrowFajarTime: PrayerData? = null

            // Find tomorrow's Fajr
            for (i in 0 until prayerTimesList.size) {
                if (prayerTimesList[i].date == tomorrow) {
                    val fajarTime = prayerTimesList[i].fajarTime?.time
                    tomorrowFajarTime = if (AppUtils.isNotEmptyString(fajarTime)) {
                        PrayerData(
                            getPrayerLabel(prayerTimesList[i].fajarTime, activityRef),
                            fajarTime
                        )
                    } else null
                    if (tomorrowFajarTime != null) break
                }
            }

            return if (tomorrowFajarTime != null) {
                // This is the only place that sets currentPrayer. buildPrayerItem(6) relies on it
                // having been set by this same search.
                currentPrayer = tomorrowFajarTime
                6
            } else {
                -1
            }
        } catch (e: Exception) {
            AppLogger.debug("TAG_PRAYER_ISSUE", "e: ${e.message}")
            return -1
        }
    }

    /**
     * Changes the given model in place: highlight, identifier and switch flag are set on the
     * object that prayerMainFlow also holds. A null model is skipped, so the list can hold fewer
     * than five rows.
     */
    private fun addPrayerTime(
        model: PrayerTimeModel?,
        isSwitchOn: Boolean,
        highlightIndex: Int,
        index: Int,
        list: ArrayList<PrayerTimeModel>
    ) {
        if (model != null) {
            model.is_highlight = highlightIndex == index
            model.identifier = getPrayerName(index)
            model.isSwitchOn = isSwitchOn
            list.add(model)
        }
    }

    private fun getAlertValue(isEnabled: Boolean): String {
        if (isEnabled) {
            return PrayerAlertKeys.enabledValue()
        }
        return PrayerAlertKeys.disabledValue()
    }

    /**
     * True when at least one of the five prayer switches is on. enablePrayerAlert and
     * disablePrayerAlert use it to decide which of them acts.
     */
    private fun isAnyPrayerAlertOn(model: IslamicSettingsModel): Boolean {
        return model.isFajrOn || model.isZoharOn || model.isAsarOn || model.isMaghribOn || model.isEshaOn
    }

    private fun isEnabledValue(value: String?): Boolean {
        return value == PrayerAlertKeys.enabledValue()
    }

    private val counterFlow: StateFlow<*> = counterState
    /** The tracks of the streaming tab selected (the stories screen lists them). */
    val playerAudioFlow: StateFlow<List<CarouselWidgetList>?> = audioPlayerFlow
    private val counterEvents: MutableStateFlow<*> = MutableStateFlow(0)
    private val settingsFlow: StateFlow<IslamicSettingsModel?> = _islamicSettings
    private val alertFlow2: StateFlow<FaithUiState> = uiState
    private var ramadanFlow: MutableStateFlow<*> = MutableStateFlow(false)
    /**
     * Read by updatePrayerCards and updatePrayerForToday, which pick today's row by comparing each
     * date with IslamicAlertManager.todayDate.
     */
    internal val prayerList: MutableList<PrayerMainModel> = mutableStateListOf()

    /**
     * Adds one to the counter while it is below 100000, so it stops at 100000. Example: 99999
     * becomes 100000, and a later tap leaves it at 100000. Title, target and round are copied back
     * unchanged.
     */
    fun incrementCounter(context: Context) {
        var newMin = uiState.value.counterData.minValue
        val maxVal = uiState.value.counterData.maxValue
        val isActive = uiState.value.counterData.lansalorSet
        // The current lansalor model is saved only on the first increment, when none is stored yet.
        if (PrefUtils.getLansalorModel(context) == null) PrefUtils.saveLansalorModel(context, uiState.value.lansalorModel)
        if (newMin < 100000f) newMin += 1f
        updateState(uiState.value.copy(counterData = uiState.value.counterData.copy(maxValue = maxVal, minValue = newMin, lansalorSet = isActive)))
        // Writes the new count to preferences on the single-thread lansalorSaves dispatcher. That
        // save reads counterData when it runs.
        saveLansalor(context)
    }

    /**
     * Stores the whole cityList as the lansalor cache. The passed model is used only for the
     * event, and any failure of the event is ignored.
     */
    private fun saveLansalorState(params: LansalorModel?, ctx: Context) {
        PrefUtils.saveLansalorCache(ctx, cityList)
        try { trackEvent(params?.title, params?.total) } catch (_: Exception) {}
    }

    private fun saveSelectedLansalor(params: LansalorModel?, ctx: Context) {
        saveLansalorState(params, ctx)
    }

    /**
     * Missing name or total is sent as "-". The current count is always sent as "0", because this
     * event marks the start of counting.
     */
    fun logCounterEvent(params: String?, tag: String?) {
        try {
            val evtMap = HashMap<String, String?>()
            if (AppUtils.isNotEmptyString(params)) evtMap[LansalorStartKeys.lansalorName] = params
            else evtMap[LansalorStartKeys.lansalorName] = "-"
            if (AppUtils.isNotEmptyString(tag)) evtMap[LansalorStartKeys.totalCount] = tag
            else evtMap[LansalorStartKeys.totalCount] = "-"
            evtMap[LansalorStartKeys.currentCount] = "0"
            AnalyticsLogger.logInteractionMap(evtMap)
        } catch (_: Exception) {}
    }

    /**
     * Plays the sound or vibrates for each tap according to the saved speaker state. SPEAKER_OFF
     * does nothing.
     */
    fun applySpeakerState(context: Context) {
        when (uiState.value.speakerState) {
            LansalorSpeaker.SPEAKER_OFF -> {}
            LansalorSpeaker.SPEAKER_ON -> IslamicAlertManager.playLansalor(context)
            LansalorSpeaker.SPEAKER_VIBRATE -> IslamicAlertManager.vibrateDevice(context)
        }
    }

    /**
     * Builds the Gregorian display day, the Hijri date from java.time's HijrahDate, and a short
     * tag, then publishes all three. The tag stays null when its formatting throws.
     */
    fun refreshCurrentDate(context: Context) {
        viewModelScope.launch {
            val displayDay = SimpleDateFormat("EEEE, dd MMMM yyyy", Locale.getDefault()).format(Calendar.getInstance().time)
            val islamicData = DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale.getDefault()).format(HijrahDate.now())
            var tag: String? = null
            try {
                tag = SimpleDateFormat("dd MMM EE yyyy").format(Calendar.getInstance().time)
            } catch (_: Exception) {}
            val payload = IslamicDateData(displayDay, islamicData, tag)
            uiState.update { it.copy(islamicDateData = payload) }
        }
    }

    /**
     * Exposes the whole uiState, not only the counter part.
     */
    fun getCounterFlow(): StateFlow<FaithUiState> = alertFlow2

    /**
     * An empty city name requests nothing. Otherwise prayer timings are fetched again with the
     * calling screen name.
     */
    fun notifyCityChanged(cityName: String?, ctx: Context) {
        if (AppUtils.isNotEmptyString(cityName)) { viewModelScope.launch { requestPrayerTimings(AppConfig.callingScreenName, ctx) } }
    }

    /**
     * Requests only while the Ramzan flag is "1" and the city name is not empty. It asks with
     * isSehar set to true.
     */
    fun requestPrayerUpdate(city: String?) {
        if (!isRamzanEnabled() || !AppUtils.isNotEmptyString(city)) return
        viewModelScope.launch { requestSeharIftarTimes(true, AppConfig.callingScreenName) }
    }

    // ── Ramzan launcher-callback helpers ─────────────────────────────────────

    private suspend fun checkPrayerAlerts(ctx: Context) {
        if (isRamzanEnabled()) {
            requestSeharIftarTimes(false, AppConfig.callingScreenName)
        }
        requestPrayerTimings(AppConfig.callingScreenName, ctx)
    }

    /**
     * Copies the date strings from uiState into the model. refreshCurrentDate must have run first,
     * or the model gets the default values of islamicDateData.
     */
    private fun fillIslamicDate(model: PrayerMainModel) {
        val currentUiData = uiState.value.islamicDateData
        model.Ramzandate = currentUiData.txtIslamicDate
        model.currentDate = currentUiData.currentDisplayDay
    }

    /**
     * With a non-empty prayerList, it takes the row dated today, fills its dates and publishes it
     * to prayerMainFlow, then rebuilds the prayer rows through updateFaithState. Without a row for
     * today it leaves everything as it was.
     */
    private fun updatePrayerForToday() {
        val mSettings = settingsFlow.value
        if (prayerList.isNotEmpty()) {
            AppLogger.log("TAG","not null")
            val today = IslamicAlertManager.todayDate
            val currentPrayer = prayerList.firstOrNull { mPrayer -> mPrayer.date == today }
            currentPrayer?.let {
                applyPrayerModel(mSettings, it)
                fillIslamicDate(it)
                prayerMainFlow.value = (it)

                updateFaithState()
            }
       }
    }

    private fun getRamzanTimeStatus(): Int {
        // -1 when the times are not configured, 1 inside the first configured time range, 2 otherwise
        if (RootValues.getInstance().islamicConfiguration == null) return -1
        if (AppUtils.isNotEmptyString(RootValues.getInstance().islamicConfiguration!!.aftarDuaTime)
            && AppUtils.isNotEmptyString(RootValues.getInstance().islamicConfiguration!!.sherDuaTime)
        ) {
            val currentDate =
                Calendar.getInstance().time                         // Get current system date and time
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss") // Define formatter
            val currentDateFormated =
                formatter.format(currentDate)                // Format it into a String
            val mCurrentDate = IslamicAlertManager.parseDateTime(currentDateFormated)     // Convert String back into a real Date object for comparison
            val mFirstSehertList = RootValues.getInstance().islamicConfiguration!!.aftarDuaTime!!.split(",")
            val mFirstIftarList = RootValues.getInstance().islamicConfiguration!!.sherDuaTime!!.split(",")
            if (mFirstSehertList.isNotEmpty() && mFirstIftarList.isNotEmpty() && AppUtils.isNotEmptyString(mFirstSehertList[0]) &&
                AppUtils.isNotEmptyString(mFirstSehertList[1]) && AppUtils.isNotEmptyString(mFirstIftarList[0]) &&
                AppUtils.isNotEmptyString(mFirstIftarList[1]) && mCurrentDate != null) {
                // The range uses the first two comma parts of aftarDuaTime, each with ":00"
                // seconds added, on today's date. Example: "04:30,05:15" covers 04:30:00 to
                // 05:15:00. Both ends count as inside.
                val mSehrTiming = IslamicAlertManager.parseDateTime(IslamicAlertManager.todayDate + " " + mFirstSehertList[0] + ":00")
                val mSehrUntil = IslamicAlertManager.parseDateTime(IslamicAlertManager.todayDate + " " + mFirstSehertList[1] + ":00")
                if (mSehrTiming != null && mSehrUntil != null &&
                    (mCurrentDate == mSehrTiming || mCurrentDate == mSehrUntil || (mCurrentDate.after(mSehrTiming) && mCurrentDate.before(mSehrUntil)))) {
                    return 1
                } else {
                    return 2
                }
            }
            return -1
        } else {
            return -1
        }
    }

    /**
     * A status equal to PrayerAlertKeys.on turns the switch on, and any other status turns it off.
     * An unknown prayer key leaves the model unchanged.
     */
    private fun setPrayerEnabled(model: IslamicSettingsModel, prayer: String?, status: String?) {
        when (prayer) {
            PrayerAlertKeys.fajr -> model.isFajrOn = isSwitchOnLabel(status)
            PrayerAlertKeys.zuhr -> model.isZoharOn = isSwitchOnLabel(status)
            PrayerAlertKeys.asr -> model.isAsarOn = isSwitchOnLabel(status)
            PrayerAlertKeys.maghrib -> model.isMaghribOn = isSwitchOnLabel(status)
            PrayerAlertKeys.isha -> model.isEshaOn = isSwitchOnLabel(status)
        }
    }

    private fun applyPrayerModel(mSettings: IslamicSettingsModel?, currentPrayer: PrayerMainModel) {
    }

    /**
     * Reads the old label before the change is applied, so the analytics call fires only on a real
     * change. The setting is written even when the logging throws.
     */
    private fun updatePrayerState(settings: IslamicSettingsModel, newStatus: String, prayer: String) {
        try {
            val oldResult = getPrayerStatusText(settings, prayer)
            // Only log if the value actually changed
            if (oldResult != newStatus) {
                AnalyticsLogger.logCallEvent(newStatus, prayer)
            }
        } catch (_: Exception) {}
        setPrayerEnabled(settings, prayer, newStatus)
    }

    /**
     * Turns the master prayer alert on and refreshes the scheduled timings when at least one
     * prayer switch is on.
     */
    private fun enablePrayerAlert(ctx: Context, model: IslamicSettingsModel) {
        if (isAnyPrayerAlertOn(model)) {
            model.isPrayerAlertOn = true
            IslamicAlertManager.refreshPrayerTimings(ctx, AppConfig.prayerRefreshSource, model)
        }
    }

    /**
     * Turns the master prayer alert off and cancels the alarm when no prayer switch is on. Paired
     * with enablePrayerAlert, exactly one of the two acts for any settings.
     */
    private fun disablePrayerAlert(ctx: Context, model: IslamicSettingsModel) {
        if (!isAnyPrayerAlertOn(model)) {
            model.isPrayerAlertOn = false
            IslamicAlertManager.cancelPrayerAlarm(ctx)
        }
    }

    // ════════════════════════════════════════════════════════════════════════
    // ── Analytics Logging Helpers ───────────────────────────────────────────
    // ════════════════════════════════════════════════════════════════════════

    private fun logCityEvent(first: String?, second: String?) {
        try {
            val eventMap = HashMap<String, String?>()
            if (AppUtils.isNotEmptyString(second)) eventMap[CityEventKeys.secondKey] = second
            else eventMap[CityEventKeys.secondKey] = "-"

            if (AppUtils.isNotEmptyString(first)) eventMap[CityEventKeys.firstKey] = first
            else eventMap[CityEventKeys.firstKey] = "-"

            AnalyticsLogger.logCityEventMap(eventMap)
        } catch (_: Exception) {}
    }

    private fun logLocationEvent(first: String?, second: String?) {
        try {
            val eventMap = HashMap<String, String?>()
            if (AppUtils.isNotEmptyString(second)) eventMap[LocationEventKeys.secondKey] = second
            else eventMap[LocationEventKeys.secondKey] = "-"

            // The first value is reported only as whether it contains "Jaf"
            if (AppUtils.isNotEmptyString(first)) {
                // The first value's text is not sent. Only whether it matches is reported, through
                // matchValue or otherValue.
                if (first?.contains("Jaf", ignoreCase = true)!!) eventMap[LocationEventKeys.firstKey] = LocationEventKeys.matchValue
                else eventMap[LocationEventKeys.firstKey] = LocationEventKeys.otherValue
            } else eventMap[LocationEventKeys.firstKey] = "-"

            AnalyticsLogger.logLocationEventMap(eventMap)
        } catch (_: Exception) {}
    }

    private fun logPrayerScreenEvent(result: String?, fieldName: String?, uaMode: String?) {
        try {
            val eventMap = HashMap<String, String?>()
            if (AppUtils.isNotEmptyString(result)) eventMap[PrayerEventKeys.firstKey] = result
            else eventMap[PrayerEventKeys.firstKey] = "-"

            if (AppUtils.isNotEmptyString(fieldName)) eventMap[PrayerEventKeys.secondKey] = fieldName
            else eventMap[PrayerEventKeys.secondKey] = "-"

            if (AppUtils.isNotEmptyString(uaMode)) eventMap[PrayerEventKeys.thirdKey] = uaMode
            else eventMap[PrayerEventKeys.thirdKey] = "-"

            AnalyticsLogger.logDeeplinkEventMap(eventMap)
        } catch (_: Exception) {}
    }

    /**
     * Only an explicit true marks the event as "First Time Dialog". Null and false both send the
     * default value.
     */
    private fun logDialogEvent(first: String?, second: String?, isFirstTime: Boolean?) {
        try {
            val eventMap = HashMap<String, String?>()
            if (AppUtils.isNotEmptyString(first)) eventMap[DialogEventKeys.identifierKey] = first
            else eventMap[DialogEventKeys.identifierKey] = "-"

            if (AppUtils.isNotEmptyString(second)) eventMap[DialogEventKeys.secondaryKey] = second
            else eventMap[DialogEventKeys.secondaryKey] = "-"

            if (isFirstTime == true) eventMap[DialogEventKeys.firstTimeKey] = "First Time Dialog"
            else eventMap[DialogEventKeys.firstTimeKey] = DialogEventKeys.defaultValue
            AnalyticsLogger.logOverlayEvent(eventMap)
        } catch (_: Exception) {}
    }

    /**
     * Returns the on/off label for a specific prayer's saved state.
     * Used in updatePrayerState() to detect if status actually changed.
     */
    private fun getPrayerStatusText(settings: IslamicSettingsModel, prayer: String?): String {
        return when (prayer) {
            PrayerAlertKeys.fajr -> getSwitchLabel(settings.isFajrOn)
            PrayerAlertKeys.zuhr -> getSwitchLabel(settings.isZoharOn)
            PrayerAlertKeys.asr -> getSwitchLabel(settings.isAsarOn)
            PrayerAlertKeys.maghrib -> getSwitchLabel(settings.isMaghribOn)
            PrayerAlertKeys.isha -> getSwitchLabel(settings.isEshaOn)
            else -> PrayerAlertKeys.off
        }
    }

    /**
     * Formats milliseconds into a HH:MM:SS countdown string.
     */
    private fun formatCountdown(ms: Long): String {
        var totalSeconds = ms / 1000
        val hours = totalSeconds / 3600
        totalSeconds %= 3600
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    /**
     * With the sehr/iftar alert on, the old alarm is cancelled and rescheduled when it is Ramzan.
     * When the alert is off, every path ends with the alarm cancelled.
     */
    private fun handleSehtIftarAlert(ctx: Context, mSettings: IslamicSettingsModel) {
        if (mSettings.isSehtIftarAlertOn) {
            IslamicAlertManager.cancelSehrAlarm(ctx)
            IslamicAlertManager.refreshSehrIftarIfRamzan(ctx, fromClass = AppConfig.callingScreenName)
            return
        }
        val isRamzanOn = AppUtils.isNotEmptyString(RootValues.getInstance().islamicConfiguration?.ramzanFlag) &&
                          RootValues.getInstance().islamicConfiguration?.ramzanFlag == "0"
        if (!isRamzanOn) { IslamicAlertManager.cancelSehrAlarm(ctx); return }
        IslamicAlertManager.cancelSehrAlarm(ctx)
    }

    /**
     * Maps the row identifier built by getPrayerName to its PrayerAlertKeys key. An identifier
     * that matches none of the five names changes nothing.
     */
    private fun updatePrayerSetting(ctx: Context, mSettings: IslamicSettingsModel, fieldName: String?, status: Boolean) {
        val isOn = if (status) PrayerAlertKeys.on
                    else PrayerAlertKeys.off
        when (fieldName) {
            AppConstants.PrayerNames.fajar -> updatePrayerState(mSettings, isOn, PrayerAlertKeys.fajr)
            AppConstants.PrayerNames.zuhr -> updatePrayerState(mSettings, isOn, PrayerAlertKeys.zuhr)
            AppConstants.PrayerNames.asar -> updatePrayerState(mSettings, isOn, PrayerAlertKeys.asr)
            AppConstants.PrayerNames.maghrib -> updatePrayerState(mSettings, isOn, PrayerAlertKeys.maghrib)
            AppConstants.PrayerNames.isha -> updatePrayerState(mSettings, isOn, PrayerAlertKeys.isha)
        }
    }

    /**
     * Changes the passed model in place. Turning the master alert on with every prayer off
     * switches all five on before rescheduling, while turning it off clears all five and cancels.
     * The model is saved in both cases.
     */
    private fun applyPrayerAlertSetting(ctx: Context, mSettings: IslamicSettingsModel) {
        if (mSettings.isPrayerAlertOn) {
            if (!mSettings.isFajrOn && !mSettings.isZoharOn && !mSettings.isAsarOn
                && !mSettings.isMaghribOn && !mSettings.isEshaOn
            ) {
                mSettings.isFajrOn = true; mSettings.isZoharOn = true
                mSettings.isAsarOn = true; mSettings.isMaghribOn = true; mSettings.isEshaOn = true
            }
            IslamicAlertManager.cancelPrayerAlarm(ctx)
            IslamicAlertManager.refreshPrayerTimings(ctx, AppConfig.callingScreenName)
        } else {
            mSettings.isFajrOn = false; mSettings.isZoharOn = false; mSettings.isAsarOn = false
            mSettings.isMaghribOn = false; mSettings.isEshaOn = false
            IslamicAlertManager.cancelPrayerAlarm(ctx)
        }
        PrefUtils.saveIslamicSettings(ctx, mSettings)
    }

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
        // This must be written before updateSelectedWidget runs, because that method reads
        // selectedOption, which is this same flow.
        _selectErrorTypesFlow.value = item
        updateSelectedWidget()
        _selectedOption.value = item
        updatePlayerAudio(item)
    }

    private val widgetMainResponseList = MutableStateFlow<List<WidgetMainResponseList>>(emptyList())
    private val carouselWidgetFlow = MutableStateFlow<List<CarouselWidgetList>?>(null)

    val carouselWidget: StateFlow<List<CarouselWidgetList>?> = carouselWidgetFlow

    // Streaming items shown in the faith section
    var streamingListFlow = MutableStateFlow<List<StreamingFormatedListItem>?>(null)
    val streamingList: StateFlow<List<StreamingFormatedListItem>?> = streamingListFlow


    /**
     * If  widget type is the current selected top option,
     * the corresponding widget is applied to the carousel display.
     */
    fun updateSelectedWidget() {

        // Picks the widget from widgetMainResponseList whose type equals the selected tab's
        // selectedType. With no selection or no match, the carousel becomes null.
        val activeWidget =
            widgetMainResponseList.value.find { widget ->
                widget.widgetTypeFormated == selectedOption.value?.selectedType
            }

        carouselWidgetFlow.value = activeWidget?.carouselWidgetList

    }

    fun loadLansalorCache(context: Context) {
        // A null cache list leaves the current entries in place. Otherwise the stored entries
        // replace them.
        val lansalorCacheList = PrefUtils.getLansalorCache(context).lansalorCacheList
        if (lansalorCacheList != null) {

            if (tempLansalorList.isNotEmpty())
                tempLansalorList.clear()

            tempLansalorList.addAll(lansalorCacheList)
        }
    }

    /**
     * Updates the UI state within the coroutine-safe StateFlow.
     */
    fun updateState(update: FaithUiState) {
        // The argument replaces the whole state, so callers pass a copy of uiState.value with
        // their change applied.
        uiState.update { update }
    }

    val streamingState: StateFlow<IslamicSettingsModel?> = _islamicSettings

    /**
     * Loads locally cached Islamic configuration values if available.
     */
    fun loadStoredData(context: Context) {
        // Also starts a fresh locations request each time it runs, including after every settings
        // save.
        _islamicSettings.value = PrefUtils.getIslamicSettings(context)
        loadLocations()
    }

    // Check Ramzan enabled
    fun isRamzanEnabled(): Boolean {
        // True only when the configuration exists and ramzanFlag is exactly "1".
        if (RootValues.getInstance().islamicConfiguration != null) {

            if (AppUtils.isNotEmptyString(RootValues.getInstance().islamicConfiguration?.ramzanFlag) &&
                RootValues.getInstance().islamicConfiguration!!.ramzanFlag == "1"
            ) {
                return true
            }
        }
        return false
    }

    // Check faigah enabled
    fun isFaighaEnabled(): Boolean {
        // True only when the configuration exists and fighaFlag is exactly "1".
        if (RootValues.getInstance().islamicConfiguration != null) {

            if (AppUtils.isNotEmptyString(RootValues.getInstance().islamicConfiguration?.fighaFlag) &&
                RootValues.getInstance().islamicConfiguration?.fighaFlag == "1"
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
        // The logger takes the card title before the widget title, so the arguments are passed in
        // a different order from this method's parameters.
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
        // The arguments are reordered for the logger, which takes the position first and the card
        // position last.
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
        // Only eventName is passed as given. It may be null, while the other four are replaced
        // with "-" when null.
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

        // Keyed by route, so buildTopMenuList can look up each route named in the remote menu
        // setting. An exception while reading the strings returns the items added so far.
        val itemHashMap = HashMap<String, IslamicModel>()

        try {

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

        // Without a configuration or a menu setting, nothing changes. With commas, each part must
        // equal a route key exactly, and only a value without commas is trimmed. Order follows the
        // setting, and unknown keys are skipped.
        RootValues.getInstance().islamicConfiguration?.islamicMenus?.let { menus ->
            if (menus.contains(",")) {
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

            // A setting that matches no key keeps the previous menu list, so the menu is never
            // cleared here.
            if (islamicTopMenuList.isNotEmpty()) {
                _islamicTopMenuList.clear()
                _islamicTopMenuList.addAll(islamicTopMenuList)
            }
        }
    }

    /**
     * Flow holding top menu data.
     */
    private val _menuFlow = MutableStateFlow<List<String>>(emptyList())
    val menuFlow: StateFlow<List<String>> = _menuFlow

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
            DialogState(AppUtils.fetchDataSuspend(QuranMetadata.INSTANCE.surahListJson) ?: emptyList())
        }
    }

    /**
     * Handles a counter tap: increments the counter and applies the speaker state,
     * logging the Lansalor when the counter started from zero.
     */
    fun onCounterClick(context: Context) {
        viewModelScope.launch {
            // The counter is read before the increment, so the check below sees the value from
            // before this tap. Only the first tap from zero logs the start event.
            val counterData = uiState.value.counterData
            incrementCounter(context)
            applySpeakerState(context)
            if (counterData.minValue == 0f) {
                logCounterEvent(counterData.lansalorTitle, counterData.maxValue.toInt().toString())
            }
        }
    }

    /**
     * Saves the current counter as a Lansalor model and stores it in preferences.
     */
    /** The counter's saves run one at a time, in tap order, so the last one stored is the latest count. */
    private val lansalorSaves = Dispatchers.IO.limitedParallelism(1)

    fun saveLansalor(context: Context) {
        // Reads counterData when the coroutine runs, not when it is called. All values are stored
        // as strings, which updateLansalorCounter and updateCounter parse back later.
        viewModelScope.launch(lansalorSaves) {
            val lansalorModel = uiState.value.counterData.let {
                LansalorModel(
                    title = it.lansalorTitle,
                    total = it.maxValue.toInt().toString(),
                    achieved = it.minValue.toInt().toString(),
                    round = it.lansalorSet.toString()
                )
            }
            PrefUtils.saveLansalorModel(
                context,
                lansalorModel
            )
            // The model is written once via PrefUtils, off the main thread.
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

        (_faithPopupsAudios.value.audioDetails ?: AudioStreamingDetail()).copy(
            isPlaying = isPlaying,
            progress = progress,
            currentDuration = currentDuration,
            isLoading = isLoading,
            currentPlayingQuranItem = currentPlayingQuranItem
        ).let { audioDetails ->

            _faithPopupsAudios.value.copy(
                audioDetails = audioDetails
            ).let {
                // Replaces the whole audio popup state with one that carries the new playback
                // details.
                setPopupState(it)
            }

        }
    }

    fun updateStreamingItems(response: StreamingResponse?) {
        // One tab per stream group. A null response clears the tabs and leads to
        // selectOption(null).
        val list = response?.stream?.map {
            ToggleState(
                title = it?.heading.orEmpty(),
                tabType = it?.identifier.orEmpty()
            )
        }.orEmpty()
        _widgetFlow.value = list

        val widget = currentPlayingItem.value
        val deeplinkIdentifier = widget?.deeplinkIdentifier

        // Keeps the tab of the track now playing when that tab exists in the new list. Otherwise
        // it falls back to the first tab.
        val selectedType = if (deeplinkIdentifier != null) {
            list.find { it.tabType == deeplinkIdentifier } ?: list.firstOrNull()
        } else {
            list.firstOrNull()
        }

        selectOption(selectedType)
    }

    /**
     * Reads the list copied into streamingListFlow. An identifier not in that list triggers a sync
     * that leaves the tabs alone.
     */
    fun checkStreamingItem(identifier: String?) {
        val currentList = streamingList.value.orEmpty()
        val isAvailable = currentList.any { it.identifier == identifier }
        if (!isAvailable) {
            syncStreamingData(false)
        }
    }

    fun loadStreamingStories(mpin: String?) {
        // The groups are rebuilt only when the response brings an identifier the carousel lacks.
        // The tabs are rebuilt in every case. Example: the carousel holds {a} and the response {a,
        // b}, so the groups are rebuilt. With a response of {a} they are not.
        viewModelScope.launch(Dispatchers.IO) {
            val data = faithSectionRepo.getStreamingIslamicStoriesData()
            AppLogger.log("RE_VAMP_faith_location", "faithSectionRepo.get streaming stories : $data" )
            val currentIdentifiers =(carouselFlow.value?.map { it.identifier } ?: emptyList()).toSet()
            val responseIdentifiers = data?.stream?.mapNotNull { it?.identifier }?.toSet() ?: emptySet()
            AppLogger.log("RE_VAMP_faith_location", "currentIdentifiers $currentIdentifiers responseIdentifiers $responseIdentifiers" )
            val hasNewData = responseIdentifiers.any { it !in currentIdentifiers }
            AppLogger.log("RE_VAMP_faith_location", "hasNewData $hasNewData" )

            if (hasNewData) {
                onStreamingResponse(data)
            }

            updateStreamingItems(data)
        }
    }



    private val _popupEvents = MutableStateFlow(FaithPopupsAudios())

    /**
     * getLansalorItems returns this same mutable list, not a copy.
     */
    private val cityList: MutableList<LansalorModel> = ArrayList()

    private var _userEvents = MutableStateFlow(NinetyNinePopupData())

    private val _audioEvents: StateFlow<CounterData> = MutableStateFlow(CounterData())

    private val _navigationEvents: StateFlow<FaithPopups> = MutableStateFlow(FaithPopups())

    private val fiqhList: List<String> = ArrayList()

    fun logWidgetEvent(widgetName: String?, Widget_Type: String) {
        AnalyticsLogger.logWidgetClick(widgetName, Widget_Type)
    }

    fun shareLansalorCounter() {
        // Sends the title, target and current count of the counter as the prayer screen event.
        // resetCounter calls this before it clears the count.
        val state = uiState.value.counterData

        logPrayerScreenEvent(
            state.lansalorTitle,
            state.maxValue.toInt().toString(),
            state.minValue.toInt().toString()
        )
    }

    fun syncStreamingData(updateItems: Boolean) {

        // Runs on Dispatchers.Default. When updateItems is false, new groups are still merged into
        // the carousel, but the tabs and the selected tab stay as they are.
        viewModelScope.launch(Dispatchers.Default) {

            val response = faithSectionRepo.getStreamingIslamicTilawatData()

            AppLogger.log("RE_VAMP_faith_location", "faithSectionRepo.get streaming stories : $response")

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

            if (updateItems)
                updateStreamingItems(response)
        }


    }

    fun setNinePopupState(ninePopupData: NinetyNinePopupData) {
        _userEvents.value = ninePopupData
    }

    fun setPopupState(faithPopups: FaithPopupsAudios) {
        _faithPopupsAudios.value = faithPopups
    }

    fun getNavigationEvents(): StateFlow<FaithPopups> = _navigationEvents

    fun setFaithPopupState(faithPopups: FaithPopups) {
        _faithSectionFlow.value = faithPopups
    }

    fun getCounterEvents(): StateFlow<CounterData> = _audioEvents

    fun getDialogFlow(): MutableStateFlow<NinetyNinePopupData> = _userEvents

    fun toggleSpeaker(context: Context) {
        viewModelScope.launch(Dispatchers.Default) {

            val current = uiState.value.speakerState
            // Cycles ON → VIBRATE → OFF → ON. The new mode is saved to preferences before uiState
            // shows it.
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
        // Both values are read before the request, so the success callback merges with the state
        // as it was when the request began.
        var serverList = uiState.value.serverLansalorList
        var roomList = PrefUtils.getLansalorModel(context)

        lansalorRemoteDataSource.requestForLansalor(
            object : LansalorListeners {
                override fun onSuccess(lansalorList: List<LansalorServerModel>?) {

                    viewModelScope.launch {
                        onLansalorLoaded(
                            lansalorList = lansalorList,
                            serverList = serverList,
                            roomList = roomList,
                            speaker = speaker
                        )
                    }

                }

                // A failed request keeps the current list and only recomputes the counter from the
                // current state.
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

            // The prayer with the same identifier gets its switch flipped in the new list, and
            // onPrayerSwitchChanged is called for it from inside the mapping. The list is built
            // from the state read above, and that list is then written.
            val updatedPrayerTimeList = current.prayerTimeList.map { item ->

                if (item.identifier == prayerTimeModel.identifier) {

                    onPrayerSwitchChanged(
                        context = context,
                        prayerTime = prayerTimeModel
                    )

                    // Update only selected prayer
                    item.copy(
                        isSwitchOn = prayerTimeModel.isSwitchOn
                    )

                } else {
                    item
                }
            }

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
            // The stored strings are parsed with toFloat and toInt. A value that is not a number
            // throws inside this coroutine, and the state is not changed.
            val updatedCounter = currentCounter.copy(
                lansalorTitle = lansalor.title ?: "",
                maxValue = lansalor.total?.toFloat() ?: 0f,
                minValue = lansalor.achieved?.toFloat() ?: 0f,
                lansalorSet = lansalor.round?.toInt() ?: 0
            )

            updateState(
                currentState.copy(
                    lansalorModel = lansalor,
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



    /**
     * Connected in playAudioStreaming and loadDefaultStreamingCoroutine each time AudioPlaylist
     * has been refilled.
     */
    private val dataStore: ServiceConnection = ServiceConnection.get()

    /**
     * Moves from null to Loading, and then to Success with the response or to Error with an empty
     * message.
     */
    internal val prayerTimingState = MutableStateFlow<DataState?>(null)
    val prayerTimings: StateFlow<DataState?> = prayerTimingState.asStateFlow()

    // ═══════════════════════════════════════════════════════════════
    // FLOW ACCESSORS
    // ═══════════════════════════════════════════════════════════════

    private val playingState = MutableStateFlow(false)
    val isPlayingFlow: StateFlow<Boolean> = playingState.asStateFlow()

    val audioList = listOf<CarouselWidgetList>()

    private val faithPopupState = MutableStateFlow(SectionPopupState())
    val cachedFaithPopupState: StateFlow<SectionPopupState> = faithPopupState.asStateFlow()

    val streamingListState: StateFlow<List<StreamingFormatedListItem>?> = streamingListFlow.asStateFlow()

    private val selectedStreamingItem = MutableStateFlow<StreamingFormatedListItem?>(null)
    val selectedItem: StateFlow<StreamingFormatedListItem?> = selectedStreamingItem.asStateFlow()

    private val audioSelectState = MutableStateFlow(false)

    private val progressState = MutableStateFlow(0.0f)
    val progressFlow: StateFlow<Float> = progressState.asStateFlow()

    /** Moves the track playing to [progress] percent of its length (the player card's slider). */
    fun updateProgress(progress: Float) {
        progressState.value = progress
        val total = currentPlayingItem.value?.totalTime?.toLongOrNull() ?: return
        // Example: a total of 3,723,000 ms at 50 percent seeks to 1,861,500 ms. The progress is
        // stored even when no track or no numeric total is known.
        seekTo((total * progress / 100f).toLong())
    }

    private val errorState = MutableStateFlow<String?>(null)
    val errorMessageFlow: StateFlow<String?> = errorState.asStateFlow()

    private val audioTypeState = MutableStateFlow<StreamingAudioState?>(null)
    val selectedAudioFlow: StateFlow<StreamingAudioState?> = audioTypeState.asStateFlow()

    private var audioInfoState = MutableStateFlow<CarouselWidgetList?>(null)
    var audioInfoFlow: StateFlow<CarouselWidgetList?> = audioInfoState.asStateFlow()
        private set

    /**
     * Handles two cases. When the identifier names the streaming item already selected, it plays,
     * pauses or resumes within that item. Otherwise it selects the named item, rebuilds the
     * playlist from its tracks and starts playback. Each path updates the popup state and logs the
     * audio event before any playback call.
     */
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
                // With no track given, the first track of the item is chosen. Its id, which
                // onStreamingResponse builds from a position, becomes the audioId.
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
                // The action is logged as pause only when this same track is already playing, and
                // then the played time is the current position. In all other cases it is logged as
                // play from "0".
                val action =
                    if (isAudioPlaying() && cachedFaithPopupState.value.currentAudio?.audio == currentAudio) {
                        FaithAudioKeys.pause
                    } else {
                        FaithAudioKeys.play
                    }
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
                // Resuming the track already shown keeps its saved progress and position. A
                // different track starts from 0.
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
            // The popup state has already been updated by this point. A missing item then only
            // shows the network error snackbar and skips playback.
            if (streamingItem == null) {
                val message = context.getString(R.string.error_msg_network)
                showSnackBar(message = message)
                return
            }
            togglePlayback(audio)
            return
        }

        val streamingItem = streamingListState.value?.firstOrNull { it.identifier == identifier }
        AppLogger.log(
            "TAG_SERVICE",
            "case 2 streamingSelectedItem $streamingItem currentAudio $currentAudio total audio Streaming Size ${streamingListState.value?.size}"
        )
        if (streamingItem == null) {
            // Fall back to the audio list of the selected streaming tab
            val audioListForPlayer = streamingListState.value
                ?.firstOrNull { it.identifier == selectedItem.value?.identifier }
                ?.audioListForPlayer
            // The playlist is refilled before connecting and starting, so the service sees the new
            // tracks. With no selected group, it is emptied and playback starts with null.
            AudioPlaylist.items.clear()
            AudioPlaylist.items.addAll(audioListForPlayer ?: emptyList())
            dataStore.connect()
            startPlayback(audioListForPlayer?.firstOrNull(), false)
            return
        }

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
        // Runs in its own IO CoroutineScope. Errors from the flow are swallowed by the empty
        // catch, so a failed request changes no state.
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
                .collect(CarouselCollector(true, true, this@FaithViewModel))
        }
    }

    fun requestPrayerTimings(callingScreenName: String, context: Context) {
        // Loading is emitted in a separate launch. The listener then reports the result: success
        // emits Success before running PrayerTimingsLambda in the same coroutine, and failure only
        // logs its message.
        viewModelScope.launch { prayerTimingState.emit(DataState.Loading) }
        val timingsListener = object : OnPrayerTimesListener {
            override fun onPrayerTimesListenerFailure(message: String?) {
                AppLogger.log("TAG", message.toString())
                viewModelScope.launch { prayerTimingState.emit(DataState.Error("")) }
            }

            override fun onPrayerTimesListenerSuccess(result: PrayerTimingsResponse) {
                viewModelScope.launch {
                    prayerTimingState.emit(DataState.Success(data = result))
                    PrayerTimingsLambda(this@FaithViewModel, result, context)(this)
                }
            }
        }

        prayerTimingSource.requestPrayersTimingApi(callingScreenName, timingsListener)
    }

    fun addLansalor(lansalorModel: LansalorModel, context: Context) {
        viewModelScope.launch {
            // Titles are compared ignoring case. A duplicate sets the error text, returns the
            // popups to the menu and adds nothing.
            if (cityList != null && cityList.size > 0) {
                for (i in cityList.indices) {
                    if (lansalorModel.title.equals(cityList[i].title, ignoreCase = true)) {
                        errorMessage.value = context.getString(R.string.lansalor_already_exists)
                        resetFaithPopups()
                        return@launch
                    }
                }
            }
            // The new entry is added at the end, and then the whole cityList is saved as the
            // cache.
            cityList.add(lansalorModel)
            saveSelectedLansalor(lansalorModel, context)
            resetFaithPopups()
        }
    }

    fun saveLansalor(lansalorModel: LansalorModel, context: Context) {
        viewModelScope.launch {
            // Shows the added-successfully toast on viewModelScope.
            val message = context.getString(R.string.lansalor_added_successfully)
            AppUtils.showToast(context, message)
        }
    }


    private var countdownJob: Job? = null


    /**
     * An empty string means no error. clearErrorMessage sets it back after the screen shows it.
     */
    var errorMessage = MutableStateFlow("")
        private set


    private val islamicSettings: StateFlow<IslamicSettingsModel?> = _islamicSettings

    var isLoading = false
        private set



    data class DateData(val txtIslamicDate: String? = null, val currentDisplayDay: String? = null)

    /**
     * Derived from uiState and started eagerly, so it is null only until the first mapping. A
     * StateFlow skips equal values, so it emits only when either date string changes.
     */
    val dateDataFlow: StateFlow<DateData?> = uiState
        .map { DateData(it.islamicDateData.txtIslamicDate, it.islamicDateData.currentDisplayDay) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)


    /**
     * Collects in the caller's coroutine and suspends until the flow completes. The second
     * argument here is the language, while the fitrana and recipe loaders pass the user type.
     */
    suspend fun loadFaithCarousel() {
        faithSectionRepo.getWidgetCarousal(
            EligibleWidgetRequestRevamp("50", "faith_revamp"),
            AppConfig.getLanguage()
        ).onStart(ApiStartLogLambda()).collect(
            CarouselFlowCollector(true, true, this)
        )
    }


    fun loadMasnoonDuas() {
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

    fun resetCounter(context: Context) {
        // The event is sent first, so it carries the count from before the reset.
        shareLansalorCounter()
        // Saves a model with only achieved set to "0". In uiState, only minValue is cleared and
        // the title and target stay.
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
        // Stops the countdown loop. The one-off loads launched in their own CoroutineScope are not
        // touched here.
        countdownJob?.cancel()
    }

    fun playSelectedLansalor(context: Context) {
        // Reloads the list with the saved speaker mode, which onLansalorLoaded then applies to
        // uiState.
        loadLansalorList(context, PrefUtils.getLansalorSpeaker(context))
    }

    fun onPrayerSwitchChanged(
        context: Context,
        prayerTime: PrayerTimeModel
    ) {

        try {
            // A null switch value counts as off. Without loaded settings the change is dropped,
            // and a missing identifier throws through !! into the empty catch.
            val newState = prayerTime.isSwitchOn ?: false
            val currentSettings = islamicSettings.value ?: return
            updatePrayerSetting(
                context,
                currentSettings,
                prayerTime.identifier!!,
                newState
            )
            // Disabling runs before enabling, and only one of them acts. Example: turning Fajr off
            // while Asr is on leaves the master alert on and refreshes the timings. Turning off
            // the last prayer switch cancels the alarm.
            disablePrayerAlert(context, currentSettings)
            enablePrayerAlert(context, currentSettings)

            // The changed settings object is saved, then set again on the settings flow.
            PrefUtils.saveIslamicSettings(context, currentSettings)
            _islamicSettings.value = currentSettings

        } catch (_: Exception) {
        }
    }


    fun updateCounter(lansalorModel: LansalorModel?, lansalor: LansalorServerModel?) {
        var maxValue = uiState.value.counterData.maxValue
        var minValue = uiState.value.counterData.minValue
        var lansalorTitle = uiState.value.counterData.lansalorTitle

        // A positive local total wins over the server's total count
        val total = lansalorModel?.total
        val totalCount = lansalor?.totalCount
        // A positive local total wins, otherwise a positive server total is used, otherwise the
        // current target stays. Example: local "0" with server "100" gives 100.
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

        // A local achieved count wins over the server count, even when it is "0". The round comes
        // only from the local model and defaults to 0.
        if (lansalorModel?.achieved != null) {
            minValue = lansalorModel.achieved?.toFloat() ?: 0f
        } else if (lansalor?.currentCount != null) {
            minValue = lansalor.currentCount!!.toFloat()
        }

        val round = lansalorModel?.round?.toInt() ?: 0

        updateState(
            uiState.value.copy(counterData =
            uiState.value.counterData.copy(lansalorTitle, maxValue, minValue, round)
            )
        )
    }

    val prayerTimesFlow: StateFlow<List<Any>?> = cachedStreamingList

    fun startNextPrayerCountdown(nextPrayerTime: String) {
        // Any running countdown is cancelled first, so only one loop ever writes countdownTime.
        countdownJob?.cancel()

        countdownJob = viewModelScope.launch {
            var lastMillis = Long.MAX_VALUE
            while (true) {
                // Recomputed every second from the wall clock. Example: with 90,000 ms left, it
                // shows "00:01:30", then "00:01:29" a second later.
                val millis = parseTimeToMillis(nextPrayerTime)
                // Once the target time is reached or passed (the helper then rolls to the next
                // day, so the remaining time grows) the loop exits and the display is pinned to
                // zero.
                if (millis <= 0 || millis > lastMillis) break
                lastMillis = millis

                uiState.update {
                    it.copy(
                        countdownTime = formatDuration(millis)
                    )
                }
                delay(1000)
            }

            uiState.update {
                it.copy(countdownTime = "00:00:00")
            }
        }
    }

    fun deleteLansalor(
        lansalorModel: LansalorModel,
        context: Context
    ) {

        // Read before the launch, so the check below uses the entry that was current when delete
        // was called.
        val currentLansalorModel = uiState.value.lansalorModel
        viewModelScope.launch {
            val lansalorList = getLansalorItems()
            if (lansalorList.isNotEmpty()) {
                for (index in lansalorList.indices) {
                    if (lansalorModel.title.equals(
                            lansalorList[index].title, ignoreCase = true
                        )
                    ) {
                        // Titles are compared ignoring case, but the remove call deletes the
                        // element equal to the passed model, and the first title match ends the
                        // loop.
                        cityList.remove(lansalorModel)
                        saveLansalorState(lansalorModel, context)
                        break
                    }
                }
            }

            if (currentLansalorModel?.title == lansalorModel.title) {
                // Nothing is replaced if the server list is empty; this path is reached only when
                // the deleted entry is the one currently shown.
                val firstItem = uiState.value.serverLansalorList.firstOrNull() ?: return@launch
                // The entry replacing the deleted one starts from a count of 0 with the server
                // total as its target, and it is saved before uiState is updated.
                val lansalor = firstItem.toLansalorModel()

                val updatedCounterData = uiState.value.counterData.copy(
                    lansalorTitle = lansalor.title ?: "",
                    maxValue = lansalor.total?.toFloat() ?: 0f,
                    minValue = 0f
                )
                PrefUtils.saveLansalorModel(context, lansalor)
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
     * Builds the create event with "-" for a missing title or total and "0" as the current count.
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
            // An empty list leaves everything unchanged, with no error and no replacement.
            val lansalorList = getLansalorItems()
            if (lansalorList.size > 0) {
                val lansalorListSize = lansalorList.size
                var duplicateFound = false
                for (j in 0 until lansalorListSize) {
                    // A duplicate needs both the title and the total to match, ignoring case. The
                    // same title with a new total therefore counts as a valid edit.
                    if (lansalorModel.title.equals(
                            lansalorList[j].title, ignoreCase = true
                        ) && lansalorModel.total.equals(
                            lansalorList[j].total, ignoreCase = true
                        )
                    ) {
                        errorMessage.value = context.getString(R.string.lansalor_already_exists)
                        resetFaithPopups()
                        duplicateFound = true
                        break
                    }
                }
                // The edited entry is replaced only when no duplicate exists
                if (!duplicateFound) {
                    // itemPosition must be a valid index into cityList, or removeAt throws
                    // inside the coroutine.
                    cityList.removeAt(lansalorEditModel.itemPosition)
                    // The edited entry goes back in at the same index, so the order of the list is
                    // kept.
                    cityList.add(lansalorEditModel.itemPosition, lansalorModel)

                    saveLansalorState(lansalorModel, context)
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
        // Recomputes the prayer cards from prayerList.
        updatePrayerCards(context)

    }


    /**
     * Set by saveIslamicSettings. It is true when the fiqah or the city changed, or when there
     * were no stored settings before.
     */
    private var settingsChanged = false

    /** Whether the last settings saved changed the fiqah or the city. */
    fun isSettingsChanged(): Boolean = settingsChanged

    fun saveIslamicSettings(settingsModelNew: IslamicSettingsModel, context: Context) {
        try {
            // Must be read before applyPrayerAlertSetting saves the new model, or the old and new
            // settings would be identical.
            val oldSettings = PrefUtils.getIslamicSettings(context)
            handleSehtIftarAlert(context, settingsModelNew)
            applyPrayerAlertSetting(context, settingsModelNew)
            val shouldRestartAlerts =
                oldSettings?.let { handleSettingsChange(it, settingsModelNew, context) } ?: true
            settingsChanged = shouldRestartAlerts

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


            // Reloads the settings from preferences, which now hold the new model, and asks again
            // for locations.
            loadStoredData(context)
            checkAlertChanges(oldSettings, settingsModelNew)

        } catch (_: Exception) {

        }
    }

    // ── Members the pieces above call ──────────────────────────────────────────

    /** The widget group the fitrana and recipe screens show. */
    private val selectedWidgetFlow = MutableStateFlow<WidgetMainResponseList?>(null)

    /**
     * Each read returns the same selectedWidgetFlow object.
     */
    internal val selectedTab: MutableStateFlow<WidgetMainResponseList?> get() = selectedWidgetFlow

    internal fun getAyatHadeesFlow(): MutableStateFlow<List<WidgetMainResponseList?>?> = ayatHadeesFlow

    /** The faith widgets of a carousel response: the ayat/hadees widgets are split and merged. */
    internal fun applyWidgetList(list: List<WidgetMainResponseList?>) {
        // Null widgets are dropped before the ayat/hadees split and merge.
        splitAyatHadeesWidgets(list.filterNotNull())
    }

    /**
     * Returns the list that updateSelectedWidget searches for the selected tab's widget.
     */
    internal fun getTodayPrayerFlow(): MutableStateFlow<List<WidgetMainResponseList>> = widgetMainResponseList

    internal fun getFajrReminderFlow(): MutableStateFlow<List<WidgetMainResponseList>> = fajrReminderFlow

    /** Sehr/iftar timings of the selected city, as the last request answered them. */
    private val sehrAftarItems: MutableList<SehrAftarModel> = mutableStateListOf()

    internal fun getAudioItems(): MutableList<SehrAftarModel> = sehrAftarItems

    /** Shows today's sehr/iftar times (the entry dated today, if the list has one). */
    internal fun applyStreamingList(list: List<SehrAftarModel>) {
        val today = IslamicAlertManager.todayDate
        // Stores null when no entry is dated today.
        uiState.update { it.copy(todaySahrIftarTime = list.firstOrNull { item -> item.date == today }) }
    }

    /** Asks again for everything the faith screens show that depends on the settings. */
    internal suspend fun fetchFaithData(context: Context) {
        checkPrayerAlerts(context)
    }

    private fun updateFaithPopups(state: SectionPopupState) {
        faithPopupState.value = state
    }

    /** Today's prayer cards, the next prayer and the countdown to it, from prayerList. */
    private fun updatePrayerCards(context: Context) {
        val today = prayerList.firstOrNull { it.date == IslamicAlertManager.todayDate }
        // highlightIndex has to be set before updatePrayerForToday, because updateFaithState reads
        // it to mark the highlighted row.
        highlightIndex = if (today != null) findCurrentPrayerIndex(today, prayerList, context) else -1
        updatePrayerForToday()
        // Without a row for today, or with an index of -1, the next-prayer card and the countdown
        // are left as they were.
        if (today == null || highlightIndex < 1) return
        val next = buildPrayerItem(today, highlightIndex, context)
        uiState.update { it.copy(prayerData = next) }
        next.txtPrayerTime?.let { startNextPrayerCountdown(it) }
    }

    private fun currentPrayerIndex(): Int = highlightIndex

    /** The prayer to highlight (1 to 5, 6 for tomorrow's Fajr, -1 none), set with the prayer list. */
    private var highlightIndex = -1

    /**
     * A null new settings model counts as a change, unless the old fiqah name is also null.
     */
    private fun isFiqhChanged(oldSettings: IslamicSettingsModel, newSettings: IslamicSettingsModel?): Boolean =
        oldSettings.fiqahName != newSettings?.fiqahName

    /**
     * Compares only the city codes, so a renamed city with the same code is not a change.
     */
    private fun isCityChanged(oldSettings: IslamicSettingsModel, newSettings: IslamicSettingsModel?): Boolean =
        oldSettings.selectedLocationModel?.city?.cityCode != newSettings?.selectedLocationModel?.city?.cityCode

    private fun isSwitchOnLabel(status: String?): Boolean = status == PrayerAlertKeys.on

    private fun getSwitchLabel(isOn: Boolean): String = if (isOn) PrayerAlertKeys.on else PrayerAlertKeys.off

    /** Ramzan duas: the items ordered the same way as the other duas. */
    private fun prioritizeCarouselWidget(widget: WidgetMainResponseList): WidgetMainResponseList =
        widget.copy(carouselWidgetList = widget.carouselWidgetList?.sortedWith(CarouselWidgetSortComparator()))

    /** Milliseconds from now until a "hh:mm a" time (the next such time of day). */
    private fun parseTimeToMillis(time: String): Long = timeDifferenceMillis(time)

    private fun formatDuration(ms: Long): String = formatCountdown(ms)

    /**
     * Copies the server name, total, current count and round into the local model fields, all as
     * given.
     */
    internal fun LansalorServerModel.toLansalorModel(): LansalorModel =
        LansalorModel(title = name, total = totalCount, achieved = currentCount, round = round)

    private fun onLansalorLoaded(
        lansalorList: List<LansalorServerModel>?,
        serverList: List<LansalorServerModel>,
        roomList: LansalorModel?,
        speaker: LansalorSpeaker?
    ) {
        // A failed or empty answer keeps the list the screen already had.
        val list = if (lansalorList.isNullOrEmpty()) serverList else lansalorList
        updateState(
            uiState.value.copy(
                serverLansalorList = list,
                lansalorModel = roomList ?: list.firstOrNull()?.toLansalorModel(),
                speakerState = speaker ?: uiState.value.speakerState
            )
        )
        // Recomputes the counter from the saved model first and the first server entry second.
        updateCounter(roomList, list.firstOrNull())
    }

    private fun onLansalorFailed() {
        // Uses the model and server list already in uiState, so a failed reload keeps the counter
        // as it was.
        updateCounter(uiState.value.lansalorModel, uiState.value.serverLansalorList.firstOrNull())
    }

    /** Puts the first stream group in the player: its tracks become the playlist. */
    private suspend fun loadDefaultStreamingCoroutine(
        list: List<StreamingListModel>?,
        model: StreamingFormatedListItem?,
        viewModel: FaithViewModel
    ) {
        AppLogger.log("TAG_SERVICE", "default stream of ${list?.size ?: 0} tracks")
        // Copies the cached groups into the list that playAudioStreaming and checkStreamingItem
        // read.
        viewModel.streamingListFlow.value = viewModel.cachedStreamingList.value
        val firstAudio = model?.audioListForPlayer?.firstOrNull()
        // Replaces the whole audio popup state. Any earlier progress and playing flags are reset
        // to the defaults, with the first track shown.
        viewModel.setPopupState(
            FaithPopupsAudios(
                currentStreamingItem = model,
                audioDetails = AudioStreamingDetail(currentPlayingQuranItem = firstAudio)
            )
        )
        AudioPlaylist.items.clear()
        AudioPlaylist.items.addAll(model?.audioListForPlayer ?: emptyList())
        // Connects only after the playlist holds the tracks of the chosen group.
        dataStore.connect()
    }
}
