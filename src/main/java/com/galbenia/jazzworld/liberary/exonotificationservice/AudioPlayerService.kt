/*
 * Plays the stream list from ExoNotificationData.QURAN_STREAM_LIST in the background through one
 * shared ExoPlayer, with a media notification and a media session for system and headset controls.
 * onCreate stops MyWordAudioService if it is running, builds one concatenated source, restores the
 * saved track index, then starts playback and wires the notification manager and session connector
 * to the player. The player listener reports state changes through local broadcasts sent by
 * startSeekBar, and it saves the current item and position through savePlayingItem. onDestroy also
 * saves before releasing everything. The player sits in the companion object, so it is reachable
 * outside the service; it is null before onCreate builds it and after onDestroy clears it.
 */
package com.galbenia.jazzworld.liberary.exonotificationservice

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.usecase.myworld.MyWordAudioService
import com.galbenia.jazzworld.usecase.myworld.AudioPlayIndex
import com.galbenia.jazzworld.shared.utils.Tools
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.AppStateHolder

class AudioPlayerService : Service() {

    private var mediaSession: MediaSessionCompat? = null
    private var mediaSessionConnector: MediaSessionConnector? = null
    private var playerNotificationManager: PlayerNotificationManager? = null
    /**
     * Last notification posted by the notification manager, kept so the listener can call
     * startForeground again when playback resumes after the service left the foreground.
     */
    private var notificationTemp: Notification?=null
    private var notificationIdTemp: Int? = null
    private lateinit var broadcaster: LocalBroadcastManager

