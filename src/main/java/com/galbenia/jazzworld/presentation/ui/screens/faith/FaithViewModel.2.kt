/*
 * Backs the faith screen with Compose state: cities, daily prayer timings, Sehr/Iftar entries, the
 * user's lansalor counters, streaming audio carousels and one FaithPopups value that decides which
 * popup is open. Remote data sources answer through callbacks or flows, and their results are
 * copied into snapshot lists and StateFlows on viewModelScope. Click, toggle and play handlers
 * change popups by copying the current popupsState value with the changed fields and writing it
 * back. Several paths depend on earlier calls. The prayer popup needs requestPrayerTimings and
 * loadSettings to have run, and streaming playback needs loadFaithSection to have filled the
 * streaming items. Islamic configuration read from SessionManager drives the Ramzan, fiqh and menu
 * flags.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith

import events.ByobUiEvent
import P4.GradientColors
import W4.LanguageUtils
import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.FirebaseDateModel
import com.galbenia.jazzworld.appmodels.islamic.IslamicCityModel
import com.galbenia.jazzworld.appmodels.islamic.IslamicModel
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.appmodels.islamic.PrayerMainModel
import com.galbenia.jazzworld.appmodels.islamic.PrayerTimeModel
import com.galbenia.jazzworld.appmodels.islamic.SehrAftarModel
import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.data.appmodels.islamic.request.FaithSectionRequest
import com.galbenia.jazzworld.data.appmodels.islamic.request.StreamingRequest
import com.galbenia.jazzworld.data.appmodels.islamic.response.FaithSectionResponse
import com.galbenia.jazzworld.appmodels.islamic.response.PrayerTimingsResponse
import com.galbenia.jazzworld.data.appmodels.islamic.response.ScheduleAndStaticContent
import com.galbenia.jazzworld.data.appmodels.islamic.response.ScheduleContent
import com.galbenia.jazzworld.data.appmodels.islamic.response.StreamingFormatedListItem
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.network.genericapis.faith.FaithSectionRepo
import com.galbenia.jazzworld.data.network.genericapis.faith.IslamicCityListeners
import com.galbenia.jazzworld.data.network.genericapis.faith.IslamicCityRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.faith.OnPrayerTimesListener
import com.galbenia.jazzworld.data.network.genericapis.faith.PrayerTimingRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.faith.QuranStreamingRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.faith.SeharIftarTimingsRemoteDataSource
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.shared.services.exoplayer.AudioPlayerViewModel
import d2.AudioState
import faith.FaithPopups
import faith.PrayerData
import d2.RamzanDateState
import playlist.AudioPlaylist
import i5.PlayerServiceConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import l2.NinePopupData
import m5.AppConstants
import app.util.AppLogger
import m5.FaithSectionSorter
import utils.PreferenceStore
import utils.SessionManager
import m5.StringUtils
import O0.SnackbarHelper
import s4.AlarmScheduler
import t4.ContentTypes
import x4.AlertEvents
import app.analytics.Analytics
import x4.AppConfig
import x4.CityEvents
import x4.FiqhEvents
import routes.RouteKeys
import x4.StreamingEvents
import x4.LansalorEvents
import x4.ToggleValues
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The player service connection is passed to the AudioPlayerViewModel base and also kept here,
 * because playAudioStreaming calls reloadPlaylist on it after replacing the shared playlist.
 */
