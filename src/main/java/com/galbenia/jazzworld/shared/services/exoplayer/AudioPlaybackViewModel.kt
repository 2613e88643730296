package com.galbenia.jazzworld.shared.services.exoplayer

import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import playlist.AudioPlaylist
import services.ServiceConnection

/**
 * Base of the view models of screens that play audio. A play hands the track to the player service
 * (MediaPlayerService, through connection's link to it); the track being played is kept here, and
 * whether it plays follows the player's state (buffering counts as playing).
 */
open class AudioPlaybackViewModel(private val connection: ServiceConnection = ServiceConnection.get()) : ViewModel() {
    private val playingItem = MutableStateFlow<CarouselWidgetList?>(null)
    val currentPlayingItem: StateFlow<CarouselWidgetList?> = playingItem

    // a Compose state: screens that read it while they compose follow it
    private val playing = mutableStateOf(false)
    val isPlaying: State<Boolean> = playing

    private var followed: app.audio.player.ServiceConnection? = null

    init {
        connection.current()?.let { follow(it) }
    }

    private fun follow(link: app.audio.player.ServiceConnection) {
        if (followed === link) return
        followed = link
        viewModelScope.launch {
            link.getPlaybackState().collect {
                val now = it?.state == PlaybackStateCompat.STATE_PLAYING || it?.state == PlaybackStateCompat.STATE_BUFFERING
                playing.value = now
            }
        }
    }

    /** Runs action on the player service's connection once it is connected. */
    private fun withPlayer(action: (app.audio.player.ServiceConnection) -> Unit) {
        val link = connection.player() ?: return
        follow(link)
        viewModelScope.launch {
            link.getConnectedState().first { it }
            action(link)
        }
    }

    fun isAudioPlaying(): Boolean = playing.value

    /** Milliseconds played of the current track. */
    fun currentPosition(): Long {
        val state = followed?.getPlaybackState()?.value ?: return 0L
        if (state.state != PlaybackStateCompat.STATE_PLAYING) return state.position
        return state.position + ((SystemClock.elapsedRealtime() - state.lastPositionUpdateTime) * state.playbackSpeed).toLong()
    }

    /**
     * Plays item. With resume the track goes on from where it was paused, otherwise it starts from
     * the beginning. A null item plays nothing. An item the playlist does not hold becomes the playlist.
     */
    fun startPlayback(item: CarouselWidgetList?, resume: Boolean) {
        if (item == null) return
        if (AudioPlaylist.items.none { it.id == item.id }) {
            AudioPlaylist.items.clear()
            AudioPlaylist.items.add(item)
        }
        playingItem.value = item
        val tracks = AudioPlaylist.items.toList()
        withPlayer { it.playAudios(tracks, item.id, resume) }
    }

    /** Pauses item when it is the track playing; otherwise plays it (resuming a paused track). */
    fun togglePlayback(item: CarouselWidgetList?) {
        if (playing.value && playingItem.value == item) {
            pauseAudio()
        } else {
            startPlayback(item, playingItem.value == item)
        }
    }

    /** Pauses the track playing, keeping its position. */
    fun pauseAudio() {
        withPlayer { it.pause() }
    }

    /** Goes on with the paused track, if there is one. */
    fun resumeAudio() {
        if (!playing.value) startPlayback(playingItem.value, true)
    }

    /** Moves the current track to [ms] milliseconds. */
    fun seekTo(ms: Long) {
        withPlayer { it.getTransportControls2().seekTo(ms) }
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
