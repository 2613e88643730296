package com.galbenia.jazzworld.usecase.islamic.activities

import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import ramzanlist.RamzanContentAdapter
import com.google.android.exoplayer2.util.Util
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.PausePlayEvents
import com.galbenia.jazzworld.analytics.PlaySourceEvents
import com.galbenia.jazzworld.appmodels.islamic.PrayerMainModel
import com.galbenia.jazzworld.appmodels.ramzanresponse.RamdanContentItem
import com.galbenia.jazzworld.liberary.exonotificationservice.AudioPlayerService
import com.galbenia.jazzworld.liberary.exonotificationservice.ExoNotifConstant
import com.galbenia.jazzworld.liberary.exonotificationservice.ExoNotificationData
import com.galbenia.jazzworld.usecase.Starts
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.utils.Tools
import config.AppConfig
import contract.ActivityContract
import app.islamicalerts.IslamicAlertManager as DateUtils
import databinding.ActivityIslamicBinding
import contract.ItemClickListener
import callbacks.BottomGridCallback
import viewmodels.IslamicViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.liberary.exonotificationservice.ExoNotifConstant.PLAYING_EXO_POSITION
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import locale.LanguageHelper
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.galbenia.jazzworld.analytics.AnalyticsKeys
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import android.app.Activity
import androidx.lifecycle.Observer
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.CityChangeAnalyticsNames
import com.galbenia.jazzworld.analytics.FiqhChangeNames
import com.galbenia.jazzworld.analytics.SubAlertNames
import com.galbenia.jazzworld.appmodels.islamic.IslamicCityModel
import com.galbenia.jazzworld.appmodels.islamic.QuranStreamModel
import com.galbenia.jazzworld.appmodels.islamic.SehrAftarModel
import com.galbenia.jazzworld.usecase.islamic.streamingnew.QuranStreamingPlayer
import config.DashboardIdentifiers
import fiqh.FiqhDialogs
import android.widget.FrameLayout
import com.google.gson.Gson
import com.galbenia.jazzworld.appmodels.islamic.FirebaseDatesResponse
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.utils.AppConstants
import androidx.lifecycle.ViewModelProviders
import com.galbenia.jazzworld.analytics.AnalyticsScreenNames
import com.galbenia.jazzworld.analytics.FiqhChangeAnalyticsNames
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.islamic.IslamicModel
import com.galbenia.jazzworld.usecase.MessageDialog
import android.util.Log
import com.galbenia.jazzworld.analytics.DialogOpenEventKeys
import com.galbenia.jazzworld.usecase.ramzanupdate.ramzandetails.RamzanUpdateDetailsActivity
import dialogs.DialogHelper
import app.util.RootValues
import app.util.AppUtils
import keys.KeyLookup
import java.text.DateFormat

/**
 * The base class supplies mDataBinding, the startNewActivity helpers and the init/setLayout hooks.
 * The three interfaces route adapter row clicks (play, next, previous, share, view all) and top
 * shortcut clicks back into this activity.
 */
class IslamicActivity : BaseActivityBottomGrid<ActivityIslamicBinding>(), ActivityContract, BottomGridCallback, ItemClickListener {

    companion object {
        const val ISLAMIC_SCREEN_RESULT_CODE = 3737
        /**
         * onActivityResult reads the same "firqa_changed" literal from the sehr/aftar screen's
         * result, so the two must stay equal.
         */
        const val IS_FIRQA_CHANGED = "firqa_changed"
        /**
         * Written into alert toggle analytics in place of any type or value that fails
         * Tools.isValidValue.
         */
        const val DEFAULT_VALUE = "-"
    }

    /**
     * Assigned first thing in init. Any method that runs before it, including an observer
     * callback, would throw UninitializedPropertyAccessException.
     */
    private lateinit var islamicViewModel: IslamicViewModel
    private var audioStarted = false
    private var handler: Handler? = null
    /**
     * The unfiltered content from the latest Ramzan response. onItemClick looks up positions in
     * it, while the adapter shows filteredContentItems.
     */
    private var ramdanContentList = java.util.ArrayList<RamdanContentItem>()
    private var currentCategory = ""
    /**
     * Adapter position of the first Quran row in filteredContentItems, or -1 until
     * updateAudioState or findPlayingQuranPosition finds one. Most player methods return early on
     * -1, because they need this row's view to change its button and title.
     */
    private var quranIdentifierItemPosition = -1
    /**
     * Replaced in initializingAdapter with the non-null items the adapter shows. The Quran row
     * position above is an index into this list.
     */
    private var filteredContentItems = java.util.ArrayList<RamdanContentItem>()

    private var firqaChanged: Boolean? = false
    private var isFirstLoad = true

    private var currentTime = "00:00"

    /**
     * Starts the qibla screen by its class name. The configured background image URL is passed in
     * the bundle, or an empty string when the configuration or its field is null.
     */
    private fun openQiblaScreen() {

        val qiblaScreenBackgroundUrl =
            if (RootValues.getInstance().islamicConfiguration?.qiblaScreenBackground != null) {
                RootValues.getInstance().islamicConfiguration?.qiblaScreenBackground!!
            } else {
                ""
            }

        val bundle = Bundle()
        bundle.putString("background_image_url", qiblaScreenBackgroundUrl)
        // Starting by name means a renamed or moved target class is only found at run time.
        Starts.startByName(
            this,
            "com.galbenia.jazzworld.liberary.qibladirection.ui.QiblaDirectionNewActivity",
            bundle
        )
    }

