package faith

import app.analytics.AnalyticsLogger
import analytics.AppConfig
import app.analytics.CityEventKeys
import app.analytics.DialogEventKeys
import app.analytics.LocationEventKeys
import app.analytics.PrayerAlertKeys
import app.analytics.PrayerEventKeys
import app.analytics.LansalorStartKeys
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.data.appmodels.islamic.PrayerMainModel
import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.presentation.ui.screens.faith.uiState.FaithUiState
import com.galbenia.jazzworld.presentation.ui.screens.faith.uiState.LansalorSpeaker
import com.galbenia.jazzworld.shared.services.exoplayer.AudioPlaybackViewModel
import app.islamicalerts.IslamicAlertManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.util.AppConstants
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.util.RootValues
import java.text.SimpleDateFormat
import java.util.Calendar

class FaithViewModel : AudioPlaybackViewModel() {
    private var uiState: MutableStateFlow<FaithUiState>
    private val counterFlow: StateFlow<*>
    private val counterState: MutableStateFlow<*>
    private val counterEvents: MutableStateFlow<*>
    private val dialogFlow: StateFlow<*>
    private val settingsFlow: StateFlow<IslamicSettingsModel>
    private var prayerMainFlow: MutableStateFlow<PrayerMainModel?>
    private val alertFlow2: StateFlow<FaithUiState>
    private var ramadanFlow: MutableStateFlow<*>
    private val prayerList: List<PrayerMainModel>
    private val cityList: List<LansalorModel>

    fun incrementCounter(context: Context) {
        var newMin = uiState.value.counterData.minValue
        val maxVal = uiState.value.counterData.maxValue
        val isActive = uiState.value.counterData.lansalorSet
        // The current lansalor model is saved only on the first increment, when none is stored yet.
        if (PrefUtils.getLansalorModel(context) == null) PrefUtils.saveLansalorModel(context, uiState.value.lansalorModel)
        // The count stops growing at 100000; at 99999.5 one more tap still adds 1, so the stored
        // value can reach 100000.5 at most.
        if (newMin < 100000f) newMin += 1f
        // Max value and the set flag are copied back unchanged; only minValue moves.
        updateState(uiState.value.copy(counterData = uiState.value.counterData.copy(maxValue = maxVal, minValue = newMin, lansalorSet = isActive)))
        saveLansalor(context)
    }

    private fun saveLansalorState(params: LansalorModel?, ctx: Context) {
        PrefUtils.saveLansalorCache(ctx, cityList)
        try { trackEvent(params?.title, params?.total) } catch (_: Exception) {}
    }

    private fun saveSelectedLansalor(params: LansalorModel?, ctx: Context) {
        saveLansalorState(params, ctx)
    }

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

    fun applySpeakerState(context: Context) {
        when (uiState.value.speakerState) {
            LansalorSpeaker.SPEAKER_OFF -> {}
            LansalorSpeaker.SPEAKER_ON -> IslamicAlertManager.playLansalor(context)
            LansalorSpeaker.SPEAKER_VIBRATE -> IslamicAlertManager.vibrateDevice(context)
        }
    }

    fun refreshCurrentDate(context: Context) {
        viewModelScope.launch {
            val helper = createFaithHelper(context)
            val displayDay = helper.getCurrentDisplayDay()
            val islamicData = helper.getTxtIslamicDate()
            var tag: String? = null
            try {
                // A formatting failure leaves the tag null rather than aborting the date update.
                tag = SimpleDateFormat("dd MMM EE yyyy").format(Calendar.getInstance().time)
            } catch (_: Exception) {}
            val payload = IslamicDateData(displayDay, islamicData, tag)
            getUiState().update { it.copy(islamicDateData = payload) }
        }
    }

    fun getCounterFlow(): StateFlow<FaithUiState> = alertFlow2

    fun notifyCityChanged(cityName: String?, ctx: Context) {
        if (AppUtils.isNotEmptyString(cityName)) { viewModelScope.launch { requestPrayerTimings(AppConfig.callingScreenName, ctx) } }
    }

    fun requestPrayerUpdate(city: String?) {
        // Does nothing unless Ramzan is enabled and the city name is non-empty.
        if (!isRamzanEnabled() || !AppUtils.isNotEmptyString(city)) return
        viewModelScope.launch { requestSeharIftarTimes(true, AppConfig.callingScreenName) }
    }

    // ── Ramzan launcher-callback helpers ─────────────────────────────────────

    private suspend fun checkPrayerAlerts(ctx: Context) {
        // Sehar/Iftar times are requested only during Ramzan; prayer timings are always requested
        // afterwards.
        if (isRamzanEnabled()) {
            requestSeharIftarTimes(false, AppConfig.callingScreenName)
        }
        requestPrayerTimings(AppConfig.callingScreenName, ctx)
    }

