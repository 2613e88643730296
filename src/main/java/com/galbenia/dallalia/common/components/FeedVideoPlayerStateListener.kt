/*
 * Mirrors ExoPlayer callbacks into Compose state holders that the caller supplies: whether it is
 * playing, whether it is buffering, the duration and the displayed video size. It also tells the
 * playback manager when playback starts or stops under the given id. On start it hands over a
 * callback that lets the manager pause this player. All state is written only from these listener
 * callbacks.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize
import com.galbenia.dallalia.common.media.PlaybackManager

class FeedVideoPlayerStateListener internal constructor(
    private val exoPlayer: ExoPlayer,
    private val isLoadingState: MutableState<Boolean>,
    private val durationState: MutableLongState,
    private val playbackManager: PlaybackManager,
    private val playbackId: Any,
    private val isPlayingState: MutableState<Boolean>,
    private val videoWidthState: MutableIntState,
    private val videoHeightState: MutableIntState
) : Player.Listener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        isPlayingState.value = isPlaying

        if (isPlaying) {
            // Hand the manager a callback that pauses this player
            playbackManager.onPlayerStarted(playbackId) {
                exoPlayer.pause()
            }
        } else {
            playbackManager.onPlayerStopped(playbackId)
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        isLoadingState.value = state == Player.STATE_BUFFERING
        // Duration is stored only on a ready state while it is still 0. coerceAtLeast(0) turns
        // ExoPlayer's negative unknown-duration value into 0, so a later ready state can try
        // again.
        if (state == Player.STATE_READY && durationState.longValue == 0L) {
            durationState.longValue = exoPlayer.duration.coerceAtLeast(0)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // Resets both flags so that anything reading them sees a stopped player that is not
        // loading.
        isLoadingState.value = false
        isPlayingState.value = false
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // Handle rotated videos: if 90° or 270° rotated, swap width and height
        val isRotated = videoSize.unappliedRotationDegrees == 90 || videoSize.unappliedRotationDegrees == 270
        val effectiveWidth = if (isRotated) videoSize.height else videoSize.width
        val effectiveHeight = if (isRotated) videoSize.width else videoSize.height
        
        // Example: a 1920x1080 stream with 90 degrees of unapplied rotation is stored as 1080 wide
        // by 1920 high. A 0x0 size, which ExoPlayer reports while the size is unknown, is skipped
        // so the previous values stay.
        if (effectiveWidth > 0 && effectiveHeight > 0) {
            videoWidthState.intValue = effectiveWidth
            videoHeightState.intValue = effectiveHeight
        }
    }
}
