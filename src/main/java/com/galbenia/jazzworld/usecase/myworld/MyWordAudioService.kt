/*
 * Runs one carousel audio item through a shared ExoPlayer inside a started Android service, shows
 * it in a media notification and media session, and saves playback progress to preferences when
 * destroyed. onCreate reads the item at AudioPlayIndex.index from CarouselCache and picks an HLS
 * or progressive source from its URL. It then wires the notification manager, media session,
 * connector and queue navigator to that player, and broadcasts a seek bar request. The player is
 * held in the companion object, so getPlayer reaches it from outside the instance. Notification
 * callbacks move the service in and out of the foreground, and onDestroy saves state before
 * releasing the session and player.
 */
package com.galbenia.jazzworld.usecase.myworld

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.liberary.exonotificationservice.AudioPlayerService
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.utils.Tools

class MyWordAudioService : Service() {

    /**
     * Built in onCreate and detached or released in onDestroy; these stay null if onCreate throws
     * before reaching them.
     */
    private var notificationManager: PlayerNotificationManager? = null
    private var mediaSession: MediaSessionCompat? = null
    private var mediaSessionConnector: MediaSessionConnector? = null
    private var localBroadcastManager: LocalBroadcastManager? = null

    companion object {
        /**
         * Shared through the companion object; onCreate replaces it and onDestroy releases it and
         * sets it to null, so getPlayer returns null afterwards unless setPlayer assigns another.
         */
        private var exoPlayer: ExoPlayer? = null

        fun setPlayer(player: ExoPlayer?) {
            exoPlayer = player
        }

        fun getPlayer(): ExoPlayer? {
            return exoPlayer
        }
    }

    /**
     * onBind:
     * Will directly return
     * @param intent
     * @return null
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }


    /**
     * initQueueNavigator:
     * Sets the queue navigator on the media session connector
     * @param context - context for current view
     */
    internal fun initQueueNavigator(context: Context) {
        // Both are required because the navigator is built around the session and attached to the
        // connector; onCreate calls this right after creating both.
        if (null != mediaSession && null != mediaSessionConnector) {
            mediaSessionConnector?.setQueueNavigator(
                CarouselQueueNavigator(
                    mediaSession!!, context
                )
            )
        }
    }


    /**
     * CarouselQueueNavigator:
     * Navigator for media session
     * @param mediaSessionCompat - session for media
     * has methods to navigate media
     */
    class CarouselQueueNavigator(mediaSessionCompat: MediaSessionCompat, private val context: Context) :
        TimelineQueueNavigator(mediaSessionCompat) {

        /**
         * Ignores windowIndex and always describes the item at AudioPlayIndex.index; an empty
         * cache or an out-of-range index falls back to a description built from an empty
         * CarouselWidgetList.
         */
        override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat {
            return if (CarouselCache.items.isNotEmpty() &&
                AudioPlayIndex.index >= 0 &&
                AudioPlayIndex.index < (CarouselCache.items.size)
            ) {
                CarouselCache.toMediaDescription(context, CarouselCache.items[AudioPlayIndex.index])
            } else {
                CarouselCache.toMediaDescription(context, CarouselWidgetList())
            }
        }

        /**
         * Both skip overrides only delegate to TimelineQueueNavigator and add no behaviour.
         */
        override fun onSkipToPrevious(player: Player) {
            super.onSkipToPrevious(player)
        }

        override fun onSkipToNext(player: Player) {
            super.onSkipToNext(player)
        }

    }


    /**
     * Built around this service; onCreate registers it with the player before prepare.
     */
    var eventListener : Player.Listener = MyWordAudioServiceEventListenerClosure(this)

