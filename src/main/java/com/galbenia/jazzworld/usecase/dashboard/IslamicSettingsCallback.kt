/*
 * Applies the Islamic settings a user confirms in the fiqh selection dialog. It reschedules or
 * cancels sehr-iftar and prayer alarms, saves and reloads the settings, and compares them with the
 * cached copy to decide whether cached timings must be cleared and refetched. The AtomicReference
 * holders are shared with the caller: alertEnabled, changed and toggleOn are written here, while
 * cachedSettings and initialToggle are only read, so the caller must fill them before
 * confirmation. Afterwards it syncs the dashboard's main alert switch and logs analytics for
 * toggle, fiqh, city and sub-alert changes.
 */
package com.galbenia.jazzworld.usecase.dashboard

import androidx.appcompat.widget.SwitchCompat
import fiqh.FiqhDialogs
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AlertAnalyticsNames
import com.galbenia.jazzworld.analytics.AlertToggleStates
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.analytics.DialogOpenEventKeys
import com.galbenia.jazzworld.analytics.CityChangeAnalyticsNames
import com.galbenia.jazzworld.analytics.FiqhAnalyticsNames
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.usecase.main.olddashboard.OldDashboardActivity
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.utils.Tools
import app.islamicalerts.IslamicAlertManager
import java.util.concurrent.atomic.AtomicReference
import locale.LanguageHelper
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager

/**
 * oldSettings is compared only with the reloaded settings for sub-alert analytics. cachedSettings
 * drives the fiqh and city change checks. alertEnabled is only ever set to true here, so its prior
 * value decides the switch when both alerts are off.
 */