    private fun fillIslamicDate(model: PrayerMainModel) {
        val currentUiData = uiState.value.islamicDateData
        model.ramzandate = currentUiData.txtIslamicDate
        model.currentDate = currentUiData.currentDisplayDay
    }

    private fun updatePrayerForToday() {
        val mSettings = settingsFlow.value
        if (prayerList.isNotEmpty()) {
            AppLogger.log("TAG","not null")
            val today = IslamicAlertManager.todayDate
            // Only the first entry whose date matches today is used; if none matches, state is
            // left untouched.
            val currentPrayer = prayerList.firstOrNull { mPrayer -> mPrayer.date == today }
            currentPrayer?.let {
                applyPrayerModel(mSettings, it)
                // The Islamic date is copied from the current UI state, so it must already be set
                // (by refreshCurrentDate) before this runs.
                fillIslamicDate(it)
                prayerMainFlow.value = (it)

                updateFaithState()
            }
       }
    }

    private fun getRamzanTimeStatus(): Int {
        // -1 when the times are not configured, 1 inside the first configured time range, 2 otherwise
        if (RootValues.getInstance().islamicConfiguration2 == null) return -1
        if (AppUtils.isNotEmptyString(RootValues.getInstance().islamicConfiguration2!!.aftarDuaTime)
            && AppUtils.isNotEmptyString(RootValues.getInstance().islamicConfiguration2!!.sherDuaTime)
        ) {
            // The clock is formatted to whole seconds and parsed back so it compares against times
            // built the same way with ":00" seconds; milliseconds would otherwise make the
            // equality checks almost never match.
            val currentDate =
                Calendar.getInstance().time                         // Get current system date and time
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss") // Define formatter
            val currentDateFormated =
                formatter.format(currentDate)                // Format it into a String
            val mCurrentDate = IslamicAlertManager.parseDateTime(currentDateFormated)     // Convert String back into a real Date object for comparison
            // The first time range comes from aftarDuaTime and the second check list from
            // sherDuaTime; only elements [0] and [1] of each are read, as "HH:mm" start and end on
            // today's date.
            val mFirstSehertList = RootValues.getInstance().islamicConfiguration2!!.aftarDuaTime!!.split(",")
            val mFirstIftarList = RootValues.getInstance().islamicConfiguration2!!.sherDuaTime!!.split(",")
            // Both lists are indexed at [1] after only an isNotEmpty check; a value with no comma
            // splits to a single element, so the [1] lookups need at least two comma-separated
            // parts to be present.
            if (mFirstSehertList.isNotEmpty() && mFirstIftarList.isNotEmpty() && AppUtils.isNotEmptyString(mFirstSehertList[0]) &&
                AppUtils.isNotEmptyString(mFirstSehertList[1]) && AppUtils.isNotEmptyString(mFirstIftarList[0]) &&
                AppUtils.isNotEmptyString(mFirstIftarList[1]) && mCurrentDate != null) {
                val mSehrTiming = IslamicAlertManager.parseDateTime(IslamicAlertManager.todayDate + " " + mFirstSehertList[0] + ":00")
                val mSehrUntil = IslamicAlertManager.parseDateTime(IslamicAlertManager.todayDate + " " + mFirstSehertList[1] + ":00")
                // The range is inclusive at both ends: equal to the start or end instant still
                // returns 1. Example: range 03:30 to 04:15 with the clock at exactly 04:15:00
                // gives 1, at 04:15:01 gives 2.
                if (mSehrTiming != null && mSehrUntil != null &&
                    (mCurrentDate == mSehrTiming || mCurrentDate == mSehrUntil || (mCurrentDate.after(mSehrTiming) && mCurrentDate.before(mSehrUntil)))) {
                    return 1
                } else {
                    return 2
                }
            }
            // Reached when either list lacks usable first and second entries or the current time
            // failed to parse.
            return -1
        } else {
            return -1
        }
    }

    /**
     * An unrecognised prayer key leaves the model unchanged.
     */
    private fun setPrayerEnabled(model: IslamicSettingsModel, prayer: String?, status: String?) {
        when (prayer) {
            PrayerAlertKeys.fajr -> model.isFajrOn = isDefaultLabel(status)
            PrayerAlertKeys.zuhr -> model.isZoharOn = isDefaultLabel(status)
            PrayerAlertKeys.asr -> model.isAsarOn = isDefaultLabel(status)
            PrayerAlertKeys.maghrib -> model.isMaghribOn = isDefaultLabel(status)
            PrayerAlertKeys.isha -> model.isEshaOn = isDefaultLabel(status)
        }
    }

    private fun applyPrayerModel(mSettings: IslamicSettingsModel, currentPrayer: PrayerMainModel) {
    }

