/*
 * Copies ExoPlayer events into Compose state for the fullscreen video screen, and tells a playback
 * manager when this player starts or stops.
 */
package com.galbenia.dallalia.features.fullscreenVideo.ui

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.galbenia.dallalia.common.media.PlaybackManager

import kotlin.ranges.coerceAtLeast

class FullscreenVideoPlayerStateListener internal constructor(
    private val exoPlayer: ExoPlayer,
    private val isLoadingState: MutableState<Boolean>,
    private val durationState: MutableLongState,
    private val playbackManager: PlaybackManager,
    private val playbackId: Any,
    private val isPlayingState: MutableState<Boolean>
) : Player.Listener {
    override fun onIsPlayingChanged(playing: Boolean) {
        isPlayingState.value = playing
        if (playing) {
            // Registers this player as active under playbackId, handing over a callback that
            // pauses it.
            playbackManager.onPlayerStarted(playbackId) { exoPlayer.pause() }
        } else {
            playbackManager.onPlayerStopped(playbackId)
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        // Any state other than buffering, including ready, ended or idle, clears the loading flag.
        isLoadingState.value = state == Player.STATE_BUFFERING
        // The duration is only known once the player is ready; keep the first value seen
        if (state == Player.STATE_READY && durationState.longValue == 0L) {
            // ExoPlayer reports an unknown duration as a negative value, so it is stored as 0 and
            // the check runs again on the next ready state.
            durationState.longValue = exoPlayer.duration.coerceAtLeast(0L)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // After an error neither loading nor playing is shown; the stored duration keeps its
        // value.
        isLoadingState.value = false
        isPlayingState.value = false
    }
}
