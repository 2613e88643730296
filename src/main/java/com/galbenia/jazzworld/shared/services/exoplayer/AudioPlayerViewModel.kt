/*
 * Connects UI code to a PlayerServiceConnection, reading playback state from it and sending
 * transport commands through it. A self-rescheduling coroutine recomputes the position once a
 * second from the latest PlaybackStateCompat and turns it into a 0–100 progress value against
 * MediaPlayerService.duration. seekTo2 converts such a percentage back into milliseconds.
 * onCleared clears isAlive, so polling stops after its next tick.
 */
package com.galbenia.jazzworld.shared.services.exoplayer

import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import connection.PlayerServiceConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util.AppLogger
import playlist.AudioPlaylist

open class AudioPlayerViewModel(private val serviceConnection: PlayerServiceConnection) :
    ViewModel() {
    private val queue=AudioPlaylist.queue()


   val playlistItems=AudioPlaylist.playlistItems()

    val currentAudioState=serviceConnection.currentAudioState

    private val playbackState = serviceConnection.playbackState
    private val positionState = mutableStateOf(0L)
    private var isAlive = true


    private val playbackStateFlow = serviceConnection.playbackStateCompatFlow

    private val childrenCallback = object : MediaBrowserCompat.SubscriptionCallback() {
        override fun onChildrenLoaded(
            parentId: String,
            children: MutableList<MediaBrowserCompat.MediaItem>
        ) {
            super.onChildrenLoaded(parentId, children)
        }

    }

     val progressState = mutableStateOf(0f)

     init {
        startPolling()

         viewModelScope.launch {
         }
    }

     // Refreshes the position and progress once a second and reschedules itself while the view model is alive.
     private fun startPolling() {
        viewModelScope.launch(Dispatchers.Default) {
             val playbackState = (playbackStateFlow.value)
            // While playing, the last reported position is advanced by the time elapsed since that
            // report, scaled by speed. For example, position 10000 ms reported 2000 ms ago at
            // speed 1.0 gives 12000 ms.
            val playbackPosition = if (playbackState?.state == PlaybackStateCompat.STATE_PLAYING) {
                val timeDelta = SystemClock.elapsedRealtime() -
                        playbackState.lastPositionUpdateTime
                (playbackState.position + (timeDelta * playbackState.playbackSpeed)).toLong()
            } else {
                // When paused or stopped, the reported position is used as is. It is 0 before any
                // playback state exists.
                playbackState?.position ?: 0
            }
            // The position state is written only when it changes, which avoids needless state
            // writes.
            if (position()!=playbackPosition) {
            setPosition(playbackPosition)
           }
            // The guard skips the division while duration is unknown or 0. For example, position
            // 30000 ms with duration 120000 ms gives 25f.
            if(duration()>0L) {
               progressState.value = (position().toFloat() / duration().toFloat() * 100f)
           }
             delay(1000)

            // Each tick launches a fresh coroutine rather than looping. The chain ends once
            // isAlive is false or viewModelScope is cancelled.
            if (isAlive) {
                startPolling()
            }
        }
    }

     fun duration(): Long {
        return MediaPlayerService.duration
    }
    fun position(): Long {
        return positionState.value
    }
    fun setPosition(l: Long) {
        positionState.value = l
     }

     /**
      * Buffering counts as playing, so playAudio pauses rather than restarts an item that is still
      * loading.
      */
     fun isPlaying(): Boolean {
         val playWhenReady = playbackStateFlow.value?.let { st ->
             st.state == PlaybackStateCompat.STATE_BUFFERING || st.state == PlaybackStateCompat.STATE_PLAYING
         } ?: false
        return playWhenReady
    }

     fun isPaused(): Boolean {
        val playWhenReady = playbackStateFlow.value?.let { st ->
            st.state == PlaybackStateCompat.STATE_PAUSED
        } ?: false
        return playWhenReady
    }

  /**
   * A null item does nothing. Passing isOldList = false forces playFromMediaId even when the id
   * matches the current item.
   */
  fun playAudio(currentAudio: CarouselWidgetList?, isOldList : Boolean = true) {
        currentAudio?.let {
            // The queue is handed to the service on every call, before deciding between toggling
            // and starting playback.
            serviceConnection.setQueue(queue)
            AppLogger.log("TAG_SERVICE", "playAudio: currentAudio id: ${it.id}")
            AppLogger.log("TAG_SERVICE", "playAudio: currentPlayingAudio id: ${currentAudioState.value?.id}")

            // The same id on the old list toggles between pause and play instead of restarting
            // from the beginning.
            if (it.id == currentAudioState.value?.id && isOldList) {
                AppLogger.log("TAG_SERVICE", "playAudio: if matched and isAudioPlaying:${isPlaying()}")
                if(isPlaying()){
                    serviceConnection.transportControls().pause()
                }else {
                   serviceConnection.transportControls().play()
               }
                return
            }

            AppLogger.log("TAG_SERVICE", "playAudio: currentAudio id: ${it.id}")
            AppLogger.log("TAG_SERVICE", "playAudio: currentAudio streamingFile: ${it.streamingFile}")
             serviceConnection.transportControls().playFromMediaId(it.id, null)
        }
    }



    /**
     * value is a percentage of the duration. For example, 50f with a duration of 200000 ms seeks
     * to 100000 ms. Nothing happens while there is no media controller.
     */
    fun seekTo2(value: Float) {
        if(serviceConnection.mediaController()!=null) {
            val seekTo=(duration() * value / 100f).toLong()
            serviceConnection.transportControls().seekTo(seekTo)
        }
    }



    fun disconnectService() {
        serviceConnection.disconnect()
    }

    fun connectService() {
        serviceConnection.connect()
    }
    fun stopPlayback() {
        serviceConnection.transportControls().stop()
    }

    override fun onCleared() {
        super.onCleared()
        serviceConnection.unsubscribe(
            "MEDIA_ROOT_ID",
            object : MediaBrowserCompat.SubscriptionCallback() {
            }
        )
        // Clearing the flag stops the polling chain at its next check.
        isAlive=false
    }
 }