    /**
     * The old label is read before setPrayerEnabled changes the model, so the comparison sees the
     * previous state; moving the read after the setter would suppress every event.
     */
    private fun updatePrayerState(settings: IslamicSettingsModel, newStatus: String, prayer: String) {
        try {
            val oldResult = getPrayerStatusText(settings, prayer)
            // Only log if the value actually changed
            if (oldResult != newStatus) {
                AnalyticsLogger.logCallEvent(newStatus, prayer)
            }
        } catch (_: Exception) {}
        // The setting is applied even if logging throws, since the analytics call is wrapped
        // separately.
        setPrayerEnabled(settings, prayer, newStatus)
    }

    /**
     * Only switches the master alert on if at least one prayer is enabled.
     */
    private fun enablePrayerAlert(ctx: Context, model: IslamicSettingsModel) {
        if (hasAnyPrayerOn(model)) {
            model.isPrayerAlertOn = true
            IslamicAlertManager.refreshPrayerTimings(ctx, AppConfig.prayerRefreshSource)
        }
    }

    /**
     * Only switches the master alert off and cancels alarms once no prayer is enabled.
     */
    private fun disablePrayerAlert(ctx: Context, model: IslamicSettingsModel) {
        if (!hasAnyPrayerOn(model)) {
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
                // The non-empty check above guarantees first is non-null here, so the !! cannot
                // throw.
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

    private fun logDialogEvent(first: String?, second: String?, isFirstTime: Boolean?) {
        try {
            val eventMap = HashMap<String, String?>()
            if (AppUtils.isNotEmptyString(first)) eventMap[DialogEventKeys.identifierKey] = first
            else eventMap[DialogEventKeys.identifierKey] = "-"

            if (AppUtils.isNotEmptyString(second)) eventMap[DialogEventKeys.secondaryKey] = second
            else eventMap[DialogEventKeys.secondaryKey] = "-"

            // Anything other than an explicit true, including null, is logged with the default
            // value.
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
        // Sub-second remainders are truncated. Example: 3725999 ms gives 3725 s, so 1 h, 2 min, 5
        // s, shown as "01:02:05". Hours are not wrapped at 24, so 90000000 ms shows "25:00:00".
        var totalSeconds = ms / 1000
        val hours = totalSeconds / 3600
        totalSeconds %= 3600
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    /**
     * When the Sehr/Iftar alert is on, the existing alarm is cancelled before refreshing so
     * timings are rescheduled rather than duplicated. Every other path only cancels.
     */
    private fun handleSehtIftarAlert(ctx: Context, mSettings: IslamicSettingsModel) {
        if (mSettings.isSehtIftarAlertOn) {
            IslamicAlertManager.cancelSehrAlarm(ctx)
            IslamicAlertManager.refreshSehrIftarIfRamzan(ctx, fromClass = AppConfig.callingScreenName)
            return
        }
        // Ramzan counts as on only when ramzanFlag is exactly "0"; a null or empty flag is treated
        // as off.
        val isRamzanOn = AppUtils.isNotEmptyString(RootValues.getInstance().islamicConfiguration2?.ramzanFlag) &&
                          RootValues.getInstance().islamicConfiguration2?.ramzanFlag == "0"
        if (!isRamzanOn) { IslamicAlertManager.cancelSehrAlarm(ctx); return }
        IslamicAlertManager.cancelSehrAlarm(ctx)
    }

    private fun updatePrayerSetting(ctx: Context, mSettings: IslamicSettingsModel, fieldName: String?, status: Boolean) {
        // An unknown fieldName maps to no prayer, so nothing is logged or changed.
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

    private fun applyPrayerAlertSetting(ctx: Context, mSettings: IslamicSettingsModel) {
        if (mSettings.isPrayerAlertOn) {
            // Turning the master prayer alert on with every prayer switched off enables all five,
            // so the master switch never ends up on with nothing scheduled.
            if (!mSettings.isFajrOn && !mSettings.isZoharOn && !mSettings.isAsarOn
                && !mSettings.isMaghribOn && !mSettings.isEshaOn
            ) {
                mSettings.isFajrOn = true; mSettings.isZoharOn = true
                mSettings.isAsarOn = true; mSettings.isMaghribOn = true; mSettings.isEshaOn = true
            }
            // The alarm is cancelled before refreshing so the new timings replace the old
            // schedule.
            IslamicAlertManager.cancelPrayerAlarm(ctx)
            IslamicAlertManager.refreshPrayerTimings(ctx, AppConfig.callingScreenName)
        } else {
            mSettings.isFajrOn = false; mSettings.isZoharOn = false; mSettings.isAsarOn = false
            mSettings.isMaghribOn = false; mSettings.isEshaOn = false
            IslamicAlertManager.cancelPrayerAlarm(ctx)
        }
        // Settings are persisted on both branches, after the per-prayer flags have been adjusted.
        PrefUtils.saveIslamicSettings(ctx, mSettings)
    }
}