    /**
     * persistPlaybackState:
     * Will save the playback state of player (which track has been played and its playback seek duration)
     */
    internal fun persistPlaybackState()
    {
        // Any exception is printed and swallowed, so nothing is rethrown into onDestroy.
        try {
            val pref = PrefUtils.getCarouselWidgetList(this)

            // Only updates a list that is already stored; when none exists yet, nothing is saved.
            if (pref != null) {

                // The sort order is stored only when the index is in range and the value passes
                // Tools.isValidValue; otherwise the previously saved id is kept.
                if (CarouselCache.items.isNotEmpty() &&
                        AudioPlayIndex.index >= 0 &&
                        AudioPlayIndex.index < CarouselCache.items.size &&
                        CarouselCache.items[AudioPlayIndex.index] != null &&
                        Tools.isValidValue(CarouselCache.items[AudioPlayIndex.index].sortOrder)) {

                    pref.quranStreamingPlayingId = CarouselCache.items[AudioPlayIndex.index].sortOrder!!

                }

                // Position, duration, title, description and image are written together, and only
                // when the player exists and all three text fields are valid, so a partly
                // described item leaves all earlier values in place.
                if (exoPlayer != null &&
                        exoPlayer?.currentPosition != null &&
                        exoPlayer?.duration != null &&
                        CarouselCache.items.isNotEmpty() &&
                        AudioPlayIndex.index >= 0 && AudioPlayIndex.index < (CarouselCache.items.size) &&
                        Tools.isValidValue(CarouselCache.items[AudioPlayIndex.index].title) &&
                        Tools.isValidValue(CarouselCache.items[AudioPlayIndex.index].description) &&
                        Tools.isValidValue(CarouselCache.items[AudioPlayIndex.index].mainImage)
                ) {

                    // The current position is written to both the seek position and the current
                    // fields.
                    pref.quranStreamingSeekPosition = exoPlayer?.currentPosition
                    pref.quranStreamingSeekDuration = exoPlayer?.duration
                    pref.quranStreamingSeekCurrent = exoPlayer?.currentPosition
                    pref.title = CarouselCache.items[AudioPlayIndex.index].title
                    pref.description = CarouselCache.items[AudioPlayIndex.index].description
                    pref.mainImage = CarouselCache.items[AudioPlayIndex.index].mainImage

                }

                // Runs even when neither block matched, writing back the loaded list unchanged.
                PrefUtils.saveCarouselWidgetList(this, pref)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onCreate() {
        super.onCreate()

        // Any failure during setup is printed and swallowed, leaving later fields null; onDestroy
        // uses safe calls on all of them.
        try {

            // Stops AudioPlayerService if it is running before this service builds its own player.
            if (com.galbenia.jazzworld.shared.utils.Tools.isServiceRunning(this, AudioPlayerService::class.java)) {
                stopService(Intent(this, AudioPlayerService::class.java))
            }

            localBroadcastManager = LocalBroadcastManager.getInstance(this)

            // Assigned to the shared companion field, replacing any earlier reference.
            exoPlayer = ExoPlayer.Builder(this).build()

            // The user agent built from the app name is used by both the HLS and the progressive
            // source factories below.
            val userAgent = Util.getUserAgent(this, getString(R.string.app_name))
            val dataSourceFactory = DefaultDataSourceFactory(this, userAgent, null);

            // Each branch below adds exactly one child source to this concatenation.
            val audioSource = ConcatenatingMediaSource()
            // Plays the item only when the index is in range and its streamingFile passes
            // isValidValue; otherwise the else branch queues a source with an empty URI.
            if (CarouselCache.items.isNotEmpty() &&
                AudioPlayIndex.index != -1 &&
                AudioPlayIndex.index >= 0 &&
                AudioPlayIndex.index < CarouselCache.items.size &&
                Tools.isValidValue(CarouselCache.items[AudioPlayIndex.index].streamingFile)
            ) {
                val url = CarouselCache.items[AudioPlayIndex.index].streamingFile
                // A URL containing .m3u8 anywhere, for example a path like live/a.m3u8?t=1, uses
                // the HLS factory; any other URL, such as one ending in .mp3, goes to the
                // progressive factory.
                if (null != url && url.contains(".m3u8")) {
                    val uri = Uri.parse(url)
                    Log.d("TAG_MyWorld", "MyWorldAudioServices m3u8 onCreate:... $uri ")

                    //MediaSource:
                    val myWorldHlsDataSource =
                        HlsMediaSource.Factory(dataSourceFactory)
                            .createMediaSource(MediaItem.fromUri(uri))

                    audioSource.addMediaSource(myWorldHlsDataSource)
                } else {
                    //.mp3
                    val uri = Uri.parse(url)

                    Log.d("TAG_MyWorld", "MyWorldAudioServices .mp3 onCreate:... $uri ")

                    val myWorldProgressiveDataSource =
                        ProgressiveMediaSource.Factory(dataSourceFactory)
                            .createMediaSource(MediaItem.fromUri(uri))

                    audioSource.addMediaSource(myWorldProgressiveDataSource)

                }
            } else {

                Log.d("TAG_MyWorld", "MyWorldAudioServices onCreate EMPTY:... ")

                // With no playable item, the player is still prepared with one progressive source.
                val myWorldProgressiveDataSource =
                    ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(Uri.parse("")))

                audioSource.addMediaSource(myWorldProgressiveDataSource)

            }

            // Added before prepare so the listener receives this source's first state changes.
            exoPlayer?.addListener(eventListener)
            exoPlayer?.prepare(audioSource, false, false)
            // Playback begins as soon as the player is ready, with no further command.
            exoPlayer?.playWhenReady = true

            val channelId = resources.getString(R.string.myworld_streaming_channel_id)

            // The title comes from the current carousel item; the content text and sub text are
            // empty, and no icon or tap intent is supplied.
            val mediaDescriptionAdapter = object : PlayerNotificationManager.MediaDescriptionAdapter {

                override fun getCurrentContentTitle(player: Player): CharSequence {
                    return try {
                        // An invalid index or title, or any exception, yields an empty title
                        // instead of failing the notification.
                        if (CarouselCache.items.isNotEmpty() &&
                                AudioPlayIndex.index != -1 &&
                                AudioPlayIndex.index >= 0 &&
                                AudioPlayIndex.index < CarouselCache.items.size &&
                                Tools.isValidValue(CarouselCache.items[AudioPlayIndex.index].title)
                        ) {
                            CarouselCache.items[AudioPlayIndex.index].title!!
                        } else {
                            ""
                        }
                    } catch (e: Exception) {
                        ""
                    }
                }

                override fun getCurrentContentText(player: Player): CharSequence? {
                    return ""
                }

                override fun createCurrentContentIntent(player: Player): PendingIntent? {
                    return null
                }

                override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {
                    return null
                }

                override fun getCurrentSubText(player: Player): CharSequence? {
                    return ""
                }


            }

            //notification starting:
            val notificationListener: PlayerNotificationManager.NotificationListener = object : PlayerNotificationManager.NotificationListener {
                // Keeps the latest notification and id in the service fields. An ongoing
                // notification puts the service in the foreground; a non-ongoing one leaves the
                // foreground but keeps the notification shown, and marks AudioPlayIndex as not
                // playing.
                override fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean) {
                    this@MyWordAudioService.notification = notification
                    this@MyWordAudioService.notificationId = notificationId

                    if (ongoing) {
                        startForeground(notificationId, notification)
                    } else {
                        stopForeground(false)
                        AudioPlayIndex.isPlaying = false

                    }
                }

                // Cancelling or dismissing the notification stops the service, which leads to
                // onDestroy and its state save.
                override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
                    stopSelf()
                }
            }
            //notification end:


            notificationManager = PlayerNotificationManager.Builder(this, 1211, channelId, mediaDescriptionAdapter)
                .setNotificationListener(notificationListener)
                .setChannelNameResourceId(R.string.channel_name)
                .setChannelDescriptionResourceId(R.string.channel_desc)
                .build()



            // The notification now follows this player's state and sends its control actions to
            // it.
            notificationManager?.setPlayer(exoPlayer)

            // Activated when created; its token links the notification to this session.
            mediaSession = MediaSessionCompat(this, "audio_demo")
                .apply {
                    this.isActive = true
                }

            mediaSession?.sessionToken?.let { notificationManager?.setMediaSessionToken(it) }

            // The connector needs the session, so it is built after it; initQueueNavigator
            // silently does nothing if either is null.
            mediaSessionConnector = MediaSessionConnector(mediaSession!!)
            initQueueNavigator(this)


            notificationManager?.setSmallIcon(R.drawable.notification_icon)
            notificationManager?.setUseRewindAction(true) // display the Rewind button.
            notificationManager?.setUseNextAction(false) // hide the Next button.
            notificationManager?.setUsePreviousAction(false) // hide the Previous button.
            notificationManager?.setUseFastForwardAction(true) // display the Fast-Forward button.


            // The compact-view fast-forward action is added only below Android 10 (Q).
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                notificationManager?.setUseFastForwardActionInCompactView(true)// add 'Fast-Forward' action to compact view.
            }

            // Connecting the player makes the session report its state, with metadata coming from
            // the navigator set above.
            mediaSessionConnector!!.setPlayer(exoPlayer)
            // Tells receivers in the app to show the seek bar once setup has finished.
            startSeekBar("showSeekBar")



        } catch (e: Exception) {
            e.printStackTrace()
        }



    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The incoming intent is not read; START_STICKY asks the system to recreate the service
        // after it is killed, which runs onCreate again.
        return START_STICKY
    }


    /**
     * Set by onNotificationPosted and null until the first notification is posted.
     */
    internal var notification: Notification? = null
    internal var notificationId: Int? = null


    override fun onDestroy() {
        // Runs while the player is still alive, so its position and duration are saved with the
        // metadata before the release below.
        persistPlaybackState()

        try {

            // The session is released first; the player is then detached from the connector and
            // the notification before it is released itself.
            mediaSession?.release()
            mediaSessionConnector?.setPlayer(null)
            notificationManager?.setPlayer(null)
            exoPlayer?.let {
                it.release()
                // Clearing the companion field stops getPlayer from returning a released player.
                exoPlayer = null
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onDestroy()
    }


    /**
     * startSeekBar:
     * Will send local broadcast to enable the seek bar
     * @param message - message sent with the broadcast, if not null
     */
    fun startSeekBar(message : String?) {

        try {

            // Receivers must match this action string, and the extra key below, exactly.
            val broadcastIntent = Intent("com.galbenia.jazzworld.liberary.exonotificationservice.REQUEST_PROCESSED")

            if (null != message) {
                broadcastIntent.putExtra("com.galbenia.jazzworld.liberary.exonotificationservice.REQ_MSG", message)
            }
            // Sends nothing if called before onCreate sets the manager; any exception is ignored
            // without logging.
            localBroadcastManager?.sendBroadcast(broadcastIntent)

        } catch (e: Exception) {
        }

    }



}