class IslamicSettingsCallback (private val alertEnabled: AtomicReference<Boolean?>, private val fragment: DashboardFragment, private val cachedSettings: AtomicReference<IslamicSettingsModel?>, private val changed: AtomicReference<Boolean?>, private val toggleOn: AtomicReference<Boolean?>, private val initialToggle: AtomicReference<Boolean?>, private val oldSettings: IslamicSettingsModel?) : FiqhDialogs.FiqhSelectionCallback {
    override fun onSettingsConfirmed(settingsModel: IslamicSettingsModel) {
        // The sehr alarm is cancelled before the refresh, so rescheduling starts from a cleared
        // alarm. activity!! throws if the fragment is detached.
        if (settingsModel.isSehtIftarAlertOn) {   // Enable sehrt iftar alert
            alertEnabled.set(true)
            IslamicAlertManager.cancelSehrAlarm(fragment.activity!!)
            IslamicAlertManager.refreshSehrIftarIfRamzan(fragment.activity!!, AnalyticsEvents2.sehrIftarEvent())
        } else {
            // With the sehr-iftar alert off, the sehr alarm is cancelled. The host activity must
            // be an OldDashboardActivity or the cast throws.
            if (Tools.isValidValue(
                    AppStateHolder.instance.getIslamicConfiguration()?.ramzanFlag) && AppStateHolder.instance.getIslamicConfiguration()!!.ramzanFlag == "0"
            ) {
                IslamicAlertManager.cancelSehrAlarm(fragment.activity as OldDashboardActivity)
            } else {
                IslamicAlertManager.cancelSehrAlarm(fragment.activity as OldDashboardActivity)
            }
        }

        if (settingsModel.isPrayerAlertOn) {  // Enabled Prayer alert
            alertEnabled.set(true)
            // Example: prayer alert on with all five flags false yields all five true. If even one
            // flag is on, the flags are kept as chosen.
            if (!settingsModel.isFajrOn && !settingsModel.isZoharOn && !settingsModel.isAsarOn && !settingsModel.isMaghribOn && !settingsModel.isEshaOn) {
                // Enable all the toggles if user tries to enable prayer alert without any toggle on
                settingsModel.isFajrOn = true
                settingsModel.isZoharOn = true
                settingsModel.isAsarOn = true
                settingsModel.isMaghribOn = true
                settingsModel.isEshaOn = true
            }
            // The prayer alarm is cancelled before timings are refreshed, in the same order as the
            // sehr-iftar branch.
            IslamicAlertManager.cancelPrayerAlarm(fragment.activity!!)
            IslamicAlertManager.refreshPrayerTimings(fragment.activity!!, AnalyticsEvents2.sehrIftarEvent())
        } else { // Disable prayer alert
            // Turning prayer alerts off clears all five prayer flags, so a later enable with none
            // selected falls into the all-on default.
            settingsModel.isFajrOn = false
            settingsModel.isZoharOn = false
            settingsModel.isAsarOn = false
            settingsModel.isMaghribOn = false
            settingsModel.isEshaOn = false
            IslamicAlertManager.cancelPrayerAlarm(fragment.activity as OldDashboardActivity)
        }

        // Settings are saved and then read back, so the comparisons below use the stored copy,
        // which may be null, rather than the dialog's model.
        PrefUtils.saveIslamicSettings(fragment.activity, settingsModel)
        val newSettings = PrefUtils.getIslamicSettings(fragment.activity)  // Load new settings and perform required operations

        try { // If fiqh is changed, then perform required action (clear cached data and refresh data)
            // Fiqh counts as changed when cached and new fiqh are both non-null and differ, or
            // when no cached fiqh exists. A null new fiqh alongside a cached one leaves changed
            // untouched. Example: cached A, new B sets changed and logs the new fiqh name if
            // valid.
            if (cachedSettings.get()?.fiqh != null && newSettings?.fiqh != null && cachedSettings.get()?.fiqh != newSettings.fiqh) {
                changed.set(true)
                if (Tools.isValidValue(newSettings.fiqahName)) {
                    fragment.logFiqhChange(newSettings.fiqahName, FiqhAnalyticsNames.fiqhChangeEvent())
                }
            } else if (cachedSettings.get()?.fiqh == null) {
                changed.set(true)
            }
        } catch (e: Exception) { // Do Nothing
        }

        try { // If city is changed, then perform required action (clear cached data and refresh data)
            // Same rule as fiqh, compared by city id. The logged name comes from the dialog's
            // settingsModel: the English name when Urdu is enabled, otherwise the Urdu name.
            if (cachedSettings.get()?.cityModel?.id != null && newSettings?.cityModel?.id != null && cachedSettings.get()?.cityModel!!.id != newSettings.cityModel!!.id) { // Changed
                changed.set(true)
                if (LanguageHelper.isUrduEnabled(fragment.activity as OldDashboardActivity)) {
                    if (Tools.isValidValue(settingsModel.cityModel?.nameEn)) {
                        fragment.logCitySelection(settingsModel.cityModel?.nameEn, CityChangeAnalyticsNames.cityChangeEvent())
                    }
                } else {
                    if (Tools.isValidValue(settingsModel.cityModel?.nameUr)) {
                        fragment.logCitySelection(settingsModel.cityModel?.nameUr, CityChangeAnalyticsNames.cityChangeEvent())
                    }
                }
            } else if (cachedSettings.get()?.cityModel?.id == null) {
                changed.set(true)
            }
        } catch (e: Exception) { // Do Nothing
        }

        // changed is never reset here, so a true left by the caller also triggers this block. Both
        // cached timing keys are cleared and prayer timings refetched; sehr-iftar timings are
        // refetched only when the ramzan flag is "1".
        if (changed.get() == true) {
            NetworkCacheManager.clearCacheData(fragment.activity as OldDashboardActivity, "key_senr_iftar_time")
            NetworkCacheManager.clearCacheData(fragment.activity as OldDashboardActivity, "key_prayer_timings")
            if (AppStateHolder.instance.getIslamicConfiguration() != null && Tools.isValidValue(AppStateHolder.instance.getIslamicConfiguration()?.ramzanFlag)) {
                if (AppStateHolder.instance.getIslamicConfiguration()?.ramzanFlag == "1") {
                    fragment.viewModel?.requestSehrIftarTimings(fragment.activity as OldDashboardActivity, true)
                }
            }
            fragment.viewModel?.requestPrayerTimings(fragment.activity as OldDashboardActivity, true)
        }

        Tools.setSoftInputModeResize(fragment.activity)
        // The main switch event is logged only when the caller's initial state differs from
        // toggleOn as it was before this call. The logged state follows the switch view and is off
        // when the view is missing.
        if (initialToggle.get() != toggleOn.get()) {
            if (fragment.view?.findViewById<SwitchCompat>(R.id.islamicalert_toggle) != null && fragment.view?.findViewById<SwitchCompat>(
                    R.id.islamicalert_toggle
                )!!.isChecked) {
                fragment.logMainAlertToggleEvent(AlertToggleStates.toggleOn())
            } else {
                fragment.logMainAlertToggleEvent(AlertToggleStates.toggleOff())
            }
        }
        LogEvents.logDialogOpen(DialogOpenEventKeys.dialogKey())
        // The switch is on if either alert was enabled in this call or alertEnabled was already
        // true. toggleOn is updated to match.
        if (alertEnabled.get() == true) {
            fragment.view?.findViewById<SwitchCompat>(R.id.islamicalert_toggle)?.isChecked = true
            toggleOn.set(true)
        } else {
            fragment.view?.findViewById<SwitchCompat>(R.id.islamicalert_toggle)?.isChecked = false
            toggleOn.set(false)
        }
        try {
            // A sub-alert event fires for each alert whose on state differs between oldSettings
            // and the reloaded settings, carrying the new state as "true" or "false". Any
            // exception is swallowed.
            if (oldSettings != null && newSettings != null) {
                oldSettings.isPrayerAlertOn
                newSettings.isPrayerAlertOn

                // SETTING THE ANALYTICS WHEN PRAYER ENABLE/DISABLE
                if (oldSettings.isPrayerAlertOn != newSettings.isPrayerAlertOn) {
                    fragment.logSubAlertToggleEvent(AlertAnalyticsNames.prayerAlertEvent(), newSettings.isPrayerAlertOn.toString())

                }
                oldSettings.isPrayerAlertOn
                newSettings.isSehtIftarAlertOn
                if (oldSettings.isSehtIftarAlertOn != newSettings.isSehtIftarAlertOn) {
                    fragment.logSubAlertToggleEvent(AlertAnalyticsNames.sehrIftarAlertEvent(), newSettings.isSehtIftarAlertOn.toString())

                }
            }
        } catch (e: java.lang.Exception) {

        }
    }

}
