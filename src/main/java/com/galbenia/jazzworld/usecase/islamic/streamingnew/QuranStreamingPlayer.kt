/*
 * Plays a list of Quran audio streams through a background AudioPlayerService and keeps the
 * screen's controls in step with it. State is shared through static fields: the item list in
 * ExoNotificationData, the current index and playing flag in ExoNotifConstant, and the player
 * instance in AudioPlayerService. Every handler reads and writes those fields rather than local
 * copies. Taps on next, previous or a list row release the player and, after a 500 ms delay, start
 * playback again through togglePlayback, which also pauses and resumes. Status messages from the
 * service arrive through a local broadcast receiver, and a handler loop refreshes the seek bar and
 * elapsed time once a second. A seek position saved in the Islamic settings is shown on refresh
 * and is applied to a live player once, then cleared.
 */
package com.galbenia.jazzworld.usecase.islamic.streamingnew

import adapters.QuranStreamAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.util.Util
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.PausePlayEvents
import com.galbenia.jazzworld.analytics.PlaySourceEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.islamic.QuranStreamModel
import com.galbenia.jazzworld.data.network.genericapis.faith.QuranStreamingRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.faith.StreamingListeners
import com.galbenia.jazzworld.liberary.exonotificationservice.AudioPlayerService
import com.galbenia.jazzworld.liberary.exonotificationservice.ExoNotifConstant
import com.galbenia.jazzworld.liberary.exonotificationservice.ExoNotificationData
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import config.DashboardIdentifiers
import contract.ActivityContract
import databinding.ActivityQuranStreamingBinding
import listeners.TuneChangeListener
import locale.LanguageHelper
import viewmodels.StreamViewModel
import java.util.Formatter
import java.util.Locale

/**
 * Acts as the list adapter's TuneChangeListener, so a tapped row calls back into onTunePlayed with
 * its position.
 */
class QuranStreamingPlayer : BaseActivityBottomGrid<ActivityQuranStreamingBinding>(), ActivityContract, TuneChangeListener {
    private var viewModel: StreamViewModel? = null
    /**
     * Recreated by each setupRecyclerView call; resetPlayedValueInList notifies whichever instance
     * is current and does nothing to the list view while this is null.
     */
    private var adapter: QuranStreamAdapter? = null


    private fun setToolbarTitle() {
        // The title is set only when the toolbar view exists and the shared title passes
        // isValidValue; otherwise the layout's own text stays.
        if (findViewById<JazzBoldTextView>(R.id.toolbar_title) != null) {

            if (Tools.instance.isValidValue(ExoNotificationData.quran_streaming_title)) {
                findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text = ExoNotificationData.quran_streaming_title
            }

        }
    }

    /*
    * Instantiating RecyclerView
    * Setting Adapter
    * */
    private fun setupRecyclerView() {
        // A new adapter is built on every call, and onResume calls this each time, so rows are
        // rebound from the shared list whenever the screen returns. Passing this registers the
        // activity for onTunePlayed callbacks.
        adapter = QuranStreamAdapter(applicationContext, this)
        adapter?.setHasStableIds(true)
        // The non-null assertion means a layout without this view throws here.
        val recyclerView = findViewById<RecyclerView>(R.id.notificationRecycler)!!
        recyclerView.adapter = adapter
        recyclerView.layoutManager =
            LinearLayoutManager(recyclerView.context, (RecyclerView.VERTICAL), false);
        // Syncs the play icon and the header with the player once the list is bound.
        updatePlayButton()

    }

