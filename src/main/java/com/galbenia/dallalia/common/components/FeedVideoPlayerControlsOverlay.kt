/*
 * Draws a dimmed full-size overlay with three round buttons centered in a row: skip back, play or
 * pause, and skip forward. Each click runs a companion helper that drives the ExoPlayer and then
 * writes the result into the caller's state holders, so the overlay and the player stay in step.
 * Position and duration are shared as MutableLongState, and the playing flag as MutableState.
 * Starting playback first registers with PlaybackManager under playbackId, handing it a callback
 * that pauses this player.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.galbenia.dallalia.common.media.PlaybackManager

import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

/**
 * Implements a composable function type that takes an AnimatedVisibilityScope. An instance can
 * therefore be passed wherever such a content lambda is expected. The caller owns the state
 * holders and shares them with this overlay.
 */
internal class FeedVideoPlayerControlsOverlay(
    private val exoPlayer: ExoPlayer,
    private val playbackManager: PlaybackManager,
    private val playbackId: Any,
    private val currentPosition: MutableLongState,
    private val isPlaying: MutableState<Boolean>,
    private val duration: MutableLongState
) : @Composable (AnimatedVisibilityScope) -> Unit {

    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // The remembered click lambdas below capture these local copies.
        val exoPlayer1 = exoPlayer
        val playbackManager1 = playbackManager
        val playbackId1 = playbackId
        val currentPosition1 = currentPosition
        val isPlaying1 = isPlaying
        val duration1 = duration
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.45f))
        ) {
            Row(
                modifier = Modifier.Companion.align(Alignment.Center),
                horizontalArrangement = Arrangement.spacedBy(24.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The lambda survives recomposition and is rebuilt only when the player instance
                // changes.
                val seekBackward = remember(exoPlayer1) {
                    {
                        seekBackward(exoPlayer1, currentPosition1)
                    }
                }
                IconButton(
                    onClick = seekBackward,
                    modifier = Modifier
                        .size(48.dp)
                        .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(50))
                ) {
                    Icon(
                        imageVector = Icons.Filled.KeyboardArrowLeft,
                        contentDescription = null,
                        tint = Color.White
                    )
                }
                // The lambda is rebuilt when the player, manager or id changes. A change in
                // isPlaying alone does not rebuild it.
                val togglePlayback = remember(exoPlayer1, playbackManager1, playbackId1) {
                    {
                        togglePlayback(
                            exoPlayer1,
                            playbackManager1,
                            playbackId1,
                            isPlaying1
                        )
                    }
                }
                IconButton(
                    onClick = togglePlayback,
                    modifier = Modifier
                        .size(64.dp)
                        .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(50)),
                    content = { FeedVideoPlayerPlayPauseIcon(isPlaying1)() }
                )
                val seekForward = remember(exoPlayer1) {
                    {
                        seekForward(
                            exoPlayer1,
                            duration1,
                            currentPosition1
                        )
                    }
                }
                IconButton(
                    onClick = seekForward,
                    modifier = Modifier
                        .size(48.dp)
                        .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(50))
                ) {
                    Icon(
                        imageVector = Icons.Filled.KeyboardArrowRight,
                        contentDescription = null,
                        tint = Color.White
                    )
                }
            }
        }
    }

    companion object {
        private fun seekBackward(
            exoPlayer: ExoPlayer,
            currentPosition: MutableLongState
        ): Unit {
            // Steps back 10 seconds, never below zero. For example, at 4,000 ms the result of
            // -6,000 is clamped to 0.
            val position = (exoPlayer.currentPosition - 10_000L).coerceAtLeast(0L)
            exoPlayer.seekTo(position)
            // Mirrors the seek target into shared state, so the displayed position matches the
            // seek at once.
            currentPosition.longValue = position
        }

        private fun togglePlayback(
            exoPlayer: ExoPlayer,
            playbackManager: PlaybackManager,
            playbackId: Any,
            isPlaying: MutableState<Boolean>
        ): Unit {
            // The choice depends on the shared flag, not on the player's own state. This helper
            // never writes isPlaying itself.
            if (isPlaying.value) {
                exoPlayer.pause()
            } else {
                // Restart from the beginning once playback has ended
                if (exoPlayer.playbackState == Player.STATE_ENDED) {
                    exoPlayer.seekTo(0L)
                }
                // Registration happens before play() is called. The lambda passed here pauses only
                // this player.
                playbackManager.onPlayerStarted(playbackId) { pausePlayer(exoPlayer) }
                exoPlayer.play()
            }
        }

        /**
         * Used as the pause callback handed to PlaybackManager.
         */
        private fun pausePlayer(exoPlayer: ExoPlayer): Unit {
            exoPlayer.pause()
        }

        private fun seekForward(
            exoPlayer: ExoPlayer,
            duration: MutableLongState,
            currentPosition: MutableLongState
        ): Unit {
            // Skips 10 seconds but never past the known duration; e.g. at 55,000 ms of a 60,000 ms
            // clip the seek lands on 60,000. A duration still at 0 or unset leaves the skip unclamped.
            val position = (exoPlayer.currentPosition + 10_000L).let {
                if (duration.longValue > 0L) it.coerceAtMost(duration.longValue) else it
            }
            // The seek target and the shared position receive the same value, just as in
            // seekBackward.
            exoPlayer.seekTo(position)
            currentPosition.longValue = position
        }
    }
}
