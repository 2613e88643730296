package com.galbenia.dallalia.features.fullscreenVideo.ui

import android.app.Activity
import android.net.Uri
import android.view.SurfaceView
import android.view.WindowManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.common.media.LocalPlaybackManager
import com.galbenia.dallalia.common.media.VideoCache
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.delay

/**
 * A feed video on the whole screen, resumed at [startPositionMs]: system bars hidden and the screen
 * kept on while it shows; a tap shows or hides the back, mute, skip and play/pause controls.
 */
@Composable
fun FullscreenVideoScreen(
    videoUrl: String,
    startPositionMs: Long,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val playbackManager = LocalPlaybackManager.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val playbackId = remember { Any() }

    val isPlaying = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(true) }
    val isMuted = remember { mutableStateOf(false) }
    val showControls = remember { mutableStateOf(true) }
    val currentPosition = remember { mutableLongStateOf(startPositionMs) }
    val duration = remember { mutableLongStateOf(0L) }

    val exoPlayer = remember(videoUrl) {
        ExoPlayer.Builder(context)
            .setMediaSourceFactory(VideoCache.mediaSourceFactory(context))
            .build()
            .apply {
                setMediaItem(MediaItem.fromUri(Uri.parse(videoUrl)), startPositionMs)
                prepare()
                playWhenReady = true
            }
    }

    DisposableEffect(exoPlayer) {
        val listener = FullscreenVideoPlayerStateListener(
            exoPlayer, isLoading, duration, playbackManager, playbackId, isPlaying
        )
        exoPlayer.addListener(listener)
        FullscreenVideoPlayerReleaser(playbackManager, playbackId, exoPlayer, listener)
    }

    DisposableEffect(lifecycle, exoPlayer) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) exoPlayer.pause()
        }
        lifecycle.addObserver(observer)
        FullscreenVideoLifecycleObserverDisposer(lifecycle, observer)
    }

    DisposableEffect(Unit) {
        val window = (context as? Activity)?.window
        window?.let { w ->
            w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            val controller = WindowCompat.getInsetsController(w, w.decorView)
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.systemBars())
        }
        FullscreenVideoWindowRestorer(window)
    }

    LaunchedEffect(exoPlayer, isMuted.value) {
        exoPlayer.volume = if (isMuted.value) 0f else 1f
    }

    // The player reports no position updates of its own; it is read while playing.
    LaunchedEffect(exoPlayer, isPlaying.value) {
        while (isPlaying.value) {
            currentPosition.longValue = exoPlayer.currentPosition
            delay(500)
        }
        currentPosition.longValue = exoPlayer.currentPosition
    }

    BackHandler(onBack = onBack)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { showControls.value = !showControls.value }
    ) {
        AndroidView(
            factory = { ctx -> SurfaceView(ctx).also { exoPlayer.setVideoSurfaceView(it) } },
            modifier = Modifier.fillMaxSize()
        )

        if (isLoading.value) {
            LoadingIndicator(modifier = Modifier.align(Alignment.Center).size(48.dp))
        }

        if (showControls.value) {
            Row(
                modifier = Modifier.fillMaxWidth().align(Alignment.TopStart).padding(8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = onBack, content = ComposableSingletonsFullscreenVideoScreenKt.lambda_1)
                IconButton(
                    onClick = { isMuted.value = !isMuted.value },
                    content = { FullscreenVideoMuteIcon(isMuted)() }
                )
            }

            if (!isLoading.value) {
                Row(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalArrangement = Arrangement.spacedBy(32.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconButton(
                        onClick = { seekBy(exoPlayer, -10_000L, duration.longValue, currentPosition) },
                        content = ComposableSingletonsFullscreenVideoScreenKt.lambda_2
                    )
                    IconButton(
                        onClick = { togglePlayback(exoPlayer, isPlaying.value) },
                        modifier = Modifier.size(64.dp),
                        content = { FullscreenVideoPlayPauseIcon(isPlaying)() }
                    )
                    IconButton(
                        onClick = { seekBy(exoPlayer, 10_000L, duration.longValue, currentPosition) },
                        content = ComposableSingletonsFullscreenVideoScreenKt.lambda_3
                    )
                }
            }

            Row(
                modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter).padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(formatVideoTime(currentPosition.longValue), color = Color.White, fontSize = 12.sp)
                Slider(
                    value = if (duration.longValue > 0L) currentPosition.longValue.toFloat() / duration.longValue else 0f,
                    onValueChange = { fraction ->
                        val position = (fraction * duration.longValue).toLong()
                        exoPlayer.seekTo(position)
                        currentPosition.longValue = position
                    },
                    enabled = duration.longValue > 0L,
                    modifier = Modifier.weight(1f)
                )
                Text(formatVideoTime(duration.longValue), color = Color.White, fontSize = 12.sp)
            }
        }
    }
}

private fun togglePlayback(exoPlayer: ExoPlayer, isPlaying: Boolean) {
    if (isPlaying) {
        exoPlayer.pause()
    } else {
        // After playback has ended, play() alone would not restart; seeking to 0 replays from the start.
        if (exoPlayer.playbackState == Player.STATE_ENDED) exoPlayer.seekTo(0L)
        exoPlayer.play()
    }
}

/** Seeks by [deltaMs] within 0..duration (an unknown duration of 0 only bounds below). */
private fun seekBy(exoPlayer: ExoPlayer, deltaMs: Long, durationMs: Long, currentPosition: MutableLongState) {
    var position = (exoPlayer.currentPosition + deltaMs).coerceAtLeast(0L)
    if (durationMs > 0L) position = position.coerceAtMost(durationMs)
    exoPlayer.seekTo(position)
    currentPosition.longValue = position
}

/** m:ss, e.g. 75,000 ms -> "1:15". */
private fun formatVideoTime(ms: Long): String {
    val totalSeconds = ms / 1000
    return "%d:%02d".format(totalSeconds / 60, totalSeconds % 60)
}
