package com.galbenia.jazzworld.usecase.islamic.activities

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dialog.ConnectivityDialog
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.liberary.exonotificationservice.AudioPlayerService
import com.galbenia.jazzworld.liberary.exonotificationservice.ExoNotifConstant
import com.galbenia.jazzworld.liberary.exonotificationservice.ExoNotifConstant.PLAYING_EXO_POSITION
import com.galbenia.jazzworld.liberary.exonotificationservice.ExoNotificationData
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import contract.ActivityContract
import databinding.ActivityIslamicBinding
import callback.BottomGridCallback
import viewmodel.IslamicViewModel
import locale.LanguageHelper

class IslamicActivity : BaseActivityBottomGrid<ActivityIslamicBinding>(), ActivityContract, BottomGridCallback {

    companion object

    private var islamicViewModel: IslamicViewModel? = null

    var audioStarted = false

    private var bottomAdapter: ConnectivityDialog? = null

    // Broadcast receiver for handling audio playback events
    var receiver: BroadcastReceiver? = null

    // Adapter position of the item for the currently playing stream, -1 if none
    var quranIdentifierItemPosition: Int = -1

    var isFirstTime = true

    override val layoutId: Int
        get() = R.layout.activity_islamic

    override fun initComponentCallback() {
        // Set process as not triggered from service by default
        Utils.isTrigredByProcessService = false

        // Enable layout change receiver when activity opens
        AppController.instance().enableLayoutChangeReceiver(true)

        // Initialize bottom navigation grid
        setBottomGrid(this, Constants.NAV_ISLAMIC)

        // Setup gear button for settings
        setupGearButton()

        // Send analytics event for screen view
        Utils.sendAnalytics(
            Utils.AnalyticsEventId.ANALYTICS_ISLAMIC_SCREEN,
            Utils.AnalyticsEventName.ANALYTICS_ISLAMIC_SCREEN,
            "ISL001", "SCREEN_ITEM_NAME"
        )
        // The launching intent is kept so that reminder or notification extras stay available
        // beyond this method.
        locationReminderIntent = intent
        val fromDeepLink = intent.getBooleanExtra("fromDeepLink", false)
        val fromNotification = intent.getBooleanExtra("fromNotification", false)
        // A deep link takes priority, so the notification dialog is not shown when both flags are
        // set.
        if (fromDeepLink ){
            val reminderTypes = intent.getStringExtra("REMINDER_TYPES")
            showReminderDialog( this, reminderTypes)
        } else if (fromNotification) {
            val imageLink = intent.getStringExtra("imageLink")
            val targetLink  =  intent.getStringExtra("targetLink")
            showNotificationDialog(this, imageLink, targetLink,false)
        }

    }

    override fun initUICallBack(parent: ViewGroup) {}

    /**
     * saveStreamingState()
     *
     * This method stores the currently playing Quran stream ID, seek position,
     * media duration, and current playback time in the saved Islamic settings.
     */
    private fun saveStreamingState() {
        // Any failure here, such as PLAYING_EXO_POSITION being outside the list, is swallowed and
        // nothing is saved.
        try {
            val islamicSettingsModel: IslamicSettingsModel? =
                IslamicSettingsStore.getSettings(this)

            // When no settings have been stored yet, nothing is saved.
            islamicSettingsModel?.let {
                // Save current playing Quran stream ID
                if (ExoNotificationData.QURAN_STREAM_LIST != null) {
                    if (ExoNotificationData.QURAN_STREAM_LIST[PLAYING_EXO_POSITION] != null) {
                        if (ExoNotificationData.QURAN_STREAM_LIST[PLAYING_EXO_POSITION].sortOrder != null) {
                            // The stream is identified by its sortOrder, not its list index. The
                            // stored ID therefore stays meaningful if the list order differs on a
                            // later load.
                            islamicSettingsModel.quranStreamingPlayingId =
                                ExoNotificationData.QURAN_STREAM_LIST[PLAYING_EXO_POSITION].sortOrder!!
                        }
                    }
                }

                // Save current playback position and duration
                AudioPlayerService.player?.let { player ->
                    islamicSettingsModel.quranStreamingSeekPosition = player.currentPosition
                    // Position and current time are both taken from currentPosition, so they
                    // always hold the same value when saved.
                    islamicSettingsModel.quranStreamingSeekDuration = player.duration
                    islamicSettingsModel.quranStreamingSeekCurrent = player.currentPosition
                }

                // Settings are saved even without a player, which persists only the stream ID, if
                // one was set.
                IslamicSettingsStore.saveSettings(this, it)
            }
        } catch (e: Exception) {
        }
    }