    /**
     * Play and pause for the Quran row has three cases. With no player and the flag off, the
     * service is started fresh. With a player that is playing, it is paused. With a player that is
     * not playing, it is resumed. Only the pause case reaches the analytics block after the outer
     * try.
     */
    private fun togglePlayback() {
        try {
            if (quranIdentifierItemPosition == -1) return
            // The row's view is needed to swap the button icon. If the Quran row is scrolled off
            // screen, findViewByPosition returns null and the tap changes nothing.
            if (mDataBinding?.recycleview?.layoutManager?.findViewByPosition(quranIdentifierItemPosition) == null) return

            val viewHolder = mDataBinding?.recycleview?.layoutManager?.findViewByPosition(
                quranIdentifierItemPosition
            )!!

            val player = AudioPlayerService.player

            // No player yet: the service creates one when it starts. The icon shows pause at once,
            // before any audio plays.
            if (player == null && !ExoNotifConstant.is_Audio_Playing) {
                isFirstLoad = true
                viewHolder.findViewById<ImageView>(R.id.playButton)
                    ?.setImageResource(R.drawable.ic_pause_stream)

                val myIntent =
                    Intent(this, AudioPlayerService::class.java)
                // stopService is requested first, and the foreground start follows only if the
                // running check then reports the service as not running.
                stopService(myIntent)
                if (!com.galbenia.jazzworld.shared.utils.Tools.isServiceRunning(
                        this,
                        AudioPlayerService::class.java
                    )
                ) {
                    // ExoPlayer's Util.startForegroundService uses startForegroundService on API
                    // 26 and above, and startService below that.
                    Util.startForegroundService(this, myIntent)
                }

                updatePlayingTitle()

                try {
                    // get() throws when PLAYING_EXO_POSITION is outside the list. The inner catch
                    // absorbs this, so the playing flag below is still set.
                    if (ExoNotificationData.QURAN_STREAM_LIST?.get(ExoNotifConstant.PLAYING_EXO_POSITION) != null) {
                        val itemName = ExoNotificationData.QURAN_STREAM_LIST?.get(ExoNotifConstant.PLAYING_EXO_POSITION)?.itemName

                        if (Tools.instance.isValidValue(itemName)) {
                            var playedSeconds = 0L

                            // The player position is in milliseconds and is logged as whole
                            // seconds, e.g. 75500 ms gives "75". Before the service has created
                            // the player, the position is null and is logged as 0.
                            playedSeconds = if (AudioPlayerService.player?.currentPosition == 0L) 0
                            else (AudioPlayerService.player?.currentPosition ?: 0L) / 1000

                            LogEvents.instance.logDynamicScreenStreamAlt(
                                ExoNotificationData.QURAN_STREAM_LIST
                                    ?.get(ExoNotifConstant.PLAYING_EXO_POSITION)
                                    ?.itemName,
                                PlaySourceEvents.instance.eventName(),
                                playedSeconds.toString()
                            )
                        }
                    }
                } catch (e: java.lang.Exception) {
                }

                // Set even though the service may not have built the player yet. A later toggle
                // then sees a player with the flag on and pauses it.
                ExoNotifConstant.is_Audio_Playing = true
                return
            }

            // Pausing clears playWhenReady and keeps the player and its position, so the resume
            // branch can continue from the same point.
            if (player != null && ExoNotifConstant.is_Audio_Playing) {
                player.playWhenReady = false

                viewHolder.findViewById<ImageView>(R.id.playButton)
                    ?.setImageResource(R.drawable.ic_play_stream)
                ExoNotifConstant.is_Audio_Playing = false
            } else if (player != null && !ExoNotifConstant.is_Audio_Playing) {
                player.playWhenReady = true

                viewHolder.findViewById<ImageView>(R.id.playButton)
                    ?.setImageResource(R.drawable.ic_pause_stream)
                ExoNotifConstant.is_Audio_Playing = true
                return
            } else {
                return
            }

        } catch (e: Exception) {
        e.printStackTrace()
            return
        }

        // only reached after pausing: log the pause event
        try {
            // The played position is converted from milliseconds to whole seconds: 125000 ms is
            // logged as "125". If the player is gone, the !! throws and the empty catch skips the
            // event.
            if (ExoNotificationData.QURAN_STREAM_LIST?.get(ExoNotifConstant.PLAYING_EXO_POSITION) != null) {
                if (Tools.instance.isValidValue(ExoNotificationData.QURAN_STREAM_LIST?.get(ExoNotifConstant.PLAYING_EXO_POSITION)?.itemName)) {
                    var playedSeconds = 0L
                    playedSeconds = if (AudioPlayerService.player?.currentPosition == 0L)
                        0
                    else
                        AudioPlayerService.player?.currentPosition!! / 1000

                    // The pause event goes through logDynamicScreenStream with PausePlayEvents,
                    // while the start event above uses logDynamicScreenStreamAlt with
                    // PlaySourceEvents.
                    LogEvents.instance.logDynamicScreenStream(
                        ExoNotificationData.QURAN_STREAM_LIST?.get(
                            ExoNotifConstant.PLAYING_EXO_POSITION
                        )?.itemName,
                        PausePlayEvents.instance.eventName(),
                        playedSeconds.toString()
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Handles the previous control. It works only when the Quran row is on screen and the playing
     * index is above 0. It frees the player, moves the index back by one, and then lets
     * togglePlayback start the service again on the new stream. At index 0 nothing happens.
     */
    private fun releasePlayer() {
        if (quranIdentifierItemPosition != -1) {
            if (mDataBinding?.recycleview?.layoutManager?.findViewByPosition(
                    quranIdentifierItemPosition
                ) != null
            ) {
                val viewHolder = mDataBinding?.recycleview?.layoutManager?.findViewByPosition(
                    quranIdentifierItemPosition
                )
                if (ExoNotificationData.QURAN_STREAM_LIST != null) {
                    if (ExoNotifConstant.PLAYING_EXO_POSITION != -1) {
                        // Example: at index 3 the player is released, the index becomes 2, and the
                        // delayed togglePlayback sees no player with the flag off, so it starts
                        // the service for index 2.
                        if (ExoNotifConstant.PLAYING_EXO_POSITION > 0) {
                            if (AudioPlayerService.player != null) {
                                AudioPlayerService.player?.release()
                                AudioPlayerService.player = null
                            }
                            viewHolder?.findViewById<ImageView>(R.id.playButton)?.setImageResource(
                                R.drawable.ic_play_stream
                            )

                            ExoNotifConstant.is_Audio_Playing = false
                            ExoNotifConstant.PLAYING_EXO_POSITION--

                            Handler().postDelayed({
                                togglePlayback()
                            }, 500)
                        }

                    }
                }
            }
        }
    }

    /**
     * Returns which prayer comes next: 1 before fajar, 2 between fajar and zuhar, 3 before asar, 4
     * before mughrib, 5 before isha. It returns -1 after isha, when the current time equals a
     * prayer time exactly, or on any null or parse failure. Example: with times 04:30, 12:15,
     * 15:45, 18:20 and 19:45, the value at 16:00 is 4.
     */
    private fun getCurrentPrayerIndex(prayerTiming: PrayerMainModel?): Int {
        return try {

            val c = Calendar.getInstance()
            // The current time is formatted and then parsed back with DateUtils.parseDateTime, so
            // both sides of each comparison come from the same parser as the prayer date-time
            // strings.
            val df2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val formattedDate = df2.format(c.time)
            val currentDate: Date? =
                DateUtils.parseDateTime(formattedDate)

            // Each prayer is built as "<date> <time>" from the model. A null model or time makes
            // !! throw, which the catch turns into -1.
            val fajarTimeDate = DateUtils.parseDateTime(
                prayerTiming!!.date + " " + prayerTiming.fajarTime?.time!!
            )
            val zuharTimeDate = DateUtils.parseDateTime(
                prayerTiming.date + " " + prayerTiming.zuharTime?.time!!
            )
            val asarTimeDate = DateUtils.parseDateTime(
                prayerTiming.date + " " + prayerTiming.asarTime?.time!!
            )
            val mughribTimeDate = DateUtils.parseDateTime(
                prayerTiming.date + " " + prayerTiming.mughribTime?.time!!
            )
            val ishaTimeDate =
                DateUtils.parseDateTime(prayerTiming.date + " " + prayerTiming.ishaTime?.time!!)

            // Comparisons are strict on both ends, so at exactly 12:15:00 in the example above
            // none of the branches match and the result is -1.
            currentDate?.let {
                when {
                    fajarTimeDate != null && it.before(fajarTimeDate) -> 1
                    zuharTimeDate != null && fajarTimeDate != null && it.after(fajarTimeDate) && it.before(
                        zuharTimeDate
                    ) -> 2
                    asarTimeDate != null && zuharTimeDate != null && it.after(zuharTimeDate) && it.before(
                        asarTimeDate
                    ) -> 3
                    mughribTimeDate != null && asarTimeDate != null && it.after(asarTimeDate) && it.before(
                        mughribTimeDate
                    ) -> 4
                    ishaTimeDate != null && mughribTimeDate != null && it.after(mughribTimeDate) && it.before(
                        ishaTimeDate
                    ) -> 5
                    else -> -1
                }
            } ?: -1
        } catch (e: Exception) {
            -1
        }
    }

    /**
     * itemTypeId 1 first resolves PLAYING_EXO_POSITION from the saved stream id. Any other id,
     * such as the 2 from onResume, keeps the index the caller set. Either way it then attaches the
     * playing stream model to the first Quran row and records that row's position.
     */
    private fun updateAudioState(itemTypeId: Int, shouldPlayAudio: Boolean) {
        try {
            if (itemTypeId == 1) {
                //get current playing quran stream

                var settingsModel = PrefUtils.getIslamicSettings(this)
                var isStreamFound = false
                // The saved quranStreamingPlayingId holds a stream's sortOrder, written by
                // saveStreamingState, so the search matches on sortOrder and not on list position.
                if (ExoNotificationData.QURAN_STREAM_LIST != null && ExoNotificationData.QURAN_STREAM_LIST!!.size > 0 && settingsModel!=null && Tools.instance
                        .isValidValue(
                            settingsModel!!.quranStreamingPlayingId
                        )
                ) {
                    // The loop does not break, so if two streams share a sortOrder, the later
                    // index wins.
                    for (i in 0 until ExoNotificationData.QURAN_STREAM_LIST!!.size) {
                        if (ExoNotificationData.QURAN_STREAM_LIST!![i] != null && ExoNotificationData.QURAN_STREAM_LIST!![i]!!.sortOrder != null) {
                            if (settingsModel!!.quranStreamingPlayingId.equals(
                                    ExoNotificationData.QURAN_STREAM_LIST!![i]!!.sortOrder
                                )
                            ) {
                                isStreamFound = true
                                ExoNotifConstant.PLAYING_EXO_POSITION = i
                            }
                        }
                    }
                }
                // No saved id, or no stream with that sortOrder: playback starts from the first
                // stream.
                if (!isStreamFound) {
                    ExoNotifConstant.PLAYING_EXO_POSITION = 0
                }
            }

            // The guard checks ramdanContentList, but the loop walks filteredContentItems. Before
            // any Ramzan content has arrived both are empty and nothing is attached.
            if (ramdanContentList != null && ramdanContentList.size > 0) {
                for (i in 0 until filteredContentItems!!.size) {
                    // A row with a null categoryIdentifier makes !! throw. The outer catch then
                    // ends the whole update, and rows after it are not examined.
                    var isItemValid =
                            filteredContentItems?.get(i)?.categoryIdentifier?.equals(DashboardIdentifiers.getQuranIdentifier(), true)!!;
                    if (isItemValid) {
                        if (ExoNotificationData.QURAN_STREAM_LIST != null && ExoNotificationData.QURAN_STREAM_LIST!!.get(
                                ExoNotifConstant.PLAYING_EXO_POSITION
                            ) != null
                        ) {
                            val model =
                                ExoNotificationData.QURAN_STREAM_LIST!!.get(ExoNotifConstant.PLAYING_EXO_POSITION)
                            if (model != null) {
                                // isCurrentAudioPlaying is set on the shared model object taken
                                // from QURAN_STREAM_LIST, so the adapter reads the same state when
                                // it rebinds.
                                model.isCurrentAudioPlaying = shouldPlayAudio
                                filteredContentItems?.get(i)?.quranStreamModel = model
                                // Rebinding every row lets the adapter draw the Quran row with its
                                // new stream model.
                                mDataBinding?.recycleview?.adapter?.notifyDataSetChanged()
                                audioStarted = true
                                quranIdentifierItemPosition = i
                            }
                        }
                        // Only the first Quran row is used, even when no stream model could be
                        // attached to it.
                        break
                    }
                }
            }
        } catch (ex: Exception) {

        }
    }

    /**
     * Called after the full Quran player screen returns (request 12323). The title and the play or
     * pause icon are redrawn from the shared statics, which may have changed while that screen was
     * open.
     */
    private fun refreshPlayButton() {
        updatePlayingTitle()

        try {
            if (quranIdentifierItemPosition != -1) {
                if (mDataBinding?.recycleview?.layoutManager != null) {
                    val viewHolder =
                        mDataBinding?.recycleview?.layoutManager?.findViewByPosition(quranIdentifierItemPosition)!!

                    if (viewHolder != null) {
                        if (ExoNotificationData.QURAN_STREAM_LIST != null) {
                            if (ExoNotifConstant.is_Audio_Playing) {
                                viewHolder.findViewById<ImageView>(R.id.playButton)
                                    ?.setImageResource(R.drawable.ic_pause_stream)
                            } else {
                                viewHolder.findViewById<ImageView>(R.id.playButton)
                                    ?.setImageResource(R.drawable.ic_play_stream)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Created in initializingAdapter. Each new Ramzan response replaces it.
     */
    private var bottomAdapter: RamzanContentAdapter? = null

    // Broadcast receiver for handling audio playback events
    var receiver: BroadcastReceiver? = null

    /**
     * Stays true until the receiver handles a message outside the pause, play and trackChanged
     * branches. While it is true, pause, play and ended messages do not change the button. It is
     * set back to true when the last track ends.
     */
    var isFirstTime = true


    /**
     * saveStreamingState()
     *
     * This method stores the currently playing Quran stream ID, seek position,
     * media duration, and current playback time in the saved Islamic settings.
     */
    private fun saveStreamingState() {
        try {
            val islamicSettingsModel: IslamicSettingsModel? =
                PrefUtils.getIslamicSettings(this)

            islamicSettingsModel?.let {
                // Save current playing Quran stream ID
                if (ExoNotificationData.QURAN_STREAM_LIST != null) {
                    // Indexing throws when PLAYING_EXO_POSITION is outside the list. The empty
                    // catch then drops the whole save, including the seek values.
                    if (ExoNotificationData.QURAN_STREAM_LIST[PLAYING_EXO_POSITION] != null) {
                        if (ExoNotificationData.QURAN_STREAM_LIST[PLAYING_EXO_POSITION].sortOrder != null) {
                            islamicSettingsModel.quranStreamingPlayingId =
                                ExoNotificationData.QURAN_STREAM_LIST[PLAYING_EXO_POSITION].sortOrder!!
                        }
                    }
                }

                // Save current playback position and duration
                AudioPlayerService.player?.let { player ->
                    islamicSettingsModel.quranStreamingSeekPosition = player.currentPosition
                    // ExoPlayer reports C.TIME_UNSET for duration while it is unknown, and that
                    // value is stored as is.
                    islamicSettingsModel.quranStreamingSeekDuration = player.duration
                    islamicSettingsModel.quranStreamingSeekCurrent = player.currentPosition
                }

                // Nothing is saved when no settings model exists yet, for example before the first
                // settings dialog was confirmed.
                PrefUtils.saveIslamicSettings(this, it)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Loads the configured main heading banner into the offerList view with no placeholder. A null
     * binding makes !! throw, and the trace is printed.
     */
    private fun loadHeadingBanner() {
        try {
            if (RootValues.getInstance().islamicConfiguration != null) {
                if (RootValues.getInstance().islamicConfiguration?.mainHeadingBanner != null) {
                    val headingBannerURL = RootValues.getInstance().islamicConfiguration
                        ?.mainHeadingBanner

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
            // LocalBroadcastManager delivers on the main thread, so the views can be changed
            // directly. The Quran row position is found again on each message in case the content
            // list was replaced.
            override fun onReceive(context: Context, intent: Intent) {
                try {
                    // Find currently visible item in RecyclerView based on playing index
                    findPlayingQuranPosition()
                    if (quranIdentifierItemPosition != -1) {
                        // If the row is off screen, the !! throws and the catch drops the message.
                        // In that case the shared playing flag is not updated either.
                        val itemView: View? = mDataBinding?.recycleview?.layoutManager
                            ?.findViewByPosition(quranIdentifierItemPosition)!!

                        // Check if this item is currently visible
                        itemView?.let {
                            if (this@IslamicActivity != null) {
                                // Get the playback message from intent
                                val message =
                                    intent.getStringExtra("com.galbenia.jazzworld.liberary.exonotificationservice.REQ_MSG")

                                // Handle each type of playback message
                                when {
                                    // A pause message changes the state only when a player exists,
                                    // the flag says playing and the first message has passed.
                                    // Otherwise it is ignored and does not fall through to the
                                    // branches below.
                                    message.equals("pause") -> {
                                        // Update play/pause button if it's not the first time playback starts
                                        if (AudioPlayerService.player != null && ExoNotifConstant.is_Audio_Playing && !isFirstTime) {
                                            val playButton =
                                                it.findViewById<ImageView>(R.id.playButton)
                                            playButton?.setImageResource(R.drawable.ic_play_stream)
                                            ExoNotifConstant.is_Audio_Playing = false
                                        }
                                    }

                                    // Play mirrors pause and shows the pause icon, for playback
                                    // that was resumed outside this screen, for example from the
                                    // notification.
                                    message.equals("play") -> {
                                        // Set play/pause button to pause when audio is playing
                                        if (AudioPlayerService.player != null && !ExoNotifConstant.is_Audio_Playing && !isFirstTime) {
                                            val playButton =
                                                it.findViewById<ImageView>(R.id.playButton)
                                            playButton?.setImageResource(R.drawable.ic_pause_stream)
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

                                    // The playing flag and the first-time check are part of this
                                    // branch's condition. An "ended" message that fails them drops
                                    // to the else branch, like an unknown message.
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
                                            playButton?.setImageResource(R.drawable.ic_play_stream)
                                            ExoNotifConstant.is_Audio_Playing = false
                                            isFirstTime = true
                                        }
                                    }

                                    else -> {
                                        // Any other message, such as the first one after the
                                        // service starts, marks first-time handling as done and
                                        // applies a saved seek position once.
                                        isFirstTime = false

                                        // Otherwise, restore last playback state
                                        val islamicSettingsModel =
                                            PrefUtils.getIslamicSettings(this@IslamicActivity)

                                        // All three saved seek values must be non-null, but only
                                        // the position is used for the seek.
                                        if (ExoNotificationData.QURAN_STREAM_LIST != null && ExoNotificationData.QURAN_STREAM_LIST.size > 0 && islamicSettingsModel != null && Tools
                                                .isValidValue(islamicSettingsModel.quranStreamingPlayingId) && islamicSettingsModel.quranStreamingSeekPosition != null && islamicSettingsModel.quranStreamingSeekDuration != null && islamicSettingsModel.quranStreamingSeekCurrent != null
                                        ) {
                                            // Restore seek position from last saved state
                                            AudioPlayerService.player?.let {
                                                islamicSettingsModel.quranStreamingSeekPosition?.let { seekPosition ->
                                                    it.seekTo(
                                                        seekPosition
                                                    )
                                                }
                                                // The saved values are cleared and written back, so
                                                // later messages do not seek again.
                                                islamicSettingsModel.quranStreamingSeekPosition = null
                                                islamicSettingsModel.quranStreamingSeekCurrent = null
                                                islamicSettingsModel.quranStreamingSeekDuration = null

                                                PrefUtils.saveIslamicSettings(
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


    /**
     * Fills the city label from the saved settings, in English or Urdu according to the app
     * language. Missing settings, a missing city or an invalid name show the Islamabad string. If
     * nameEn is null, the !! throws before that, and the label keeps whatever it already showed.
     */
    @SuppressLint("SetTextI18n")
    private fun setupCityLabel() {
        try {
            // Fetch the saved Islamic settings
            val islamicSettingsModel: IslamicSettingsModel? =
                PrefUtils.getIslamicSettings(this)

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
                // Tapping the error text opens the same settings dialog as the gear button.
                copySettings()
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
        if (quranIdentifierItemPosition != -1) {
            // Check if RecyclerView is ready and has a layout manager
            if (mDataBinding?.recycleview?.layoutManager != null) {
                try {
                    // Get the View of the currently playing Quran item
                    val itemView: View? = mDataBinding?.recycleview?.layoutManager
                        ?.findViewByPosition(quranIdentifierItemPosition)!!

                    itemView?.let {
                        if (ExoNotificationData.QURAN_STREAM_LIST != null) {
                            if (ExoNotificationData.QURAN_STREAM_LIST[PLAYING_EXO_POSITION] != null) {
                                if (Tools
                                        .isValidValue(ExoNotificationData.QURAN_STREAM_LIST[PLAYING_EXO_POSITION].itemName)
                                ) {
                                    if (ExoNotificationData.QURAN_STREAM_LIST[PLAYING_EXO_POSITION].sortOrder != null) {
                                        // Urdu puts the dot before the number: sortOrder 36 with
                                        // name N shows ".36 N", and English shows "36. N".
                                        if (LanguageHelper
                                                .isUrdu(this@IslamicActivity)
                                        ) {
                                            // Special formatting for Urdu
                                            itemView.findViewById<JazzBoldTextView>(R.id.surahNumText)?.text =
                                                "." + ExoNotificationData.QURAN_STREAM_LIST[PLAYING_EXO_POSITION].sortOrder + " " + ExoNotificationData.QURAN_STREAM_LIST?.get(
                                                    PLAYING_EXO_POSITION
                                                )?.itemName
                                        } else {
                                            itemView.findViewById<JazzBoldTextView>(R.id.surahNumText)?.text =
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
        // The header view with this id is reused as a white-tinted gear, and tapping it opens the
        // settings dialog through copySettings.
        try {
            // Make the gear icon visible in the header
            findViewById<AppCompatImageView>(R.id.button_refresh_cricket_updates)?.visibility =
                View.VISIBLE

            // Set the gear icon resource
            findViewById<AppCompatImageView>(R.id.button_refresh_cricket_updates)
                ?.setImageResource(R.drawable.gear)
            findViewById<AppCompatImageView>(R.id.button_refresh_cricket_updates)?.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.colorWhite
                )
            )

            // Set click listener to open the settings screen
            findViewById<AppCompatImageView>(R.id.button_refresh_cricket_updates)?.setOnClickListener {
                copySettings()
            }
        } catch (ex: Exception) {
        }
    }

    // Inflates one equally weighted entry per top item and adds it to the top items container
    private fun addTopItemViews() {
        try {
            // The route map from getIslamicHash is handed to the view model before items() is read
            // below.
            islamicViewModel.attachHash(this, getIslamicHash())
            // If items() or its value is null, size!! throws, and the catch leaves the container
            // empty.
            for (pos in 0 until islamicViewModel.items()?.value?.size!!) {
                val convertview = LayoutInflater.from(this).inflate(R.layout.item_islamic_top_list_adapter, null)
                val itemIcon = convertview.findViewById<ImageView>(R.id.imageview_item_recipes_icon)!!
                val itemName = convertview.findViewById<JazzRegularTextView>(R.id.dayValue)!!

                // The icon and text are picked by identifier. An identifier that matches none of
                // the four keeps the layout's defaults.
                when {
                    islamicViewModel.items()?.value?.get(pos)?.identifier.equals(DashboardIdentifiers.getSehrAftarIdentifier()) -> {
                        itemIcon.setImageResource(R.drawable.ic_sehraftertiming)
                        itemName.text = resources.getString(R.string.sehraftar_timings)
                    }
                    islamicViewModel.items()?.value?.get(pos)?.identifier.equals(DashboardIdentifiers.lansalorCounter) -> {
                        itemIcon.setImageResource(R.drawable.ic_lansalor)
                        itemName.text = resources.getString(R.string.tasbeehcounter)
                    }
                    islamicViewModel.items()?.value?.get(pos)?.identifier.equals(DashboardIdentifiers.getPrayerTimingsIdentifier()) -> {
                        itemIcon.setImageResource(R.drawable.ic_prayertimingsnew)
                        itemName.text = resources.getString(R.string.prayer_timings)
                    }
                    islamicViewModel.items()?.value?.get(pos)?.identifier.equals(DashboardIdentifiers.qiblaDirectionIdentifier()) -> {
                        itemIcon.setImageResource(R.drawable.ic_qibla_direction)
                        itemName.text = resources.getString(R.string.qibla_direction)
                    }
                }

                if (islamicViewModel.items()?.value?.get(pos) != null && Tools.isValidValue(islamicViewModel.items()?.value?.get(pos)?.identifier))
                    convertview.contentDescription = islamicViewModel.items()?.value?.get(pos)?.identifier

                // The click reads items() again when it happens, so it uses whatever list the view
                // model holds at that moment.
                convertview.setOnClickListener { onTopItemClick(islamicViewModel.items()?.value?.get(pos)!!, pos) }

                // Width is WRAP_CONTENT with weight 1.0, so the entries share the row width
                // equally. setMargins takes pixels, which puts 2 px on each side.
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f)
                params.setMargins(2, 0, 2, 0)
                mDataBinding?.topItemsContainer?.addView(convertview, params)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Opens the settings dialog for a change after setup. The dialog gets the stored model, and a
     * copy of its fiqh, city and alert fields is passed as previousSettings. After confirmation,
     * applySettings compares against this copy to decide whether to refetch and which toggle
     * events to log.
     */
    private fun copySettings() {
        val islamicSettingsModel = PrefUtils.getIslamicSettings(this@IslamicActivity)


        val islamicSettingsModelTemp = IslamicSettingsModel().apply {
            if (islamicSettingsModel?.fiqahName != null) {
                this.fiqahName = islamicSettingsModel?.fiqahName
            }
            if (islamicSettingsModel?.fiqh != null) {
                this.fiqh = islamicSettingsModel?.fiqh
            }
            if (islamicSettingsModel?.cityModel != null) {
                this.cityModel = islamicSettingsModel?.cityModel
            }
            if (islamicSettingsModel != null && islamicSettingsModel.isPrayerAlertOn != null) {
                this.isPrayerAlertOn = islamicSettingsModel.isPrayerAlertOn!!
            }
            if (islamicSettingsModel != null && islamicSettingsModel.isSehtIftarAlertOn != null) {
                this.isSehtIftarAlertOn = islamicSettingsModel.isSehtIftarAlertOn!!
            }
            if (islamicSettingsModel?.alarmPrayerIdForNotification != null) {
                this.alarmPrayerIdForNotification =
                    islamicSettingsModel?.alarmPrayerIdForNotification!!
            }
        }

        // false and false: no change is assumed up front, and alert events are tagged as regular
        // dialog use, not first time.
        applySettings(islamicSettingsModel, islamicSettingsModelTemp, false, false)
        LogEvents.logDialogOpen(AnalyticsKeys.islamicEventKey())
    }
    /**
     * Holds an identifier from the intent naming a section to open once its data is loaded. An
     * empty string means nothing is pending.
     */
    private var pendingIdentifier = ""


    /**
     * Shows the fiqh and city dialog with the loaded cities. On confirm it schedules or cancels
     * alarms, saves the settings, updates the city label, compares fiqh and city with
     * previousSettings to decide on a refetch, logs alert toggles and sets RESULT_OK. Nothing
     * happens unless the user confirms.
     */
    private fun applySettings(
        islamicSettingsModel: IslamicSettingsModel?,
        previousSettings: IslamicSettingsModel?,
        isValueChanged: Boolean,
        isFromFirstTime: Boolean?
    ) {
        // Kotlin parameters are read-only, so the callback changes this local copy instead of
        // isValueChanged.
        var isValueChanged1 = isValueChanged
        FiqhDialogs.instance.showSettingsDialog(
            this@IslamicActivity,
            islamicViewModel.cities.value,
            islamicSettingsModel,
            false,
            false,
            object : FiqhDialogs.FiqhSelectionCallback {
                override fun onSettingsConfirmed(settingsModel: IslamicSettingsModel) {
                    // With the sehr/iftar alert on, old sehr alarms are cancelled before they are
                    // scheduled again, so a changed city or fiqh does not keep the old alarms.
                    if(settingsModel.isSehtIftarAlertOn) {
                        DateUtils.cancelSehrAlarm(this@IslamicActivity)
                        DateUtils.refreshSehrIftarIfRamzan(this@IslamicActivity, AnalyticsEvents.getAlertTitle())
                    }else{
                        if (Tools.isValidValue(RootValues.getInstance().islamicConfiguration?.ramzanFlag)) {
                            if (RootValues.getInstance().islamicConfiguration!!.ramzanFlag.equals("0")){
                                DateUtils.cancelSehrAlarm(this@IslamicActivity)
                            }else {
                                DateUtils.cancelSehrAlarm(this@IslamicActivity)
                            }
                        }else{
                            DateUtils.cancelSehrAlarm(this@IslamicActivity)
                        }
                    }
                    if (settingsModel.isPrayerAlertOn){
                        // The prayer alert is on but no single prayer is selected, so all five are
                        // switched on. Otherwise the master toggle would schedule nothing.
                        if (!settingsModel.isFajrOn && !settingsModel.isZoharOn && !settingsModel.isAsarOn && !settingsModel.isMaghribOn && !settingsModel.isEshaOn){
                            settingsModel.isFajrOn = true
                            settingsModel.isZoharOn = true
                            settingsModel.isAsarOn = true
                            settingsModel.isMaghribOn = true
                            settingsModel.isEshaOn =  true
                        }
                        DateUtils.cancelPrayerAlarm(this@IslamicActivity)
                        DateUtils.refreshPrayerTimings(this@IslamicActivity, AnalyticsEvents.getAlertTitle())
                    } else{
                        settingsModel.isFajrOn =  false
                        settingsModel.isZoharOn =  false
                        settingsModel.isAsarOn =  false
                        settingsModel.isMaghribOn =  false
                        settingsModel.isEshaOn =  false
                        DateUtils.cancelPrayerAlarm(this@IslamicActivity)
                    }

                    // Saved before PrefUtils is read back as newSettings below, so the comparisons
                    // see what was stored.
                    PrefUtils.saveIslamicSettings(
                        this@IslamicActivity,
                        settingsModel
                    )
                    // The city label update, the fiqh and city comparisons and any refetch happen
                    // only when a city was chosen in the dialog.
                    if (settingsModel.cityModel != null) {
                        if (LanguageHelper.isEnglish(this@IslamicActivity) &&
                            Tools.instance.isValidValue(settingsModel.cityModel!!.nameEn!!)
                        ) {
                            // nameEn!! throws when the English name is null. The exception is not
                            // caught inside this callback.
                            mDataBinding?.cityLabel?.text = settingsModel.cityModel!!.nameEn!!
                        } else if (LanguageHelper.isUrdu(this@IslamicActivity) &&
                            Tools.instance.isValidValue(settingsModel.cityModel!!.nameUr!!)
                        ) {
                            mDataBinding?.cityLabel?.text = settingsModel.cityModel!!.nameUr!!
                        }

                        val newSettings = PrefUtils.getIslamicSettings(
                            this@IslamicActivity
                        )

                        try {
                            // A different fiqh marks the settings as changed and logs the new fiqh
                            // name. A previous fiqh of null, as on first setup, also counts as
                            // changed, so the data is fetched for the first real selection.
                            if (previousSettings?.fiqh != null && newSettings?.fiqh != null) {
                                if (previousSettings.fiqh != newSettings.fiqh) {
                                    isValueChanged1 = true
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
                            // Cities are compared by id. The change event carries the name in the
                            // current language, English or otherwise Urdu.
                            if (previousSettings?.cityModel?.id != null && newSettings?.cityModel?.id != null) {
                                if (previousSettings.cityModel?.id != newSettings.cityModel?.id) {
                                    isValueChanged1 = true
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
                        // A fiqh or city change, or a true isValueChanged from the caller, clears
                        // the cached timings and asks for them again.
                        if (isValueChanged1) {
                            fetchIslamicData()
                        }
                    }
                    Tools.instance.hideKeyboard(this@IslamicActivity)
                    // Alert toggle events are logged only for toggles whose value differs from the
                    // copy taken before the dialog opened. isFromFirstTime chooses the first-time
                    // or regular tag.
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
                        // RESULT_OK is set for whatever screen started this activity.
                        setResult(Activity.RESULT_OK, resultIntent)
                    } catch (ex: Exception) {
                    }
                }
            })
    }

    /**
     * On each cities emission, the first-run settings dialog is offered. Then a pending Ramzan,
     * prayer or sehr identifier reopens settings, but only for users who already finished setup.
     */
    private fun observeCities() {
        val data = islamicViewModel.cities
        if (data != null) {
            data.observe(this, object : Observer<List<IslamicCityModel>> {
                override fun onChanged(citiesList: List<IslamicCityModel>) {
                    try {
                        // showIslamicSettingDialog returns without a dialog once both fiqh and
                        // fiqh name are saved, so this opens only on first setup.
                        showIslamicSettingDialog()
                    }catch (ex:Exception){
                    }
                    try {
                        if (intent.extras != null && Tools.instance
                                .instance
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
                                    val savedSettings = PrefUtils.getIslamicSettings(this@IslamicActivity)
                                    // Requires that setup is finished (isFirst false, fiqh name
                                    // set) and that at least one city is loaded, because the
                                    // dialog lists the cities.
                                    if (savedSettings != null && !savedSettings.isFirst && savedSettings.fiqahName != null) {
                                        if (islamicViewModel.cities.value != null && islamicViewModel.cities.value?.size!! > 0) {
                                            copySettings()
                                        }
                                    }
                                }
                            }
                            // pendingIdentifier is cleared here, but the intent extra is not
                            // removed, so the other observers can still read the same identifier
                            // from the intent.
                            pendingIdentifier = ""
                        }
                    }catch (ex:Exception){
                    }
                }
            })
        }
    }

    /**
     * On each prayer list emission, alarms may be rescheduled, the prayer section is shown and the
     * next prayer is redrawn. A pending prayer-times identifier opens today's timings.
     */
    private fun observePrayerTimes() {
        val data = islamicViewModel.islamicPrayerList
        if (data != null) {
            data.observe(this, object : Observer<List<PrayerMainModel?>?> {
                override fun onChanged(prayerList: List<PrayerMainModel?>?) {
                    if (prayerList != null && prayerList.size > 0) {
                    try {
                        val code = PrefUtils.getPrayerAlertTime(this@IslamicActivity)
                        // Alarms are rescheduled only when the stored prayer alert code equals
                        // "1001". A null code makes !! throw, and the catch skips the reschedule.
                        if (code!!.equals("1001")) {
                            DateUtils.cancelPrayerAlarm(this@IslamicActivity)
                            DateUtils.refreshPrayerTimings(this@IslamicActivity, AnalyticsEvents.getAlertTitle())
                        }
                    } catch (ex: Exception) {
                    }
                    }
                    try {
                        // This also runs for an empty list, such as the one
                        // observePrayerTimesError posts. refresh then finds no rows and leaves the
                        // texts alone.
                        mDataBinding?.prayerTimesLayout?.visibility = View.VISIBLE
                        refresh()
                    } catch (ex: Exception) {
                    }
                    if (intent.extras != null && Tools.instance
                            .instance
                            .isValidValue(intent.getStringExtra("key_bundle_islam_2020"))
                    ) {
                        pendingIdentifier =
                            intent.getStringExtra("key_bundle_islam_2020")!!
                        if (!pendingIdentifier.equals("")) {
                            // Matched case-sensitively. The screen opens only once both fiqh name
                            // and city are saved, because openTodayPrayerTimings needs a city.
                            if (pendingIdentifier.equals(
                                    DashboardIdentifiers.getPrayerTimesIdentifier()
                                )
                            ) {
                                val savedSettings = PrefUtils.getIslamicSettings(this@IslamicActivity)
                                if (savedSettings != null && Tools.instance
                                        .instance
                                        .isValidValue(savedSettings.fiqahName) && savedSettings.cityModel != null
                                ) {
                                    openTodayPrayerTimings()
                                    pendingIdentifier = ""
                                    // The extra is removed so that later emissions of the same
                                    // LiveData do not open the screen again.
                                    intent.removeExtra("key_bundle_islam_2020")
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Copies each non-empty stream list into the shared static, resolves the playing index from
     * the saved id, and opens the full player screen for a pending Quran identifier with request
     * code 12323.
     */
    private fun observeQuranStreams() {
        val data = islamicViewModel.quranStreams
        if (data != null) {
            data.observe(this, object : Observer<List<QuranStreamModel?>?> {
                override fun onChanged(streamList: List<QuranStreamModel?>?) {
                    if (streamList != null && streamList.size > 0) {
                        // Copying into a new ArrayList means later changes to the view model's
                        // list do not change the list the service reads.
                        ExoNotificationData.QURAN_STREAM_LIST = ArrayList(streamList)
                        if (ExoNotificationData.QURAN_STREAM_LIST!!.size > 0) {
                            // This can run before the adapter exists. The row part is then
                            // skipped, and initializingAdapter runs it again when content arrives.
                            updateAudioState(1, false)
                            if (!pendingIdentifier.equals("")) {
                                if (pendingIdentifier.equals(
                                        DashboardIdentifiers.getQuranIdentifier(),
                                        true
                                    )
                                ) {
                                    try {
                                        // A result with request code 12323 makes onActivityResult
                                        // redraw the play button.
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

    /**
     * On each sehr/aftar emission, alarms may be rescheduled and today's times are shown during
     * Ramzan. A pending sehr/aftar identifier opens the full timing screen.
     */
    private fun observeSehrAftar() {
        val data = islamicViewModel.sehrAftars
        if (data != null) {
            data.observe(this, object : Observer<List<SehrAftarModel?>?> {
                override fun onChanged(sehrList: List<SehrAftarModel?>?) {
                    if (sehrList != null && sehrList.size > 0) {
                    try {
                        val code = PrefUtils.getRamzanAlertTime(this@IslamicActivity)
                        // Rescheduled only when the stored Ramzan alert code equals "1001". A null
                        // code makes !! throw, and the catch skips it.
                        if (code!!.equals("1001")) {
                            DateUtils.cancelSehrAlarm(this@IslamicActivity)
                            DateUtils.refreshSehrIftarIfRamzan(this@IslamicActivity, AnalyticsEvents.getAlertTitle())
                        }
                    } catch (ex: Exception) {
                    }
                    }
                    try {
                        // Today's times are shown only while the configured Ramzan flag is "1".
                        showTimingsIfRamzan()
                        if (intent.extras != null && Tools.instance
                                .instance
                                .isValidValue(intent.getStringExtra("key_bundle_islam_2020"))
                        ) {
                            pendingIdentifier =
                                intent.getStringExtra("key_bundle_islam_2020")!!
                            if (!pendingIdentifier.equals("")) {
                                // This match is case-sensitive. The static
                                // SehrAftarTiming.staticSehrAftarList is cleared and refilled before
                                // launch so the opened screen shows only the current entries;
                                // request code 12324 marks its result.
                                if (pendingIdentifier.equals(
                                        DashboardIdentifiers.getSehrAftarIdentifier()
                                    )
                                ) {
                                    if (islamicViewModel.sehrAftars.value != null) {
                                        SehrAftarTiming.staticSehrAftarList.clear()
                                        SehrAftarTiming.staticSehrAftarList.addAll(islamicViewModel.sehrAftars.value!!)
                                        this@IslamicActivity.startNewActivityForResult(
                                            this@IslamicActivity,
                                            SehrAftarTiming::class.java,
                                            12324
                                        )
                                        pendingIdentifier = ""
                                        intent.removeExtra("key_bundle_islam_2020")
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

    /**
     * Called from showTodayTimings when a sehr/aftar row for today exists.
     */
    private fun showHiddenSections() {
        mDataBinding?.headerLayout?.visibility = View.VISIBLE
        mDataBinding?.headerSeparator?.visibility = View.VISIBLE
        mDataBinding?.timingsLayout?.visibility = View.VISIBLE
        mDataBinding?.timingsSeparator?.visibility = View.VISIBLE
        mDataBinding?.contentLayout?.visibility = View.VISIBLE
    }

    /**
     * The back button wrapper is hidden when the extras hold 0 under the base class's back button
     * key. Bundle.getInt returns 0 for a missing key, so extras without that key also hide it.
     * With no extras at all it stays visible. INVISIBLE keeps the wrapper's space in the layout.
     */
    private fun backButtonCheck() {
        try {
            val bundle = intent?.extras
            if (null != bundle && bundle.getInt(BaseActivityBottomGrid.getBackButtonKey()) == 0) {
                findViewById<FrameLayout>(R.id.imageWrapper)?.visibility = View.INVISIBLE
            } else
                findViewById<FrameLayout>(R.id.imageWrapper)?.visibility = View.VISIBLE
        } catch (e: Exception) {
        }
    }

    /**
     * Used after a fiqh or city change and after a fiqh change on the sehr/aftar screen. Both
     * cache entries are cleared before the requests below, which pass checkCache = true. Ramzan
     * content is requested only while the Ramzan flag is "1".
     */
    private fun fetchIslamicData() {

        NetworkCacheManager.clearCacheData(this, "key_senr_iftar_time")
        NetworkCacheManager.clearCacheData(this, "key_prayer_timings")

        if (RootValues.getInstance().islamicConfiguration != null
            && Tools.isValidValue(RootValues.getInstance().islamicConfiguration?.ramzanFlag) && RootValues.getInstance().islamicConfiguration!!.ramzanFlag.equals("1")
        ) {
            islamicViewModel.requestRamzanContent(this, true, true)
        }

        islamicViewModel.requestPrayerTimings(this, isShowLoader = true, checkCache = true)

    }

    /**
     * Fed by the "firqa_changed" result extra from the sehr/aftar screen. Null or false changes
     * nothing.
     */
    private fun handleFirqaChange(isFirqaChanged: Boolean?) {
        if (isFirqaChanged != null && isFirqaChanged) {
            fetchIslamicData()
            subIslamicAlertToogleEvent(
                AnalyticsEvents.instance.getToggleType(),
                isFirqaChanged.toString(),
                false
            )
        }
    }

    /**
     * Gate for showTodayTimings. With no configuration, or a flag other than "1", the sehr and
     * aftar texts are not touched.
     */
    private fun showTimingsIfRamzan() {
        if (RootValues.getInstance().islamicConfiguration != null
            && Tools.isValidValue(RootValues.getInstance().islamicConfiguration?.ramzanFlag) && RootValues.getInstance().islamicConfiguration!!.ramzanFlag.equals("1")
        ) {
            showTodayTimings()
        }
    }

    /**
     * Moves to the next stream by freeing the player, adding one to the shared index and
     * recreating the activity after 500 ms. Recreating runs onDestroy, and saveStreamingState
     * stores the new stream's sortOrder. The new instance's updateAudioState(1, ...) then resolves
     * the same index.
     */
    private fun nextClicked() {
        if (quranIdentifierItemPosition != -1) {
            val view =
                mDataBinding?.recycleview?.layoutManager?.findViewByPosition(quranIdentifierItemPosition)
            view!!.let { quranItemView ->
                ExoNotificationData.QURAN_STREAM_LIST?.let {
                    // At the last index, which is 9 of 10 streams, nothing happens, so next does
                    // not wrap around to the first stream.
                    if (ExoNotifConstant.PLAYING_EXO_POSITION != -1 && ExoNotifConstant.PLAYING_EXO_POSITION < ExoNotificationData.QURAN_STREAM_LIST!!.size - 1) {
                        AudioPlayerService.player?.release()
                        AudioPlayerService.player = null
                        quranItemView.findViewById<ImageView>(R.id.playButton)
                            ?.setImageResource(R.drawable.ic_play_stream)
                        ExoNotifConstant.is_Audio_Playing = false
                        ExoNotifConstant.PLAYING_EXO_POSITION =
                            ExoNotifConstant.PLAYING_EXO_POSITION + 1
                        Handler().postDelayed({ recreate() }, 500)
                    }
                }
            }
        }
    }

    // 1 while the current time lies within the aftar dua window, 2 outside it, -1 if the times are missing
    private fun getFastingStatus(): Int {
        if (RootValues.getInstance().islamicConfiguration == null) return -1
        return if (Tools.isValidValue(RootValues.getInstance().islamicConfiguration!!.aftarDuaTime) &&
            Tools.isValidValue(RootValues.getInstance().islamicConfiguration!!.sherDuaTime)
        ) {
            val completeDate = Calendar.getInstance().time
            // The current time is formatted and parsed with DateUtils.parseDateTime, so it
            // compares with the window ends on the same terms.
            val format1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val currentDateTime = format1.format(completeDate)
            val parsedDate = DateUtils.parseDateTime(currentDateTime)
            // aftarDuaTime is a comma-separated pair, and its first two entries are the window's
            // start and end. ":00" is appended to each, and they are parsed against
            // DateUtils.todayDate. sherDuaTime is only checked for two valid entries.
            val aftarTimes: List<String> =
                RootValues.getInstance().islamicConfiguration!!.aftarDuaTime!!.split(
                    ","
                )
            val seharTimes: List<String> =
                RootValues.getInstance().islamicConfiguration!!.sherDuaTime!!.split(
                    ","
                )

            if (aftarTimes.size > 0 && seharTimes.size > 0 &&
                Tools.instance.isValidValue(aftarTimes[0]) &&
                Tools.instance.isValidValue(aftarTimes[1]) &&
                Tools.instance.isValidValue(seharTimes[0]) &&
                Tools.instance.isValidValue(seharTimes[1]) &&
                parsedDate != null
            ) {

                val time1 = DateUtils.parseDateTime(DateUtils.todayDate + " " + aftarTimes[0] + ":00")
                val time2 = DateUtils.parseDateTime(DateUtils.todayDate + " " + aftarTimes[1] + ":00")

                return if (time1 != null && time2 != null) {
                    // Both ends count as inside. With "18:10,18:40", 18:10:00 and 18:25 give 1,
                    // and 18:41 gives 2.
                    if (parsedDate == time1 || parsedDate == time2 || parsedDate.after(time1) && parsedDate.before(
                            time2
                        )
                    ) {
                        1
                    } else {
                        2
                    }
                } else {
                    2
                }
            } else {
                return -1
            }
        } else {
            return -1
        }
    }

    /**
     * Builds share text from the item's Arabic text and translation, a category-specific line and
     * a link from the stored date configuration's deep links, then sends it with ACTION_SEND. A
     * parse failure or a null field hit by !! is caught, and nothing is shared.
     */
    private fun shareContent(ramzanItem: RamdanContentItem) {
        try {
            var contentTitle: String? = ""
            // The stored Islamic date config JSON also carries the deep link URLs used below.
            val response: FirebaseDatesResponse =
                Gson().fromJson(
                    AppPreferences.instance.getIslamicDateConfig(),
                    FirebaseDatesResponse::class.java
                )



            if (ramzanItem.arabicText != null) {
                // contentTitle starts empty: Arabic A with translation T gives "A\nT", and a
                // translation alone gives "\nT".
                contentTitle = "$contentTitle${ramzanItem.arabicText}"

            }
            if (ramzanItem.translation != null) {
                contentTitle = "$contentTitle\n${ramzanItem.translation}"
            }
            var deepLinkUrl = ""

            if (Tools.instance.isValidValue(ramzanItem.categoryIdentifier)) {
                when {
                    ramzanItem.categoryIdentifier!!.equals("99-names", ignoreCase = true) || ramzanItem.categoryIdentifier!!.equals(
                        "99-namesPBUH",
                        ignoreCase = true
                    ) -> {
                        // A null heading makes contains(...)!! throw, which the outer catch turns
                        // into no share. Matching is case-insensitive against the localized
                        // prophet title, "prophet" or "PBUH".
                        if (ramzanItem.heading?.contains(
                                getString(R.string.prophetTitle),
                                true
                            )!! ||
                            ramzanItem.heading?.contains(
                                "prophet",
                                true
                            )!! ||
                            ramzanItem.heading?.contains(
                                "PBUH",
                                true
                            )!!
                        ) {
                            deepLinkUrl =
                                contentTitle + "\n" + getString(R.string.daily_content_99_name_prophet)
                            if (response.deeplinksUrl?.prayerUrl != null) {
                                deepLinkUrl = "$deepLinkUrl\nhttps://links.example/a7aF"
                            }

                        } else {
                            deepLinkUrl =
                                contentTitle + "\n" + getString(R.string.daily_content_99_name)
                            response.deeplinksUrl?.prayerUrl?.let {
                                deepLinkUrl = "$deepLinkUrl\n$it"
                            }
                        }

                    }

                    ramzanItem.categoryIdentifier!!.equals(
                        "daily-hadith",
                        ignoreCase = true
                    ) -> {
                        deepLinkUrl =
                            contentTitle + "\n" + getString(
                                R.string.daily_content,
                                getString(R.string.hadith)
                            )
                        response.deeplinksUrl?.islamDashboardUrl?.let {
                            deepLinkUrl = "$deepLinkUrl\n$it"
                        }
                    }


                    // Any category that contains "dua" anywhere, in any case, takes this branch.
                    // The Quran branch below is tried only if this one did not match.
                    ramzanItem.categoryIdentifier!!.contains(
                        "dua",
                        ignoreCase = true
                    ) -> {
                        deepLinkUrl =
                            contentTitle + "\n" + getString(
                                R.string.daily_content,
                                getString(R.string.dua_text)
                            )
                        response.deeplinksUrl?.islamDashboardUrl?.let {
                            deepLinkUrl = "$deepLinkUrl\n$it"
                        }
                    }

                    ramzanItem.categoryIdentifier!!.equals(
                        DashboardIdentifiers.getQuranIdentifier(),
                        ignoreCase = true
                    ) -> {
                        // For the Quran row, the title is replaced by the playing stream's item
                        // name, and the Arabic and translation text are dropped.
                        if (ramzanItem.quranStreamModel?.itemName != null) {
                            contentTitle = ramzanItem.quranStreamModel?.itemName!!
                        }
                        // The prefix depends on the language: the Urdu form adds a right-to-left
                        // mark before the app line.
                        deepLinkUrl = if (LanguageHelper.isUrduLanguage(this)) {
                            "سورہ $contentTitle\n\u200FSample App  "+getString(R.string.quran_share_title)

                        } else {
                            "Surah $contentTitle\n"+getString(R.string.quran_share_title)

                        }
                        response.deeplinksUrl?.quranStreamingUrl?.let {
                            deepLinkUrl = "$deepLinkUrl\n$it"
                        }
                    }

                    else -> {
                        deepLinkUrl =
                            contentTitle + "\n" + getString(
                                R.string.daily_content,
                                getString(R.string.ayat)
                            )
                        response.deeplinksUrl?.islamDashboardUrl?.let {
                            deepLinkUrl = "$deepLinkUrl\n$it"
                        }
                    }

                }

                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    deepLinkUrl
                )
                shareIntent.type = "text/plain"
                // If no installed app accepts plain-text ACTION_SEND, resolveActivity returns null
                // and the tap does nothing.
                if (shareIntent.resolveActivity(packageManager) != null) {
                    startActivity(shareIntent)
                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Sets the Quran row position to the first Quran row, but only when a stream exists at
     * PLAYING_EXO_POSITION. Otherwise the earlier value is kept. An index outside the list throws
     * to the caller, which is the receiver's try block.
     */
    private fun findPlayingQuranPosition() {

        if (filteredContentItems != null && filteredContentItems?.size != null) {
            for (index in 0 until filteredContentItems?.size!!) {
                if (filteredContentItems?.get(index)?.categoryIdentifier?.equals(
                        DashboardIdentifiers.getQuranIdentifier(),
                        ignoreCase = true
                    )!!
                ) {
                    if (ExoNotificationData.QURAN_STREAM_LIST != null &&
                        ExoNotificationData.QURAN_STREAM_LIST?.get(ExoNotifConstant.PLAYING_EXO_POSITION) != null
                    ) {
                        quranIdentifierItemPosition = index
                        return
                    }
                }
            }
        }
    }


    /** This function is used to update selected prayer times */
    private fun updatePrayerTimes() {

        try {
            var index = 0;
            if (islamicViewModel?.islamicPrayerList?.value != null && islamicViewModel.islamicPrayerList.value!!.size > 0) {
                // Only the row whose date equals DateUtils.todayDate is used, and the loop stops
                // after that row.
                val todayDate = DateUtils.todayDate
                for (i in 0 until islamicViewModel.islamicPrayerList.value!!.size) {
                    if (islamicViewModel.islamicPrayerList.value!!.get(i) != null && islamicViewModel.islamicPrayerList.value!!.get(i).date != null && islamicViewModel.islamicPrayerList.value!!.get(i).date == todayDate) {
                        // The time goes into y in 12-hour form through AppUtils.formatTime24to12,
                        // and the label goes into x in English or Urdu. In any other language x
                        // keeps its old text.
                        index = getCurrentPrayerIndex(islamicViewModel.islamicPrayerList.value!!.get(i))
                        // 1..5 select today's fajar..isha; any other value shows tomorrow's fajar
                        when (index) {
                            1 -> {
                                if (Tools.isValidValue(islamicViewModel.islamicPrayerList.value!!.get(i).fajarTime?.time!!)) {
                                    mDataBinding?.y?.text = AppUtils.formatTime24to12(islamicViewModel.islamicPrayerList.value!!.get(i).fajarTime?.time!!)
                                    if (Tools.isValidValue(islamicViewModel.islamicPrayerList.value!!.get(i).fajarTime?.time!!)) {
                                        if (LanguageHelper.isEnglish(this)) {
                                            if (Tools.isValidValue(islamicViewModel.islamicPrayerList.value!!.get(i).fajarTime?.labelEn!!)) {
                                                mDataBinding?.x?.text = islamicViewModel.islamicPrayerList.value!!.get(i).fajarTime?.labelEn!!
                                            }
                                        } else if (LanguageHelper.isUrdu(this)) {
                                            if (Tools.isValidValue(islamicViewModel.islamicPrayerList.value!!.get(i).fajarTime?.labelUr!!)) {
                                                mDataBinding?.x?.text = islamicViewModel.islamicPrayerList.value!!.get(i).fajarTime?.labelUr!!
                                            }

                                        }
                                    }
                                }
                            }
                            2 -> {
                                if (Tools.isValidValue(islamicViewModel.islamicPrayerList.value!!.get(i).zuharTime?.time!!)) {
                                    mDataBinding?.y?.text = AppUtils.formatTime24to12(islamicViewModel.islamicPrayerList.value!!.get(i).zuharTime?.time!!)
                                }
                                if (LanguageHelper.isEnglish(this)) {
                                    if (Tools.isValidValue(islamicViewModel.islamicPrayerList.value!!.get(i).zuharTime?.labelEn!!)) {
                                        mDataBinding?.x?.text = islamicViewModel.islamicPrayerList.value!!.get(i).zuharTime?.labelEn!!
                                    }
                                } else if (LanguageHelper.isUrdu(this)) {
                                    if (Tools.isValidValue(islamicViewModel.islamicPrayerList.value!!.get(i).zuharTime?.labelUr!!)) {
                                        mDataBinding?.x?.text = islamicViewModel.islamicPrayerList.value!!.get(i).zuharTime?.labelUr!!
                                    }
                                }
                            }
                            3 -> {
                                if (Tools.isValidValue(islamicViewModel.islamicPrayerList.value!!.get(i).asarTime?.time!!)) {
                                    mDataBinding?.y?.text = AppUtils.formatTime24to12(islamicViewModel.islamicPrayerList.value!!.get(i).asarTime?.time!!)
                                }
                                if (LanguageHelper.isEnglish(this)) {
                                    if (Tools.isValidValue(islamicViewModel.islamicPrayerList.value!!.get(i).asarTime?.labelEn!!)) {
                                        mDataBinding?.x?.text = islamicViewModel.islamicPrayerList.value!!.get(i).asarTime?.labelEn!!
                                    }
                                } else if (LanguageHelper.isUrdu(this)) {
                                    if (Tools.isValidValue(islamicViewModel.islamicPrayerList.value!!.get(i).asarTime?.labelUr!!)) {
                                        mDataBinding?.x?.text = islamicViewModel.islamicPrayerList.value!!.get(i).asarTime?.labelUr!!
                                    }
                                }
                            }
                            4 -> {
                                if (Tools.isValidValue(islamicViewModel.islamicPrayerList.value!!.get(i).mughribTime?.time!!)) {
                                    mDataBinding?.y?.text = AppUtils.formatTime24to12(islamicViewModel.islamicPrayerList.value!!.get(i).mughribTime?.time!!)
                                }
                                if (LanguageHelper.isEnglish(this)) {
                                    if (Tools.isValidValue(islamicViewModel.islamicPrayerList.value!!.get(i).mughribTime?.labelEn!!)) {
                                        mDataBinding?.x?.text = islamicViewModel.islamicPrayerList.value!!.get(i).mughribTime?.labelEn!!
                                    }
                                } else if (LanguageHelper.isUrdu(this)) {
                                    if (Tools.isValidValue(islamicViewModel.islamicPrayerList.value!!.get(i).mughribTime?.labelUr!!)) {
                                        mDataBinding?.x?.text = islamicViewModel.islamicPrayerList.value!!.get(i).mughribTime?.labelUr!!
                                    }
                                }
                            }
                            5 -> {
                                if (Tools.isValidValue(islamicViewModel.islamicPrayerList.value!!.get(i).ishaTime?.time!!)) {
                                    mDataBinding?.y?.text = AppUtils.formatTime24to12(islamicViewModel.islamicPrayerList.value!!.get(i).ishaTime?.time!!)
                                }
                                if (LanguageHelper.isEnglish(this)) {
                                    if (Tools.isValidValue(islamicViewModel.islamicPrayerList.value!!.get(i).ishaTime?.labelEn!!)) {
                                        mDataBinding?.x?.text = islamicViewModel.islamicPrayerList.value!!.get(i).ishaTime?.labelEn!!
                                    }
                                } else if (LanguageHelper.isUrdu(this)) {
                                    if (Tools.isValidValue(islamicViewModel.islamicPrayerList.value!!.get(i).ishaTime?.labelUr!!)) {
                                        mDataBinding?.x?.text = islamicViewModel.islamicPrayerList.value!!.get(i).ishaTime?.labelUr!!
                                    }
                                }

                            }

                            else -> {
                                // After isha, or when no slot matched, tomorrow's row is searched
                                // and its fajar time is shown. Example: at 22:00 the index is -1,
                                // tomorrow's fajar time is written, and the index becomes 6 so the
                                // views below appear.
                                val tomorrowsDate = DateUtils.getTomorrowDate()
                                for (j in 0 until islamicViewModel.islamicPrayerList.value!!.size) {
                                    if (islamicViewModel.islamicPrayerList.value != null && islamicViewModel.islamicPrayerList.value!!.get(j) != null && islamicViewModel.islamicPrayerList.value!!.get(j).date != null && islamicViewModel.islamicPrayerList.value!!.get(j).date == tomorrowsDate) {

                                        if (islamicViewModel.islamicPrayerList.value!!.get(j) != null && Tools.isValidValue(islamicViewModel.islamicPrayerList.value!!.get(j).fajarTime?.time)) {
                                            mDataBinding?.y?.text = AppUtils.formatTime24to12(islamicViewModel.islamicPrayerList.value!!.get(j).fajarTime?.time!!)
                                            if (LanguageHelper.isEnglish(this)) {
                                                if (Tools.isValidValue(islamicViewModel.islamicPrayerList.value!!.get(i).fajarTime?.labelEn!!)) {
                                                    mDataBinding?.x?.text = islamicViewModel.islamicPrayerList.value!!.get(i).fajarTime?.labelEn!!
                                                }
                                            } else if (LanguageHelper.isUrdu(this)) {
                                                if (Tools.isValidValue(islamicViewModel.islamicPrayerList.value!!.get(i).fajarTime?.labelUr!!)) {
                                                    mDataBinding?.x?.text = islamicViewModel.islamicPrayerList.value!!.get(i).fajarTime?.labelUr!!
                                                }

                                            }
                                            // 6 is outside the 1..5 range and only feeds the
                                            // visibility check below.
                                            index = 6
                                        }
                                        break
                                    }
                                }
                            }
                        }
                        break
                    }
                }
                // If the index stays -1, for example when tomorrow has no row, y, z and x keep
                // their current visibility.
                if (index >= 1) {
                    mDataBinding?.y?.visibility = View.VISIBLE
                    mDataBinding?.z?.visibility = View.VISIBLE
                    mDataBinding?.x?.visibility = View.VISIBLE
                }
            }
        }catch (ex:Exception){
        }
    }

        /**
         * Fills the sehr and aftar times from the sehr/aftar list, formatted as 12-hour time with
         * a leading space.
         */
        private fun showTodayTimings(){
        val currentDate = DateUtils.todayDate
        if(islamicViewModel.sehrAftars.value != null && islamicViewModel.sehrAftars.value!!.size > 0) {
            for (i in 0 until islamicViewModel.sehrAftars.value!!.size) {
                // Rows match on the exact string from DateUtils.todayDate. If no row has
                // today's date, the content views are never shown and the timing texts keep their
                // previous values.
                if(currentDate.equals(islamicViewModel.sehrAftars.value!![i]?.date)){
                    showHiddenSections()
                    if( Tools.isValidValue(islamicViewModel.sehrAftars.value!![i]?.sehr)) {
                        mDataBinding?.sehrTimeText?.text =" ${AppUtils.formatTime24to12(islamicViewModel.sehrAftars.value!![i]?.sehr!!)}"
                    }
                    if( Tools.isValidValue(islamicViewModel.sehrAftars.value!![i]?.aftar)) {
                        mDataBinding?.aftarTimeText?.text =" ${AppUtils.formatTime24to12(islamicViewModel.sehrAftars.value!![i]?.aftar!!)}"
                    }
                    break
                }
            }
        }
    }

    /**
     * Clears the toolbar title. observeRamzanContent can later fill it with the response's page
     * title.
     */
    private fun settingToolbarName(){
        try {
            if(findViewById<JazzBoldTextView>(R.id.toolbar_title)!=null){
                findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text=""
            }
        } catch (exp:Exception) { }
    }

    /**
     * Shows every general error as an alert. The two known codes, compared case-sensitively, map
     * to localized messages, and any other text is shown as it is. showPopUp ignores null.
     */
    private fun observeErrorText(){
        islamicViewModel.errorText.observe(this, Observer {
            when {
                it.equals(AppConstants.networkErrorCode, false) -> {
                    showPopUp(resources.getString(R.string.error_msg_network))
                }
                it.equals(AppConstants.noConnectivityErrorCode(), false) -> {
                    showPopUp(resources.getString(R.string.error_msg_no_connectivity))
                }
                else -> {
                    showPopUp(it)
                }
            }
        })
    }

    /**
     * Besides the alert, the prayer list is set to empty. Setting the value calls
     * observePrayerTimes with an empty list, which skips the alarms and finds no rows to draw. The
     * prayer texts are then cleared and their views hidden, with their space kept.
     */
    private fun observePrayerTimesError(){
        islamicViewModel.prayerTimesError.observe(this, Observer {
            try {
                when {
                    it.equals(AppConstants.networkErrorCode, false) -> {
                        showPopUp(resources.getString(R.string.error_msg_network))
                    }
                    it.equals(AppConstants.noConnectivityErrorCode(), false) -> {
                        showPopUp(resources.getString(R.string.error_msg_no_connectivity))
                    }
                    else -> {
                        showPopUp(it)
                    }
                }
                islamicViewModel.islamicPrayerList?.value = arrayListOf()
                mDataBinding?.prayerTimeText?.text = ""
                mDataBinding?.prayerTitleView?.visibility = View.INVISIBLE
                mDataBinding?.prayerDetailsView?.visibility = View.INVISIBLE
            }catch (e: Exception){

            }
        })
    }

    private fun observeQuranTitle(){
        islamicViewModel.quranTitle.observe(this, Observer {
            // The title is kept both in this activity and in the shared static that
            // updatePlayingTitle reads. Rebinding the adapter shows it in the Quran row.
            if(Tools.isValidValue(it)) {
                qurantTitleForStreaming = it!!
                ExoNotificationData.quran_streaming_title=it

                mDataBinding?.recycleview?.adapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * For each Ramzan response, the toolbar title is set and the full list is kept. A copy is
     * filtered by identifier and fasting status and given to the adapter. Sehr/aftar times are
     * loaded only if a fast tab is in the list.
     */
    private fun observeRamzanContent()
    {
        islamicViewModel.ramzanUpdateResponse?.observe(this, Observer { ramzanResponse ->
            if(ramzanResponse != null) {
                try {
                    if (Tools.isValidValue(ramzanResponse.data?.pageTitle)) {
                        findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text =
                            ramzanResponse.data?.pageTitle
                    }
                    if (ramzanResponse.data?.ramdanContent != null && ramzanResponse.data?.ramdanContent!!.size > 0) {
                        // A response with null or empty content leaves the previous list and
                        // adapter in place.
                        ramdanContentList =
                            ArrayList(
                                ramzanResponse.data?.ramdanContent ?: arrayListOf()
                            )
                        if (ramdanContentList != null) {
                            updatedRamdanContentList = arrayListOf<RamdanContentItem>().let {
                                it.addAll(ramdanContentList!!)
                                it
                            }
                            // Computed once per response, so the hidden category does not change
                            // as the clock passes into or out of the aftar window until the next
                            // response.
                            val fastingStatus = this.getFastingStatus()

                            var isFastTabPresent = false
                            val iterator = updatedRamdanContentList?.iterator()
                            while(iterator!!.hasNext()){
                                val ramdanItem = iterator.next()
                                if(Tools.isValidValue(ramdanItem.categoryIdentifier) && ramdanItem.categoryIdentifier.equals(
                                        DashboardIdentifiers.excludedTabIdentifier
                                    ))
                                {
                                    iterator.remove()
                                }

                                // hide the category that does not fit the user's fasting status
                                when (fastingStatus) {
                                    -1 -> { }
                                    1 -> {
                                        if(Tools.isValidValue(ramdanItem.categoryIdentifier) && ramdanItem.categoryIdentifier.equals(AppConstants.RamadanCategories.hiddenOnFastStart)){
                                            iterator.remove()
                                        }
                                    }

                                    2 -> {
                                        if(Tools.isValidValue(ramdanItem.categoryIdentifier) && ramdanItem.categoryIdentifier.equals(AppConstants.RamadanCategories.hiddenOnFastEnd)){
                                            iterator.remove()
                                        }
                                    }
                                }

                                if(Tools.isValidValue(ramdanItem.categoryIdentifier) && ramdanItem.categoryIdentifier.equals(DashboardIdentifiers.fastTabIdentifier)){
                                    isFastTabPresent = true
                                }
                            }

                            if(updatedRamdanContentList!=null) {
                                initializingAdapter(updatedRamdanContentList!!)
                            }

                            // Sehr/aftar data is requested only when content has a fast tab, and
                            // observeSehrAftar then fills the timings.
                            if(isFastTabPresent)
                                islamicViewModel.loadSehrAftar(this, true)
                        }
                    }
                } catch (exp: Exception) {
                }

            }

        })
    }

    /**
     * Besides the alert, the sehr/aftar list is emptied, which calls observeSehrAftar with nothing
     * to show. The time texts, their labels and the whole container are then hidden.
     */
    private fun observeSehrAftarError(){
        islamicViewModel.sehrAftarError?.observe(this, Observer {
            try {
                when {
                    it.equals(AppConstants.networkErrorCode, false) -> {
                        showPopUp(resources.getString(R.string.error_msg_network))
                    }
                    it.equals(AppConstants.noConnectivityErrorCode(), false) -> {
                        showPopUp(resources.getString(R.string.error_msg_no_connectivity))
                    }
                    else -> {
                        showPopUp(it)
                    }
                }
                islamicViewModel.sehrAftars?.value = arrayListOf()
                mDataBinding?.sehrTimeText?.visibility = View.INVISIBLE
                mDataBinding?.sehrLabel?.visibility = View.INVISIBLE
                mDataBinding?.aftarTimeText?.visibility = View.INVISIBLE
                mDataBinding?.aftarLabel?.visibility = View.INVISIBLE
                mDataBinding?.sehrAftarContainer?.visibility = View.GONE
            }catch (e: Exception){

            }
        })
    }

    /**
     * Opens the prayer timings screen for today's row, which it passes through the static
     * PrayerTimings model. The model is reset first, so without a row for today the static stays
     * empty and no screen opens.
     */
    private fun openTodayPrayerTimings() {
        PrayerTimings.setPrayerMainModel(PrayerMainModel())
        if (islamicViewModel.islamicPrayerList.value != null) {
            if (islamicViewModel.islamicPrayerList.value!!.size > 0) {
                val todayDate =
                    DateUtils.todayDate
                for (x in islamicViewModel.islamicPrayerList.value!!.indices) {
                    if (islamicViewModel.islamicPrayerList.value != null) {
                        // Only the entry whose date equals DateUtils.todayDate is opened,
                        // and the loop stops at the first match, so duplicate dates after it are
                        // ignored.
                        if (islamicViewModel.islamicPrayerList.value!![x].date.equals(todayDate)) {
                            val prayerModel = islamicViewModel.islamicPrayerList.value!![x]
                            var isCitySet = false
                            val settings =
                                PrefUtils.getIslamicSettings(this@IslamicActivity)
                            // The saved city is used. Without one, the cities are searched for the
                            // Islamabad string by English name. There is no break, so the last
                            // match wins.
                            if (settings != null && settings.cityModel != null) {
                                prayerModel.cityModel = settings.cityModel
                                isCitySet = true
                            }
                            if (!isCitySet) {
                                //for islamabad
                                if (islamicViewModel.cities.value != null)
                                    for (y in islamicViewModel.cities.value!!.indices) {
                                        if (islamicViewModel.cities.value!![y].nameEn.equals(
                                                resources.getString(
                                                    R.string.islamabad
                                                ), false
                                            )
                                        ) {
                                            isCitySet = true
                                            prayerModel.cityModel = islamicViewModel.cities.value!![y]
                                        }
                                    }
                            }
                            // Built from the day and Islamic date views' current text. A missing
                            // view gives the string "null", because Kotlin's toString() on a null
                            // value returns "null".
                            prayerModel.Ramzandate =
                                findViewById<JazzBoldTextView>(R.id.tvDisplayDay)?.text.toString() + " " +
                                        findViewById<JazzBoldTextView>(R.id.tvIslamicDate)?.text.toString()
                            prayerModel.currentDate =
                                findViewById<JazzRegularTextView>(R.id.tvCurrentDate)?.text.toString()
                            PrayerTimings.setPrayerMainModel(prayerModel)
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

    /**
     * Sends a city change event, with "-" for a missing city name or source.
     */
    fun changeCityEvents(citySelected: String?, cityChangeFrom: String?) {
        try {
            val params = HashMap<String, String>()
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

    /**
     * Any fiqh name containing "Jaf", in any case, is logged as jafariFiqh, and any other valid
     * name as defaultFiqh. The raw name is not sent.
     */
    fun changeFiqhEvents(fiqhSelected: String?, fiqhChangeFrom: String?) {
        try {
            val params = HashMap<String, String>()
            if (Tools.isValidValue(fiqhChangeFrom)) {
                params[FiqhChangeAnalyticsNames.fiqhChangeFrom] = fiqhChangeFrom.toString()
            } else {
                params[FiqhChangeAnalyticsNames.fiqhChangeFrom] = "-"
            }
            if (Tools.isValidValue(fiqhSelected)) {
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
                // Compared case-sensitively. The intent extra is kept, so the observers and
                // initializingAdapter still see it, but they match other identifiers.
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
     * Maps each shortcut identifier to its localized label, icon and identifier. init passes it to
     * the view model before addTopItemViews reads items().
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
     * Setup order matters. The view model is created and bound, then the views are set up, and the
     * observers are registered before loadCities, loadSettings and the content requests. Each step
     * has its own try, so one failure does not stop the rest.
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
            // Registered before loadCities below, so the first cities emission, which may open the
            // first-run settings dialog, reaches this observer.
            observeCities()
        } catch (e: Exception) {
        }
        try {
            addTopItemViews()
        } catch (e: Exception) {
        }
        try {
            // The Islamic and Gregorian dates are read once here. A later day change is not shown
            // until the activity is created again.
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
        if (RootValues.getInstance().islamicConfiguration != null) {
            if (Tools.isValidValue(RootValues.getInstance().islamicConfiguration?.ramzanFlag)) {
                if (RootValues.getInstance().islamicConfiguration!!.ramzanFlag.equals("1", false)) {
                    // Ramzan content is requested only while the configured Ramzan flag is "1".
                    // Otherwise the content list and Quran row never appear.
                    islamicViewModel.requestRamzanContent(this, true, false)
                }
            }
        }
        islamicViewModel.requestPrayerTimings(this, true, false)
        TecAnalytics.trackScreen(
            AnalyticsScreenNames.islamicScreen
        )
        try {
            // These observers are registered after the requests. LiveData still delivers the
            // latest value to a new observer once the lifecycle is started, so no result is lost.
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
        // The receiver is created and registered here. onStart and onStop then manage its
        // registration.
        registerPlaybackReceiver()
        backButtonCheck()
        try {
            // Runs last, so the lansalor and qibla identifiers open their screens on top of this
            // one.
            checkIdentiferFromMain()
        } catch (e: Exception) {
        }
    }

    fun initializingAdapter(ramdanContent: List<RamdanContentItem?>) {
        // the rows the adapter shows, which the player's steps look through for the Quran row
        filteredContentItems = ArrayList(ramdanContent.filterNotNull())
        // This activity is passed both as the row click listener and as the bottom grid callback.
        bottomAdapter =
            RamzanContentAdapter(
                this@IslamicActivity,
                filteredContentItems,
                this,
                this
            )
        mDataBinding?.recycleview?.adapter = bottomAdapter
        // the streams may have come first: the Quran row takes them now
        if (!ExoNotificationData.QURAN_STREAM_LIST.isNullOrEmpty()) updateAudioState(1, false)
        try {
            // The intent extra is read again because this method runs each time new content
            // arrives; an identifier that was already handled was removed from the intent.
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
        // The pending identifier is matched case-insensitively against each category, and the
        // first match opens. With no match it stays pending for the next content.
        if (pendingIdentifier != "" && Tools.isValidValue(pendingIdentifier)) {
            for (islamicItem in ramdanContent.indices) {
                if (ramdanContent[islamicItem] != null) {
                    if (pendingIdentifier.equals(
                            ramdanContent[islamicItem]?.categoryIdentifier,
                            true
                        )
                    ) {
                        openRamzanContent(ramdanContent[islamicItem]!!)
                        pendingIdentifier = ""
                        intent.removeExtra("key_bundle_islam_2020")
                        break
                    }
                }
            }
        }
    }

    /**
     * Only RESULT_OK is handled. 0 is Activity.RESULT_CANCELED and returns at once. 12323 is the
     * full Quran player and 12324 is the sehr/aftar screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 0) {
            return
        } else if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                12323 -> if (resultCode == Activity.RESULT_OK) {
                    refreshPlayButton()
                }

                // A missing result intent or extra gives null or false, and nothing is refetched.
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

    override fun onItemClick(ramzanItem: RamdanContentItem) {
        // The position is looked up in the unfiltered list and is -1 if the item is not there.
        // openRamzanContent does not use it.
        onBottomItemClick(ramzanItem, ramdanContentList.indexOf(ramzanItem))
    }

    override fun onDestroy() {
        // The stream id and seek position are saved before the activity goes away. This also runs
        // during the recreate that nextClicked starts.
        saveStreamingState()
        super.onDestroy()
    }

    override fun onNextClick(islamic: RamdanContentItem, pos: Int) {
        val settings = PrefUtils.getIslamicSettings(this@IslamicActivity)
        // A saved seek position is applied once before moving on, then cleared so the receiver
        // does not apply it again.
        if (AudioPlayerService.player != null && settings != null && settings.quranStreamingSeekPosition != null) {
            AudioPlayerService.player!!.seekTo(settings.quranStreamingSeekPosition!!)
            settings.quranStreamingSeekPosition = null
            settings.quranStreamingSeekCurrent = null
            settings.quranStreamingSeekDuration = null
            PrefUtils.saveIslamicSettings(this@IslamicActivity, settings)
        }
        nextClicked()
    }

    override fun onPlayClick(islamic: RamdanContentItem, pos: Int) {
        togglePlayback()
    }

    /**
     * Same one-time seek restore as next, then the index moves back through releasePlayer.
     */
    override fun onPreviouseClick(islamic: RamdanContentItem, pos: Int) {
        val settings = PrefUtils.getIslamicSettings(this@IslamicActivity)
        if (AudioPlayerService.player != null && settings != null && settings.quranStreamingSeekPosition != null) {
            AudioPlayerService.player!!.seekTo(settings.quranStreamingSeekPosition!!)
            settings.quranStreamingSeekPosition = null
            settings.quranStreamingSeekCurrent = null
            settings.quranStreamingSeekDuration = null
            PrefUtils.saveIslamicSettings(this@IslamicActivity, settings)
        }
        releasePlayer()
    }

    override fun onResume() {
        super.onResume()
        refresh()
        // a city saved meanwhile (picked on the prayer timings screen): its name, and the timings asked for it
        val shownCity = mDataBinding?.cityLabel?.text.toString()
        setupCityLabel()
        if (shownCity != mDataBinding?.cityLabel?.text.toString()) islamicViewModel.requestPrayerTimes(this, true, null)
        showTimingsIfRamzan()
        if (ExoNotificationData.QURAN_STREAM_LIST != null) {
            if (ExoNotificationData.QURAN_STREAM_LIST != null && ExoNotificationData.QURAN_STREAM_LIST!!.size > 0) {
                // With a player alive, the flag and index are copied from the player, and
                // updateAudioState with type 2 keeps that index while marking the row's model as
                // playing or paused.
                if (AudioPlayerService.player != null) {
                    isFirstLoad = false
                    ExoNotifConstant.is_Audio_Playing = AudioPlayerService.player!!.isPlaying
                    ExoNotifConstant.PLAYING_EXO_POSITION = AudioPlayerService.player!!.currentWindowIndex
                    updateAudioState(2, AudioPlayerService.player!!.isPlaying)
                } else {
                    ExoNotifConstant.is_Audio_Playing = false
                    isFirstLoad = true
                    // no player is running, so the stream item shows the play icon again
                    try {
                        // This runs even when quranIdentifierItemPosition is -1.
                        // findViewByPosition then returns null, and nothing is drawn.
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
                // Created on every resume while the activity is alive, with this screen's
                // dashboard identifier.
                MessageDialog(this, DashboardIdentifiers.islamicScreen)
            }
        } catch (e: Exception) {
        }
    }

    override fun onShareClick(ramzanItem: RamdanContentItem, pos: Int) {
        shareContent(ramzanItem)
    }

    override fun onStart() {
        try {
            if (receiver != null) {
                // Setup has registered it already: it is taken off first so that each broadcast
                // arrives once. The action string must exactly match the one the exo notification
                // service sends, or no playback update reaches this screen.
                LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver!!)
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
            // While stopped, no broadcasts are received. onResume copies the state from the player
            // again instead.
            if (receiver != null)
                LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver!!)
        } catch (e: Exception) {

        }
        super.onStop()
    }
    var totalTime: String? = "00:00"
    var isQuranStreamingAvailable = false
    /**
     * Set by observeQuranTitle with each valid title.
     */
    var qurantTitleForStreaming = ""
    /**
     * The filtered copy of the Ramzan content built in observeRamzanContent and given to
     * initializingAdapter.
     */
    var updatedRamdanContentList: ArrayList<RamdanContentItem> = ArrayList()
    var isProphetItemAdded: Boolean? = false

    /**
     * The base class calls this to set the layout view.
     */
    override fun setLayout() {
        setContentView(R.layout.activity_islamic)
    }


    override fun onPauseClick(islamic: RamdanContentItem, pos: Int) {
    }


    /**
     * Opens the screen for a tapped shortcut. The sehr/aftar screen opens only when its list has
     * entries, and it gets them through the static staticSehrAftarList. Request code 12324 reports
     * a fiqh change back to onActivityResult.
     */
    override fun onTopItemClick(islamic: IslamicModel, pos: Int) {

        if (islamic.identifier == DashboardIdentifiers.lansalorCounter) {
            startNewActivity(this, LansalorListActivity::class.java)
        } else if (islamic.identifier == DashboardIdentifiers.getSehrAftarIdentifier()) {
            if (islamicViewModel.sehrAftars.value != null) {
                if (islamicViewModel.sehrAftars?.value?.size != null && islamicViewModel.sehrAftars?.value?.size!! > 0) {
                    SehrAftarTiming.staticSehrAftarList.clear()
                    SehrAftarTiming.staticSehrAftarList.addAll(islamicViewModel.sehrAftars.value!!)
                    startNewActivityForResult(this, SehrAftarTiming::class.java, 12324)
                    pendingIdentifier = ""
                }

            }
        } else if (islamic.identifier == DashboardIdentifiers.getPrayerTimingsIdentifier()) {

            // Does nothing if no prayer row has today's date.
            openTodayPrayerTimings()
            pendingIdentifier = ""
        } else if (islamic.identifier == DashboardIdentifiers.qiblaDirectionIdentifier()) {
            openQiblaScreen()
            pendingIdentifier = ""
        }
    }

    override fun onViewAllClick(islamic: RamdanContentItem, pos: Int) {
        try {
            // Started without a request code, so onActivityResult does not redraw the button on
            // return. onResume copies the player state again instead.
            startNewActivity(this, QuranStreamingPlayer::class.java)
        } catch (_: Exception) {
            //ignored
        }
    }

    /**
     * Opens the details screen only when the item's clickable text is "true" in any case. The
     * whole item is passed as a Parcelable under the details screen's key.
     */
    fun openRamzanContent(
        ramzanItem: RamdanContentItem
    ) {
        if (Tools.isValidValue(ramzanItem.clickable)) {
            if (ramzanItem.clickable?.equals("true", true)!!) {
                val bun = Bundle().apply {
                    putParcelable(
                        RamzanUpdateDetailsActivity.getIntentKey(),
                        ramzanItem
                    )
                }
                startNewActivity(this, RamzanUpdateDetailsActivity::class.java, bun)
            }
        }
    }


    fun setTopDates() {
        try {
            // When no Islamic date config is stored, the value KeyLookup returns for
            // "islamicDateConfig" is stored first, so the parse below has input.
            if (Tools.isValidValue(AppPreferences.instance.getIslamicDateConfig()).not()) {
                AppPreferences.instance
                    .setIslamicDateConfig(KeyLookup.lookup("islamicDateConfig"))
            }
        } catch (_: Exception) {
            //ignored
        }
        if (Tools.isValidValue(AppPreferences.instance.getIslamicDateConfig())) {
            try {
                val gson = Gson()
                val firebaseDatesResponse: FirebaseDatesResponse = gson
                    .fromJson(
                        AppPreferences.instance
                            .getIslamicDateConfig(),
                        FirebaseDatesResponse::class.java
                    )
                // Rows are matched on today in "dd/MM/yyyy", so currentMatchingDay must use that
                // exact form.
                val sdf = SimpleDateFormat("dd/MM/yyyy")
                val currentDate = sdf.format(Calendar.getInstance().time)

                // Dates from the dashboard configuration take precedence over the stored ones
                if (AppPreferences.instance.dashboardData
                        ?.islamicConfigurations?.islamicDateConfig?.dateList?.size != null && AppPreferences.instance
                        .dashboardData?.islamicConfigurations?.islamicDateConfig?.dateList?.size!! > 0
                ) {
                    // A non-empty date list from the dashboard configuration replaces the stored
                    // one.
                    firebaseDatesResponse.dateList =
                        AppPreferences.instance.dashboardData?.islamicConfigurations?.islamicDateConfig?.dateList?.toMutableList()
                    Log.e("TTT", firebaseDatesResponse.dateList.toString())
                }


                if (firebaseDatesResponse.dateList != null && firebaseDatesResponse.dateList!!.size > 0) {
                    // The loop does not break, so if several rows match today, the last one's
                    // dates are shown.
                    for (i in 0 until firebaseDatesResponse.dateList!!.size) {
                        if (firebaseDatesResponse.dateList!![i]?.currentMatchingDay.equals(
                                currentDate,
                                false
                            )
                        ) {
                            // English shows islamicEnglishDate. Any other language shows
                            // islamicUrduDate.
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
            // Full day name, two-digit day, full month name and year, in the device's default
            // locale, because no Locale is given.
            val df: DateFormat = SimpleDateFormat("EEEE, dd MMMM yyyy")
            val fdate = df.format(c.time)
            mDataBinding?.tvCurrentDate?.text = fdate
        } catch (_: Exception) {
            //ignored
        }
    }

    /**
     * The settings dialog for first-time setup. It returns without showing anything once both fiqh
     * name and fiqh are saved. Otherwise it opens with a copy of the current fields as
     * previousSettings and marks alert events as first time.
     */
    fun showIslamicSettingDialog() {
        val currentSettings = PrefUtils.getIslamicSettings(this)
        val draft = IslamicSettingsModel().apply {
            currentSettings?.fiqahName?.let { fiqahName = it }
            currentSettings?.fiqh?.let { fiqh = it }
            currentSettings?.cityModel?.let { cityModel = it }
            // isPrayerAlertOn, isSehtIftarAlertOn and alarmPrayerIdForNotification are copied only
            // when a settings model exists, so with none the copy keeps IslamicSettingsModel's
            // defaults.
            currentSettings?.let { isPrayerAlertOn = it.isPrayerAlertOn }
            currentSettings?.let { isSehtIftarAlertOn = it.isSehtIftarAlertOn }
            currentSettings?.let { alarmPrayerIdForNotification = it.alarmPrayerIdForNotification }
        }

        if (currentSettings?.fiqahName != null && currentSettings.fiqh != null) {
            return
        }
        applySettings(currentSettings, draft, false, true)
        LogEvents.logDialogOpen(DialogOpenEventKeys.dialogName())


    }

    /**
     * Sends an alert toggle event with the type, the new value and a first-time or regular tag,
     * using DEFAULT_VALUE for a missing type or value.
     */
    fun subIslamicAlertToogleEvent(
        subAlertToogleType: String?,
        toogleValue: String?,
        isFromFirstTime: Boolean?
    ) {
        try {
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

    /**
     * A null error is ignored. Otherwise an alert is shown with an IslamicActivityDialogCallback.
     */
    private fun showPopUp(error: String?) {
        error?.let {
            DialogHelper.showAlert(
                this@IslamicActivity,
                it,
                "-2",
                IslamicActivityDialogCallback(),
                ""
            )
        }
    }


    /**
     * Redraws the next prayer. It runs on each prayer list emission and on each resume, so the
     * slot can move forward as time passes.
     */
    private fun refresh() {
        updatePrayerTimes()
    }
}

