/*
 * Draws one feed video tile: a TextureView that shows the ExoPlayer output, a loading spinner, a
 * fading controls overlay, mute and fullscreen buttons, and a play badge while idle. Playback,
 * control, size, progress and mute state live in holders owned by the caller, and this class reads
 * them to choose what to show. Taps go to companion functions that take every input as a
 * parameter; togglePlayback and toggleMute write back into showControls and isMuted. The video
 * view is built once by createTextureView and then rebound and refitted by attachTextureView on
 * each update pass.
 */
package com.galbenia.dallalia.common.components

import android.content.Context
import android.net.Uri
import android.view.TextureView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Fullscreen
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.media.PlaybackManager

/**
 * Implements the composable function type, so callers can pass an instance or invoke it directly
 * to emit the tile; it keeps no state of its own, only references to the caller's holders.
 */
internal class FeedVideoPlayerContent(
    private val onClick: (() -> Unit)?,
    private val exoPlayer: ExoPlayer,
    private val playbackManager: PlaybackManager,
    private val playbackId: Any,
    private val fullscreenNavigator: ((String, Long) -> Unit)?,
    private val videoUri: Uri,
    private val isPlaying: MutableState<Boolean>,
    private val showControls: MutableState<Boolean>,
    private val videoWidth: MutableIntState,
    private val videoHeight: MutableIntState,
    private val isLoading: MutableState<Boolean>,
    private val currentPosition: MutableLongState,
    private val duration: MutableLongState,
    private val isMuted: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clipToBounds(),
            contentAlignment = Alignment.TopStart
        ) {
            // One remembered source used with indication = null lets a tap on the video toggle
            // playback without a ripple.
            val interactionSource = remember { MutableInteractionSource() }
            // The keys match the captured plain values, so the lambda is rebuilt when any of them
            // changes; isPlaying and showControls are holders that are read at tap time, so they
            // need no key.
            val onTogglePlayback = remember(onClick, exoPlayer, playbackManager, playbackId) {
                {
                    togglePlayback(
                        onClick = onClick,
                        exoPlayer = exoPlayer,
                        playbackManager = playbackManager,
                        playbackId = playbackId,
                        isPlaying = isPlaying,
                        showControls = showControls
                    )
                }
            }
            // Has no keys, so the lambda keeps the isMuted holder from the first composition.
            val onToggleMute = remember {
                { toggleMute(isMuted) }
            }
            // The position is read when the button is tapped, not during composition, so
            // fullscreen gets the playhead at the moment of the tap.
            val onOpenFullscreen = remember(fullscreenNavigator, videoUri, exoPlayer) {
                {
                    openFullscreen(
                        fullscreenNavigator = fullscreenNavigator,
                        videoUri = videoUri,
                        exoPlayer = exoPlayer
                    )
                }
            }
            // factory builds the TextureView once per view; update runs after it and on later
            // recompositions, rebinding the player and refitting once sizes are known.
            AndroidView(
                factory = { ctx ->
                    createTextureView(
                        exoPlayer = exoPlayer,
                        videoWidth = videoWidth,
                        videoHeight = videoHeight,
                        ctx = ctx
                    )
                },
                modifier = Modifier
                    .fillMaxSize()
                    .clipToBounds()
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onTogglePlayback
                    ),
                update = { textureView ->
                    attachTextureView(
                        exoPlayer = exoPlayer,
                        videoWidth = videoWidth,
                        videoHeight = videoHeight,
                        textureView = textureView
                    )
                }
            )

            // The spinner is drawn above the video and centered in the tile.
            if (isLoading.value) {
                LoadingIndicator(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(40.dp)
                )
            }

            // Controls stay hidden while loading even if showControls is true; the overlay gets
            // the AnimatedVisibilityScope through (this).
            AnimatedVisibility(
                visible = showControls.value && !isLoading.value,
                modifier = Modifier.fillMaxSize(),
                enter = fadeIn(),
                exit = fadeOut(),
                content = { FeedVideoPlayerControlsOverlay(
                    exoPlayer,
                    playbackManager,
                    playbackId,
                    currentPosition,
                    isPlaying,
                    duration
                )(this) }
            )

            // The mute button sits top-right, and its icon is chosen by FeedVideoPlayerMuteIcon
            // from isMuted.
            IconButton(
                onClick = onToggleMute,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(8.dp)
                    .size(36.dp)
                    .background(
                        Color.Black.copy(alpha = 0.5f),
                        RoundedCornerShape(50)
                    ),
                content = { FeedVideoPlayerMuteIcon(isMuted)() }
            )

            // The fullscreen button sits bottom-right and does nothing when no navigator was
            // given.
            IconButton(
                onClick = onOpenFullscreen,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(8.dp)
                    .size(36.dp)
                    .background(
                        Color.Black.copy(alpha = 0.5f),
                        RoundedCornerShape(50)
                    )
            ) {
                Icon(
                    painter = rememberVectorPainter(Icons.Rounded.Fullscreen),
                    contentDescription = "Fullscreen",
                    modifier = Modifier.size(20.dp),
                    tint = Color.White
                )
            }

            // The badge appears only when nothing else is shown; after a tap pauses playback,
            // showControls is true, so the overlay shows instead of the badge.
            if (!isPlaying.value && !isLoading.value && !showControls.value) {
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(64.dp)
                        .background(
                            Color.Black.copy(alpha = 0.6f),
                            RoundedCornerShape(50)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_play),
                        contentDescription = "Play",
                        modifier = Modifier.size(40.dp),
                        tint = Color.White
                    )
                }
            }
        }
    }

    private companion object {
        fun toggleMute(isMuted: MutableState<Boolean>) {
            isMuted.value = !isMuted.value
        }

        fun openFullscreen(
            fullscreenNavigator: ((String, Long) -> Unit)?,
            videoUri: Uri,
            exoPlayer: ExoPlayer
        ) {
            // Passes the URI as a string and the position in milliseconds, so the fullscreen
            // screen can resume at the same point.
            fullscreenNavigator?.invoke(videoUri.toString(), exoPlayer.currentPosition)
        }

        fun togglePlayback(
            onClick: (() -> Unit)?,
            exoPlayer: ExoPlayer,
            playbackManager: PlaybackManager,
            playbackId: Any,
            isPlaying: MutableState<Boolean>,
            showControls: MutableState<Boolean>
        ) {
            // A supplied onClick fully replaces the built-in play and pause toggle.
            if (onClick != null) {
                onClick()
            } else if (isPlaying.value) {
                exoPlayer.pause()
                // Pausing reveals the controls so the user can resume or seek.
                showControls.value = true
            } else {
                // Once playback has ended, play() alone would not restart it, so the player first
                // seeks back to the start.
                if (exoPlayer.playbackState == Player.STATE_ENDED) {
                    exoPlayer.seekTo(0L)
                }
                // Registers with the manager under playbackId before playing, handing it a
                // callback that pauses this player.
                playbackManager.onPlayerStarted(playbackId) { exoPlayer.pause() }
                exoPlayer.play()
                // Hides the overlay once playback resumes.
                showControls.value = false
            }
        }

        fun createTextureView(
            exoPlayer: ExoPlayer,
            videoWidth: MutableIntState,
            videoHeight: MutableIntState,
            ctx: Context
        ): TextureView {
            return TextureView(ctx).apply {
                // A non-opaque view lets whatever is behind it show through where no video frame
                // is drawn.
                isOpaque = false
                // The listener receives the player, this view and the size holders, so surface
                // events can use the video dimensions.
                surfaceTextureListener = FeedVideoPlayerSurfaceTextureListener(
                    exoPlayer,
                    this,
                    videoWidth,
                    videoHeight
                )
            }
        }

        fun attachTextureView(
            exoPlayer: ExoPlayer,
            videoWidth: MutableIntState,
            videoHeight: MutableIntState,
            textureView: TextureView
        ) {
            // Runs on every update pass, so the player renders into the current view even if the
            // player instance has changed.
            exoPlayer.setVideoTextureView(textureView)
            // Fitting waits until both the video size and the laid-out view size are positive;
            // before layout the view reports 0 by 0, so for example a 1920x1080 video is not
            // fitted yet.
            if (videoWidth.intValue > 0 && videoHeight.intValue > 0 &&
                textureView.width > 0 && textureView.height > 0) {
                fitVideoToView(
                    textureView,
                    videoWidth.intValue,
                    videoHeight.intValue,
                    textureView.width,
                    textureView.height
                )
            }
        }
    }
}