    /**
     * Created lazily by setProgress and reused by every progress loop; onDestroy and the
     * last-track ended message clear all callbacks on it.
     */
    var handler: Handler? = null
    private fun initUIEvents() {
        findViewById<ImageView>(R.id.playButton)?.setOnClickListener {
            togglePlayback()
        }
        findViewById<ImageView>(R.id.nextButton)?.setOnClickListener {
            val model =
                PrefUtils.getIslamicSettings(this)
            // A pending saved seek is applied to the current player, and the three saved seek
            // fields are cleared and persisted before the track changes. Once cleared, the later
            // checks in setProgress and onTunePlayed no longer see it.
            if (AudioPlayerService.player != null && null != model && model!!.quranStreamingSeekPosition != null) {
                AudioPlayerService.player!!.seekTo(model!!.quranStreamingSeekPosition!!!!)
                model!!.quranStreamingSeekPosition = null
                model!!.quranStreamingSeekCurrent = null
                model!!.quranStreamingSeekDuration = null
                PrefUtils.saveIslamicSettings(
                    this,
                    model!!
                )
            }

            nextClicked()
        }

        findViewById<ImageView>(R.id.previousButton)?.setOnClickListener {
            val model =
                PrefUtils.getIslamicSettings(this)
            // Same pending-seek consumption as the next button, done before stepping back.
            if (AudioPlayerService.player != null && null != model && model!!.quranStreamingSeekPosition != null) {
                AudioPlayerService.player!!.seekTo(model!!.quranStreamingSeekPosition!!!!)
                model!!.quranStreamingSeekPosition = null
                model!!.quranStreamingSeekCurrent = null
                model!!.quranStreamingSeekDuration = null
                PrefUtils.saveIslamicSettings(
                    this,
                    model!!
                )
            }
            playPrevious()
        }


    }

    /**
     * Runs only when the list exists, the shared index is set (not -1) and a later item exists.
     * With 5 items, index 3 moves to 4, while index 4 does nothing. The player is released and
     * nulled and the flag cleared first, so the delayed togglePlayback call takes its start branch
     * and launches the service for the new index.
     */
    private fun nextClicked() {
        if (ExoNotificationData.QURAN_STREAM_LIST != null && ExoNotifConstant.PLAYING_EXO_POSITION != -1) {
            if (ExoNotifConstant.PLAYING_EXO_POSITION < ExoNotificationData.QURAN_STREAM_LIST!!.size - 1) {
                if (AudioPlayerService.player != null) {
                    AudioPlayerService.player!!.release()
                    AudioPlayerService.player = null

                }
                findViewById<ImageView>(R.id.playButton)?.setImageResource(R.drawable.ic_play_stream)
                ExoNotifConstant.is_Audio_Playing = false
                // Keeps the receiver from acting on pause, play or ended messages until
                // initSeekBar clears it.
                isFirstTime = true
                ExoNotifConstant.PLAYING_EXO_POSITION++
                Handler().postDelayed(Runnable {
                    togglePlayback()
                }, 500)


            }
        }
    }

    /**
     * Writes the shared title to both the toolbar and the page header; onPageTitle calls it again
     * when the title arrives from the network.
     */
    private fun setPageTitle() {
        setToolbarTitle()
        if (Tools.instance.isValidValue(ExoNotificationData.quran_streaming_title)) {
            findViewById<JazzBoldTextView>(R.id.pageTitleText)?.text =
                ExoNotificationData.quran_streaming_title

        }
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(StreamViewModel::class.java)
        mDataBinding?.contract = this
        mDataBinding?.viewModel = viewModel
    }


