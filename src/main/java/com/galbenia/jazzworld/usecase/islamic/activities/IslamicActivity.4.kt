package com.galbenia.jazzworld.usecase.islamic.activities

import alarms.DateUtils
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Handler
import android.view.View
import androidx.lifecycle.Observer
import callbacks.BottomGridCallback
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.CityChangeAnalyticsNames
import com.galbenia.jazzworld.analytics.FiqhChangeNames
import com.galbenia.jazzworld.analytics.SubAlertNames
import com.galbenia.jazzworld.appmodels.islamic.IslamicCityModel
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.appmodels.islamic.PrayerMainModel
import com.galbenia.jazzworld.appmodels.islamic.QuranStreamModel
import com.galbenia.jazzworld.appmodels.islamic.SehrAftarModel
import com.galbenia.jazzworld.appmodels.ramzanresponse.RamdanContentItem
import com.galbenia.jazzworld.liberary.exonotificationservice.ExoNotificationData
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.islamic.streamingnew.QuranStreamingPlayer
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.Tools
import config.DashboardIdentifiers
import connectivity.ConnectivityDialog
import contract.ActivityContract
import databinding.ActivityIslamicBinding
import fiqh.FiqhDialogs
import locale.LanguageHelper
import viewmodels.IslamicViewModel

