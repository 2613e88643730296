/*
 * Connects to MediaPlayerService through a MediaBrowserCompat and exposes the remote player's
 * state to the UI. The connection starts in the constructor. When onConnected fires, a
 * MediaControllerCompat is created on the session token, a controller callback is registered, and
 * any play request that failed before connection is sent. Playback state and the connection flag
 * are pushed into StateFlows. The current item is held in a Compose MutableState, found by
 * matching the session's media id against the last list given to playAudios or, on connecting
 * during playback, the cached streaming list. Commands reach the service as named custom actions
 * with Bundle extras.
 */
package app.audio.player

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import cache.CacheManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.util.AppLogger
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.shared.services.exoplayer.MediaPlayerService
import factory.PlainInstanceFactory

/**
 * The context is held by the connection callback and the browser for as long as this object lives,
 * hence the lint suppression.
 */
@SuppressLint("StaticFieldLeak")
class ServiceConnection(context: Context) {
    private val connectionCallback = BrowserConnectionCallback(context)
    private val mediaBrowser: MediaBrowserCompat
    private var audioList: List<CarouselWidgetList>
    /**
     * Assigned only in onConnected. Reading it, for example through getTransportControls2, before
     * the first connection throws UninitializedPropertyAccessException.
     */
    lateinit var mediaControllerCompat: MediaControllerCompat
    /**
     * Kept so that a reconnect can unregister the previous callback before registering a new one.
     */
    private var controllerCallback: MediaControllerCompat.Callback? = null
    /**
     * Holds a single play request that could not be sent. A later failed request overwrites it, so
     * only the latest one is replayed.
     */
    private var pendingPlayExtras: Bundle? = null


    private val playbackState = MutableStateFlow<PlaybackStateCompat?>(null)
    private val connectedState = MutableStateFlow(false)

    private val currentPlayingAudio: MutableState<CarouselWidgetList?> = mutableStateOf(null)
    /**
     * Returns the mutable holder itself, so callers can also write to it.
     */
    fun getCurrentPlayingAudio(): MutableState<CarouselWidgetList?> {
        return currentPlayingAudio
    }

    init {
        mediaBrowser = MediaBrowserCompat(context, ComponentName(context, MediaPlayerService::class.java), connectionCallback, null).apply {
            AppLogger.log("MediaPlayerService_Streaming", "MediaBrowserCompat: apply  connect()")
            connect()
        }
        audioList = emptyList()
    }


    /**
     * Must be assigned before loadMedia2 is called, or load() throws.
     */
    lateinit var mediaSource: PlainInstanceFactory
    /**
     * Loads through mediaSource, then tells the service whether navigation is enabled. That second
     * step is only logged and dropped if the browser is not connected yet.
     */
    fun loadMedia2(viewModelAppVisible: Boolean = true) {
        AppLogger.log("AudioPlayerViewModel", "loadMedia(): $viewModelAppVisible")
        mediaSource.load()
        setNavigationEnabled(viewModelAppVisible)
    }
    fun getTransportControls2(): MediaControllerCompat.TransportControls {
        return mediaControllerCompat.transportControls
    }
    fun getPlaybackState(): StateFlow<PlaybackStateCompat?> {
        return playbackState
    }

    fun getConnectedState(): StateFlow<Boolean> {
        return connectedState
    }



    /**
     * Plays the item [mediaId] of [audios] (the playlist the service plays from); with resume, the
     * item the player holds already goes on from where it was.
     */
    fun playAudios(audios: List<CarouselWidgetList>, mediaId: String? = null, resume: Boolean = false) {
        AppLogger.log("TAG_SERVICE", "playAudio: mediaBrowser: ${mediaBrowser.isConnected}")
        AppLogger.log("TAG_SERVICE", "playAudio: audios size: ${audios.size}")
        try {
            // The list is kept here so onMetadataChanged can map the session's media id back to an
            // item.
            audioList = audios
            // Sending before the browser connects throws IllegalStateException. It is caught
            // below and the action is kept until onConnected sends it.
            mediaBrowser.sendCustomAction("START_MEDIA_PLAY_ACTION", Bundle().apply {
                putString("media_id", mediaId)
                putBoolean("resume", resume)
            }, null)
        }catch (e:Exception){
            AppLogger.log("TAG_SERVICE", "playAudio: action deferred until connected: ${e.message}")
            pendingPlayExtras = Bundle().apply {
                putString("media_id", mediaId)
                putBoolean("resume", resume)
            }
        }

    }

    /** Pauses the player, keeping its item and position. */
    fun pause() {
        try {
            mediaBrowser.sendCustomAction("PAUSE_MEDIA_PLAY_ACTION", null, null)
        } catch (e: Exception) {
            // If pausing fails, any deferred play request is dropped, so onConnected will not
            // start playback after the caller asked to stop.
            pendingPlayExtras = null
        }
    }


