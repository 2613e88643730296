package com.galbenia.jazzworld.shared.services.exoplayer

import androidx.lifecycle.ViewModel
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import services.ServiceConnection

/**
 * Base of the view models of screens that play audio. It keeps the track being played, whether it
 * plays, and the position reached when it was paused. The player plays from connection's queue.
 */
open class AudioPlaybackViewModel(private val connection: ServiceConnection = ServiceConnection.get()) : ViewModel() {
    private val playingItem = MutableStateFlow<CarouselWidgetList?>(null)
    val currentPlayingItem: StateFlow<CarouselWidgetList?> = playingItem

    private val playing = MutableStateFlow(false)
    val isPlaying: StateFlow<Boolean> = playing

    private var positionMs = 0L
    private var startedAtMs = 0L

    fun isAudioPlaying(): Boolean = playing.value

    /** Milliseconds played of the current track. */
    fun currentPosition(): Long =
        if (playing.value) positionMs + (System.currentTimeMillis() - startedAtMs) else positionMs

    /**
     * Plays item. With resume the track goes on from where it was paused, otherwise it starts from
     * the beginning. A null item plays nothing.
     */
    fun startPlayback(item: CarouselWidgetList?, resume: Boolean) {
        if (item == null) return
        if (!resume || playingItem.value != item) positionMs = 0L
        playingItem.value = item
        startedAtMs = System.currentTimeMillis()
        playing.value = true
    }

    /** Pauses item when it is the track playing; otherwise plays it (resuming a paused track). */
    fun togglePlayback(item: CarouselWidgetList?) {
        if (playing.value && playingItem.value == item) {
            positionMs = currentPosition()
            playing.value = false
        } else {
            startPlayback(item, playingItem.value == item)
        }
    }

    /** Pauses the track playing, keeping its position. */
    fun pauseAudio() {
        if (playing.value) {
            positionMs = currentPosition()
            playing.value = false
        }
    }

    /** Goes on with the paused track, if there is one. */
    fun resumeAudio() {
        if (!playing.value) startPlayback(playingItem.value, true)
    }

    /** Moves the current track to [ms] milliseconds. */
    fun seekTo(ms: Long) {
        positionMs = ms
        startedAtMs = System.currentTimeMillis()
    }

    /**
     * Plays or pauses a streaming item, as togglePlayback does; an item the player's queue does not
     * hold yet is first put there by reloading the queue from the playlist.
     */
    fun playStreamingItem(item: CarouselWidgetList?) {
        if (item != null && item !in connection.queue.value) connection.connect()
        togglePlayback(item)
    }
}
