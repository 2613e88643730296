package com.galbenia.jazzworld.usecase.islamic.activities

import android.content.BroadcastReceiver
import android.os.Bundle
import android.os.Handler
import android.util.Log
import com.google.gson.Gson
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsKeys
import com.galbenia.jazzworld.analytics.AnalyticsKeys10
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.islamic.FirebaseDatesResponse
import com.galbenia.jazzworld.appmodels.islamic.IslamicModel
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.appmodels.ramzanresponse.RamdanContentItem
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.islamic.streamingnew.QuranStreamingPlayer
import com.galbenia.jazzworld.usecase.ramzanupdate.ramzandetails.RamzanUpdateDetailsActivity
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.Tools
import adapters.BottomGridAdapter
import callbacks.BottomGridCallback
import databinding.ActivityIslamicBinding
import dialogs.DialogUtilsHolder
import identifiers.DashboardIdentifiers
import locale.LanguageHelper
import listeners.OnIslamicItemClickListener
import remoteconfig.KeyLookup
import viewmodels.IslamicViewModel
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

class IslamicActivity : BaseActivityBottomGrid<ActivityIslamicBinding>(), OnIslamicItemClickListener,
    BottomGridCallback {
    var isFirstTime = true
    var totalTime: String? = "00:00"
    var receiver: BroadcastReceiver? = null
    var handler: Handler? = null
    private var pendingIdentifier = ""

    private lateinit var islamicViewModel: IslamicViewModel
    var bottomAdapter: BottomGridAdapter? = null
    var isQuranStreamingAvailable = false
    var qurantTitleForStreaming = ""
    var quranIdentifierItemPosition = -1
    var updatedRamdanContentList: ArrayList<RamdanContentItem> = ArrayList()
    var isProphetItemAdded: Boolean? = false

    override fun setLayout() {
        setContentView(R.layout.activity_islamic)
    }

    var ramdanContentList: ArrayList<RamdanContentItem>? = ArrayList()


    override fun onPauseClick(islamic: RamdanContentItem, pos: Int) {
    }


    override fun onTopItemClick(islamic: IslamicModel, pos: Int) {

        if (islamic.identifier == DashboardIdentifiers.lansalorIdentifier()) {
            startNewActivity(this, LansalorListActivity::class.java)
        } else if (islamic.identifier == DashboardIdentifiers.sehrAftarIdentifier()) {
            if (islamicViewModel.ramzanContent.value != null) {
                // The Sehr/Aftar screen opens only when content has loaded and is non-empty;
                // otherwise the tap does nothing and the pending identifier stays set.
                if (islamicViewModel.ramzanContent?.value?.size != null && islamicViewModel.ramzanContent?.value?.size!! > 0) {
                    // The shared static list is cleared before filling, so entries from an earlier
                    // open are never duplicated.
                    SehrAftarTiming.sehrAftarList.clear()
                    SehrAftarTiming.sehrAftarList.addAll(islamicViewModel.ramzanContent.value!!)
                    // Request code 12324 identifies this screen's result when it returns.
                    startNewActivityForResult(this, SehrAftarTiming::class.java, 12324)
                    pendingIdentifier = ""
                }

            }
        } else if (islamic.identifier == DashboardIdentifiers.todayTimingsIdentifier()) {

            openTodayPrayerTimings()
            pendingIdentifier = ""
        } else if (islamic.identifier == DashboardIdentifiers.qiblaIdentifier()) {
            openQiblaScreen()
            pendingIdentifier = ""
        }
    }

    override fun onViewAllClick(islamic: RamdanContentItem, pos: Int) {
        // Any failure while starting the player is swallowed, so the tap does nothing instead of
        // crashing.
        try {
            startNewActivity(this, QuranStreamingPlayer::class.java)
        } catch (_: Exception) {
            //ignored
        }
    }

    fun openRamzanContent(
        ramzanItem: RamdanContentItem
    ) {
        if (Tools.isValidValue(ramzanItem.clickable)) {
            // Only the case-insensitive string "true" counts as clickable; any other valid value
            // leaves the item inert.
            if (ramzanItem.clickable?.equals("true", true)!!) {
                val bun = Bundle().apply {
                    putParcelable(
                        RamzanUpdateDetailsActivity.INTENT_OBJECT_KEY,
                        ramzanItem
                    )
                }
                startNewActivity(this, RamzanUpdateDetailsActivity::class.java, bun)
            }
        }
    }


    fun setTopDates() {
        try {
            // When no remote config JSON is stored yet, a value looked up by key is saved first,
            // so the check below can find data on the first run.
            if (Tools.isValidValue(AppPreferences.instance.remoteConfigJson()).not()) {
                AppPreferences.instance
                    .saveVasOfferVisibility(KeyLookup.lookup("islamicDateConfig"))
            }
        } catch (_: Exception) {
            //ignored
        }
        // Without a valid stored JSON, the Islamic date and display day are left untouched and
        // only the current date is written.
        if (Tools.isValidValue(AppPreferences.instance.remoteConfigJson())) {
            try {
                val gson = Gson()
                val firebaseDatesResponse: FirebaseDatesResponse = gson
                    .fromJson(
                        AppPreferences.instance.remoteConfigJson(),
                        FirebaseDatesResponse::class.java
                    )
                val sdf = SimpleDateFormat("dd/MM/yyyy")
                val currentDate = sdf.format(Calendar.getInstance().time)

                // Dates from the dashboard configuration take precedence over the stored ones
                if (AppPreferences.instance.dashboardData()
                        ?.islamicConfigurations?.islamicDateConfig?.dateList?.size != null && AppPreferences.instance
                        .dashboardData()?.islamicConfigurations?.islamicDateConfig?.dateList?.size!! > 0
                ) {
                    // A non-empty date list from the dashboard configuration replaces the one
                    // parsed from the remote config JSON; an empty or null list leaves the parsed
                    // list in use.
                    firebaseDatesResponse.dateList =
                        AppPreferences.instance
                            .dashboardData()?.islamicConfigurations?.islamicDateConfig?.dateList
                    Log.e("TTT", firebaseDatesResponse.dateList.toString())
                }


                if (firebaseDatesResponse.dateList != null && firebaseDatesResponse.dateList!!.size > 0) {
                    for (i in 0 until firebaseDatesResponse.dateList!!.size) {
                        // Matching is an exact, case-sensitive string comparison against today's
                        // date in dd/MM/yyyy form, so entries must use that same pattern, for
                        // example "05/03/2025". Every matching entry is applied in order, so a
                        // later duplicate overwrites an earlier one.
                        if (firebaseDatesResponse.dateList!![i]?.currentMatchingDay.equals(
                                currentDate,
                                false
                            )
                        ) {
                            // The English or Urdu date is chosen by the current app language; a
                            // null value for that language keeps whatever text the view already
                            // shows.
                            if (LanguageHelper.isEnglish(this)) {
                                if (firebaseDatesResponse.dateList!![i]?.islamicEnglishDate != null) {
                                    mDataBinding?.tvIslamicDate?.text =
                                        firebaseDatesResponse.dateList!![i]?.islamicEnglishDate
                                }
                            } else {
                                if (firebaseDatesResponse.dateList!![i]?.islamicUrduDate != null) {
                                    mDataBinding?.tvIslamicDate?.text =
                                        firebaseDatesResponse.dateList!![i]?.islamicUrduDate
                                }
                            }
                            firebaseDatesResponse.dateList!![i]?.currentDisplayDay?.let {
                                // The not-null assertion throws if the binding or view is missing;
                                // the surrounding catch swallows it, so the display day is simply
                                // not set.
                                mDataBinding?.tvDisplayDay!!.text = it
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                //ignored
            }
        }
        try {
            val c = Calendar.getInstance()
            // This uses the default locale, so month and weekday names follow the device language,
            // for example "Monday, 03 March 2025".
            val df: DateFormat = SimpleDateFormat("EEEE, dd MMMM yyyy")
            val fdate = df.format(c.time)
            mDataBinding?.tvCurrentDate?.text = fdate
        } catch (_: Exception) {
            //ignored
        }
    }

    fun showIslamicSettingDialog() {
        val currentSettings = IslamicSettingsStore.loadSettings(this)
        // The draft copies only the stored fields that are non-null, so the model's own defaults
        // remain for anything missing or when nothing is stored.
        val draft = IslamicSettingsModel().apply {
            currentSettings?.fiqahName?.let { fiqahName = it }
            currentSettings?.fiqh?.let { fiqh = it }
            currentSettings?.cityModel?.let { cityModel = it }
            currentSettings?.let { isPrayerAlertOn = it.isPrayerAlertOn }
            currentSettings?.let { isSehtIftarAlertOn = it.isSehtIftarAlertOn }
            currentSettings?.let { alarmPrayerIdForNotification = it.alarmPrayerIdForNotification }
        }

        // Once both a fiqah name and a fiqh are stored, settings count as configured and no dialog
        // is opened; the draft built above is then discarded.
        if (currentSettings?.fiqahName != null && currentSettings.fiqh != null) {
            return
        }
        applySettings(currentSettings, draft, false, true)
        LogEvents.logDialogOpen(AnalyticsKeys10.dialogName())


    }

    fun subIslamicAlertToogleEvent(
        subAlertToogleType: String?,
        toogleValue: String?,
        isFromFirstTime: Boolean?
    ) {
        try {
            // Each key is always present; missing or invalid values are sent as DEFAULT_VALUE, so
            // the event map never has gaps.
            val params = HashMap<String, String>().apply {
                if (Tools.isValidValue(subAlertToogleType)) {
                    put(AnalyticsKeys.typeKey(), subAlertToogleType.toString())
                } else {
                    put(AnalyticsKeys.typeKey(), DEFAULT_VALUE)
                }
                if (Tools.isValidValue(toogleValue)) {
                    put(AnalyticsKeys.valueKey(), toogleValue.toString())
                } else {
                    put(AnalyticsKeys.valueKey(), DEFAULT_VALUE)
                }
                // Only an explicit true marks the first-time dialog; null and false are both
                // logged as the regular dialog.
                if (isFromFirstTime == true) {
                    put(AnalyticsKeys.firstTimeKey(), "First Time Dialog")
                } else {
                    put(AnalyticsKeys.firstTimeKey(), AnalyticsKeys.regularDialogValue())
                }
            }
            LogEvents.sendAnotherMapEvent(params)
        } catch (_: Exception) {
            //ignored
        }

    }

    private fun showPopUp(error: String?) {
        // A null message shows no alert.
        error?.let {
            DialogUtilsHolder.showAlert(
                this@IslamicActivity,
                it,
                "-2",
                IslamicActivityDialogCallback(),
                ""
            )
        }
    }


    private fun refresh() {
        updatePrayerTimes()
    }

    companion object {
        const val DEFAULT_VALUE = "-"
    }
}