    private fun loadHeadingBanner() {
        try {
            if (AppPreferences.instance().getIslamicConfiguration() != null) {
                if (AppPreferences.instance().getIslamicConfiguration()?.mainHeadingBanner != null) {
                    val headingBannerURL = AppPreferences.instance().getIslamicConfiguration()
                        ?.mainHeadingBanner

                    // The banner is loaded only when a configuration with a heading URL exists. A
                    // missing binding or view throws and is only logged.
                    Tools
                        .loadImageWithoutPlaceholder2(this, headingBannerURL!!, mDataBinding?.offerList!!)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * registerPlaybackReceiver()
     *
     * This method initializes and registers a BroadcastReceiver with the LocalBroadcastManager.
     *
     * The receiver listens for playback-related events (like play, pause, track change, etc.).
     * Upon receiving a message, it updates the UI within the RecyclerView (`quranList`)
     * accordingly (e.g., updates the play button drawable).
     *
     * It also filters the custom intent action "com.galbenia.jazzworld.liberary.exonotificationservice.REQUEST_PROCESSED".
     */
    private fun registerPlaybackReceiver() {
        // Define the BroadcastReceiver to listen for playback events.
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // All failures in handling a message are silently swallowed, so a bad index or a
                // missing view never reaches the service.
                try {
                    // Find currently visible item in RecyclerView based on playing index
                    findPlayingQuranPosition()
                    // Messages are dropped entirely while no list item matches the playing stream,
                    // including the restore done in the else branch.
                    if (quranIdentifierItemPosition != -1) {
                        // The non-null assertion throws when the item is scrolled off screen. The
                        // outer catch swallows that exception, so the message is ignored.
                        val itemView: View? = mDataBinding?.quranList?.layoutManager
                            ?.findViewByPosition(quranIdentifierItemPosition)!!

                        // Check if this item is currently visible
                        itemView?.let {
                            if (this@IslamicActivity != null) {
                                // Get the playback message from intent
                                val message =
                                    intent.getStringExtra("com.galbenia.jazzworld.liberary.exonotificationservice.REQ_MSG")

                                // Handle each type of playback message
                                when {
                                    message.equals("pause") -> {
                                        // Update play/pause button if it's not the first time playback starts
                                        if (AudioPlayerService.player != null && ExoNotifConstant.is_Audio_Playing && !isFirstTime) {
                                            val playButton =
                                                it.findViewById<ImageView>(R.id.playButton)
                                            playButton.setImageResource(R.drawable.ic_play_stream)
                                            ExoNotifConstant.is_Audio_Playing = false
                                        }
                                    }

                                    message.equals("play") -> {
                                        // Set play/pause button to pause when audio is playing
                                        if (AudioPlayerService.player != null && !ExoNotifConstant.is_Audio_Playing && !isFirstTime) {
                                            val playButton =
                                                it.findViewById<ImageView>(R.id.playButton)
                                            playButton.setImageResource(R.drawable.ic_pause_stream)
                                            ExoNotifConstant.is_Audio_Playing = true
                                        }
                                    }

                                    message.equals("trackChanged") -> {
                                        AudioPlayerService.player?.let {
                                            // Sync index and update title
                                            PLAYING_EXO_POSITION = it.currentWindowIndex
                                            updatePlayingTitle()
                                        }

                                    }

                                    message.equals("ended") && ExoNotifConstant.is_Audio_Playing && !isFirstTime -> {
                                        // Stop the service if the last track ended
                                        if (AudioPlayerService.player != null && PLAYING_EXO_POSITION == (ExoNotificationData.QURAN_STREAM_LIST.size - 1)) {
                                            Intent(
                                                this@IslamicActivity,
                                                AudioPlayerService::class.java
                                            ).also { intent ->
                                                stopService(intent)
                                            }

                                            // Update button to play icon and reset playback state
                                            val playButton =
                                                it.findViewById<ImageView>(R.id.playButton)
                                            playButton.setImageResource(R.drawable.ic_play_stream)
                                            ExoNotifConstant.is_Audio_Playing = false
                                            // Resetting isFirstTime makes the next unrecognised
                                            // message take the else branch again, which restores
                                            // any saved seek state before play/pause icon updates
                                            // resume.
                                            isFirstTime = true
                                        }
                                    }

                                    else -> {
                                        // Any message that is not pause, play, trackChanged or a
                                        // qualifying ended lands here and clears isFirstTime.
                                        // Until that happens, the pause, play and ended branches
                                        // do nothing, so the first such message is what enables
                                        // icon updates.
                                        isFirstTime = false

                                        // Otherwise, restore last playback state
                                        val islamicSettingsModel =
                                            IslamicSettingsStore.getSettings(this@IslamicActivity)

                                        // Every saved field must be present, including the
                                        // duration and current time that are not used here. A
                                        // partially saved state is skipped rather than restored.
                                        if (ExoNotificationData.QURAN_STREAM_LIST != null && ExoNotificationData.QURAN_STREAM_LIST.size > 0 && islamicSettingsModel != null && Tools
                                                .isValidValue(islamicSettingsModel.quranStreamingPlayingId) && islamicSettingsModel.quranStreamingSeekPosition != null && islamicSettingsModel.quranStreamingSeekDuration != null && islamicSettingsModel.quranStreamingSeekCurrent != null
                                        ) {
                                            // Restore seek position from last saved state
                                            AudioPlayerService.player?.let {
                                                islamicSettingsModel.quranStreamingSeekPosition?.let { it1 ->
                                                    it.seekTo(
                                                        it1
                                                    )
                                                }
                                                // The saved position is applied once and then
                                                // cleared, so a later message reaching this branch
                                                // fails the null checks and does not seek again.
                                                // Example: a saved position of 90000 ms seeks there
                                                // on the first message, and the next message finds
                                                // null and skips.
                                                islamicSettingsModel.quranStreamingSeekPosition = null
                                                islamicSettingsModel.quranStreamingSeekCurrent = null
                                                islamicSettingsModel.quranStreamingSeekDuration = null

                                                // This saves only when a player exists. With no
                                                // player, the saved position stays stored for a
                                                // later attempt.
                                                IslamicSettingsStore.saveSettings(
                                                    this@IslamicActivity,
                                                    islamicSettingsModel
                                                )
                                            }
                                        }

                                    }
                                }
                            }
                        }


                    }
                } catch (ex: Exception) {
                }
            }
        }

        // Register the receiver with LocalBroadcastManager to listen for service updates.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            receiver!!,
            IntentFilter("com.galbenia.jazzworld.liberary.exonotificationservice.REQUEST_PROCESSED")
        )
    }


    @SuppressLint("SetTextI18n")
    private fun setupCityLabel() {
        try {
            // Fetch the saved Islamic settings
            val islamicSettingsModel: IslamicSettingsModel? =
                IslamicSettingsStore.getSettings(this)

            // Check if city model data exists in saved settings
            if (islamicSettingsModel == null || islamicSettingsModel.cityModel == null || !Tools
                    .isValidValue(islamicSettingsModel.cityModel!!.nameEn!!) || !Tools
                    .isValidValue(
                        islamicSettingsModel.cityModel!!.nameUr
                    )
            ) {

                // Set default city label (Islamabad) if city info is missing
                mDataBinding?.cityLabel?.text = resources.getString(R.string.islamabad)

            } else {

                // Display city name based on current app language (Urdu or English)
                if (LanguageHelper.isEnglish(this) && Tools
                        .isValidValue(islamicSettingsModel.cityModel!!.nameEn)
                ) {
                    // When the current language's name is invalid, neither branch runs and the
                    // label keeps its previous text.
                    mDataBinding?.cityLabel?.text =
                        islamicSettingsModel.cityModel!!.nameEn // Set English city name
                } else if (LanguageHelper.isUrdu(this) && Tools
                        .isValidValue(islamicSettingsModel.cityModel!!.nameUr)
                ) {
                    mDataBinding?.cityLabel?.text =
                        islamicSettingsModel.cityModel!!.nameUr // Set Urdu city name
                }

            }

            // Clicking the error text opens the settings screen
            mDataBinding?.errorText?.setOnClickListener {
                openSettings()
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Updates the surah number/name and the page title shown on the visible
     * RecyclerView item of the currently playing Quran stream.
     */
    @SuppressLint("SetTextI18n")
    private fun updatePlayingTitle() {
        // Without a matched visible item there is no view to update, so the title change waits for
        // the item to be located.
        if (quranIdentifierItemPosition != -1) {
            // Check if RecyclerView is ready and has a layout manager
            if (mDataBinding?.quranList?.layoutManager != null) {
                try {
                    // Get the View of the currently playing Quran item
                    val itemView: View? = mDataBinding?.quranList?.layoutManager
                        ?.findViewByPosition(quranIdentifierItemPosition)!!

                    itemView?.let {
                        if (ExoNotificationData.QURAN_STREAM_LIST != null) {
                            if (ExoNotificationData.QURAN_STREAM_LIST[PLAYING_EXO_POSITION] != null) {
                                if (Tools
                                        .isValidValue(ExoNotificationData.QURAN_STREAM_LIST[PLAYING_EXO_POSITION].itemName)
                                ) {
                                    if (ExoNotificationData.QURAN_STREAM_LIST[PLAYING_EXO_POSITION].sortOrder != null) {
                                        if (LanguageHelper
                                                .isUrdu(this@IslamicActivity)
                                        ) {
                                            // Special formatting for Urdu
                                            itemView.findViewById<JazzBoldTextView>(R.id.surahNumText).text =
                                                "." + ExoNotificationData.QURAN_STREAM_LIST[PLAYING_EXO_POSITION].sortOrder + " " + ExoNotificationData.QURAN_STREAM_LIST?.get(
                                                    PLAYING_EXO_POSITION
                                                )?.itemName
                                        } else {
                                            itemView.findViewById<JazzBoldTextView>(R.id.surahNumText).text =
                                                ExoNotificationData.QURAN_STREAM_LIST[PLAYING_EXO_POSITION].sortOrder.toString() + ". " + ExoNotificationData.QURAN_STREAM_LIST?.get(
                                                    PLAYING_EXO_POSITION
                                                )?.itemName
                                        }
                                    }

                                }
                            }

                            // Display the page title if valid
                            if (Tools
                                    .isValidValue(ExoNotificationData.quran_streaming_title)
                            ) {
                                // The page title is updated independently of the surah text, so it
                                // can still change when the current list entry lacks a valid name
                                // or sortOrder.
                                itemView.findViewById<JazzBoldTextView>(R.id.pageTitleText)?.text =
                                    ExoNotificationData.quran_streaming_title
                            }
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    /**
     * Shows the gear button in the header, tinted white, and opens the
     * settings screen when it is tapped.
     */
    private fun setupGearButton() {
        try {
            // Make the gear icon visible in the header
            findViewById<AppCompatImageView>(R.id.button_refresh_cricket_updates).visibility =
                View.VISIBLE

            // Set the gear icon resource
            findViewById<AppCompatImageView>(R.id.button_refresh_cricket_updates)
                .setImageResource(R.drawable.gear)
            // The gear is tinted white because the shared header view may use a different default
            // tint.
            findViewById<AppCompatImageView>(R.id.button_refresh_cricket_updates).setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.colorWhite
                )
            )

            // Set click listener to open the settings screen
            findViewById<AppCompatImageView>(R.id.button_refresh_cricket_updates).setOnClickListener {
                openSettings()
            }
        } catch (ex: Exception) {
        }
    }
}