    companion object {
        /**
         * Assigned in onCreate and set to null in onDestroy; the listener and savePlayingItem
         * check it for null before reading from it.
         */
        var player: ExoPlayer? = null
    }
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Asks the system to recreate the service if it is killed; all setup happens in onCreate,
        // so the start intent's contents are never read.
        return START_STICKY
    }

    override fun onCreate() {
        super.onCreate()
        // Only one of the two audio services plays at a time: the other service is stopped and its
        // playing flag cleared before this player is built.
        if (Tools.isServiceRunning(this, MyWordAudioService::class.java)) {
            stopService(Intent(this, MyWordAudioService::class.java))
            AudioPlayIndex.instance.isPlaying = false
        }
        // The whole setup shares one try with an empty catch, so an exception at any step silently
        // skips every later step, such as the notification or the session.
        try {
            broadcaster = LocalBroadcastManager.getInstance(this);

            player = ExoPlayer.Builder(this).build()

            val userAgent = Util.getUserAgent(this, getString(R.string.app_name))
            val dataSourceFactory = DefaultDataSourceFactory(this, userAgent, null)
            val extractorsFactory = DefaultExtractorsFactory()
            // Starts empty, and one progressive source is appended per list entry, so player
            // window N matches QURAN_STREAM_LIST[N]. The content text, the queue navigator and
            // savePlayingItem all index the list on that basis.
            val audioSource = ConcatenatingMediaSource(*emptyArray())

            for (item in ExoNotificationData.QURAN_STREAM_LIST) {
                // component3 is the entry's third destructured property, and it is parsed as the
                // stream URI.
                val url: String? = item.component3()
                val mediaSource: MediaSource =
                        ProgressiveMediaSource.Factory(dataSourceFactory!!)
                            .createMediaSource(MediaItem.fromUri(Uri.parse(url)))
                audioSource.addMediaSource(mediaSource)
            }

            if (ExoNotifConstant.PLAYING_EXO_POSITION != -1) {
                // Restores the track last saved by savePlayingItem, so a restarted service resumes
                // on the same item rather than at the start of the playlist. The unset position
                // argument leaves the position within that item at its default.
                player?.seekTo(ExoNotifConstant.PLAYING_EXO_POSITION, C.TIME_UNSET)
            }
            player?.addListener(eventListener)
            // Both reset flags are false, so the seek done just above is kept instead of returning
            // to window 0.
            player?.prepare(audioSource, false, false)
            player?.setPlayWhenReady(true)

            val defaultNotificationChannelId =
                resources.getString(R.string.quran_streaming_channel_id)
            val descriptionAdapter = object : PlayerNotificationManager.MediaDescriptionAdapter {
                override fun getCurrentContentTitle(player: Player): CharSequence {
                    try {
                        // Every track shows the same title; if it is null, the !! throws and an
                        // empty title is shown instead.
                        return ExoNotificationData.quran_streaming_title!!
                    } catch (e: Exception) {
                        return ""
                    }
                }

                override fun createCurrentContentIntent(player: Player): PendingIntent? {
                    return null
                }

                override fun getCurrentContentText(player: Player): CharSequence {
                    try {
                        // Joins the current entry's sortOrder and itemName with a dot; for
                        // example, sortOrder 2 and itemName Foo give "2.Foo". An out-of-range
                        // index lands in the catch, which stops the service.
                        return ExoNotificationData.QURAN_STREAM_LIST[player.currentWindowIndex].sortOrder + "." + ExoNotificationData.QURAN_STREAM_LIST[player.currentWindowIndex].itemName
                    } catch (e: Exception) {
                        stopSelf()
                        return ""
                    }
                }

                override fun getCurrentLargeIcon(
                    player: Player,
                    callback: PlayerNotificationManager.BitmapCallback
                ): Bitmap? {
                    return null
                }

                override fun getCurrentSubText(player: Player): CharSequence {
                    return "";
                }
            }
            // 1211 is the notification id that onNotificationPosted later receives and passes to
            // startForeground.
            val builder = PlayerNotificationManager.Builder(
                this, 1211, defaultNotificationChannelId, descriptionAdapter
            )

            builder.setNotificationListener(object : PlayerNotificationManager.NotificationListener {
                override fun onNotificationPosted(
                    notificationId: Int,
                    notification: Notification,
                    ongoing: Boolean
                ) {
                    notificationTemp = notification
                    notificationIdTemp = notificationId
                    // An ongoing notification (during playback) keeps the service in the
                    // foreground; otherwise the service leaves the foreground but the notification
                    // stays visible.
                    if (ongoing) {
                        startForeground(notificationId, notification)
                    } else {
                        stopForeground(false)

                    }
                }

                override fun onNotificationCancelled(
                    notificationId: Int,     // Id of cancelled notification.
                    dismissedByUser: Boolean // `true` if the notification was cancelled by the user.
                ) {
                    // Dismissing the notification ends the service, and onDestroy then saves the
                    // playing item.
                    stopSelf()
                }
            })
            builder.setChannelNameResourceId(R.string.channel_name)
            builder.setChannelDescriptionResourceId(R.string.channel_desc)

            playerNotificationManager = builder.build()
            playerNotificationManager?.setPlayer(player)


            mediaSession = MediaSessionCompat(this, "audio_demo")
            mediaSession!!.isActive = true
            // Links the notification's controls to this session.
            playerNotificationManager?.setMediaSessionToken(mediaSession!!.sessionToken!!)

            mediaSessionConnector = MediaSessionConnector(mediaSession!!)
            // Exposes the player's timeline windows as the session queue, so the session can offer
            // next and previous commands.
            mediaSessionConnector!!.setQueueNavigator(object :
                TimelineQueueNavigator(mediaSession!!) {
                override fun getMediaDescription(
                    player: Player,
                    windowIndex: Int
                ): MediaDescriptionCompat {
                    // Uses the window index passed to the callback
                    return ExoNotificationData.getMediaDescription(
                        this@AudioPlayerService,
                        ExoNotificationData.QURAN_STREAM_LIST[windowIndex]
                    )!!
                }
            })

            playerNotificationManager?.setSmallIcon(R.drawable.notification_icon)
            playerNotificationManager?.setUseRewindAction(true)
            playerNotificationManager?.setUseFastForwardAction(true)
            // The compact view gets the fast-forward button only below Android 10.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                playerNotificationManager?.setUseFastForwardActionInCompactView(true);
            }
            mediaSessionConnector!!.setPlayer(player)
            // Tells receivers that playback is set up and the seek bar can be shown.
            startSeekBar("showSeekBar")
        } catch (ex: Exception) {
        }
    }

    override fun onDestroy() {
        // Runs first, while the player is still non-null.
        savePlayingItem()
        try {
            // The session is released before the player is detached and released. savePlayingItem
            // runs before player is set to null, so it writes the window index and seek fields.
            mediaSession!!.release()
            mediaSessionConnector!!.setPlayer(null)
            playerNotificationManager!!.setPlayer(null)
            player?.release()
            player = null
        } catch (ex: Exception) {

        }
        super.onDestroy()
    }

    var eventListener: Player.Listener = object : Player.Listener {
        // The branch order matters. ENDED is tested first, then playing while ready. Any other
        // state with playWhenReady set (for example buffering) re-enters the foreground using the
        // stored notification. Last comes paused while ready.
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            if (playbackState == Player.STATE_ENDED) {
                startSeekBar("ended")
                // Leaves the foreground and removes the notification only when the last list item
                // has ended and the play mode is 5; otherwise the notification stays.
                if (player != null && ExoNotificationData.QURAN_STREAM_LIST != null && ExoNotificationData.QURAN_STREAM_LIST.size > 0 && player != null && player!!.currentWindowIndex == ExoNotificationData.QURAN_STREAM_LIST!!.size - 1 && AppPreferences.getInstance().getMyWordsPlayMode() == 5) {
                    stopForeground(true)
                }
            } else if (playWhenReady && playbackState == Player.STATE_READY) {
                startSeekBar("play")
            } else if (playWhenReady) {
                if (notificationIdTemp != null && notificationTemp != null) {
                    startForeground(notificationIdTemp!!, notificationTemp)
                }
            } else if (!playWhenReady && playbackState == Player.STATE_READY) {
                try {
                    startSeekBar("pause")
                    // Pausing saves the item and position, then leaves the foreground and removes
                    // the notification.
                    savePlayingItem()
                    stopForeground(true)
                } catch (ex: Exception) {
                }
            }
        }

        override fun onTracksChanged(tracks: Tracks) {
            // Saves on every track change, so a recreated service resumes on the new item.
            savePlayingItem()
            startSeekBar("trackChanged")
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

        }

        override fun onRepeatModeChanged(repeatMode: Int) {

        }

        override fun onLoadingChanged(isLoading: Boolean) {

        }

    }

    /**
     * Sends a local broadcast with the REQUEST_PROCESSED action and an optional REQ_MSG extra. The
     * values used here are showSeekBar, ended, play, pause and trackChanged. If broadcaster has
     * not been assigned yet, the lateinit access throws and the catch drops the message.
     */
    fun startSeekBar(msg: String?) {
        try {
            val mIntent = Intent("com.galbenia.jazzworld.liberary.exonotificationservice.REQUEST_PROCESSED")
            if (msg != null) {
                mIntent.putExtra("com.galbenia.jazzworld.liberary.exonotificationservice.REQ_MSG", msg)
            }
            broadcaster.sendBroadcast(mIntent)
        } catch (ex: java.lang.Exception) {
        }
    }

    /**
     * Records the current window index in ExoNotifConstant.PLAYING_EXO_POSITION, which onCreate
     * reads for its seek. It then stores that item's sortOrder and the playback times in the
     * settings model.
     */
    private fun savePlayingItem() {
        try {
            if (player != null) {
                player!!.getCurrentWindowIndex()
                ExoNotifConstant.PLAYING_EXO_POSITION = player!!.getCurrentWindowIndex()
            }
            var islamicSettingsModel: IslamicSettingsModel? = null
            islamicSettingsModel = PrefUtils.getIslamicSettings(this)

            if (islamicSettingsModel != null) {
                // If the player is null, the index keeps its earlier value; if that value is -1,
                // the list lookup throws and the catch only prints the trace, so nothing is saved.
                if (ExoNotificationData.QURAN_STREAM_LIST != null && ExoNotificationData.QURAN_STREAM_LIST!!.size > 0 && ExoNotificationData.QURAN_STREAM_LIST[ExoNotifConstant.PLAYING_EXO_POSITION] != null && ExoNotificationData.QURAN_STREAM_LIST[ExoNotifConstant.PLAYING_EXO_POSITION].sortOrder != null) {
                    islamicSettingsModel.quranStreamingPlayingId =
                        ExoNotificationData.QURAN_STREAM_LIST[ExoNotifConstant.PLAYING_EXO_POSITION].sortOrder!!
                }
                if (player != null) {
                    // Position and current receive the same millisecond value; duration may be
                    // C.TIME_UNSET while it is still unknown.
                    islamicSettingsModel.quranStreamingSeekPosition = player!!.currentPosition
                    islamicSettingsModel.quranStreamingSeekDuration = player!!.duration
                    islamicSettingsModel.quranStreamingSeekCurrent = player!!.currentPosition
                }

                // Writes only when a settings model already exists; a null model skips all of
                // these fields.
                PrefUtils.saveIslamicSettings(this, islamicSettingsModel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