// This file shows part of the class IslamicActivity. This part applies the Islamic settings
// and sets up the observers for cities, prayer times, Quran streams and Sehr/Aftar entries.
// Members used here, declared in other parts:
//   private fun fetchIslamicData()
//   private fun checkRamzanMode()
//   private fun refresh()
//   private fun openTodayPrayerTimings()
//   private fun updateAudioState(type: Int, playing: Boolean)
//   private fun showCityPicker()
//   fun changeCityEvents(citySelected: String?, cityChangeFrom: String?)
//   fun changeFiqhEvents(fiqhSelected: String?, fiqhChangeFrom: String?)
//   fun showIslamicSettingDialog()
//   fun subIslamicAlertToogleEvent(subAlertToogleType: String, toogleValue: String, isFromFirstTime: Boolean?)
class IslamicActivity : BaseActivityBottomGrid<ActivityIslamicBinding>(),ActivityContract,
    BottomGridCallback {

    private var audioStarted = false
    private var pendingIdentifier = ""
    private var handler: Handler? = null
    private var receiver: BroadcastReceiver? = null
    private var ramdanContentList: ArrayList<RamdanContentItem> = ArrayList()
    private lateinit var islamicViewModel: IslamicViewModel
    private var quranIdentifierItemPosition: Int = -1
    private lateinit var bottomAdapter: ConnectivityDialog
    private var filteredContentItems: ArrayList<RamdanContentItem> = ArrayList()
    private var currentCategory: String = ""
    private var firqaChanged: Boolean? = false
    private var isFirstLoad = true

    companion object


    private fun applySettings(
        islamicSettingsModel: IslamicSettingsModel?,
        previousSettings: IslamicSettingsModel?,
        isValueChanged: Boolean,
        isFromFirstTime: Boolean?
    ) {
        var isValueChanged1 = isValueChanged
        FiqhDialogs.instance.showSettingsDialog(
            this@IslamicActivity,
            islamicViewModel.cities.value,
            islamicSettingsModel,
            false,
            false,
            object : FiqhDialogs.FiqhSelectionCallback {
                override fun onSettingsConfirmed(settingsModel: IslamicSettingsModel) {
                    // Enabling the Sehr/Aftar alert cancels before scheduling, so reconfirming the
                    // dialog replaces the pending Sehr alarm instead of adding a second one.
                    if(settingsModel.isSehtIftarAlertOn) {
                        DateUtils.cancelSehrAlarm(this@IslamicActivity)
                        DateUtils.scheduleSehrAlarm(this@IslamicActivity, AnalyticsEvents.getAlertTitle())
                    }else{
                        // Every branch below cancels the Sehr alarm; the ramzanFlag check and its
                        // "0" comparison do not change the outcome, so turning the alert off
                        // always clears it.
                        if (Tools.instance.isValidValue(AppPreferences.instance?.getAppPreferences()?.islamicConfiguration?.ramzanFlag)) {
                            if (AppPreferences.instance.getAppPreferences().islamicConfiguration!!.ramzanFlag.equals("0")){
                                DateUtils.cancelSehrAlarm(this@IslamicActivity)
                            }else {
                                DateUtils.cancelSehrAlarm(this@IslamicActivity)
                            }
                        }else{
                            DateUtils.cancelSehrAlarm(this@IslamicActivity)
                        }
                    }
                    if (settingsModel.isPrayerAlertOn){
                        // Turning prayer alerts on with no prayer selected selects all five, so an
                        // enabled alert always covers at least one prayer.
                        if (!settingsModel.isFajrOn && !settingsModel.isZoharOn && !settingsModel.isAsarOn && !settingsModel.isMaghribOn && !settingsModel.isEshaOn){
                            settingsModel.isFajrOn = true
                            settingsModel.isZoharOn = true
                            settingsModel.isAsarOn = true
                            settingsModel.isMaghribOn = true
                            settingsModel.isEshaOn =  true
                        }
                        // Existing prayer alarms are cleared first so the new schedule reflects
                        // the current prayer flags without duplicates.
                        DateUtils.cancelPrayerAlarms(this@IslamicActivity)
                        DateUtils.schedulePrayerAlarms(this@IslamicActivity, AnalyticsEvents.getAlertTitle())
                    } else{
                        settingsModel.isFajrOn =  false
                        settingsModel.isZoharOn =  false
                        settingsModel.isAsarOn =  false
                        settingsModel.isMaghribOn =  false
                        settingsModel.isEshaOn =  false
                        DateUtils.cancelPrayerAlarms(this@IslamicActivity)
                    }

                    // Settings are saved before the comparison below because newSettings is read
                    // back from the store; reading before saving would match previousSettings and
                    // no change would be detected.
                    IslamicSettingsStore.instance.saveSettings(
                        this@IslamicActivity,
                        settingsModel
                    )
                    // A null cityModel skips the city label, the change detection and the data
                    // fetch; only the keyboard, alert analytics and result below still run.
                    if (settingsModel.cityModel != null) {
                        // The city label is set from nameEn only in English and from nameUr only
                        // in Urdu; in any other language it keeps its old text. The !! on the name
                        // throws if that name is null.
                        if (LanguageHelper.isEnglish(this@IslamicActivity) &&
                            Tools.instance.isValidValue(settingsModel.cityModel!!.nameEn!!)
                        ) {
                            mDataBinding?.cityNameText?.text = settingsModel.cityModel!!.nameEn!!
                        } else if (LanguageHelper.isUrdu(this@IslamicActivity) &&
                            Tools.instance.isValidValue(settingsModel.cityModel!!.nameUr!!)
                        ) {
                            mDataBinding?.cityNameText?.text = settingsModel.cityModel!!.nameUr!!
                        }

                        val newSettings = IslamicSettingsStore.instance.getSettings(
                            this@IslamicActivity
                        )

                        try {
                            // A fiqh change is detected only when both old and new values are
                            // present; having no previous fiqh also counts as a change, so the
                            // first confirmation always fetches.
                            if (previousSettings?.fiqh != null && newSettings?.fiqh != null) {
                                if (previousSettings.fiqh != newSettings.fiqh) {
                                    isValueChanged1 = true
                                    // The fiqh analytics event is sent only for a real change
                                    // between two known values and only with a valid fiqahName;
                                    // the first-time case just sets the flag.
                                    if (Tools.instance.isValidValue(newSettings?.fiqahName)) {
                                        changeFiqhEvents(
                                            newSettings?.fiqahName,
                                            FiqhChangeNames.instance.getChangeFrom()
                                        )
                                    }
                                }
                            } else if (previousSettings?.fiqh == null) {
                                isValueChanged1 = true
                            }
                        } catch (ex: Exception) {
                        }
                        try {
                            // City changes are compared by id, not name, so the same city under
                            // another language's name is not a change. No previous city id counts
                            // as a change, as with fiqh.
                            if (previousSettings?.cityModel?.id != null && newSettings?.cityModel?.id != null) {
                                if (previousSettings.cityModel?.id != newSettings.cityModel?.id) {
                                    isValueChanged1 = true
                                    // The city event name uses nameEn in English and nameUr in any
                                    // other language.
                                    if (LanguageHelper.isEnglish(this@IslamicActivity)) {
                                        if (Tools.instance.isValidValue(settingsModel.cityModel?.nameEn)) {
                                            changeCityEvents(
                                                settingsModel.cityModel?.nameEn,
                                                CityChangeAnalyticsNames.instance.getChangeFrom()
                                            )
                                        }
                                    } else if (Tools.instance.isValidValue(settingsModel.cityModel?.nameUr)) {
                                        changeCityEvents(
                                            settingsModel.cityModel?.nameUr,
                                            CityChangeAnalyticsNames.instance.getChangeFrom()
                                        )
                                    }
                                }
                            } else if (previousSettings?.cityModel?.id == null) {
                                isValueChanged1 = true
                            }
                        } catch (ex: Exception) {
                        }
                        // Data is refetched only when fiqh or city changed, unless the caller
                        // already passed isValueChanged as true.
                        if (isValueChanged1) {
                            fetchIslamicData()
                        }
                    }
                    Tools.instance.hideKeyboard(this@IslamicActivity)
                    // Alert toggle events are sent only when previous settings exist and the value
                    // actually flipped; on a first setup with no previous model none are sent.
                    if (previousSettings != null) {
                        if (previousSettings.isPrayerAlertOn != settingsModel.isPrayerAlertOn) {
                            subIslamicAlertToogleEvent(
                                SubAlertNames.instance.getPrayerAlertType(),
                                settingsModel.isPrayerAlertOn.toString(),
                                isFromFirstTime
                            )
                        }
                        if (previousSettings.isSehtIftarAlertOn != settingsModel.isSehtIftarAlertOn) {
                            subIslamicAlertToogleEvent(
                                SubAlertNames.instance.getSehrAlertType(),
                                settingsModel.isSehtIftarAlertOn.toString(),
                                isFromFirstTime
                            )
                        }
                    }
                    try {
                        val resultIntent = Intent()
                        // RESULT_OK is set on every confirmation, whether or not anything changed.
                        setResult(Activity.RESULT_OK, resultIntent)
                    } catch (ex: Exception) {
                    }
                }
            })
    }

    private fun observeCities() {
        val data = islamicViewModel.cities
        if (data != null) {
            // Every new city list shows the settings dialog again before any deep-link handling.
            data.observe(this, object : Observer<List<IslamicCityModel>> {
                override fun onChanged(citiesList: List<IslamicCityModel>) {
                    try {
                        showIslamicSettingDialog()
                    }catch (ex:Exception){
                    }
                    try {
                        // The deep-link extra "key_bundle_islam_2020" is read again on each
                        // emission. For the Ramzan, prayer or Sehr identifiers (case-insensitive)
                        // the city picker opens only when setup is done (not isFirst, fiqahName
                        // set) and cities are loaded.
                        if (intent.extras != null && Tools.instance
                                .isValidValue(intent.getStringExtra("key_bundle_islam_2020"))
                        ) {
                            pendingIdentifier =
                                intent.getStringExtra("key_bundle_islam_2020")!!
                            if (!pendingIdentifier.equals("")) {
                                if (pendingIdentifier.equals(
                                        DashboardIdentifiers.getRamzanIdentifier(),
                                        true
                                    ) ||
                                    pendingIdentifier.equals(
                                        DashboardIdentifiers.getPrayerIdentifier(),
                                        true
                                    ) || pendingIdentifier.equals(
                                        DashboardIdentifiers.getSehrIdentifier(),
                                        true
                                    )) {
                                    val savedSettings = IslamicSettingsStore.instance.getSettings(this@IslamicActivity)
                                    if (savedSettings != null && !savedSettings.isFirst && savedSettings.fiqahName != null) {
                                        if (islamicViewModel.cities.value != null && islamicViewModel.cities.value?.size!! > 0) {
                                            showCityPicker()
                                        }
                                    }
                                }
                            }
                            // The pending identifier is cleared after the cities emission whether
                            // or not it matched, so the Quran observer, which checks
                            // pendingIdentifier without reading the intent, only sees an
                            // identifier stored after this.
                            pendingIdentifier = ""
                        }
                    }catch (ex:Exception){
                    }
                }
            })
        }
    }

    private fun observePrayerTimes() {
        val data = islamicViewModel.prayerTimes
        if (data != null) {
            data.observe(this, object : Observer<List<PrayerMainModel?>?> {
                override fun onChanged(prayerList: List<PrayerMainModel?>?) {
                    // Prayer alarms are rescheduled only when the list has items and the stored
                    // prayer status code equals 1001; a null code throws inside the try and no
                    // reschedule happens.
                    if (prayerList != null && prayerList.size > 0) {
                    try {
                        val code = IslamicSettingsStore.instance.getPrayerStatusCode(this@IslamicActivity)
                        if (code!!.equals(1001)) {
                            DateUtils.cancelPrayerAlarms(this@IslamicActivity)
                            DateUtils.schedulePrayerAlarms(this@IslamicActivity, AnalyticsEvents.getAlertTitle())
                        }
                    } catch (ex: Exception) {
                    }
                    }
                    // The prayer layout is shown and refreshed even for a null or empty list.
                    try {
                        mDataBinding?.prayerTimesLayout?.visibility = View.VISIBLE
                        refresh()
                    } catch (ex: Exception) {
                    }
                    if (intent.extras != null && Tools.instance
                            .isValidValue(intent.getStringExtra("key_bundle_islam_2020"))
                    ) {
                        pendingIdentifier =
                            intent.getStringExtra("key_bundle_islam_2020")!!
                        if (!pendingIdentifier.equals("")) {
                            // This match is case-sensitive, unlike the cities and Quran checks.
                            // Today's timings open only once fiqahName and a city are saved;
                            // otherwise the identifier stays pending.
                            if (pendingIdentifier.equals(
                                    DashboardIdentifiers.getPrayerTimesIdentifier()
                                )
                            ) {
                                val savedSettings = IslamicSettingsStore.instance.getSettings(this@IslamicActivity)
                                if (savedSettings != null && Tools.instance
                                        .isValidValue(savedSettings.fiqahName) && savedSettings.cityModel != null
                                ) {
                                    openTodayPrayerTimings()
                                    pendingIdentifier = ""
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    private fun observeQuranStreams() {
        val data = islamicViewModel.quranStreams
        if (data != null) {
            data.observe(this, object : Observer<List<QuranStreamModel?>?> {
                override fun onChanged(streamList: List<QuranStreamModel?>?) {
                    if (streamList != null && streamList.size > 0) {
                        // The stream list is copied into the shared
                        // ExoNotificationData.QURAN_STREAM_LIST so code outside this activity can
                        // read it; null entries are kept.
                        ExoNotificationData.QURAN_STREAM_LIST = ArrayList(streamList)
                        if (ExoNotificationData.QURAN_STREAM_LIST!!.size > 0) {
                            // The audio state is reset to not playing for type 1 whenever streams
                            // arrive.
                            updateAudioState(1, false)
                            // This reads only the identifier already stored in pendingIdentifier,
                            // not the intent, so the player opens only if another observer stored
                            // a Quran identifier and did not clear it.
                            if (!pendingIdentifier.equals("")) {
                                if (pendingIdentifier.equals(
                                        DashboardIdentifiers.getQuranIdentifier(),
                                        true
                                    )
                                ) {
                                    try {
                                        // Request code 12323 marks the result as coming from the
                                        // Quran player.
                                        this@IslamicActivity.startNewActivityForResult(
                                            this@IslamicActivity,
                                            QuranStreamingPlayer::class.java,
                                            12323
                                        )
                                    } catch (ex: Exception) {
                                    }
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    private fun observeSehrAftar() {
        val data = islamicViewModel.sehrAftars
        if (data != null) {
            data.observe(this, object : Observer<List<SehrAftarModel?>?> {
                override fun onChanged(sehrList: List<SehrAftarModel?>?) {
                    // As with prayers, the Sehr alarm is rescheduled only for a non-empty list and
                    // a stored status code of 1001.
                    if (sehrList != null && sehrList.size > 0) {
                    try {
                        val code = IslamicSettingsStore.instance.getSehrStatusCode(this@IslamicActivity)
                        if (code!!.equals(1001)) {
                            DateUtils.cancelSehrAlarm(this@IslamicActivity)
                            DateUtils.scheduleSehrAlarm(this@IslamicActivity, AnalyticsEvents.getAlertTitle())
                        }
                    } catch (ex: Exception) {
                    }
                    }
                    try {
                        // checkRamzanMode runs on every emission, including a null or empty list.
                        checkRamzanMode()
                        if (intent.extras != null && Tools.instance
                                .isValidValue(intent.getStringExtra("key_bundle_islam_2020"))
                        ) {
                            pendingIdentifier =
                                intent.getStringExtra("key_bundle_islam_2020")!!
                            if (!pendingIdentifier.equals("")) {
                                // This match is case-sensitive. The static
                                // SehrAftarTiming.sehrAftarList is cleared and refilled before
                                // launch so the opened screen shows only the current entries;
                                // request code 12324 marks its result.
                                if (pendingIdentifier.equals(
                                        DashboardIdentifiers.getSehrAftarIdentifier()
                                    )
                                ) {
                                    if (islamicViewModel.sehrAftars.value != null) {
                                        SehrAftarTiming.sehrAftarList.clear()
                                        SehrAftarTiming.sehrAftarList.addAll(islamicViewModel.sehrAftars.value!!)
                                        this@IslamicActivity.startNewActivityForResult(
                                            this@IslamicActivity,
                                            SehrAftarTiming::class.java,
                                            12324
                                        )
                                        // The identifier is cleared only after the screen
                                        // launches; while sehrAftars has no value it stays set for
                                        // a later emission.
                                        pendingIdentifier = ""
                                    }
                                }
                            }
                        }
                    } catch (ex: Exception) {

                    }
                }
            })
        }
    }

}