    /**
     * Length text shown after the slash in the elapsed-time labels. It starts as "00:00" and keeps
     * its last value when the current item has no valid totalTime.
     */
    var totalTime = "00:00"
    /**
     * Chooses a case from the player reference and the shared playing flag. No player and not
     * playing starts the service; a player while playing pauses it; a player while not playing
     * resumes it. With no player but the flag set, nothing happens. Each case also swaps the play
     * icon and updates the flag.
     */
    private fun togglePlayback() {

        if (AudioPlayerService.player == null && !ExoNotifConstant.is_Audio_Playing) {
            isFirstTime = true
            findViewById<ImageView>(R.id.playButton)?.setImageResource(R.drawable.ic_pause_stream)
            // Replaces the shared list reference with a new ArrayList holding the same items
            // before the service is started.
            ExoNotificationData.QURAN_STREAM_LIST =
                ArrayList(ExoNotificationData.QURAN_STREAM_LIST!!)
            // The service is asked to stop and is then started in the foreground only when
            // isServiceRunning reports it is not running. Util.startForegroundService picks
            // startForegroundService or startService by API level.
            val intentro = Intent(this, AudioPlayerService::class.java)
            this.stopService(intentro)
            if (!com.galbenia.jazzworld.shared.utils.Tools.isServiceRunning(this, AudioPlayerService::class.java)) {
                Util.startForegroundService(this, intentro)

            }
            // Header, seek bar and row marks are refreshed for the index about to play before the
            // flag is raised.
            refreshPlayerInfo()
            ExoNotifConstant.is_Audio_Playing = true
            try {
                // Logging sits in a try block, so a bad index or missing item only skips the
                // analytics event.
                var playOffSet: Long? = 0L
                if (null != ExoNotificationData.QURAN_STREAM_LIST?.get(ExoNotifConstant.PLAYING_EXO_POSITION)) {
                    if (Tools.instance.isValidValue(
                            ExoNotificationData.QURAN_STREAM_LIST?.get(
                                ExoNotifConstant.PLAYING_EXO_POSITION
                            )?.itemName
                        )
                    ) {
                        var isSeeked = false
                        // A player sitting at position 0 counts as seeked and logs an offset of 0.
                        if (AudioPlayerService.player != null && AudioPlayerService.player!!.currentPosition == 0L) {
                            isSeeked = true
                        }

                        if (!isSeeked) {
                            // The offset is logged in whole seconds, for example 65400 ms becomes
                            // 65. When the player is null the logged offset is 0.
                            playOffSet = AudioPlayerService.player?.run { currentPosition / 1000 } ?: 0L

                        }
                    }
                }
                // The start event is logged with the play source and the offset in seconds as
                // text.
                LogEvents.instance.logDynamicScreenStreamAlt(
                    ExoNotificationData.QURAN_STREAM_LIST?.get(
                        ExoNotifConstant.PLAYING_EXO_POSITION
                    )?.itemName,
                    PlaySourceEvents.instance.getSource(),
                    playOffSet!!.toString()
                )
            } catch (e: Exception) {

            }
        }
        else if (AudioPlayerService.player != null && ExoNotifConstant.is_Audio_Playing) {
            // Pausing only clears playWhenReady, so the player and its position stay for a later
            // resume.
            AudioPlayerService.player!!.playWhenReady = false
            findViewById<ImageView>(R.id.playButton)?.setImageResource(R.drawable.ic_play_stream)
            ExoNotifConstant.is_Audio_Playing = false

            try {
                if (null != ExoNotificationData.QURAN_STREAM_LIST?.get(ExoNotifConstant.PLAYING_EXO_POSITION)) {
                    if (Tools.instance.isValidValue(
                            ExoNotificationData.QURAN_STREAM_LIST?.get(
                                ExoNotifConstant.PLAYING_EXO_POSITION
                            )?.itemName
                        )
                    ) {
                        var isSeeked = false
                        if (AudioPlayerService.player != null && AudioPlayerService.player!!.currentPosition == 0L) {
                            isSeeked = true
                        }

                        // Offset in whole seconds, as in the start case, and 0 when the player is
                        // at position 0.
                        var playOffSet: Long? = 0L
                        if (!isSeeked) {
                            playOffSet = AudioPlayerService.player?.run { currentPosition / 1000 }!!

                        }
                        // The pause event takes its source from PausePlayEvents instead of the
                        // play source.
                        LogEvents.instance.logDynamicScreenStream(
                            ExoNotificationData.QURAN_STREAM_LIST?.get(
                                ExoNotifConstant.PLAYING_EXO_POSITION
                            )?.itemName,
                            PausePlayEvents.instance.getSource(),
                            playOffSet!!.toString()
                        )
                    }
                }
            } catch (e: Exception) {

            }

        } else if (AudioPlayerService.player != null && !ExoNotifConstant.is_Audio_Playing) {
            // Resuming sets playWhenReady back. When a saved seek position is pending, initSeekBar
            // goes through setProgress, which seeks to it and clears it.
            AudioPlayerService.player!!.playWhenReady = true
            findViewById<ImageView>(R.id.playButton)?.setImageResource(R.drawable.ic_pause_stream)
            val model =
                PrefUtils.getIslamicSettings(this)
            if (AudioPlayerService.player != null && null != model && model!!.quranStreamingSeekPosition != null) {


                initSeekBar()

            }
            ExoNotifConstant.is_Audio_Playing = true

        }
    }

