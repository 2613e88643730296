package com.galbenia.dallalia.common.components

import android.graphics.Matrix
import android.net.Uri
import android.view.TextureView
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.galbenia.dallalia.common.media.LocalPlaybackManager
import com.galbenia.dallalia.common.media.VideoCache
import com.galbenia.dallalia.common.navigation.LocalFullscreenVideoNavigator
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import kotlinx.coroutines.delay

/**
 * Inline video of a feed post. One player per uri, streamed through the shared video cache;
 * it plays while [isAutoPlay] is set (one player at a time, through the playback manager),
 * pauses when the screen goes to the background and is released when it leaves composition.
 */
@Composable
fun FeedVideoPlayer(
    videoUri: Uri,
    isAutoPlay: Boolean,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    val playbackManager = LocalPlaybackManager.current
    val fullscreenNavigator = LocalFullscreenVideoNavigator.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val playbackId = remember { Any() }

    val isPlaying = remember { mutableStateOf(false) }
    val showControls = remember { mutableStateOf(false) }
    val videoWidth = remember { mutableIntStateOf(0) }
    val videoHeight = remember { mutableIntStateOf(0) }
    val isLoading = remember { mutableStateOf(true) }
    val currentPosition = remember { mutableLongStateOf(0L) }
    val duration = remember { mutableLongStateOf(0L) }
    val isMuted = remember { mutableStateOf(true) }

    val exoPlayer = remember(videoUri) {
        ExoPlayer.Builder(context)
            .setMediaSourceFactory(VideoCache.mediaSourceFactory(context))
            .build()
            .apply {
                setMediaItem(MediaItem.fromUri(videoUri))
                prepare()
            }
    }

    DisposableEffect(exoPlayer) {
        val listener = FeedVideoPlayerStateListener(
            exoPlayer, isLoading, duration, playbackManager, playbackId, isPlaying, videoWidth, videoHeight
        )
        exoPlayer.addListener(listener)
        FeedVideoPlayerReleaser(playbackManager, playbackId, exoPlayer, listener)
    }

    DisposableEffect(lifecycle, exoPlayer) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) exoPlayer.pause()
        }
        lifecycle.addObserver(observer)
        FeedVideoPlayerLifecycleObserverDisposer(lifecycle, observer)
    }

    LaunchedEffect(exoPlayer, isMuted.value) {
        exoPlayer.volume = if (isMuted.value) 0f else 1f
    }

    LaunchedEffect(exoPlayer, isAutoPlay) {
        if (isAutoPlay) {
            playbackManager.onPlayerStarted(playbackId) { exoPlayer.pause() }
            exoPlayer.play()
        } else {
            exoPlayer.pause()
        }
    }

    // The player reports no position updates of its own; it is read while playing.
    LaunchedEffect(exoPlayer, isPlaying.value) {
        while (isPlaying.value) {
            currentPosition.longValue = exoPlayer.currentPosition
            delay(500)
        }
        currentPosition.longValue = exoPlayer.currentPosition
    }

    val content = FeedVideoPlayerContent(
        onClick, exoPlayer, playbackManager, playbackId, fullscreenNavigator, videoUri,
        isPlaying, showControls, videoWidth, videoHeight, isLoading, currentPosition, duration, isMuted
    )
    Box(modifier = modifier) {
        content()
    }
}

/**
 * Scales the texture so the whole video shows inside the view with its own aspect ratio
 * (letterboxed), centred. A zero size leaves the view as it is.
 */
internal fun fitVideoToView(textureView: TextureView, videoWidth: Int, videoHeight: Int, viewWidth: Int, viewHeight: Int) {
    if (videoWidth <= 0 || videoHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) return
    val scale = minOf(viewWidth.toFloat() / videoWidth, viewHeight.toFloat() / videoHeight)
    val scaleX = videoWidth * scale / viewWidth
    val scaleY = videoHeight * scale / viewHeight
    val matrix = Matrix()
    matrix.setScale(scaleX, scaleY, viewWidth / 2f, viewHeight / 2f)
    textureView.setTransform(matrix)
}
