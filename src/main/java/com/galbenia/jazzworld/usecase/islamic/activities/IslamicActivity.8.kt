package com.galbenia.jazzworld.usecase.islamic.activities

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import callbacks.BottomGridCallback
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsScreenNames
import com.galbenia.jazzworld.analytics.CityChangeAnalyticsNames
import com.galbenia.jazzworld.analytics.FiqhChangeAnalyticsNames
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.islamic.IslamicCityModel
import com.galbenia.jazzworld.appmodels.islamic.IslamicModel
import com.galbenia.jazzworld.appmodels.islamic.PrayerMainModel
import com.galbenia.jazzworld.appmodels.ramzanresponse.RamdanContentItem
import com.galbenia.jazzworld.liberary.exonotificationservice.AudioPlayerService
import com.galbenia.jazzworld.liberary.exonotificationservice.ExoNotifConstant
import com.galbenia.jazzworld.liberary.exonotificationservice.ExoNotificationData
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import config.DashboardIdentifiers
import databinding.ActivityIslamicBinding
import dates.DateUtils
import dialogs.ConnectivityDialog
import listeners.ActivityContract
import viewmodels.IslamicViewModel

class IslamicActivity : BaseActivityBottomGrid<ActivityIslamicBinding>(), BottomGridCallback,
    ActivityContract {
    private lateinit var bottomAdapter: ConnectivityDialog
    private var isFirstLoad = true
    private var currentTime = "00:00"
    private lateinit var islamicViewModel: IslamicViewModel
    private var pendingIdentifier = ""
    private var receiver: BroadcastReceiver? = null
    private var quranIdentifierItemPosition = -1

    companion object

    private var handler: Handler? = null
    private var currentCategory = ""

    private fun openTodayPrayerTimings() {
        // An empty PrayerMainModel is set first, so if no entry matches today's date,
        // PrayerTimings never keeps a model left over from an earlier opening.
        PrayerTimings.setPrayerModel(PrayerMainModel())
        if (islamicViewModel.islamicPrayerList.value != null) {
            if (islamicViewModel.islamicPrayerList.value!!.size > 0) {
                val todayDate =
                    DateUtils.getCurrentDate()
                for (x in islamicViewModel.islamicPrayerList.value!!.indices) {
                    if (islamicViewModel.islamicPrayerList.value != null) {
                        // Only the entry whose date equals DateUtils.getCurrentDate() is opened,
                        // and the loop stops at the first match, so duplicate dates after it are
                        // ignored.
                        if (islamicViewModel.islamicPrayerList.value!![x].date.equals(todayDate)) {
                            val prayerModel = islamicViewModel.islamicPrayerList.value!![x]
                            var isCitySet = false
                            val settings =
                                IslamicSettingsStore.getIslamicSettings(this@IslamicActivity)
                            // A city saved in the Islamic settings takes priority; the city-list
                            // scan below runs only when no city has been saved.
                            if (settings != null && settings.cityModel != null) {
                                prayerModel.cityModel = settings.cityModel
                                isCitySet = true
                            }
                            if (!isCitySet) {
                                //for islamabad
                                if (islamicViewModel.islamicCityList.value != null)
                                    for (y in islamicViewModel.islamicCityList.value!!.indices) {
                                        // The name is compared with the islamabad string resource
                                        // case-sensitively, because the second argument to equals
                                        // is false.
                                        if (islamicViewModel.islamicCityList.value!![y].nameEn.equals(
                                                resources.getString(
                                                    R.string.islamabad
                                                ), false
                                            )
                                        ) {
                                            isCitySet = true
                                            prayerModel.cityModel = IslamicCityModel()
                                        }
                                    }
                            }
                            // The Ramzan date is built from the text the header views show right
                            // now, so it must be read after setTopDates has filled them in; for
                            // example "12" and "Ramadan" become "12 Ramadan".
                            prayerModel.ramzandate =
                                findViewById<JazzBoldTextView>(R.id.txtNoOfDay).text.toString() + " " +
                                        findViewById<JazzBoldTextView>(R.id.txtIslamicDate).text.toString()
                            prayerModel.currentDate =
                                findViewById<JazzRegularTextView>(R.id.txtDate).text.toString()
                            PrayerTimings.setPrayerModel(prayerModel)
                            startNewActivity(
                                this@IslamicActivity,
                                PrayerTimings::class.java
                            )
                            break
                        }
                    }
                }
            }
        }
    }

    fun changeCityEvents(citySelected: String?, cityChangeFrom: String?) {
        try {
            val params = HashMap<String, String>()
            // An empty or invalid value is logged as "-", so each event always carries both keys.
            if (Tools.isValidValue(cityChangeFrom)) {
                params[CityChangeAnalyticsNames.cityChangeFrom] = cityChangeFrom!!
            } else {
                params[CityChangeAnalyticsNames.cityChangeFrom] = "-"
            }
            if (Tools.isValidValue(citySelected)) {
                params[CityChangeAnalyticsNames.citySelected] = citySelected!!
            } else {
                params[CityChangeAnalyticsNames.citySelected] = "-"
            }
            LogEvents.sendCustomEvent(params)
        } catch (e: Exception) {
        }
    }

    fun changeFiqhEvents(fiqhSelected: String?, fiqhChangeFrom: String?) {
        try {
            val params = HashMap<String, String>()
            if (Tools.isValidValue(fiqhChangeFrom)) {
                params[FiqhChangeAnalyticsNames.fiqhChangeFrom] = fiqhChangeFrom.toString()
            } else {
                params[FiqhChangeAnalyticsNames.fiqhChangeFrom] = "-"
            }
            if (Tools.isValidValue(fiqhSelected)) {
                // Any selected fiqh that contains "Jaf", ignoring case, is logged as jafariFiqh,
                // and every other valid value is logged as defaultFiqh.
                if (fiqhSelected!!.contains("Jaf", true)) {
                    params[FiqhChangeAnalyticsNames.fiqhSelected] = FiqhChangeAnalyticsNames.jafariFiqh!!
                } else {
                    params[FiqhChangeAnalyticsNames.fiqhSelected] = FiqhChangeAnalyticsNames.defaultFiqh!!
                }
            } else {
                params[FiqhChangeAnalyticsNames.fiqhSelected] = "-"
            }
            LogEvents.sendTrackedEvent(params)
        } catch (e: Exception) {
        }
    }

    /**
     * Only the lansalor counter and qibla direction identifiers open a screen here; any other
     * identifier stays in pendingIdentifier until Ramzan content arrives in initializingAdapter.
     */
    fun checkIdentiferFromMain() {
        try {
            if (intent.extras != null && Tools.isValidValue(
                    intent.getStringExtra(
                        "key_bundle_islam_2020"
                    )
                )
            ) {
                pendingIdentifier = intent.getStringExtra(
                    "key_bundle_islam_2020"
                )!!
                if (pendingIdentifier != "" && pendingIdentifier == DashboardIdentifiers.lansalorCounter) {
                    startNewActivity(this, LansalorListActivity::class.java)
                    pendingIdentifier = ""
                } else if (pendingIdentifier != "" && pendingIdentifier == DashboardIdentifiers.qiblaDirection) {
                    openQiblaScreen()
                    pendingIdentifier = ""
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The map is keyed by dashboard identifier, and each model also carries its own identifier so
     * a click can be routed back; if a resource lookup throws, the entries added before it are
     * still returned.
     */
    fun getIslamicHash(): HashMap<String, IslamicModel> {
        val routeHash: HashMap<String, IslamicModel> = HashMap()
        try {
            routeHash[DashboardIdentifiers.sehrAftarTimings] = IslamicModel(
                resources.getString(R.string.sehraftar_timings),
                R.drawable.ic_sehraftertiming, DashboardIdentifiers.sehrAftarTimings
            );
            routeHash[DashboardIdentifiers.lansalorCounter] = IslamicModel(
                resources.getString(R.string.tasbeehcounter),
                R.drawable.ic_lansalor, DashboardIdentifiers.lansalorCounter
            );
            routeHash[DashboardIdentifiers.prayerTimings] = IslamicModel(
                resources.getString(R.string.prayer_timings),
                R.drawable.ic_prayertimingsnew, DashboardIdentifiers.prayerTimings
            );
            routeHash[DashboardIdentifiers.qiblaDirection] = IslamicModel(
                resources.getString(R.string.qibla_direction),
                R.drawable.ic_qibla_direction, DashboardIdentifiers.qiblaDirection
            );
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return routeHash
    }

    /**
     * Each setup step has its own try block, so one failing step does not stop the ones after it;
     * the observers are attached before the loadCities and request calls so their results are not
     * missed.
     */
    override fun init(savedInstanceState: Bundle?) {
        islamicViewModel = ViewModelProviders.of(this).get(IslamicViewModel::class.java)
        mDataBinding?.apply {
            setViewModel(islamicViewModel)
            setActivity(this@IslamicActivity)
        }
        try {
            setupCityLabel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            loadHeadingBanner()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            setupGearButton()
        } catch (e: Exception) {
        }
        try {
            settingToolbarName()
        } catch (e: Exception) {
        }
        try {
            observeCities()
        } catch (e: Exception) {
        }
        try {
            addTopItemViews()
        } catch (e: Exception) {
        }
        try {
            setTopDates()
        } catch (e: Exception) {
        }
        try {
            observeRamzanContent()
        } catch (e: Exception) {
        }
        try {
            observePrayerTimes()
        } catch (e: Exception) {
        }
        try {
            observeSehrAftar()
        } catch (e: Exception) {
        }
        observeErrorText()
        islamicViewModel.loadCities(this)
        islamicViewModel.loadSettings(this)
        if (AppPreferences.instance.islamicConfiguration != null) {
            if (Tools.isValidValue(AppPreferences.instance.islamicConfiguration?.ramzanFlag)) {
                // Ramzan content is requested only when the saved configuration exists and its
                // ramzanFlag is exactly "1".
                if (AppPreferences.instance.islamicConfiguration!!.ramzanFlag.equals("1", false)) {
                    islamicViewModel.requestRamzanContent(this, true, false)
                }
            }
        }
        islamicViewModel.requestPrayerTimings(this, true, false)
        TecAnalytics.trackScreen(
            AnalyticsScreenNames.islamicScreen
        )
        try {
            observePrayerTimesError()
        } catch (e: java.lang.Exception) {
        }
        try {
            observeSehrAftarError()
        } catch (e: java.lang.Exception) {
        }
        try {
            observeQuranStreams()
        } catch (e: java.lang.Exception) {
        }
        observeQuranTitle()
        registerPlaybackReceiver()
        backButtonCheck()
        try {
            checkIdentiferFromMain()
        } catch (e: Exception) {
        }
    }

    fun initializingAdapter(ramdanContent: ArrayList<RamdanContentItem?>) {
        bottomAdapter =
            ConnectivityDialog(
                ramdanContent,
                this@IslamicActivity,
                this,
                currentCategory
            )
        mDataBinding?.recycleview?.adapter = bottomAdapter
        try {
            // The intent extra is read again because this method runs each time new content
            // arrives, and an identifier that was already handled was cleared to "".
            if (intent.extras != null && Tools.isValidValue(
                    intent.getStringExtra(
                        "key_bundle_islam_2020"
                    )
                )
            ) {
                pendingIdentifier = intent.getStringExtra(
                    "key_bundle_islam_2020"
                )!!
            }
        } catch (e: Exception) {
        }
        if (pendingIdentifier != "" && Tools.isValidValue(pendingIdentifier)) {
            for (islamicItem in ramdanContent.indices) {
                if (ramdanContent[islamicItem] != null) {
                    // The identifier is matched against categoryIdentifier ignoring case; the
                    // first match opens its content and clears the pending identifier so it opens
                    // only once.
                    if (pendingIdentifier.equals(
                            ramdanContent[islamicItem]?.categoryIdentifier,
                            true
                        )
                    ) {
                        openRamzanContent(ramdanContent[islamicItem]!!)
                        pendingIdentifier = ""
                        break
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result code of 0 is Activity.RESULT_CANCELED, so a cancelled child screen returns here
        // without touching playback or the firqa setting; any other code that is not RESULT_OK
        // falls through and does nothing.
        if (resultCode == 0) {
            return
        } else if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Request 12323 refreshes the play button once the child screen reports success;
                // the inner RESULT_OK check repeats the outer one and is always true here.
                12323 -> if (resultCode == Activity.RESULT_OK) {
                    refreshPlayButton()
                }

                // Request 12324 passes the "firqa_changed" flag on; the value is null only when no
                // data Intent came back, and false when the extra is absent.
                12324 -> handleFirqaChange(data?.getBooleanExtra("firqa_changed", false))
            }
            return
        }
    }

    override fun onBackButtonClick(view: View) {
        finish()
    }

    override fun onBottomItemClick(ramzanItem: RamdanContentItem, pos: Int) {
        openRamzanContent(ramzanItem)
    }

    override fun onDestroy() {
        // Streaming state is saved before super.onDestroy so the seek values can be restored the
        // next time this screen is opened.
        saveStreamingState()
        super.onDestroy()
    }

    override fun onNextClick(islamic: RamdanContentItem, pos: Int) {
        val settings = IslamicSettingsStore.getIslamicSettings(this@IslamicActivity)
        // A stored seek position is applied once and then cleared together with its current and
        // duration values, so a later next or previous click does not jump back to the same saved
        // spot.
        if (AudioPlayerService.player != null && settings != null && settings.quranStreamingSeekPosition != null) {
            AudioPlayerService.player!!.seekTo(settings.quranStreamingSeekPosition!!)
            settings.quranStreamingSeekPosition = null
            settings.quranStreamingSeekCurrent = null
            settings.quranStreamingSeekDuration = null
            IslamicSettingsStore.saveIslamicSettings(this@IslamicActivity, settings)
        }
        nextClicked()
    }

    override fun onPlayClick(islamic: RamdanContentItem, pos: Int) {
        togglePlayback()
    }

    /**
     * Previous follows the same seek-and-clear steps as next, then releases the player instead of
     * advancing it.
     */
    override fun onPreviouseClick(islamic: RamdanContentItem, pos: Int) {
        val settings = IslamicSettingsStore.getIslamicSettings(this@IslamicActivity)
        if (AudioPlayerService.player != null && settings != null && settings.quranStreamingSeekPosition != null) {
            AudioPlayerService.player!!.seekTo(settings.quranStreamingSeekPosition!!)
            settings.quranStreamingSeekPosition = null
            settings.quranStreamingSeekCurrent = null
            settings.quranStreamingSeekDuration = null
            IslamicSettingsStore.saveIslamicSettings(this@IslamicActivity, settings)
        }
        releasePlayer()
    }

    override fun onResume() {
        super.onResume()
        refresh()
        checkRamzanMode()
        // Playback state is synced from the running player only when a Quran stream list exists;
        // with no player, isFirstLoad is set back to true so the next play starts a fresh session.
        if (ExoNotificationData.QURAN_STREAM_LIST != null) {
            if (ExoNotificationData.QURAN_STREAM_LIST != null && ExoNotificationData.QURAN_STREAM_LIST!!.size > 0) {
                if (AudioPlayerService.player != null) {
                    isFirstLoad = false
                    ExoNotifConstant.is_Audio_Playing = AudioPlayerService.player!!.isPlaying
                    // The current window index of the player marks which stream entry is playing,
                    // so the list can highlight it after the activity returns to the foreground.
                    ExoNotifConstant.PLAYING_EXO_POSITION = AudioPlayerService.player!!.currentWindowIndex
                    updateAudioState(2, AudioPlayerService.player!!.isPlaying)
                } else {
                    ExoNotifConstant.is_Audio_Playing = false
                    isFirstLoad = true
                    // no player is running, so the stream item shows the play icon again
                    try {
                        // quranIdentifierItemPosition starts at -1, and findViewByPosition returns
                        // null for it or for any row not on screen, so the icon reset quietly does
                        // nothing in those cases.
                        var playerView = mDataBinding?.recycleview?.layoutManager?.findViewByPosition(
                            quranIdentifierItemPosition
                        )
                        playerView?.findViewById<ImageView?>(R.id.playButton)?.setImageResource(
                            R.drawable.ic_play_stream
                        )
                    } catch (ignored: Exception) {
                    }
                }
            }
        }
        try {
            if (Tools.isActivityAlive(this)) {
                MessageDialog(this, DashboardIdentifiers.islamicScreen)
            }
        } catch (e: Exception) {
        }
    }

    override fun onShareClick(ramzanItem: RamdanContentItem, pos: Int) {
        shareContent(ramzanItem)
    }

    override fun onStart() {
        // The receiver is registered in onStart and unregistered in onStop, so broadcasts reach it
        // only while the screen is visible; it is skipped while receiver is still null.
        try {
            if (receiver != null) {
                // The action string must exactly match the one the exo notification service sends,
                // or no playback update reaches this screen.
                LocalBroadcastManager.getInstance(this)
                    .registerReceiver(
                        receiver!!,
                        IntentFilter("com.galbenia.jazzworld.liberary.exonotificationservice.REQUEST_PROCESSED")
                    )
            }
        } catch (e: Exception) {
        }
        super.onStart()
    }

    override fun onStop() {
        try {
            if (receiver != null)
                LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver!!)
        } catch (e: Exception) {

        }
        super.onStop()
    }
}