class FaithViewModel(
    private val islamicCityRemoteDataSource: IslamicCityRemoteDataSource,
    private val prayerTimingRemoteDataSource: PrayerTimingRemoteDataSource,
    private val seharIftarTimingsRemoteDataSource: SeharIftarTimingsRemoteDataSource,
    private val quranStreamingRemoteDataSource: QuranStreamingRemoteDataSource,
    private val serviceConnection: PlayerServiceConnection,
    private val faithSectionRepo: FaithSectionRepo
) : AudioPlayerViewModel(serviceConnection) {

    // Next day's Fajr, used once all of today's prayers have passed
    private var nextDayPrayer: PrayerData? = null

    /**
     * Snapshot list backing cityList. Only the success callback in requestIslamicCity writes to
     * it, and it appends with addAll. Nothing in this class clears it, so each successful response
     * adds to what is already there.
     */
    private var _cityList = mutableStateListOf<IslamicCityModel>()
    val cityList: List<IslamicCityModel> = _cityList

    /**
     * Holds every day returned by the last prayer timings response. requestPrayerTimings clears it
     * and refills it, and openPrayerTiming searches it for today's entry.
     */
    private var _prayerMains = mutableStateListOf<PrayerMainModel>()
    val prayerMains: List<PrayerMainModel> = _prayerMains

    /**
     * The single day shown in the prayer timing popup. It starts as an empty PrayerMainModel and
     * is replaced by openPrayerTiming. getCurrentPrayerIndex force-unwraps its times, so it must
     * hold a day with all five times before updatePrayerHighlights runs.
     */
    private var _prayerMainState = MutableStateFlow<PrayerMainModel?>(PrayerMainModel())

    /**
     * Content picked for the media popup. openMedia writes it, and only when the content has a
     * non-empty type.
     */
    val selectedContentState = MutableStateFlow<ScheduleAndStaticContent?>(null)

    /**
     * Refresh state for the Sehr/Iftar request. This class only emits Loading into it. It is
     * internal, not private, so code elsewhere in the module can write it.
     */
    internal var _seharRefreshState = MutableStateFlow<ByobUiEvent>(ByobUiEvent.Idle)
    val seharRefreshFlow: StateFlow<ByobUiEvent> = _seharRefreshState

    /**
     * Set to Loading when requestPrayerTimings starts, and back to Idle on either success or
     * failure, so a spinner bound to it never stays on after a response.
     */
    private var _prayerRefreshState = MutableStateFlow<ByobUiEvent>(ByobUiEvent.Idle)
    val prayerRefreshFlow: StateFlow<ByobUiEvent> = _prayerRefreshState

    /**
     * Sehr/Iftar rows for the popup. highlightCurrentSehrAftar writes a changed row back by index
     * into this list.
     */
    internal var _sehrAftarList = mutableStateListOf<SehrAftarModel>()
    val sehrAftarList: List<SehrAftarModel> = _sehrAftarList

    /**
     * Today's Sehr/Iftar row. It keeps its default empty model until highlightCurrentSehrAftar
     * finds an entry dated today.
     */
    val selectedSehrAftar = MutableStateFlow(SehrAftarModel())

    /**
     * Top menu entries, replaced by loadTopMenuItems only when the configured menu keys resolve to
     * at least one known entry.
     */
    private var _islamicTopMenu = mutableStateListOf<IslamicModel>()
    private val islamicTopMenu: List<IslamicModel> = _islamicTopMenu

    /**
     * The five or fewer rows shown in the prayer timing popup. updatePrayerHighlights rebuilds it
     * each time the popup is opened.
     */
    private var _prayerTimeList = mutableStateListOf<PrayerTimeModel>()
    val prayerTimeList: List<PrayerTimeModel> = _prayerTimeList

    /**
     * The user's counters. It is loaded from the preference cache by loadLansalorList, changed by
     * addLansalor, editLansalor and deleteLansalor, and written back as a whole by
     * saveLansalorToCache.
     */
    private var _lansalorList = mutableStateListOf<LansalorModel>()
    val lansalorList: List<LansalorModel> = _lansalorList

    /**
     * Set to the duplicate-entry message when addLansalor or editLansalor rejects a counter whose
     * title already exists.
     */
    val toastMessage = MutableStateFlow("")
    val pageTitleState = MutableStateFlow("")
    /**
     * Filled by loadIslamicDate. applyRamzanDate copies it into the prayer model, so
     * loadIslamicDate has to run before openPrayerTiming for the popup to show dates.
     */
    val ramzanDateState = MutableStateFlow(RamzanDateState())
    /**
     * Label and formatted time of the upcoming prayer, computed by updateNextPrayer after each
     * prayer timings response.
     */
    val nextPrayerState = MutableStateFlow(PrayerData())
    /**
     * Alert, fiqh and city settings, loaded from preferences by loadSettings. onPrayerToggle
     * mutates this same instance in place before saving it.
     */
    val settingsState = MutableStateFlow<IslamicSettingsModel?>(IslamicSettingsModel())

    private val _lansalorItems = MutableStateFlow(ArrayList<LansalorModel>())
    val lansalorItemsFlow: StateFlow<ArrayList<LansalorModel>> = _lansalorItems.asStateFlow()

    /**
     * One value describes every popup and the audio box at once. Each change copies it, so a
     * caller must read the current value right before copying. Two copies made from the same
     * earlier value would drop one of the two updates.
     */
    val popupsState = MutableStateFlow(FaithPopups())
    /**
     * Data for the names popup. handleStaticContent sets it with "Allah" or "Prophet" and the
     * content heading.
     */
    val ninePopupState = MutableStateFlow(NinePopupData())
    /**
     * Fiqh choices split from the comma-separated configuration value. It stays an empty list when
     * the configuration has none.
     */
    val fiqhListState = MutableStateFlow<List<String>>(emptyList())

    /**
     * Streaming carousels, matched by identifier against category identifiers in
     * openStreamingPopup, getCarouselTitle and playAudioStreaming. loadDefaultStreamingData
     * replaces it as a whole.
     */
    private val _streamingItems = MutableStateFlow<List<StreamingFormatedListItem>?>(emptyList())
    val streamingItemsFlow: StateFlow<List<StreamingFormatedListItem>?> = _streamingItems

    /**
     * A plain flag with no observers. Composables read it through isShowAlert and change it
     * through setShowAlert.
     */
    private var showAlert: Boolean = true

    /**
     * Handle to the running faith section collection, kept so that loadFaithSection can cancel the
     * previous one before it starts another.
     */
    private var faithSectionJob: Job? = null

    /**
     * Runs once per ViewModel on the IO dispatcher. It starts the city request, which answers
     * through a callback, then fetches Sehr/Iftar times from the cache only when the Ramzan flag
     * is "1", and then splits the fiqh list.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            requestIslamicCity()
            if (isRamzanFlagOn()) {
                requestSeharIftarTime(true, AppConfig.faithScreen)
            }
            loadFiqhList()
        }
    }

    /**
     * Handles a click on static content: opens the matching popup, navigates or
     * falls back to the streaming popup.
     */
    private fun handleStaticContent(
        scheduleAndStaticContent: ScheduleAndStaticContent? = null,
        onNavigation: (ScheduleAndStaticContent?) -> Unit = {}
    ) {
        // Dispatches on categoryIdentifier. For example, a namesOfAllah item with heading "99
        // Names" sets ninePopupState to ("Allah", "99 Names", true). A null content has a null
        // identifier, falls to else, and openStreamingPopup returns at once.
        val popups = popupsState.value
        when (scheduleAndStaticContent?.categoryIdentifier) {
            ContentTypes.sehrIftarTimings -> setPopups(popups.copy(showSeharIftarPopup = true))
            ContentTypes.lansalorCounter -> setPopups(popups.copy(showLansalorPopup = true))
            // openPrayerTiming opens nothing until prayerMains holds an entry for today.
            ContentTypes.prayerTimings -> openPrayerTiming()
            ContentTypes.qiblaDirection -> setPopups(popups.copy(isCompassPopupVisible = true))
            ContentTypes.externalContent -> onNavigation(scheduleAndStaticContent)
            // A missing heading becomes an empty string, so the popup is still shown.
            ContentTypes.namesOfAllah -> showNinePopup(
                NinePopupData("Allah", scheduleAndStaticContent?.heading ?: "", true)
            )
            ContentTypes.namesOfProphet -> showNinePopup(
                NinePopupData("Prophet", scheduleAndStaticContent?.heading ?: "", true)
            )
            else -> openStreamingPopup(scheduleAndStaticContent)
        }
    }

    /**
     * The widget ids are joined into one comma-separated request, so ["a", "b"] is sent as "a,b".
     * Errors are swallowed by catch, and only Success results reach loadDefaultStreamingData.
     */
    private suspend fun loadStreamingData(widgetList: List<String>) {
        faithSectionRepo.getStreamingData(StreamingRequest(widgetList.joinToString(",")))
            .catch { }
            .collect { result ->
                if (result is ByobUiEvent.Success) {
                    // A fresh ArrayList is passed each time, so each response replaces the
                    // streaming items instead of adding to them. Data that is not a List becomes
                    // an empty list and clears the carousels.
                    loadDefaultStreamingData(result.data as? List<*> ?: emptyList<Any>(), ArrayList())
                }
            }
    }

    /**
     * applyToggleToSettings function is used to update specific prayer timings
     * @param settings update prayer timing settings
     * @param event prayer specific event i.e fajr, zohr etc
     * @param toggleState toggle state on and off
     */
    private fun applyToggleToSettings(
        settings: IslamicSettingsModel,
        event: String,
        toggleState: String,
    ) {
        // Mutates settings in place. An event outside the five prayer values leaves settings
        // unchanged, and a toggle value other than ToggleValues.on turns the prayer off.
        when (event) {
            ToggleValues.fajr -> settings.isFajrOn = isToggleOn(toggleState)
            ToggleValues.zohar -> settings.isZoharOn = isToggleOn(toggleState)
            ToggleValues.asar -> settings.isAsarOn = isToggleOn(toggleState)
            ToggleValues.maghrib -> settings.isMaghribOn = isToggleOn(toggleState)
            ToggleValues.esha -> settings.isEshaOn = isToggleOn(toggleState)
        }
    }

    private fun openStreamingPopup(scheduleAndStaticContent: ScheduleAndStaticContent?) {
        // popups is captured before the checks. Nothing changes the state between here and
        // setPopups, so the copy still reflects the current value.
        val popups = popupsState.value
        if (scheduleAndStaticContent == null) return
        val categoryIdentifier = scheduleAndStaticContent.categoryIdentifier
        // A case-insensitive substring test. An identifier such as "QuranStreaming_1" passes if it
        // contains the quranStreaming value. Any identifier without one of the three markers
        // leaves the popups untouched.
        if (categoryIdentifier?.contains(ContentTypes.quranStreaming, ignoreCase = true) != true &&
            categoryIdentifier?.contains("fazaileramzan", ignoreCase = true) != true &&
            categoryIdentifier?.contains("lifeofprophet", ignoreCase = true) != true
        ) {
            return
        }
        // Gradient colors come from the first data item's backgroundColor. Content without data
        // passes null to colorsFrom.
        val colors = GradientColors.colorsFrom(
            scheduleAndStaticContent.contentData?.data?.firstOrNull()?.backgroundColor
        )
        // Fazaileramzan boxes use a gradient centered at the top-left corner with radius 800. The
        // others use Compose's default center, which is the middle of the drawn area, with radius
        // 600.
        val brush = if (scheduleAndStaticContent.categoryIdentifier?.contains("fazaileramzan", ignoreCase = true) == true) {
            Brush.radialGradient(colors = colors, center = Offset.Zero, radius = 800f)
        } else {
            Brush.radialGradient(colors = colors, radius = 600f)
        }
        // Matching here is exact equality, unlike the substring test above. When no carousel
        // matches, the audio item is still built, with a null identifier and a null audio list,
        // around the clicked content.
        val streamingItem = streamingItemsFlow.value?.firstOrNull {
            it.identifier == scheduleAndStaticContent.categoryIdentifier
        }
        setPopups(
            popups.copy(
                showAudioItem = true,
                audioItem = StreamingFormatedListItem(
                    streamingItem?.identifier,
                    streamingItem?.audioListForPlayer,
                    scheduleAndStaticContent
                ),
                audioBoxColor = brush
            )
        )
    }

    /**
     * toggleStateString function is used to return toggle state
     * @param flag Current toggle State
     * @return toggle State in simple String
     */
    private fun toggleStateString(flag: Boolean): String {
        return if (flag) ToggleValues.on else ToggleValues.off
    }

    /**
     * Function to track sub alert toggle click
     */
    private fun trackSubAlertToggle(
        subAlertToogleType: String?,
        toogleValue: String?,
        isFromFirstTime: Boolean?,
    ) {
        // Missing values are logged as "-". The source is "First Time Dialog" only when
        // isFromFirstTime is true, and null or false both log the settings source. Exceptions are
        // swallowed so analytics cannot break saving settings.
        try {
            val map: HashMap<String, String?> = HashMap()
            if (StringUtils.isNotNullOrEmpty(subAlertToogleType)) {
                map[AlertEvents.alertType] = subAlertToogleType
            } else {
                map[AlertEvents.alertType] = "-"
            }
            if (StringUtils.isNotNullOrEmpty(toogleValue)) {
                map[AlertEvents.toggleValue] = toogleValue
            } else {
                map[AlertEvents.toggleValue] = "-"
            }
            if (isFromFirstTime == true) {
                map[AlertEvents.source] = "First Time Dialog"
            } else {
                map[AlertEvents.source] = AlertEvents.settings
            }
            Analytics.logPrayerAlertToggle(map)
        } catch (e: Exception) {
        }
    }

    /**
     * Function used to get toggle state
     * @param toogleValue current toggle status for particular subAlert
     * @return toggle state on and off
     */
    private fun isToggleOn(toogleValue: String?): Boolean {
        // Only an exact match with ToggleValues.on counts as on. A null or any other string
        // returns false.
        return toogleValue == ToggleValues.on
    }

    /**
     * Collects the identifiers of the static streaming widgets of the faith section.
     */
    private fun getStreamingWidgetIds(result: FaithSectionResponse?): List<String> {
        // Keeps only entries whose type is staticContent. A null identifier adds an empty string,
        // so [null, "q"] later joins to ",q" in loadStreamingData.
        val list = ArrayList<String>()
        result?.staticContent
            ?.filter { it?.type == ContentTypes.staticContent }
            ?.forEach { content ->
                list.add(content?.categoryIdentifier ?: "")
            }
        return list
    }

    private fun setPageTitle(title: String) {
        pageTitleState.value = title
    }

    /**
     * Removes the Sehr/Iftar entry and, depending on the current Ramzan time window,
     * the dua that does not apply right now.
     */
    private fun filterIslamicContents(islamicContents: List<ScheduleAndStaticContent?>): ArrayList<ScheduleAndStaticContent?> {
        // Works on a copy, so the caller's list is unchanged. The Sehr/Iftar entry is always
        // removed. For example, with window 1 (inside the Aftar dua time) the sehrDua entry is
        // removed too, while with -1 both duas stay.
        val list = ArrayList(islamicContents)
        if (islamicContents.isNotEmpty()) {
            // The window is computed once, so every item in one pass is judged against the same
            // moment.
            val ramzanTimeWindow = getRamzanTimeWindow()
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val content = iterator.next()
                if (StringUtils.isNotNullOrEmpty(content?.categoryIdentifier) &&
                    content?.categoryIdentifier.equals(ContentTypes.sehrIftarTimings)
                ) {
                    iterator.remove()
                }
                // Window 1 removes the Sehr dua and window 2 removes the Aftar dua. Any other
                // value keeps both duas.
                when (ramzanTimeWindow) {
                    1 -> {
                        if (StringUtils.isNotNullOrEmpty(content?.categoryIdentifier) &&
                            content?.categoryIdentifier.equals(AppConstants.RamzanKeys.sehrDua)
                        ) {
                            iterator.remove()
                        }
                    }
                    2 -> {
                        if (StringUtils.isNotNullOrEmpty(content?.categoryIdentifier) &&
                            content?.categoryIdentifier.equals(AppConstants.RamzanKeys.aftarDua)
                        ) {
                            iterator.remove()
                        }
                    }
                }
            }
        }
        return list
    }

    /**
     * getToggleState function is used to return toggle state on and off
     * @param settings FaithSettingsModel
     * @param event Sub alert toogle type string
     */
    private fun getToggleState(settings: IslamicSettingsModel, event: String): String {
        // Reports the stored state of one prayer as ToggleValues.on or off. An unknown event reads
        // as off, which lets updateToggleAndTrack detect a change.
        return when (event) {
            ToggleValues.fajr -> toggleStateString(settings.isFajrOn)
            ToggleValues.zohar -> toggleStateString(settings.isZoharOn)
            ToggleValues.asar -> toggleStateString(settings.isAsarOn)
            ToggleValues.maghrib -> toggleStateString(settings.isMaghribOn)
            ToggleValues.esha -> toggleStateString(settings.isEshaOn)
            else -> ToggleValues.off
        }
    }

    /**
     * disablePrayerAlerts function is used to cancel and disable alarms for all prayers
     * @param context Context
     * @param settings update prayer alarms alert settings
     */
    private fun disablePrayerAlerts(context: Context, settings: IslamicSettingsModel) {
        // Acts only when all five prayers are off: it clears the master flag and cancels the
        // prayer alarms. Together with enablePrayerAlerts, exactly one of the two takes effect for
        // a given settings value.
        if (!isAnyPrayerAlertOn(settings)) {
            settings.isPrayerAlertOn = false
            AlarmScheduler.cancelPrayerAlarms(context)
        }
    }

    /**
     * Acts when at least one prayer is on: it sets the master flag and schedules prayer alarms
     * tagged with the prayer alarm screen.
     */
    private fun enablePrayerAlerts(context: Context, settings: IslamicSettingsModel) {
        if (isAnyPrayerAlertOn(settings)) {
            settings.isPrayerAlertOn = true
            AlarmScheduler.schedulePrayerAlarms(context, AppConfig.prayerAlarmScreen)
        }
    }

    /**
     * applyPrayerAlertSettings function is used to cancel or start alarms based on prayer
     * reminder on off
     * @param context Context
     * @param settingsModelNew new setting
     */
    private fun applyPrayerAlertSettings(context: Context, settingsModelNew: IslamicSettingsModel) {
        // Keeps the master switch and the per-prayer switches consistent. Turning the master on
        // with all five off turns all five on. Turning it off clears all five. The settings object
        // passed in is mutated and then saved.
        if (settingsModelNew.isPrayerAlertOn) {
            if (!settingsModelNew.isFajrOn &&
                !settingsModelNew.isZoharOn &&
                !settingsModelNew.isAsarOn &&
                !settingsModelNew.isMaghribOn &&
                !settingsModelNew.isEshaOn
            ) {
                settingsModelNew.isFajrOn = true
                settingsModelNew.isZoharOn = true
                settingsModelNew.isAsarOn = true
                settingsModelNew.isMaghribOn = true
                settingsModelNew.isEshaOn = true
            }
            // Existing prayer alarms are cancelled before the new schedule is requested.
            AlarmScheduler.cancelPrayerAlarms(context)
            AlarmScheduler.schedulePrayerAlarms(context, AppConfig.faithScreen)
        } else {
            settingsModelNew.isFajrOn = false
            settingsModelNew.isZoharOn = false
            settingsModelNew.isAsarOn = false
            settingsModelNew.isMaghribOn = false
            settingsModelNew.isEshaOn = false
            AlarmScheduler.cancelPrayerAlarms(context)
        }
        // Saved on both branches, so the preferences hold the adjusted per-prayer flags before
        // saveSettings goes on.
        PreferenceStore.saveIslamicSettings(context, settingsModelNew)
    }

    /**
     * Adds a prayer to the list, highlighting it when it is the current prayer.
     *
     * @param prayerTime The prayer time model to be highlighted.
     * @param isSwitchOn Whether switch is on for prayer or not
     * @param highlightValue The index of the current prayer.
     * @param targetHighlightValue The index of this prayer.
     * @param prayerList The list to which the prayer model is added.
     */
    private fun addPrayerHighlight(
        prayerTime: PrayerTimeModel?,
        isSwitchOn: Boolean,
        highlightValue: Int,
        targetHighlightValue: Int,
        prayerList: ArrayList<PrayerTimeModel>,
    ) {
        // A null time is skipped, so the list can hold fewer than five rows. The highlight is only
        // ever set to true here. For example, highlightValue 3 and targetHighlightValue 3
        // highlight the Asar row.
        if (prayerTime != null) {
            if (highlightValue == targetHighlightValue) {
                prayerTime.set_highlight(true)
            }
            // The row identifier comes from its position (1 gives fajar, 5 gives isha), and
            // onPrayerToggle later maps it back to a settings field.
            prayerTime.identifier = getPrayerIdentifier(targetHighlightValue)
            prayerTime.isSwitchOn = isSwitchOn
            prayerList.add(prayerTime)
        }
    }

    /**
     * updateSettingToggle function is used to update Prayer setting based on prayer
     * reminder on off (toggle)
     * @param context Context
     * @param settings update prayer settings
     * @param identifier current prayer identifier
     * @param flagSwitch true or false for toggle
     */
    private fun updateSettingToggle(
        context: Context,
        settings: IslamicSettingsModel,
        identifier: String,
        flagSwitch: Boolean,
    ) {
        // Turns the switch boolean into the on/off string that updateToggleAndTrack compares and
        // stores.
        val state = if (flagSwitch) ToggleValues.on else ToggleValues.off

        // Row identifiers from getPrayerIdentifier map onto toggle events. An identifier outside
        // these five changes nothing.
        when (identifier) {
            AppConstants.PrayerIds.fajar -> updateToggleAndTrack(settings, state, ToggleValues.fajr)
            AppConstants.PrayerIds.zuhar -> updateToggleAndTrack(settings, state, ToggleValues.zohar)
            AppConstants.PrayerIds.asar -> updateToggleAndTrack(settings, state, ToggleValues.asar)
            AppConstants.PrayerIds.maghrib -> updateToggleAndTrack(settings, state, ToggleValues.maghrib)
            AppConstants.PrayerIds.isha -> updateToggleAndTrack(settings, state, ToggleValues.esha)
        }
    }

    /**
     * isAnyPrayerAlertOn function is used to return is any prayer alert start
     * @param settings FaithSettings
     */
    private fun isAnyPrayerAlertOn(settings: IslamicSettingsModel): Boolean {
        return settings.isFajrOn || settings.isZoharOn || settings.isAsarOn || settings.isMaghribOn || settings.isEshaOn
    }

    /**
     * handleSehrIftarAlert update Sehar iftar alert settings
     * @param context Context
     * @param settingsModel Sehar iftar settings
     */
    private fun handleSehrIftarAlert(context: Context, settingsModel: IslamicSettingsModel) {
        // When the alert is on, alarms are cancelled and then scheduled again for the faith
        // screen. When it is off, both paths of the Ramzan flag check cancel the Sehr/Iftar
        // alarms.
        if (settingsModel.isSehtIftarAlertOn) {
            AlarmScheduler.cancelSehrIftarAlarms(context)
            AlarmScheduler.scheduleSehrIftarAlarms(context, AppConfig.faithScreen)
        } else {
            // Checks for a Ramzan flag of "0". It cancels and returns early, which gives the same
            // result as the cancel below.
            if (StringUtils.isNotNullOrEmpty(SessionManager.getInstance().getIslamicConfiguration()?.ramzanFlag) &&
                SessionManager.getInstance().getIslamicConfiguration()?.ramzanFlag == "0"
            ) {
                AlarmScheduler.cancelSehrIftarAlarms(context)
                return
            }
            AlarmScheduler.cancelSehrIftarAlarms(context)
        }
    }

    /**
     * Saves the whole counter list, logs the given counter, then shows the lansalor popup with the
     * add popup closed.
     */
    fun lansalorPersistWithRefresh(clickedLansalor: LansalorModel, context: Context) {
        saveLansalorToCache(clickedLansalor, context)
        showLansalorPopup()
    }

    /**
     * updateToggleAndTrack function is used to track on off toggle state
     * @param settings FaithSettingsModel
     * @param toggleState on and off
     * @param event sub alert toggle type
     */
    private fun updateToggleAndTrack(
        settings: IslamicSettingsModel,
        toggleState: String,
        event: String,
    ) {
        // The state is compared before it is applied. If it were compared afterwards, the two
        // would always match and no change would be logged. Analytics failures are swallowed and
        // the setting is still applied.
        try {
            if (getToggleState(settings, event) != toggleState) {
                Analytics.logPrayerToggle(toggleState, event)
            }
        } catch (e: Exception) {
        }
        applyToggleToSettings(settings, event, toggleState)
    }

    /**
     * saveLansalorToCache function is used to cache the lansalor list
     * @param lansalorModel Clicked lansalor
     * @param context Context
     */
    private fun saveLansalorToCache(lansalorModel: LansalorModel?, context: Context) {
        // Saves the whole current list. The model argument is used only for analytics, where a
        // null title or total is logged as "-".
        PreferenceStore.saveLansalorList(context, lansalorList)
        try {
            trackLansalorCounter(lansalorModel?.title, lansalorModel?.total)
        } catch (e: Exception) {
        }
    }

    /**
     * highlightCurrentSehrAftar function is used to highlight today's Sehar/Iftar item
     */
    internal fun highlightCurrentSehrAftar() {
        // Finds the first row whose date string equals today's date. It marks that row as
        // highlighted, selects it, and assigns it back into the snapshot list by index so
        // observers see the change. When no row matches, nothing changes.
        try {
            if (sehrAftarList.isNotEmpty()) {
                val currentDate = AlarmScheduler.getCurrentDate()
                val size = sehrAftarList.size
                for (index in 0 until size) {
                    if (sehrAftarList[index].date != null && sehrAftarList[index].date.equals(currentDate)) {
                        val model = sehrAftarList[index]
                        selectedSehrAftar.value = model
                        model.highlight = true
                        // Writing to the index is what records the change in the snapshot list.
                        // Setting highlight on the object alone would not notify Compose.
                        _sehrAftarList[index] = model
                        return
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * trackCityChange function is used to track if user change city
     * @param citySelected current city selected by user
     * @param cityChangeFrom either from setting or firstTime popup
     */
    private fun trackCityChange(citySelected: String?, cityChangeFrom: String?) {
        // Missing values are logged as "-", and exceptions are swallowed so a logging failure
        // cannot stop saveSettings.
        try {
            val map: HashMap<String, String?> = HashMap()
            if (StringUtils.isNotNullOrEmpty(cityChangeFrom)) {
                map[CityEvents.changeFrom] = cityChangeFrom
            } else {
                map[CityEvents.changeFrom] = "-"
            }
            if (StringUtils.isNotNullOrEmpty(citySelected)) {
                map[CityEvents.city] = citySelected
            } else {
                map[CityEvents.city] = "-"
            }
            Analytics.logCityChange(map)
        } catch (e: Exception) {
        }
    }

    /**
     * Function used for Fiqh changed
     * @param fiqhSelected current fiqh selected by user
     * @param fiqhChangeFrom either from setting or firstTime popup
     */
    private fun trackFiqhChange(fiqhSelected: String?, fiqhChangeFrom: String?) {
        try {
            val map: HashMap<String, String?> = HashMap()
            if (StringUtils.isNotNullOrEmpty(fiqhChangeFrom)) {
                map[FiqhEvents.changeFrom] = fiqhChangeFrom
            } else {
                map[FiqhEvents.changeFrom] = "-"
            }

            if (StringUtils.isNotNullOrEmpty(fiqhSelected)) {
                // Any name containing "Jaf", ignoring case, is logged as jafria, and every other
                // non-empty name as hanafi. For example, "Fiqh-e-Jafria" gives jafria and "Hanafi"
                // gives hanafi.
                if (fiqhSelected?.contains("Jaf", ignoreCase = true)!!) {
                    map[FiqhEvents.fiqh] = FiqhEvents.jafria
                } else {
                    map[FiqhEvents.fiqh] = FiqhEvents.hanafi
                }
            } else {
                map[FiqhEvents.fiqh] = "-"
            }
            Analytics.logFiqhChange(map)
        } catch (e: Exception) {
        }
    }

    /**
     * isCityChanged function is used to retrieve if city is changed
     * @param settingsModelNew New Setting
     * @param islamicSettingsModel Default Settings
     */
    private fun isCityChanged(
        settingsModelNew: IslamicSettingsModel,
        islamicSettingsModel: IslamicSettingsModel?,
    ): Boolean {
        // Returns false when the old settings have no city id. For example, an old id of null and
        // a new id of 5 is not a change, while 3 to 5 is.
        return islamicSettingsModel?.cityModel?.id != null &&
                islamicSettingsModel.cityModel?.id != settingsModelNew.cityModel?.id
    }

    /**
     * Returns 1 while the current time is inside the Aftar dua window, 2 outside of it
     * and -1 when the windows are not configured.
     */
    private fun getRamzanTimeWindow(): Int {
        if (SessionManager.getInstance().getIslamicConfiguration() != null) {
            val configuration = SessionManager.getInstance().getIslamicConfiguration()
            // The configuration is fetched again at each step. Both dua settings must be present,
            // although only the Aftar window decides the result.
            if (StringUtils.isNotNullOrEmpty(configuration!!.aftarDuaTime)) {
                val configuration1 = SessionManager.getInstance().getIslamicConfiguration()
                if (StringUtils.isNotNullOrEmpty(configuration1!!.sherDuaTime)) {
                    val currentDate = AlarmScheduler.parseDateTime(
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().time)
                    )
                    val aftarDuaTimes =
                        SessionManager.getInstance().getIslamicConfiguration()!!.aftarDuaTime!!.split(",")
                    val sehrDuaTimes =
                        SessionManager.getInstance().getIslamicConfiguration()!!.sherDuaTime!!.split(",")
                    // Each window is configured as "start,end"
                    if (aftarDuaTimes.size > 1 && sehrDuaTimes.size > 1 &&
                        StringUtils.isNotNullOrEmpty(aftarDuaTimes[0]) &&
                        StringUtils.isNotNullOrEmpty(aftarDuaTimes[1]) &&
                        StringUtils.isNotNullOrEmpty(sehrDuaTimes[0]) &&
                        StringUtils.isNotNullOrEmpty(sehrDuaTimes[1]) &&
                        currentDate != null
                    ) {
                        // Each configured "HH:mm" value is put after today's date with ":00"
                        // appended, giving the same "date HH:mm:ss" shape as the current time.
                        val aftarStart = AlarmScheduler.parseDateTime(
                            AlarmScheduler.getCurrentDate() + " " + aftarDuaTimes[0] + ":00"
                        )
                        val aftarEnd = AlarmScheduler.parseDateTime(
                            AlarmScheduler.getCurrentDate() + " " + aftarDuaTimes[1] + ":00"
                        )
                        // Both ends are inclusive. With an Aftar window of "18:30,19:00", both
                        // 18:30:00 and 18:45 give 1, while 20:00 gives 2.
                        if (aftarStart != null && aftarEnd != null &&
                            (currentDate == aftarStart || currentDate == aftarEnd ||
                                    currentDate.after(aftarStart) && currentDate.before(aftarEnd))
                        ) {
                            return 1
                        }
                        return 2
                    }
                }
            }
        }
        return -1
    }

    /**
     * An exact string comparison. A model with a null date never matches, not even a null target.
     */
    private fun isPrayerForDate(prayerMainModel: PrayerMainModel, targetDate: String?): Boolean {
        return prayerMainModel.date != null && prayerMainModel.date == targetDate
    }

    /**
     * A stored city takes precedence. Otherwise the city whose English name is exactly "Islamabad"
     * is used. If the city list has not arrived yet, the model keeps whatever city it already had.
     */
    private fun setPrayerCity(islamicSettingsModel: IslamicSettingsModel?, prayerModel: PrayerMainModel) {
        if (islamicSettingsModel != null) {
            val cityModel = islamicSettingsModel.cityModel
            if (cityModel != null) {
                prayerModel.cityModel = cityModel
                return
            }
        }
        // When no city is stored, "Islamabad" is assigned, and only if it exists in the loaded
        // city list.
        val defaultCity = cityList.firstOrNull { it.nameEn.equals("Islamabad") }
        if (defaultCity != null) {
            prayerModel.cityModel = defaultCity
        }
    }

    /**
     * Copies the Hijri and Gregorian dates from ramzanDateState into the prayer model. They stay
     * empty until loadIslamicDate has run.
     */
    private fun applyRamzanDate(prayerModel: PrayerMainModel) {
        val value = ramzanDateState.value
        prayerModel.ramzandate = value.ramzanDate
        prayerModel.currentDate = value.currentDate
    }

    /**
     * isFiqhChanged function is used to retrieve if fiqh is changed
     * @param settingsModelNew New Setting
     * @param islamicSettingsModel Default Settings
     */
    private fun isFiqhChanged(
        settingsModelNew: IslamicSettingsModel,
        islamicSettingsModel: IslamicSettingsModel?,
    ): Boolean {
        // A null new fiqh is never a change. An old null with a new value is a change, unlike the
        // city check, which ignores a missing old city.
        return settingsModelNew.fiqh != null && settingsModelNew.fiqh != islamicSettingsModel?.fiqh
    }

    /**
     * handleFiqhOrCityChange function is used to track a Fiqh or city change
     * @param settingsModelNew New Settings
     * @return true when fiqh or city has changed
     */
    private fun handleFiqhOrCityChange(
        settingsModelNew: IslamicSettingsModel,
        islamicSettingsModel: IslamicSettingsModel?,
        context: Context,
    ): Boolean {
        // The fiqh change is checked first and returns at once, so when fiqh and city change
        // together only the fiqh change is logged. Either change returns true and leads
        // saveSettings to reload settings and refetch timings.
        try {
            if (isFiqhChanged(settingsModelNew, islamicSettingsModel)) {
                // Clears the cached Sehr/Iftar entry under this key before saveSettings requests
                // the timings again for the new fiqh.
                NetworkCacheManager.clearCacheData(context, "key_senr_iftar_time")
                if (StringUtils.isNotNullOrEmpty(settingsModelNew.fiqahName)) {
                    // Logs the newly selected fiqah name, and only when that name is non-empty.
                    trackFiqhChange(settingsModelNew.fiqahName, RouteKeys.settings)
                }
                return true
            }
            if (isCityChanged(settingsModelNew, islamicSettingsModel)) {
                // The city is logged by its English or Urdu name to match the app language, and
                // nothing is logged when that name is empty.
                if (LanguageUtils.isEnglish(context)) {
                    if (StringUtils.isNotNullOrEmpty(settingsModelNew.cityModel?.nameEn)) {
                        trackCityChange(settingsModelNew.cityModel?.nameEn, RouteKeys.settings)
                    }
                } else {
                    if (StringUtils.isNotNullOrEmpty(settingsModelNew.cityModel?.nameUr)) {
                        trackCityChange(settingsModelNew.cityModel?.nameUr, RouteKeys.settings)
                    }
                }
                return true
            }
        } catch (e: Exception) {
            AppLogger.debug("TAG", e.message.toString())
        }
        return false
    }

    /**
     * Determines the current prayer based on the current time.
     *
     * @return An index representing the current prayer (1 for Fajr, 2 for Zohar, etc.)
     */
    private fun getCurrentPrayerIndex(): Int {
        // Reads the clock each call, and updatePrayerHighlights calls it five times. It returns
        // the prayer that comes next. For example, with Fajr at 05:00, Zohar at 12:30 and the time
        // at 10:00, it returns 2.
        val value = _prayerMainState.value
        val today = AlarmScheduler.parseDateTime(
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().time)
        )
        val fajr = AlarmScheduler.parseDateTime(value!!.date + " " + value.fajarTime?.time!!)
        val zoher = AlarmScheduler.parseDateTime(value.date + " " + value.zuharTime?.time!!)
        val asr = AlarmScheduler.parseDateTime(value.date + " " + value.asarTime?.time!!)
        val maghrib = AlarmScheduler.parseDateTime(value.date + " " + value.mughribTime?.time!!)
        val isha = AlarmScheduler.parseDateTime(value.date + " " + value.ishaTime?.time!!)

        if (today != null) {
            // Before Fajr the result is 1. After Isha, or at exactly a prayer time, no branch
            // matches and the result is -1, so no row is highlighted.
            if (fajr != null && today.before(fajr)) {
                return 1
            }
            // The Fajr null check here keeps after from being called with a null time when the
            // Fajr time did not parse.
            if (zoher != null && fajr != null && today.after(fajr) && today.before(zoher)) {
                return 2
            }
            if (asr != null && zoher != null && today.after(zoher) && today.before(asr)) {
                return 3
            }
            if (maghrib != null && asr != null && today.after(asr) && today.before(maghrib)) {
                return 4
            }
            if (isha != null && maghrib != null && today.after(maghrib) && today.before(isha)) {
                return 5
            }
        }
        return -1
    }

    /**
     * Looks at every entry dated today, so if several share today's date, the last one that yields
     * a next prayer wins. A result of -1 leaves nextPrayerState as it was, and so does any
     * exception, such as a missing time.
     */
    private fun updateNextPrayer(context: Context, islamicPrayerLists: List<PrayerMainModel>) {
        try {
            if (islamicPrayerLists.isNotEmpty()) {
                val currentDate = AlarmScheduler.getCurrentDate()
                val size = islamicPrayerLists.size
                for (index in 0 until size) {
                    if (isPrayerForDate(islamicPrayerLists[index], currentDate)) {
                        AppLogger.info("TAG_PRAYER_ISSUE", "isDateMatched: " + islamicPrayerLists[index])
                        AppLogger.info("TAG_PRAYER_ISSUE", "strDate: $currentDate")
                        val value = getPrayerValue(islamicPrayerLists[index], islamicPrayerLists, context)
                        AppLogger.info("TAG_PRAYER_ISSUE", "value: $value")
                        // Only 1 to 6 reach findNextPrayerTime, so its IllegalArgumentException
                        // branch is not taken from here.
                        val nextPrayer = if (value in 1..6) {
                            findNextPrayerTime(islamicPrayerLists[index], value, context)
                        } else {
                            null
                        }
                        if (nextPrayer != null) {
                            AppLogger.info("TAG_PRAYER_ISSUE", "findNextPrayerTime: $nextPrayer")
                            nextPrayerState.value = nextPrayer
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Keeps only StreamingFormatedListItem elements and drops the rest. The list passed in is
     * filled and then published as the new streaming items.
     */
    private suspend fun loadDefaultStreamingData(
        data: List<*>,
        mStreamingListItem: ArrayList<StreamingFormatedListItem>
    ) {
        try {
            withContext(Dispatchers.IO) {
                // The caller passes a new empty list, so only items from this response are
                // published.
                data.filterIsInstance<StreamingFormatedListItem>().forEach { mStreamingListItem.add(it) }
                _streamingItems.value = mStreamingListItem
            }
        } catch (e: Exception) {
            AppLogger.error("loadDefaultStreamingData", "Error loading streaming data", e)
        }
    }

    /**
     * getIslamicDateData function is used to get today's Hijri date from the configuration
     */
    private fun getIslamicDateData(context: Context): DateData {
        // Today's date in dd/MM/yyyy form with English digits, compared as a string with
        // currentMatchingDay from the dashboard configuration. With no match, both DateData fields
        // are null.
        val currentAppDate = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(Calendar.getInstance().time)
        val islamicDate = SessionManager.getInstance().getDashboardData()
            ?.islamicConfigurations?.islamicDateConfig?.dateList
            ?.firstOrNull { it.currentMatchingDay == currentAppDate }
        // The label follows the app language through getIslamicDateLabel, while the display day is
        // taken as stored.
        if (islamicDate != null) {
            return DateData(getIslamicDateLabel(context, islamicDate), islamicDate.currentDisplayDay)
        }
        return DateData()
    }

    /**
     * loadFiqhList function is used to split the fiqh list from the configuration
     */
    private fun loadFiqhList() {
        // The values are split on commas without trimming, so "Hanafi, Jafria" gives "Hanafi" and
        // " Jafria". With no configuration or an empty value, the state keeps its previous list.
        val prefFiqhList = SessionManager.getInstance().getIslamicConfiguration()?.fiqhaList
        if (SessionManager.getInstance().getIslamicConfiguration() != null &&
            StringUtils.isNotNullOrEmpty(prefFiqhList)
        ) {
            // The non-empty check above makes this unwrap hold.
            fiqhListState.value = prefFiqhList!!.split(",")
        }
    }

    /**
     * addNextPrayerTimings function is used to track alert toggle changes
     * @param islamicSettingsModel Default Settings
     * @param settingsModelNew New Settings
     */
    private fun addNextPrayerTimings(
        islamicSettingsModel: IslamicSettingsModel?,
        settingsModelNew: IslamicSettingsModel?,
    ) {
        // Logs changes to the prayer-alert and Sehr/Iftar-alert master switches between the stored
        // and the new settings. Nothing is logged if either object is null, and the stored isFirst
        // flag decides whether the source is the first-time dialog.
        if (islamicSettingsModel != null && settingsModelNew != null) {
            if (islamicSettingsModel.isPrayerAlertOn != settingsModelNew.isPrayerAlertOn) {
                trackSubAlertToggle(
                    AlertEvents.prayerAlert, settingsModelNew.isPrayerAlertOn.toString(),
                    islamicSettingsModel.isFirst
                )
            }
            if (islamicSettingsModel.isSehtIftarAlertOn != settingsModelNew.isSehtIftarAlertOn) {
                trackSubAlertToggle(
                    AlertEvents.sehrIftarAlert,
                    settingsModelNew.isSehtIftarAlertOn.toString(), islamicSettingsModel.isFirst
                )
            }
        }
    }

    /**
     * Any language other than English gets the Urdu Hijri date.
     */
    private fun getIslamicDateLabel(context: Context, mIslamicDate: FirebaseDateModel): String? {
        return if (LanguageUtils.isEnglish(context)) mIslamicDate.islamicEnglishDate else mIslamicDate.islamicUrduDate
    }

    private fun showLansalorPopup() {
        setPopups(popupsState.value.copy(showLansalorPopup = true, showAddLansalorPopup = false))
    }

    /**
     * Needs prayerMains from requestPrayerTimings. It takes the first day dated today, fills in
     * its city and dates, publishes it, and then builds the rows and opens the popup. With no
     * entry for today it opens nothing.
     */
    fun openPrayerTiming() {
        val settingsModel = settingsState.value
        if (prayerMains.isNotEmpty()) {
            AppLogger.debug("TAG", "not null")
            val currentDate = AlarmScheduler.getCurrentDate()
            // This model is shared with prayerMains, so setPrayerCity and applyRamzanDate change
            // the list entry itself.
            val value = prayerMains.firstOrNull { it.date == currentDate }
            if (value != null) {
                AppLogger.debug("TAG", "not null null")
                setPrayerCity(settingsModel, value)
                applyRamzanDate(value)
                _prayerMainState.value = value
                // Must run after _prayerMainState is set, because the highlight calculation reads
                // the times from it.
                updatePrayerHighlights()
            }
        }
        AppLogger.debug("TAG", "StaticContent openPrayerTiming")
    }

    /**
     * Needs both the day model and the settings (from loadSettings). Any exception, such as a
     * missing prayer time, is swallowed before the popup flag is set, so the popup stays closed.
     */
    private fun updatePrayerHighlights() {
        try {
            val islamicSettingsModel = settingsState.value
            val myIslamicPrayerList = _prayerMainState.value
            if (myIslamicPrayerList != null && islamicSettingsModel != null) {
                val islamicPrayerList = ArrayList<PrayerTimeModel>()
                addPrayerHighlight(
                    myIslamicPrayerList.fajarTime, islamicSettingsModel.isFajrOn,
                    getCurrentPrayerIndex(), 1, islamicPrayerList
                )
                addPrayerHighlight(
                    myIslamicPrayerList.zuharTime, islamicSettingsModel.isZoharOn,
                    getCurrentPrayerIndex(), 2, islamicPrayerList
                )
                addPrayerHighlight(
                    myIslamicPrayerList.asarTime, islamicSettingsModel.isAsarOn,
                    getCurrentPrayerIndex(), 3, islamicPrayerList
                )
                addPrayerHighlight(
                    myIslamicPrayerList.mughribTime, islamicSettingsModel.isMaghribOn,
                    getCurrentPrayerIndex(), 4, islamicPrayerList
                )
                addPrayerHighlight(
                    myIslamicPrayerList.ishaTime, islamicSettingsModel.isEshaOn,
                    getCurrentPrayerIndex(), 5, islamicPrayerList
                )

                // The rows are replaced, not appended, so opening the popup again does not
                // duplicate them.
                if (_prayerTimeList.isNotEmpty()) {
                    _prayerTimeList.clear()
                }
                _prayerTimeList.addAll(islamicPrayerList)
                // The popup opens only after the rows are in place.
                setPopups(popupsState.value.copy(showPrayerTimingPopup = true))
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The schedule items' data lists are reversed before sorting. The sorted result is then
     * filtered for the current Ramzan window and stored as islamicContents. The page title is set
     * even when there is no schedule content, and a missing title becomes an empty string.
     */
    private fun processFaithSection(faithSectionResponse: FaithSectionResponse) {
        val scheduleContent = faithSectionResponse.scheduleContent
        if (scheduleContent != null) {
            // Null entries become ScheduleContent objects with null fields rather than being
            // dropped.
            val scheduleContents = scheduleContent.map { content ->
                ScheduleContent(
                    content?.categoryIdentifier,
                    content?.heading,
                    content?.sortOrder,
                    content?.data?.reversed()
                )
            }
            val mergedContents = ArrayList<ScheduleAndStaticContent?>(ArrayList())
            FaithSectionSorter.sort(scheduleContents) { sortedContents ->
                mergedContents.addAll(sortedContents)
                setPopups(popupsState.value.copy(islamicContents = filterIslamicContents(mergedContents)))
            }
        }
        // Runs on the IO dispatcher when called from loadFaithSection. Writing a StateFlow value
        // from there is allowed.
        setPageTitle(faithSectionResponse.pageTitle ?: "")
    }

    /**
     * Returns the index of the current prayer (1 to 5), 6 when today's prayers have passed and
     * tomorrow's Fajr is known, otherwise -1.
     */
    private fun getPrayerValue(
        prayerMainModel: PrayerMainModel?,
        islamicPrayerLists: List<PrayerMainModel>,
        context: Context
    ): Int {
        // Shares the windows of getCurrentPrayerIndex but adds a next-day case. For example, at
        // 21:30 with Isha at 20:00, no window matches. Tomorrow's entry is found with Fajr at
        // 05:05, nextDayPrayer is stored, and the result is 6. A missing time of today throws
        // inside the try and gives -1.
        try {
            val currentTime = AlarmScheduler.parseDateTime(
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().time)
            )
            AppLogger.info("TAG_PRAYER_ISSUE", "currentTimeObject: $currentTime")
            val fajr = AlarmScheduler.parseDateTime(prayerMainModel!!.date + " " + prayerMainModel.fajarTime?.time!!)
            AppLogger.info("TAG_PRAYER_ISSUE", "fajrTimeObject: $fajr")
            val zohar = AlarmScheduler.parseDateTime(prayerMainModel.date + " " + prayerMainModel.zuharTime?.time!!)
            AppLogger.info("TAG_PRAYER_ISSUE", "zoharTimeObject: $zohar")
            val asar = AlarmScheduler.parseDateTime(prayerMainModel.date + " " + prayerMainModel.asarTime?.time!!)
            AppLogger.info("TAG_PRAYER_ISSUE", "asarTimeObject: $asar")
            val maghrib = AlarmScheduler.parseDateTime(prayerMainModel.date + " " + prayerMainModel.mughribTime?.time!!)
            AppLogger.info("TAG_PRAYER_ISSUE", "maghribTimeObject: $maghrib")
            val esha = AlarmScheduler.parseDateTime(prayerMainModel.date + " " + prayerMainModel.ishaTime?.time!!)
            AppLogger.info("TAG_PRAYER_ISSUE", "eshaTimeObject: $esha")
            if (currentTime != null) {
                if (fajr != null && currentTime.before(fajr)) {
                    return 1
                }
                if (zohar != null && fajr != null && currentTime.after(fajr) && currentTime.before(zohar)) {
                    return 2
                }
                if (asar != null && zohar != null && currentTime.after(zohar) && currentTime.before(asar)) {
                    return 3
                }
                if (maghrib != null && asar != null && currentTime.after(asar) && currentTime.before(maghrib)) {
                    return 4
                }
                if (esha != null && maghrib != null && currentTime.after(maghrib) && currentTime.before(esha)) {
                    return 5
                }
                // Reached after Isha and at exact prayer times. From here tomorrow's Fajr stands
                // in for the next prayer.
                AppLogger.info("TAG_PRAYER_ISSUE", "else: ")
                val nextDate = AlarmScheduler.getNextDate()
                val size = islamicPrayerLists.size
                var prayerData: PrayerData? = null
                for (index in 0 until size) {
                    if (isPrayerForDate(islamicPrayerLists[index], nextDate)) {
                        val fajarTime = islamicPrayerLists[index].fajarTime?.time
                        AppLogger.debug("TAG_PRAYER_ISSUE", "here fajarTime:$fajarTime")
                        AppLogger.debug(
                            "TAG_PRAYER_ISSUE",
                            "here islamicPrayerLists[y].fajarTime:" + islamicPrayerLists[index].fajarTime
                        )
                        prayerData = if (StringUtils.isNotNullOrEmpty(fajarTime)) {
                            PrayerData(getPrayerLabel(islamicPrayerLists[index].fajarTime, context), fajarTime)
                        } else {
                            null
                        }
                        AppLogger.debug("TAG_PRAYER_ISSUE", "here prayerData:$prayerData")
                        if (prayerData != null) {
                            break
                        }
                    }
                }
                // nextDayPrayer must be set before 6 is returned, because findNextPrayerTime reads
                // it for value 6. It holds the raw Fajr time, which findNextPrayerTime formats.
                if (prayerData != null) {
                    nextDayPrayer = prayerData
                    return 6
                }
                return -1
            }
        } catch (e: Exception) {
            AppLogger.info("TAG_PRAYER_ISSUE", "e: ${e.printStackTrace()}")
            AppLogger.info("TAG_PRAYER_ISSUE", "e: " + e.message)
        }
        return -1
    }

    /**
     * Failures are ignored, so the city list stays empty and setPrayerCity cannot fall back to the
     * default city.
     */
    private fun requestIslamicCity() {
        islamicCityRemoteDataSource.requestIslamicCity(object : IslamicCityListeners {
            override fun onSuccess(list: List<IslamicCityModel>?) {
                // viewModelScope runs on the main dispatcher, so the snapshot list is changed on
                // the main thread whatever thread the callback used.
                viewModelScope.launch {
                    list?.let { _cityList.addAll(it) }
                }
            }

            override fun onFailed(error: String) {
            }
        })
    }

    /**
     * Retrieves the prayer identifier based on the prayer position.
     *
     * @param targetHighlightValue The value indicating the prayer position.
     * @return The prayer identifier (e.g., Fajar, Zuhar, etc.).
     */
    private fun getPrayerIdentifier(targetHighlightValue: Int): String {
        // Positions 1 to 5 map to the five prayer ids, and anything else gives an empty
        // identifier.
        return when (targetHighlightValue) {
            1 -> AppConstants.PrayerIds.fajar
            2 -> AppConstants.PrayerIds.zuhar
            3 -> AppConstants.PrayerIds.asar
            4 -> AppConstants.PrayerIds.maghrib
            5 -> AppConstants.PrayerIds.isha
            else -> ""
        }
    }

    /**
     * There is no fallback between languages. An English app with an empty English label returns
     * null and does not use the Urdu one.
     */
    private fun getPrayerLabel(prayerTimeModel: PrayerTimeModel?, context: Context): String? {
        var label: String? = null
        if (LanguageUtils.isEnglish(context) && StringUtils.isNotNullOrEmpty(prayerTimeModel?.labelEn)) {
            label = prayerTimeModel?.labelEn
        } else if (LanguageUtils.isUrdu(context) && StringUtils.isNotNullOrEmpty(prayerTimeModel?.labelUr)) {
            label = prayerTimeModel?.labelUr
        }
        return label
    }

    /**
     * requestSeharIftarTime function is used to request the sehar iftar timings
     * @param isFromCache Boolean true false
     * @param callingScreenName String current screen name
     */
    private suspend fun requestSeharIftarTime(isFromCache: Boolean, callingScreenName: String) {
        // Loading is emitted before the request. The listener is given this ViewModel, so it can
        // write the Sehr/Iftar state back here.
        _seharRefreshState.emit(ByobUiEvent.Loading)
        seharIftarTimingsRemoteDataSource.requestSeharIftarTimeApi(
            isFromCache,
            callingScreenName,
            SeharIftarTimesListener(this)
        )
    }

    /**
     * Maps a value from getPrayerValue to a time and a label. For value 2 it formats the Zohar
     * time with the Zohar label in the app language. A null time fails the unwrap below, and
     * updateNextPrayer catches that.
     */
    private fun findNextPrayerTime(prayerMainModel: PrayerMainModel, value: Int, context: Context): PrayerData {
        val prayerTime = when (value) {
            1 -> Pair(prayerMainModel.fajarTime?.time, getPrayerLabel(prayerMainModel.fajarTime, context))
            2 -> Pair(prayerMainModel.zuharTime?.time, getPrayerLabel(prayerMainModel.zuharTime, context))
            3 -> Pair(prayerMainModel.asarTime?.time, getPrayerLabel(prayerMainModel.asarTime, context))
            4 -> Pair(prayerMainModel.mughribTime?.time, getPrayerLabel(prayerMainModel.mughribTime, context))
            5 -> Pair(prayerMainModel.ishaTime?.time, getPrayerLabel(prayerMainModel.ishaTime, context))
            // Uses the Fajr data stored by getPrayerValue during the same updateNextPrayer pass.
            6 -> Pair(nextDayPrayer?.time, nextDayPrayer?.label)
            else -> throw IllegalArgumentException("Invalid value: $value")
        }
        AppLogger.debug("TAG_PRAYER_ISSUE", "here prayerTime.first:" + prayerTime.first)
        AppLogger.debug("TAG_PRAYER_ISSUE", "here prayerTime.second:" + prayerTime.second)
        // The label can be null and is passed through. Only the time is required.
        val time = StringUtils.formatTime(prayerTime.first!!)
        return PrayerData(prayerTime.second, time)
    }

    /**
     * saveSettings function is used to save prayer settings
     * @param settingsModelNew FaithSettings
     * @param context Context
     */
    fun saveSettings(settingsModelNew: IslamicSettingsModel, context: Context) {
        // The order matters. The stored settings are read first so that they still hold the old
        // values when changes are detected. The alarm steps then adjust the new settings and save
        // them. A fiqh or city change triggers a reload and refetch, and the master toggle changes
        // are logged last.
        try {
            // Read before applyPrayerAlertSettings saves the new settings, so this snapshot is the
            // previous state.
            val settingsModel = PreferenceStore.getIslamicSettings(context)
            handleSehrIftarAlert(context, settingsModelNew)
            applyPrayerAlertSettings(context, settingsModelNew)
            // Only a fiqh or city change refreshes settingsState and refetches data. The
            // Sehr/Iftar fetch here passes false for the cache flag, unlike the cached fetch in
            // init.
            if (handleFiqhOrCityChange(settingsModelNew, settingsModel, context)) {
                viewModelScope.launch(Dispatchers.IO) {
                    loadSettings(context)
                    if (isRamzanFlagOn()) {
                        requestSeharIftarTime(false, AppConfig.faithScreen)
                    }
                    requestPrayerTimings(AppConfig.faithScreen, context)
                }
            }
            // Compares the old snapshot with the new settings, which applyPrayerAlertSettings has
            // already adjusted.
            addNextPrayerTimings(settingsModel, settingsModelNew)
        } catch (e: Exception) {
        }
    }

    /**
     * Runs on the main dispatcher and fills ramzanDateState with the Hijri label, the display day
     * and today's Gregorian date.
     */
    fun loadIslamicDate(context: Context) {
        viewModelScope.launch {
            val dateData = getIslamicDateData(context)
            var currentDate: String? = null
            try {
                // No Locale is passed, so month and day names follow the device's default locale,
                // unlike the English dd/MM/yyyy string used for matching. If formatting fails, the
                // date stays null.
                currentDate = SimpleDateFormat("dd MMM EE yyyy").format(Calendar.getInstance().time)
            } catch (e: Exception) {
            }
            ramzanDateState.value = RamzanDateState(dateData.txtIslamicDate, dateData.currentDisplayDay, currentDate)
        }
    }

    fun setShowAlert(isShow: Boolean) {
        showAlert = isShow
    }

    /**
     * trackLansalorCounter function is used to track the selected Lansalor
     * @param tasbeeName Current selected Lansalor title
     * @param tasbeeTotalCount Click count of selected Lansalor
     */
    fun trackLansalorCounter(tasbeeName: String?, tasbeeTotalCount: String?) {
        // Missing values are logged as "-", and the commonly used field is always "0" from this
        // method.
        try {
            val map: HashMap<String, String?> = HashMap()
            if (StringUtils.isNotNullOrEmpty(tasbeeName)) {
                map[LansalorEvents.title] = tasbeeName
            } else {
                map[LansalorEvents.title] = "-"
            }
            if (StringUtils.isNotNullOrEmpty(tasbeeTotalCount)) {
                map[LansalorEvents.count] = tasbeeTotalCount
            } else {
                map[LansalorEvents.count] = "-"
            }
            // A fixed value: this path logs user-chosen counters.
            map[LansalorEvents.commonlyUsed] = "0"
            Analytics.logLansalorCounter(map)
        } catch (e: Exception) {
        }
    }

    /**
     * openMedia function is used to open the media player for the selected content
     * @param islamicContent scheduled contents content Item
     */
    fun openMedia(islamicContent: ScheduleAndStaticContent?) {
        // Content with an empty or null type is ignored. Otherwise the content is selected and the
        // media popup opened by copying the current popup state.
        if (StringUtils.isNotNullOrEmpty(islamicContent?.type)) {
            selectedContentState.value = islamicContent
            popupsState.value = popupsState.value.copy(showMediaPopup = true)
        }
    }

    /**
     * When no AudioState exists yet, the copy gives null and the update is lost. Progress is
     * recorded only after playAudioStreaming has set an AudioState.
     */
    fun updateAudioState(isPlaying: Boolean, currentDuration: Long, progress: Float, isLoading: Boolean) {
        val audioState = popupsState.value.audioState?.copy(
            isAudioPlaying = isPlaying,
            mSlideTimeValue = progress,
            mPlayerTimeValue = currentDuration,
            isAudioLoading = isLoading
        )
        setPopups(popupsState.value.copy(audioState = audioState))
    }

    fun isShowAlert(): Boolean {
        return showAlert
    }

    /**
     * onLansalorClick function is used to handle lansalor click from dialog
     * @param lansalorModel clicked lansalor
     * @param context Context
     */
    fun onLansalorClick(lansalorModel: LansalorModel, context: Context) {
        // Saves the current list and reopens the lansalor popup in a coroutine on the main
        // dispatcher.
        viewModelScope.launch {
            lansalorPersistWithRefresh(lansalorModel, context)
        }
    }

    /**
     * Rejects a title already in the list, ignoring case. For example, "subhanallah" is rejected
     * when "SubhanAllah" exists: the toast is set and the popup reopened. Otherwise the counter is
     * appended and saved.
     */
    fun addLansalor(lansalorModel: LansalorModel, context: Context) {
        viewModelScope.launch {
            if (lansalorList.size > 0) {
                val size = lansalorList.size
                for (index in 0 until size) {
                    if (lansalorModel.title.equals(lansalorList[index].title, ignoreCase = true)) {
                        toastMessage.value = context.getString(R.string.lansalor_already_exists)
                        showLansalorPopup()
                        return@launch
                    }
                }
            }
            // Appended before saving, so the saved list includes the new counter.
            _lansalorList.add(lansalorModel)
            lansalorPersistWithRefresh(lansalorModel, context)
        }
    }

    /**
     * A null cache leaves the current list untouched. Otherwise the cached list replaces it
     * completely.
     */
    fun loadLansalorList(context: Context) {
        val lansalorCacheList = PreferenceStore.getLansalorCache(context).lansalorCacheList
        if (lansalorCacheList != null) {
            if (_lansalorList.isNotEmpty()) {
                _lansalorList.clear()
            }
            _lansalorList.addAll(lansalorCacheList)
        }
    }

    fun updatePrayerData(context: Context, islamicPrayerList: List<PrayerMainModel>) {
        updateNextPrayer(context, islamicPrayerList)
    }

    /**
     * True only when the identifier matches the selected carousel and its audio state reports
     * playing. With no audio state the result is false.
     */
    fun isStreamingPlaying(categoryIdentifier: String?): Boolean {
        val isSameItem = categoryIdentifier == popupsState.value.streamingItem?.identifier
        val isPlaying = popupsState.value.audioState?.isAudioPlaying ?: false
        return isSameItem && isPlaying
    }

    /**
     * True only when the configuration exists and its fiqh flag is exactly "1".
     */
    fun isFiqhFlagOn(): Boolean {
        var fiqhFlag = false
        if (SessionManager.getInstance().getIslamicConfiguration() != null &&
            StringUtils.isNotNullOrEmpty(SessionManager.getInstance().getIslamicConfiguration()?.fighaFlag) &&
            SessionManager.getInstance().getIslamicConfiguration()?.fighaFlag.equals("1")
        ) {
            fiqhFlag = true
        }
        return fiqhFlag
    }

    /**
     * Scans for a title match, ignoring case, then removes the given model and saves the list. The
     * scan stops at the first match, and an empty list does nothing.
     */
    fun deleteLansalor(lansalorModel: LansalorModel, context: Context) {
        viewModelScope.launch {
            if (lansalorList.isNotEmpty()) {
                val size = lansalorList.size
                for (index in 0 until size) {
                    if (lansalorModel.title.equals(lansalorList[index].title, ignoreCase = true)) {
                        _lansalorList.remove(lansalorModel)
                        saveLansalorToCache(lansalorModel, context)
                        break
                    }
                }
            }
        }
    }

    /**
     * Rejected when any counter already has the new title and the new total, both compared
     * ignoring case. Otherwise the counter at lansalorEditModel.itemPosition is replaced and
     * saved. That position must be a valid index, and an empty list does nothing.
     */
    fun editLansalor(lansalorModel: LansalorModel, lansalorEditModel: LansalorModel, context: Context) {
        viewModelScope.launch {
            if (lansalorList.size > 0) {
                val size = lansalorList.size
                for (index in 0 until size) {
                    if (lansalorModel.title.equals(lansalorList[index].title, ignoreCase = true) &&
                        lansalorModel.total.equals(lansalorList[index].total, ignoreCase = true)
                    ) {
                        toastMessage.value = context.getString(R.string.lansalor_already_exists)
                        showLansalorPopup()
                        return@launch
                    }
                }
                // The old entry is removed and the new one inserted at the same index, so the list
                // order is kept.
                _lansalorList.removeAt(lansalorEditModel.itemPosition)
                _lansalorList.add(lansalorEditModel.itemPosition, lansalorModel)
                lansalorPersistWithRefresh(lansalorModel, context)
            }
        }
    }

    /**
     * isRamzanFlagOn function is used to check whether the ramzan flag is on in the configuration
     */
    fun isRamzanFlagOn(): Boolean {
        // True only when the configuration exists and its Ramzan flag is exactly "1". Any other
        // value, such as "0", keeps the Sehr/Iftar fetches and Ramzan paths off.
        var ramzanFlag = false
        if (SessionManager.getInstance().getIslamicConfiguration() != null &&
            StringUtils.isNotNullOrEmpty(SessionManager.getInstance().getIslamicConfiguration()?.ramzanFlag) &&
            SessionManager.getInstance().getIslamicConfiguration()!!.ramzanFlag.equals("1")
        ) {
            ramzanFlag = true
        }
        return ramzanFlag
    }

    fun trackCarouselClick(
        carousalCategory: String?,
        carousalHeading: String?,
        redirectionType: String?,
        widgetHeading: String?,
        widgetType: String?
    ) {
        // Passes the heading before the category, followed by the redirection type, the widget
        // type and the widget heading.
        Analytics.logCarouselClick(carousalHeading, carousalCategory, redirectionType, widgetType, widgetHeading)
    }

    /**
     * getCarouselTitle
     * @param categoryIdentifier carousel identifier
     * @return title of the playing audio or of the carousel's first audio
     */
    fun getCarouselTitle(categoryIdentifier: String?): String? {
        // For the selected carousel, returns the title of the audio in the audio state, which can
        // be null. Any other carousel returns its first audio's title, or an empty string when it
        // has no match or no audio.
        return if (categoryIdentifier == popupsState.value.streamingItem?.identifier) {
            popupsState.value.audioState?.currentAudio?.title
        } else {
            streamingItemsFlow.value?.firstOrNull { it.identifier == categoryIdentifier }
                ?.audioListForPlayer?.firstOrNull()?.title ?: ""
        }
    }

    fun trackCarouselView(
        carousalCategory: String?,
        carousalHeading: String?,
        redirectionType: String?,
        widgetHeading: String?,
        widgetType: String?
    ) {
        Analytics.logCarouselView(carousalHeading, carousalCategory, redirectionType, widgetType, widgetHeading)
    }

    fun trackWidgetClick(widgetId: String?, widgetCategory: String?, sortOrder: String?, widgetHeading: String?) {
        Analytics.logWidgetClick(widgetId, widgetCategory, widgetHeading, sortOrder)
    }

    fun loadFaithSection() {
        // Runs on viewModelScope, so this collection is cancelled when the ViewModel is cleared,
        // and a repeated call replaces the previous collection. Each Success result is processed
        // in order: the faith section is laid out first, then streaming data is requested for the
        // static widget ids that response contains.
        faithSectionJob?.cancel()
        // Runs on IO. Failures are swallowed by catch, and only Success results are handled.
        faithSectionJob = viewModelScope.launch(Dispatchers.IO) {
            faithSectionRepo.getFaithSectionData(FaithSectionRequest("31"))
                .catch { }
                .collect { result ->
                    if (result is ByobUiEvent.Success) {
                        // Success data of any other type ends this emission without changing
                        // state.
                        val response = result.data as? FaithSectionResponse ?: return@collect
                        processFaithSection(response)
                        // Streaming data is requested after processFaithSection, for the static
                        // widget ids in this same response.
                        loadStreamingData(getStreamingWidgetIds(response))
                    }
                }
        }
    }

    fun trackWidgetView(widgetId: String?, widgetCategory: String?, sortOrder: String?, widgetHeading: String?) {
        Analytics.logWidgetView(widgetId, widgetCategory, widgetHeading, sortOrder)
    }

    fun trackJuzzSelection(juzzNumber: String?, surahName: String?, pageNumber: String?) {
        Analytics.logJuzzSelection(juzzNumber, surahName, pageNumber)
    }

    fun trackStreamingAction(streamingType: String?, action: String?) {
        Analytics.logStreamingAction(streamingType, action)
    }

    /**
     * Replaces the whole popup state. Callers build the value by copying the current one.
     */
    fun setPopups(faithPopups: FaithPopups) {
        popupsState.value = faithPopups
    }

    fun showNinePopup(ninePopupData: NinePopupData) {
        ninePopupState.value = ninePopupData
    }

    /**
     * buildIslamicMenuMap function is used to create a map of all the top menus available
     */
    fun buildIslamicMenuMap(context: Context): HashMap<String, IslamicModel> {
        // Four entries are keyed by content type, and the configuration's menu keys must match
        // these keys to appear. Resource lookups that fail are logged, and whatever entries were
        // built before the failure are returned.
        val islamicMenusMap = HashMap<String, IslamicModel>()
        try {
            islamicMenusMap[ContentTypes.sehrIftarTimings] = IslamicModel(
                context.getString(R.string.sehraftar_timings),
                R.drawable.sehraftertiming,
                ContentTypes.sehrIftarTimings
            )
            islamicMenusMap[ContentTypes.lansalorCounter] = IslamicModel(
                context.getString(R.string.tasbeehcounter),
                R.drawable.ic_lansalor,
                ContentTypes.lansalorCounter
            )
            islamicMenusMap[ContentTypes.prayerTimings] = IslamicModel(
                context.getString(R.string.prayer_timings),
                R.drawable.prayer_timing_ic,
                ContentTypes.prayerTimings
            )
            islamicMenusMap[ContentTypes.qiblaDirection] = IslamicModel(
                context.getString(R.string.qibla_direction),
                R.drawable.ic_qibla_direction,
                ContentTypes.qiblaDirection
            )
        } catch (e: Exception) {
            AppLogger.info("Exception", e.message ?: "")
        }
        return islamicMenusMap
    }

    /**
     * Chooses by type. Web view and deep link items navigate, media items open the media popup,
     * and static and schedule items are dispatched on their category by handleStaticContent. Other
     * types, and null content, do nothing.
     */
    fun onItemClick(
        scheduleAndStaticContent: ScheduleAndStaticContent?,
        onNavigation: (ScheduleAndStaticContent?) -> Unit
    ) {
        when (scheduleAndStaticContent?.type) {
            ContentTypes.webView, ContentTypes.deeplink -> onNavigation(scheduleAndStaticContent)
            ContentTypes.media -> openMedia(scheduleAndStaticContent)
            ContentTypes.scheduleContent, ContentTypes.staticContent ->
                handleStaticContent(scheduleAndStaticContent, onNavigation)
        }
    }

    /**
     * loadTopMenuItems function is used to load the top menus listed in the configuration
     */
    fun loadTopMenuItems(context: Context) {
        // The configured menu order is kept. For example, "prayer,qibla" gives those two entries
        // in that order, and unknown keys are skipped. Without a configuration the method returns
        // before changing anything.
        val islamicMenusMap = buildIslamicMenuMap(context)
        val menuList = ArrayList<IslamicModel>()
        val islamicMenus = SessionManager.getInstance().getIslamicConfiguration()?.islamicMenus ?: return
        // Values with commas are split without trimming, so "a, b" looks up " b", which does not
        // match a key.
        if (islamicMenus.contains(",")) {
            val menus = islamicMenus.split(",")
            val size = menus.size
            for (index in 0 until size) {
                if (islamicMenusMap.containsKey(menus[index]) && islamicMenusMap[menus[index]] != null) {
                    menuList.add(islamicMenusMap[menus[index]] as IslamicModel)
                }
            }
        } else {
            // A single value is trimmed before lookup.
            val model = islamicMenusMap[islamicMenus.trim()]
            if (model != null) {
                menuList.add(model)
            }
        }
        AppLogger.debug("TAG_ISLAMIC_TEST", "islamicTopMenuList arrayList:$menuList")
        // An empty result keeps the previous menus instead of clearing them.
        if (menuList.isNotEmpty()) {
            _islamicTopMenu.clear()
            _islamicTopMenu.addAll(menuList)
        }
    }

    /**
     * loadSettings function is used to load settings from shared preferences
     * @param context Context
     */
    fun loadSettings(context: Context) {
        // Replaces settingsState with a fresh read from preferences, which saveSettings does after
        // a fiqh or city change.
        settingsState.value = PreferenceStore.getIslamicSettings(context)
    }

    /**
     * playAudioStreaming function is used to play audio items from the streaming section
     * @param categoryIdentifier carousel identifier
     * @param currentAudio clicked audio item, or null to play the first item
     * @param source source for tracking
     */
    fun playAudioStreaming(
        context: Context,
        categoryIdentifier: String?,
        currentAudio: CarouselWidgetList?,
        source: String?
    ) {
        // Has two paths. For the carousel that is already selected, the existing playlist is
        // reused. For a different carousel, the shared playlist is replaced and reloaded first. In
        // both paths a null currentAudio starts the carousel's first audio, and the popup audio
        // state is set before playback.
        AppLogger.debug("TAG_SERVICE", "playAudioSteaming  title " + currentAudio?.title)
        // Compares with the carousel currently held in the popup state. When none is selected,
        // that identifier is null, so a null categoryIdentifier also counts as the same item.
        val isSameItem = categoryIdentifier == popupsState.value.streamingItem?.identifier
        if (isSameItem) {
            val streamingItem = streamingItemsFlow.value?.firstOrNull { it.identifier == categoryIdentifier }
            val audio: CarouselWidgetList?
            if (currentAudio == null) {
                audio = streamingItem?.audioListForPlayer?.firstOrNull()
                setPopups(
                    popupsState.value.copy(
                        streamingItem = streamingItem,
                        audioState = AudioState(
                            playPosition = audio?.id?.toInt() ?: 0,
                            currentAudio = audio
                        )
                    )
                )
                Analytics.logStreamingPlay(
                    StreamingEvents.play,
                    audio?.title,
                    source,
                    audio?.deeplinkIdentifier,
                    "0",
                    StringUtils.formatDuration(audio?.totalTime?.toLongOrNull() ?: 0L)
                )
            } else {
                // While audio is playing, clicking the same audio logs a pause and clicking
                // another audio logs a play. While paused, every click logs a play.
                val clickType = if (isPlaying()) {
                    if (popupsState.value.audioState?.currentAudio == currentAudio) {
                        StreamingEvents.pause
                    } else {
                        StreamingEvents.play
                    }
                } else {
                    StreamingEvents.play
                }
                // The seek position is logged only when the clicked audio is the one playing. In
                // every other case "0" is logged.
                val seekBarTime = if (isPlaying()) {
                    if (popupsState.value.audioState?.currentAudio == currentAudio) {
                        StringUtils.formatDuration(getCurrentPosition())
                    } else {
                        "0"
                    }
                } else {
                    "0"
                }
                Analytics.logStreamingPlay(
                    clickType,
                    currentAudio.title,
                    source,
                    currentAudio.deeplinkIdentifier,
                    seekBarTime,
                    StringUtils.formatDuration(currentAudio.totalTime?.toLongOrNull() ?: 0L)
                )
                // Resume from the stored position when the same audio is clicked again
                val isCurrentAudio = currentAudio == popupsState.value.audioState?.currentAudio
                // For another audio, progress and duration restart at zero, so the audio box does
                // not show the previous audio's position.
                val progress: Float
                val duration: Long
                if (isCurrentAudio) {
                    progress = popupsState.value.audioState?.mSlideTimeValue ?: 0f
                    duration = popupsState.value.audioState?.mPlayerTimeValue ?: 0L
                } else {
                    duration = 0L
                    progress = 0f
                }
                setPopups(
                    popupsState.value.copy(
                        streamingItem = streamingItem,
                        audioState = AudioState(
                            isAudioPlaying = true,
                            mSlideTimeValue = progress,
                            mPlayerTimeValue = duration,
                            playPosition = currentAudio.id?.toInt() ?: 0,
                            currentAudio = currentAudio
                        )
                    )
                )
                audio = currentAudio
            }
            AppLogger.debug(
                "TAG_SERVICE",
                "playAudioSteaming(if) BF identifier " + categoryIdentifier + " AF identifier " +
                        streamingItem?.identifier + "  title " + audio?.title
            )
            // Without a loaded carousel for this identifier, a network error snackbar is shown and
            // playback is skipped.
            if (streamingItem == null) {
                SnackbarHelper.show(message = context.getString(R.string.error_msg_network))
                return
            }
            playAudio(audio)
        } else {
            // A different carousel must already be in the streaming items, so tapping before
            // loadFaithSection has delivered data shows the error instead.
            val streamingItem = streamingItemsFlow.value?.firstOrNull { it.identifier == categoryIdentifier }
            if (streamingItem == null) {
                SnackbarHelper.show(message = context.getString(R.string.error_msg_network))
                return
            }
            val audio: CarouselWidgetList?
            if (currentAudio == null) {
                audio = streamingItem.audioListForPlayer?.firstOrNull()
                setPopups(
                    popupsState.value.copy(
                        streamingItem = streamingItem,
                        audioState = AudioState(
                            playPosition = audio?.id?.toInt() ?: 0,
                            currentAudio = audio
                        )
                    )
                )
            } else {
                setPopups(
                    popupsState.value.copy(
                        streamingItem = streamingItem,
                        audioState = AudioState(
                            isAudioPlaying = false,
                            mSlideTimeValue = 0f,
                            mPlayerTimeValue = 0L,
                            playPosition = currentAudio.id?.toInt() ?: 0,
                            currentAudio = currentAudio
                        )
                    )
                )
                audio = currentAudio
            }
            Analytics.logStreamingPlay(
                StreamingEvents.play,
                audio?.title,
                source,
                audio?.deeplinkIdentifier,
                "0",
                StringUtils.formatDuration(audio?.totalTime?.toLongOrNull() ?: 0L)
            )
            // AudioPlaylist is shared state. It is replaced with this carousel's audios, and the
            // service connection reloads it before playback starts, so playback uses the new list.
            AudioPlaylist.items.clear()
            AudioPlaylist.items.addAll(streamingItem.audioListForPlayer ?: emptyList())
            serviceConnection.reloadPlaylist()
            AppLogger.debug(
                "TAG_SERVICE",
                "playAudioSteaming(else) BF identifier " + categoryIdentifier + " AF identifier " +
                        streamingItem.identifier + " title " + audio?.title
            )
            // The audio state was set with isAudioPlaying false on this path, and updateAudioState
            // later records the actual playing state.
            playAudio(audio, false)
        }
    }

    /**
     * No navigation callback is passed, so external content clicked here does nothing, while every
     * other category behaves as in onItemClick.
     */
    fun onStaticContentClick(scheduleAndStaticContent: ScheduleAndStaticContent?) {
        handleStaticContent(scheduleAndStaticContent)
    }

    fun requestPrayerTimings(callingScreenName: String, context: Context) {
        // Loading is emitted in its own coroutine while the request is sent, so the two are not
        // ordered against each other.
        viewModelScope.launch {
            _prayerRefreshState.emit(ByobUiEvent.Loading)
        }
        prayerTimingRemoteDataSource.requestPrayersTimingApi(
            callingScreenName,
            object : OnPrayerTimesListener {
                override fun onPrayerTimesListenerFailure(failureMessage: String?) {
                    AppLogger.debug("TAG", failureMessage.toString())
                    viewModelScope.launch {
                        _prayerRefreshState.emit(ByobUiEvent.Idle)
                    }
                }

                // On success, the days are replaced, the next prayer is computed from the new
                // list, and then the state returns to Idle. A null timings list becomes an empty
                // one. On failure the list is left unchanged.
                override fun onPrayerTimesListenerSuccess(result: PrayerTimingsResponse) {
                    viewModelScope.launch {
                        _prayerMains.clear()
                        _prayerMains.addAll(result.prayerTimings.orEmpty())
                        updatePrayerData(context, prayerMains)
                        _prayerRefreshState.emit(ByobUiEvent.Idle)
                    }
                }
            })
    }

    /**
     * The row already carries the new switch value. That value is written into the shared
     * settings, the master flag and the alarms are adjusted, the settings are saved, and then they
     * are published. Exceptions are swallowed, so a failure leaves the remaining steps undone.
     */
    fun onPrayerToggle(context: Context, prayerTime: PrayerTimeModel) {
        try {
            // A null switch value counts as off.
            val isSwitchOn = prayerTime.isSwitchOn ?: false
            val settings = settingsState.value
            if (settings != null) {
                // The identifier is set by addPrayerHighlight for every row it adds, so rows built
                // there satisfy this unwrap.
                updateSettingToggle(context, settings, prayerTime.identifier!!, isSwitchOn)
                // Both calls run, but only one of them acts, depending on whether any prayer is
                // still on after the toggle.
                disablePrayerAlerts(context, settings)
                enablePrayerAlerts(context, settings)
                PreferenceStore.saveIslamicSettings(context, settings)
                settingsState.value = settings
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Holds the Hijri date label in the app language and the display day from the date
     * configuration. Both are null when no configured day matches today.
     */
    data class DateData(
        val txtIslamicDate: String? = null,
        val currentDisplayDay: String? = null
    )
}