    /**
     * Set to true when a track is being started or the last track has ended. While it is set, the
     * receiver ignores pause, play and ended messages. initSeekBar is the only place that sets it
     * back to false.
     */
    var isFirstTime = false
    /**
     * Mirror of nextClicked for stepping back. It runs only above index 0, so index 0 stays put,
     * while index 2 becomes 1 before the delayed start.
     */
    private fun playPrevious() {
        if (ExoNotificationData.QURAN_STREAM_LIST != null && ExoNotifConstant.PLAYING_EXO_POSITION != -1) {
            if (ExoNotifConstant.PLAYING_EXO_POSITION > 0) {
                if (AudioPlayerService.player != null) {
                    AudioPlayerService.player!!.release()
                    AudioPlayerService.player = null

                }
                findViewById<ImageView>(R.id.playButton)?.setImageResource(R.drawable.ic_play_stream)
                ExoNotifConstant.is_Audio_Playing = false
                isFirstTime = true
                ExoNotifConstant.PLAYING_EXO_POSITION--
                Handler().postDelayed(Runnable {
                    togglePlayback()
                }, 500)
            }
        }

    }

    /**
     * The icon follows the player's own isPlaying value rather than the shared flag, and a missing
     * player shows the play icon.
     */
    private fun updatePlayButton() {
        if (AudioPlayerService.player != null) {
            if (AudioPlayerService.player!!.isPlaying) {
                findViewById<ImageView>(R.id.playButton)?.setImageResource(R.drawable.ic_pause_stream)
            } else {
                findViewById<ImageView>(R.id.playButton)?.setImageResource(R.drawable.ic_play_stream)
            }
        } else {
            findViewById<ImageView>(R.id.playButton)?.setImageResource(R.drawable.ic_play_stream)
        }
        refreshPlayerInfo()
    }