    /**
     * Unlike playAudios, a send while disconnected is logged and never retried.
     */
    fun setNavigationEnabled(enabled: Boolean) {
        val options = Bundle()
        options.putBoolean("navigation_enabled", enabled)

        try {
            // Check if the browser is connected before sending the action
            if (mediaBrowser.isConnected) {
                mediaBrowser.sendCustomAction("SET_NAVIGATION_ENABLED_ACTION", options, null)
                AppLogger.log("MediaPlayerService_Streaming", "Custom action sent: $options")
            } else {
                AppLogger.log("MediaPlayerService_Streaming", "MediaBrowser not connected, cannot send action: $options")
            }
        } catch (e: IllegalStateException) {
            AppLogger.log("MediaPlayerService_Streaming", "IllegalStateException: ${e.message} $options")
        } catch (e: Exception) {
            AppLogger.log("MediaPlayerService_Streaming", "Exception: ${e.message} $options")
        }
    }

    fun unsubscribeFrom(parentId: String, callBack: MediaBrowserCompat.SubscriptionCallback) {
        mediaBrowser.unsubscribe(parentId, callBack)
    }



    private inner class BrowserConnectionCallback(
        private val context: Context
    ) : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            AppLogger.log("MediaPlayerService_Streaming_onConnected", "MediaBrowserCompat: onConnected  ")
            connectedState.value = true
            // Drops the callback from a previous connection so that updates are not delivered
            // twice after a reconnect.
            controllerCallback?.let { mediaControllerCompat.unregisterCallback(it) }
            val callback = ControllerCallback()
            controllerCallback = callback
            mediaControllerCompat = MediaControllerCompat(context, mediaBrowser.sessionToken).apply {
                registerCallback(callback)
                // Seeds the flow with the session's current state, because the callback only
                // reports later changes.
                this@ServiceConnection.playbackState.value = this.playbackState
            }
            // Cleared before sending, so the deferred request is replayed only once.
            pendingPlayExtras?.let {
                pendingPlayExtras = null
                mediaBrowser.sendCustomAction("START_MEDIA_PLAY_ACTION", it, null)
            }
            // The current item is rebuilt here only when the service is already playing or
            // buffering at connect time. Otherwise it stays unchanged until onMetadataChanged
            // fires.
            if (playbackState.value?.state == PlaybackStateCompat.STATE_PLAYING || playbackState.value?.state == PlaybackStateCompat.STATE_BUFFERING){
                currentPlayingAudio.value = if (mediaControllerCompat.metadata != null) {
                    AppLogger.log("MediaPlayerService_Streaming_onConnected", "MediaBrowserCompat Already playing  ")
                    AppLogger.log("MediaPlayerService_Streaming_onConnected", "list size ${CacheManager.streamingList().size}  ")
                    (if (CacheManager.streamingList().isNotEmpty()) {
                        CacheManager.streamingList().find  { (it.id).toString() == mediaControllerCompat.metadata.description.mediaId }
                    } else {
                        null
                    }) ?: CarouselWidgetList(
                        id = mediaControllerCompat.metadata.description.mediaId,

                        streamingFile = mediaControllerCompat.metadata.description.mediaUri.toString(),
                        title = mediaControllerCompat.metadata.description.title.toString(),
                    )
                } else {
                    null
                }
            }
        }

        override fun onConnectionSuspended() {
            AppLogger.log("TAG_SERVICE", "MediaBrowserCompat: onConnectionSuspended  ")
            connectedState.value = false
        }

        override fun onConnectionFailed() {
            AppLogger.log("TAG_SERVICE", "MediaBrowserCompat: onConnectionFailed  ")
            connectedState.value = false
        }
    }

    private inner class ControllerCallback : MediaControllerCompat.Callback() {


        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            super.onMetadataChanged(metadata)
            AppLogger.log("TAG_QURAN_STREAMING", "onMetadataChanged currentPlayingAudio.value:" + currentPlayingAudio.value)
            // Null metadata, or an id missing from the last list given to playAudios, clears the
            // current item to null.
            currentPlayingAudio.value = metadata?.let { meta ->
                audioList.find { (it.id).toString() == meta.description.mediaId }
            }
            AppLogger.log("TAG_QURAN_STREAMING", "onMetadataChanged currentPlayingAudio.value:" + currentPlayingAudio.value)

        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            super.onPlaybackStateChanged(state)
            playbackState.value = state
        }

        override fun onSessionDestroyed() {
            super.onSessionDestroyed()
            // A destroyed session is treated as a suspended connection, so observers see
            // connectedState become false.
            connectionCallback.onConnectionSuspended()
        }


    }
}
