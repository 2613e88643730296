package faith

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.analytics.DialogEventKeys
import app.analytics.ScreenNames2
import navigation.NavRoutes
import app.toggle.state.ToggleState
import app.util.AppConstants
import app.util.AppLogger
import app.util.AppUtils
import app.util.splitCarouselWidgets
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.response.CarousalRevampResponse
import com.galbenia.jazzworld.data.appmodels.islamic.FirebaseDateModel
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.data.appmodels.islamic.PrayerMainModel
import com.galbenia.jazzworld.data.appmodels.islamic.PrayerTimeModel
import com.galbenia.jazzworld.data.appmodels.islamic.SunRiseAndSunSetModel
import com.galbenia.jazzworld.data.appmodels.islamic.response.City
import com.galbenia.jazzworld.data.appmodels.islamic.response.StreamingFormatedListItem
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.data.network.genericapis.faith.FaithSectionRepo
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.presentation.ui.screens.faith.uiState.FaithUiState
import com.galbenia.jazzworld.shared.services.exoplayer.AudioPlaybackViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import language.LanguageHelper
import service.ServiceConnection

class FaithViewModel(
    private val serviceConnection: ServiceConnection,
    private val faithSectionRepo: FaithSectionRepo
) : AudioPlaybackViewModel() {
    private var currentPrayer: PrayerData? = null
    private var uiState = MutableStateFlow(FaithUiState())
    private var carouselItems: SnapshotStateList<ToggleState> = mutableStateListOf()
    private var prayerMainFlow = MutableStateFlow<PrayerMainModel?>(null)
    private var hijriDateFlow = MutableStateFlow<String?>(null)
    private var dateLabelFlow = MutableStateFlow<String?>(null)

    private var audioItems: SnapshotStateList<CarouselWidgetList> = mutableStateListOf()
    private var cityListState: SnapshotStateList<City> = mutableStateListOf()

    private val settingsFlow = serviceConnection.islamicSettings
    private var faithPopupState = MutableStateFlow(FaithPopupsState())
    private val selectedTabFlow = MutableStateFlow<ToggleState?>(null)

    private val cachedStreamingList = faithSectionRepo.cachedStreamingListFlow
    private val isLoadingFlow = MutableStateFlow(false)
    private val audioPlayerFlow = MutableStateFlow<List<CarouselWidgetList>?>(null)
    private val counterState = MutableStateFlow(0)
    private val fajrReminderFlow = MutableStateFlow(false)
    private val widgetListFlow = MutableStateFlow<List<WidgetMainResponseList>?>(null)
    private val tabItemsFlow = MutableStateFlow<List<ToggleState>>(emptyList())
    private val faithFlow = MutableStateFlow<List<ToggleState>>(emptyList())
    private val dialogFlow = MutableStateFlow(false)
    private var errorFlow = MutableStateFlow<String?>(null)

    private fun getIslamicDate(context: Context, model: FirebaseDateModel): String? {
        // Any language other than English gets the Urdu date.
        return if (LanguageHelper.isEnglish(context)) model.islamicEnglishDate else model.islamicUrduDate
    }

    private fun updatePlayerAudio(selectedItem: ToggleState?) {
        // A null selection matches only entries whose identifier is null. An unmatched tab sets
        // the player list to null.
        audioPlayerFlow.value = cachedStreamingList.value
            ?.firstOrNull { it.identifier == selectedItem?.tabType }
            ?.audioListForPlayer
    }

    private fun resetFaithPopups() {
        val state = faithPopupState.value
        // Shows the lansalor menu and hides the create dialog. Other popup flags are kept as they
        // are.
        setFaithPopupState(
            state.copy(
                lansalorMenuDialog = true,
                lansalorCreateDialog = false
            )
        )
    }

    private fun processCarouselResponse(response: CarousalRevampResponse?) {
        // A null response or widget list yields an empty list. Null widgets and null carousel
        // items are dropped, and each widget's carousel is sorted after the widgets themselves are
        // ordered.
        val sortedList =
            response?.widgetMainResponseList
                ?.filterNotNull()
                ?.sortedWith(WidgetOrderComparator())
                ?.map { widget ->
                    val sortedCarousel =
                        widget.carouselWidgetList
                            ?.filterNotNull()
                            ?.sortedWith(CarouselOrderComparator())
                    widget.copy(carouselWidgetList = sortedCarousel)
                }
                ?: emptyList()

        // Tabs are built in the same sorted order as widgetListFlow, so tab index i matches widget
        // i. Missing headings and types become empty strings.
        val stateItems = sortedList.map { widget ->
            ToggleState(
                title = widget.widgetHeading ?: "",
                tabType = widget.widgetTypeFormated ?: ""
            )
        }

        widgetListFlow.value = sortedList
        tabItemsFlow.value = stateItems

        // An empty response selects null.
        setSelectedItem(stateItems.firstOrNull())
    }

    /**
     * Logs only when both settings are non-null and the flag actually flipped. The isFirst value
     * comes from the old settings, so it describes the state before this change.
     */
    private fun checkAlertChanges(
        oldSettings: IslamicSettingsModel?,
        newSettings: IslamicSettingsModel?
    ) {
        if (oldSettings != null && newSettings != null) {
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
        try {
            // The fiqah check runs before the city check. If both changed, only the fiqah branch
            // runs, so only the fiqah event is logged.
            if (isFiqhChanged(oldSettings, newSettings)) {
                // A missing city gives an empty code, so the cleared key then ends in
                // "key_senr_iftar_time_" alone.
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
                // The location event reports the previous city name, not the new one.
                if (AppUtils.isNotEmptyString(oldSettings.selectedLocationModel?.city?.cityName)) {
                    logLocationEvent(
                        oldSettings.selectedLocationModel?.city?.cityName,
                        ScreenNames2.firstTimeDialogValue
                    )
                }
                return true
            }
        } catch (e: Exception) {
            AppLogger.log("TAG", "${e.message}")
        }
        return false
    }

    private fun updateFaithState() {
        try {
            // Nothing is published until both settings and prayer times are present. A later
            // emission of either has to call this again.
            val s = settingsFlow.value ?: return
            val p = prayerMainFlow.value ?: return

            val items = arrayListOf<PrayerData>()

            // The ids 1 to 5 must match the ids in buildPrayerItem and getPrayerName: Fajr 1, Zuhr
            // 2, Asar 3, Maghrib 4, Isha 5. The items are added in that order.
            addPrayerTimeItem(p.fajarTime, s.isFajrOn, currentPrayerIndex(), 1, items)
            addPrayerTimeItem(p.zuharTime, s.isZoharOn, currentPrayerIndex(), 2, items)
            addPrayerTimeItem(p.asarTime, s.isAsarOn, currentPrayerIndex(), 3, items)
            addPrayerTimeItem(p.mughribTime, s.isMaghribOn, currentPrayerIndex(), 4, items)
            addPrayerTimeItem(p.ishaTime, s.isEshaOn, currentPrayerIndex(), 5, items)

            uiState.update {
                it.copy(
                    prayerItems = items,
                    sunRiseAndSunSet = SunRiseAndSunSetModel(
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

    private fun buildPrayerItem(
        model: PrayerMainModel,
        prayerId: Int,
        context: Context
    ): PrayerData {
        // Each Triple holds the raw time, the localized label and the Ramadan flag. Only Maghrib
        // (4) carries isRamzanEnabled().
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

            // Id 6 reuses currentPrayer, so it is null-valued until currentPrayer is set.
            6 -> Triple(
                currentPrayer?.prayerTime,
                currentPrayer?.prayerName,
                false
            )

            else -> throw IllegalArgumentException("Invalid value: $prayerId" )
        }

        return PrayerData(
            prayerName = time.second,
            prayerTime = AppUtils.formatTime24to12(time.first!!),
            isRamadan = time.third
        )
    }

    private fun getPrayerName(prayerId: Int): String = when (prayerId) {
        1 -> AppConstants.PrayerNames.fajar
        2 -> AppConstants.PrayerNames.zuhr
        3 -> AppConstants.PrayerNames.asar
        4 -> AppConstants.PrayerNames.maghrib
        5 -> AppConstants.PrayerNames.isha
        else -> ""
    }

    private fun getPrayerLabel(model: PrayerTimeModel?, context: Context): String? {
        // Returns null when the label for the active language is empty, or when the language is
        // neither English nor Urdu. It never falls back to the other language.
        return when {
            LanguageHelper.isEnglish(context) && AppUtils.isNotEmptyString(model?.labelEn) ->
                model?.labelEn

            LanguageHelper.isUrdu(context) && AppUtils.isNotEmptyString(model?.labelUr) ->
                model?.labelUr

            else -> null
        }
    }

    private fun loadDefaultStreaming(
        list: List<CarouselWidgetList>?,
        model: StreamingFormatedListItem?
    ) {
        try {
            // The try only covers starting the coroutine. Exceptions thrown inside
            // loadDefaultStreamingCoroutine are not caught by this block.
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
        // Each matching widget becomes two entries, the primary identifier first and then the
        // secondary one. A widget with a null carousel list gives two copies with null lists. A
        // null input makes splitWidgets null.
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
        // This starts empty and is filled by mergeWidgetLists through the split callback.
        val collectedList = ArrayList<WidgetMainResponseList>(ArrayList())
        splitCarouselWidgets(splitWidgets) { dataMatchList, scheduleUpdatedList ->
            mergeWidgetLists(splitWidgets, collectedList, list, this, dataMatchList, scheduleUpdatedList)
        }
    }
}