    /**
     * Kept so onStart and onStop can unregister and re-register the same instance.
     */
    var receiver: BroadcastReceiver? = null
    /**
     * Listens for status messages from the player service and mirrors them on screen; the message
     * name is carried in a string extra.
     */
    private fun registerStatusReceiver() {
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                try {
                    if (null != this@QuranStreamingPlayer) {

                        try {
                            // Kotlin's nullable equals returns false for a null action, so a
                            // missing extra falls through to the last branch and calls
                            // initSeekBar.
                            val strAction = intent.getStringExtra("com.galbenia.jazzworld.liberary.exonotificationservice.REQ_MSG")
                            if (strAction.equals("pause", false)) {
                                if (AudioPlayerService.player != null) {
                                    if (ExoNotifConstant.is_Audio_Playing) {
                                        // Ignored while isFirstTime is set, so the icon is not
                                        // flipped while a track is still starting.
                                        if (!isFirstTime) {
                                            findViewById<ImageView>(R.id.playButton)?.setImageResource(R.drawable.ic_play_stream)
                                            ExoNotifConstant.is_Audio_Playing = false
                                        }
                                    }
                                }
                            } else if (strAction.equals("play", false)) {
                                if (AudioPlayerService.player != null) {
                                    if (!ExoNotifConstant.is_Audio_Playing) {
                                        if (!isFirstTime) {
                                            findViewById<ImageView>(R.id.playButton)?.setImageResource(
                                                R.drawable.ic_pause_stream
                                            )
                                            ExoNotifConstant.is_Audio_Playing = true
                                        }
                                    }
                                }
                            } else if (strAction.equals("trackChanged", false)) {
                                if (AudioPlayerService.player != null) {
                                    // The service's current window index becomes the shared index,
                                    // which moves the header and row highlight to the track the
                                    // player switched to.
                                    ExoNotifConstant.PLAYING_EXO_POSITION =
                                        AudioPlayerService.player?.currentWindowIndex!!
                                    refreshPlayerInfo()
                                }
                            } else if (strAction.equals("ended", false) && ExoNotifConstant.is_Audio_Playing && !isFirstTime) {
                                // Only the end of the last item stops everything; with 5 items the
                                // index must be 4. Progress callbacks are removed, the seek bar
                                // and label reset and the service stopped. isFirstTime then holds
                                // off pause, play and ended handling until a new start.
                                if (AudioPlayerService.player != null && ExoNotifConstant.PLAYING_EXO_POSITION == ExoNotificationData.QURAN_STREAM_LIST?.size!! - 1) {
                                    handler?.removeCallbacksAndMessages(null)
                                    findViewById<SeekBar>(R.id.seekbar)!!.progress = 0
                                    findViewById<TextView>(R.id.txtSeekbar)?.text = "00:00:00"

                                    val intent = Intent(
                                        this@QuranStreamingPlayer,
                                        AudioPlayerService::class.java
                                    )
                                    this@QuranStreamingPlayer.stopService(intent)
                                    findViewById<ImageView>(R.id.playButton)?.setImageResource(
                                        R.drawable.ic_play_stream
                                    )
                                    ExoNotifConstant.is_Audio_Playing = false
                                    isFirstTime = true
                                }


                            } else {
                                // Any other action restarts seek bar tracking through initSeekBar.
                                // This includes a null action and an ended message that fails the
                                // flag checks.
                                initSeekBar()


                            }

                        } catch (e: Exception) {

                        }
                    }
                } catch (e: Exception) {

                }


            }
        }

        // Registered with the app-local broadcast manager, so only broadcasts sent through
        // LocalBroadcastManager in this process reach it.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                receiver!!,
                IntentFilter("com.galbenia.jazzworld.liberary.exonotificationservice.REQUEST_PROCESSED")
            )

    }

    /**
     * Rebuilds the header from the item at the shared index, then restarts progress if the player
     * is playing, then overlays any saved seek state. Errors in the header part, such as an index
     * past the list end, are swallowed so the later steps still run.
     */
    private fun refreshPlayerInfo() {
        try {
            if (ExoNotifConstant.PLAYING_EXO_POSITION != -1) {
                if (null != ExoNotificationData.QURAN_STREAM_LIST && ExoNotificationData.QURAN_STREAM_LIST!!.size > 0) {
                    if (null != ExoNotificationData.QURAN_STREAM_LIST?.get(ExoNotifConstant.PLAYING_EXO_POSITION)) {
                        if (Tools.instance.isValidValue(
                                ExoNotificationData.QURAN_STREAM_LIST!!.get(
                                    ExoNotifConstant.PLAYING_EXO_POSITION!!
                                ).totalTime
                            )
                        ) {
                            // Example: an item whose totalTime is 05:12 makes the elapsed labels
                            // read like 00:01:05/05:12.
                            totalTime =
                                ExoNotificationData.QURAN_STREAM_LIST!!.get(ExoNotifConstant.PLAYING_EXO_POSITION).totalTime!!

                        }


                    }
                    if (null != ExoNotificationData.QURAN_STREAM_LIST?.get(ExoNotifConstant.PLAYING_EXO_POSITION)) {
                        if (Tools.instance.isValidValue(
                                ExoNotificationData.QURAN_STREAM_LIST!!.get(
                                    ExoNotifConstant.PLAYING_EXO_POSITION!!
                                ).itemName
                            )
                        ) {
                            findViewById<JazzBoldTextView>(R.id.audioNameText)?.text =
                                ExoNotificationData.QURAN_STREAM_LIST!!.get(ExoNotifConstant.PLAYING_EXO_POSITION).itemName!!


                        }
                    }

                    // The order number takes the dot on the side that matches the layout
                    // direction: 36 shows as .36 in right-to-left layouts and as 36. otherwise.
                    if (null != ExoNotificationData.QURAN_STREAM_LIST?.get(ExoNotifConstant.PLAYING_EXO_POSITION)?.sortOrder) {

                        if (LanguageHelper.isRtl(this)) {
                            findViewById<JazzBoldTextView>(R.id.surahNum)?.text = "." + ExoNotificationData.QURAN_STREAM_LIST?.get(ExoNotifConstant.PLAYING_EXO_POSITION)?.sortOrder
                        } else {
                            findViewById<JazzBoldTextView>(R.id.surahNum)?.text = ExoNotificationData.QURAN_STREAM_LIST?.get(ExoNotifConstant.PLAYING_EXO_POSITION)?.sortOrder?.toString() + "."

                        }
                    }
                    // Marks the row at the shared index as playing and rebinds the list.
                    resetPlayedValueInList()
                }
            }
        } catch (e: Exception) {

        }
        // Each refresh while audio plays posts another one-second progress loop through
        // initSeekBar.
        if (null != AudioPlayerService.player && AudioPlayerService.player!!.isPlaying) {

            initSeekBar()

        }

        val model =
            PrefUtils.getIslamicSettings(this)

        // Restore the seek state saved in the Islamic settings
        if (ExoNotificationData.QURAN_STREAM_LIST != null && ExoNotificationData.QURAN_STREAM_LIST!!.size > 0) {
            // Applies only when a playing id and all three seek values are saved. Example: a saved
            // duration of 300000 ms and current of 65400 ms set the bar's max to 300 and its
            // progress to 65. The saved values are only displayed here; setProgress, the buttons
            // or a row tap consume and clear them when a player exists.
            if (model != null && Tools.instance.isValidValue(model!!.quranStreamingPlayingId) && model!!.quranStreamingSeekPosition != null && model!!.quranStreamingSeekDuration != null && model!!.quranStreamingSeekCurrent != null) {
                findViewById<SeekBar>(R.id.seekbar)
                    ?.max = (model!!.quranStreamingSeekDuration!!.toInt()) / 1000
                val currentProgress = (model!!.quranStreamingSeekCurrent!!!!.toInt()) / 1000
                findViewById<SeekBar>(R.id.seekbar)?.progress = currentProgress
                totalTime =
                    ExoNotificationData.QURAN_STREAM_LIST!!.getOrNull(ExoNotifConstant.PLAYING_EXO_POSITION)?.totalTime ?: totalTime
                findViewById<TextView>(R.id.txtSeekbar)?.text =
                    stringForTime(model.quranStreamingSeekPosition!!) + "/" + totalTime
                // The row label is written 500 ms later. findViewByPosition returns null for a row
                // that is not laid out, and then nothing changes.
                Handler().postDelayed(Runnable {
                    try {
                        if (ExoNotifConstant.PLAYING_EXO_POSITION == -1) {
                            return@Runnable
                        }
                        if (null != mDataBinding) {
                            mDataBinding!!.notificationRecycler?.layoutManager?.findViewByPosition(
                                ExoNotifConstant.PLAYING_EXO_POSITION
                            )?.run {
                                this.run {
                                    if (null != this.findViewById<JazzRegularTextView>(R.id.timeText)) {
                                        this.findViewById<JazzRegularTextView>(R.id.timeText)?.text =
                                            stringForTime(model.quranStreamingSeekPosition!!) + "/" + totalTime
                                    }

                                }
                            }

                        }
                    } catch (e: Exception) {

                    }


                }, 500)

            }
        }

    }

    override fun setLayout() {
        setContentView(R.layout.activity_quran_streaming)
    }

    /**
     * Only finishes the activity; nothing here stops the service or the player.
     */
    override fun onBackPressed() {
        try {
            finish()

        } catch (e: Exception) {

        }
    }

    /**
     * Setup order: binding, titles, button listeners, an optional network fetch of the list, then
     * the status receiver and screen tracking. onResume binds the list only when it has items, so
     * a fetched list is bound in onSuccess.
     */
    override fun init(savedInstanceState: Bundle?) {
        initViewModel()
        setPageTitle()
        initUIEvents()
        // opened from a home rather than the faith home (which hands its list over): the list is asked for here
        if (ExoNotificationData.QURAN_STREAM_LIST.isNullOrEmpty()) QuranStreamingRemoteDataSource(this).getQuranStreaming(object : StreamingListeners {
            override fun onPageTitle(pageTitle: String?) {
                ExoNotificationData.quran_streaming_title = pageTitle
                setPageTitle()
            }

            override fun onSuccess(streamList: List<QuranStreamModel>?) {
                // A null result becomes an empty list, which leaves the shared list non-null.
                ExoNotificationData.QURAN_STREAM_LIST = ArrayList(streamList.orEmpty())
                setupRecyclerView()
            }

            // A failure leaves the shared list as it was.
            override fun onFailed(error: String?) {}
        })
        // The receiver registered here is unregistered in onStop and registered again in onStart.
        registerStatusReceiver()
        TecAnalytics.instance.trackScreen(AnalyticsEventNames.AnalyticsEvents.getQuranStreamingScreen())


    }

    /**
     * Clears isFirstTime, which lets the receiver handle pause, play and ended messages again. It
     * then attaches the seek bar listener and starts progress updates through setProgress(true).
     */
    fun initSeekBar() {
        isFirstTime = false

        try {
            if (findViewById<View>(R.id.seekbar) != null) {
                findViewById<SeekBar>(R.id.seekbar)!!.requestFocus()
            }
            findViewById<SeekBar>(R.id.seekbar)
                ?.setOnSeekBarChangeListener(SeekBarListener())
            setProgress(true)

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    override fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    /**
     * Removing all callbacks stops every progress loop from touching this activity's views. The
     * player and service are left as they are.
     */
    override fun onDestroy() {
        super.onDestroy();
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Re-syncs with the service each time the screen returns. With a live player, the shared index
     * follows its current window index; without one, the flag, isFirstTime and icon are reset to
     * idle. The list is rebound only when it has items.
     */
    override fun onResume() {
        super.onResume()
        if (null != ExoNotificationData.QURAN_STREAM_LIST && ExoNotificationData.QURAN_STREAM_LIST!!.size > 0) {
            if (AudioPlayerService.player != null) {
                ExoNotifConstant.PLAYING_EXO_POSITION =
                    AudioPlayerService.player?.currentWindowIndex!!
            } else {
                ExoNotifConstant.is_Audio_Playing = false
                isFirstTime = true
                findViewById<ImageView>(R.id.playButton)?.setImageResource(R.drawable.ic_play_stream)

            }

            setupRecyclerView()

        }
        try {
            if (Tools.instance.isActivityAlive(this)) {
                // The dialog is built with the Quran dashboard identifier only while
                // isActivityAlive reports the activity alive; any exception is ignored.
                MessageDialog(
                    this,
                    DashboardIdentifiers.getQuranIdentifier()
                )
            }

        } catch (e: Exception) {

        }
    }

    /**
     * Unregistering before registering keeps a single registration of the same receiver across
     * stop and start cycles.
     */
    override fun onStart() {
        if (null != receiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver!!)
            LocalBroadcastManager.getInstance(this)
                .registerReceiver(
                    receiver!!,
                    IntentFilter("com.galbenia.jazzworld.liberary.exonotificationservice.REQUEST_PROCESSED")
                );
        }
        super.onStart()

    }

    /**
     * Status messages sent while the screen is stopped are not delivered here; onResume resyncs
     * the index and icon on return.
     */
    override fun onStop() {
        if (null != receiver)
            LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(receiver!!);
        super.onStop()
    }

    /**
     * Called by the adapter when a row is tapped. It consumes any pending seek as the buttons do,
     * releases the player, resets the flags and sets the shared index to the tapped position. It
     * then starts that item through togglePlayback after 500 ms. Row marks are refreshed before
     * the index changes and again by refreshPlayerInfo once playback starts.
     */
    override fun onTunePlayed(quranStreamModel: QuranStreamModel, position: Int) {
        resetPlayedValueInList()

        val model =
            PrefUtils.getIslamicSettings(this)
        if (AudioPlayerService.player != null && null != model && model!!.quranStreamingSeekPosition != null) {
            AudioPlayerService.player!!.seekTo(model!!.quranStreamingSeekPosition!!!!)
            model!!.quranStreamingSeekPosition = null
            model!!.quranStreamingSeekCurrent = null
            model!!.quranStreamingSeekDuration = null
            PrefUtils.saveIslamicSettings(
                this,
                model!!
            )
        }
        if (AudioPlayerService.player != null) {
            AudioPlayerService.player!!.release()
            AudioPlayerService.player = null

        }
        findViewById<ImageView>(R.id.playButton)?.setImageResource(R.drawable.ic_play_stream)
        ExoNotifConstant.is_Audio_Playing = false
        isFirstTime = true
        ExoNotifConstant.PLAYING_EXO_POSITION = position
        Handler().postDelayed(Runnable {
            togglePlayback()
        }, 500)

    }

    /**
     * Exactly one row, the one at the shared index, is flagged as playing. With 4 items and index
     * 2, the flags become false, false, true, false; with index -1, all are false. The list must
     * be non-null, since its size is read with a non-null assertion.
     */
    fun resetPlayedValueInList() {
        var count = ExoNotificationData.QURAN_STREAM_LIST!!.size
        (0 until count).forEach { i ->
            if (i == ExoNotifConstant.PLAYING_EXO_POSITION) {
                ExoNotificationData.QURAN_STREAM_LIST?.get(i)?.isCurrentAudioPlaying = true
            } else {
                ExoNotificationData.QURAN_STREAM_LIST?.get(i)?.isCurrentAudioPlaying = false
            }
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Prepares the seek bar for the current player and, when isTunePlaying is true, starts a loop
     * that refreshes it every second. With no player, the max calculation throws, the exception is
     * printed and null is returned, so no loop starts. Otherwise the returned runnable is the loop
     * itself.
     */
    fun setProgress(isTunePlaying: Boolean): Runnable? {
        var progressRunnable: Runnable? = null
        try {
            val model =
                PrefUtils.getIslamicSettings(this)
            // A pending saved seek is applied once and cleared; otherwise the label and bar
            // restart from zero.
            if (AudioPlayerService.player != null && null != model && model!!.quranStreamingSeekPosition != null) {
                AudioPlayerService.player!!.seekTo(model!!.quranStreamingSeekPosition!!!!)
                model!!.quranStreamingSeekPosition = null
                model!!.quranStreamingSeekCurrent = null
                model!!.quranStreamingSeekDuration = null
                PrefUtils.saveIslamicSettings(
                    this,
                    model!!
                )
            } else {
                if (null != findViewById<TextView>(R.id.txtSeekbar)) {
                    findViewById<TextView>(R.id.txtSeekbar)?.text = "00:00:00/" + totalTime

                }

                if (null != findViewById<SeekBar>(R.id.seekbar)) {
                    findViewById<SeekBar>(R.id.seekbar)!!.progress = 0
                }
            }

            findViewById<SeekBar>(R.id.seekbar)
                ?.max = AudioPlayerService.player?.run { duration.toInt() }!! / 1000
            if (isTunePlaying) {
                if (handler == null) {
                    handler = Handler()
                }

                // Each call posts another self-repeating runnable on the shared handler; only
                // removeCallbacksAndMessages(null) stops all of them.
                progressRunnable = object : Runnable {
                    override fun run() {
                        // The loop reposts itself only while a player exists, so it ends on its
                        // own once the player is released and nulled.
                        if (null != AudioPlayerService.player) {
                            if (AudioPlayerService.player?.currentPosition != null && AudioPlayerService.player?.duration != null) {
                                findViewById<SeekBar>(R.id.seekbar)
                                    ?.max =
                                    AudioPlayerService.player!!.duration.toInt() / 1000
                                findViewById<SeekBar>(R.id.seekbar)
                                    ?.progress =
                                    AudioPlayerService.player!!.currentPosition.toInt() / 1000

                                findViewById<TextView>(R.id.txtSeekbar)?.text =
                                    stringForTime(AudioPlayerService.player!!.currentPosition) + "/" + totalTime

                                try {
                                    // The label inside the playing row is updated only when that
                                    // row is laid out. Failures are swallowed, so the loop keeps
                                    // reposting.
                                    if (ExoNotifConstant.PLAYING_EXO_POSITION != -1 && null != mDataBinding) {
                                        mDataBinding!!.notificationRecycler?.layoutManager?.findViewByPosition(
                                            ExoNotifConstant.PLAYING_EXO_POSITION
                                        )?.run {
                                            this.run {
                                                if (null != this.findViewById<JazzRegularTextView>(R.id.timeText)) {
                                                    this.findViewById<JazzRegularTextView>(R.id.timeText)?.text =
                                                        stringForTime(AudioPlayerService.player!!.currentPosition) + "/" + totalTime
                                                }

                                            }
                                        }

                                    }
                                } catch (e: Exception) {

                                }


                                handler!!.postDelayed(this, 1000)

                            }

                        }
                    }
                }
                handler!!.postDelayed(progressRunnable, 1000)
            }

            return progressRunnable
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
            return null
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, each padded to two digits using the
     * default locale. 3725000 ms gives 3725 s and 01:02:05, and 65400 ms gives 00:01:05. Hours are
     * not wrapped, so 100 hours prints as 100:00:00.
     */
    fun stringForTime(timeMs: Long): String {
        val mFormatBuilder: StringBuilder?
        val mFormatter: Formatter
        mFormatBuilder = StringBuilder()
        mFormatter = Formatter(mFormatBuilder, Locale.getDefault())
        val totalSeconds = timeMs / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        if (minutes.equals("-12") && !seconds.equals("-55")) {
        } else {
        }
        mFormatBuilder.setLength(0)
        return mFormatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString()
    }

}
