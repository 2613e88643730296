package com.galbenia.dallalia.common.components

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.LocalContext
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.media.LocalPlaybackManager
import com.galbenia.dallalia.core.ui.theme.Color
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.delay

/**
 * Audio attachment of a feed post: play/pause and a progress bar. Only one player plays at a
 * time (through the playback manager); the player is released when it leaves composition.
 */
@Composable
fun FeedAudioPlayer(
    audioUri: Uri,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val playbackManager = LocalPlaybackManager.current
    val playbackId = remember { Any() }
    val isPlaying = remember { mutableStateOf(false) }
    val progress = remember { mutableFloatStateOf(0f) }
    val exoPlayer = remember(audioUri) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(audioUri))
            prepare()
        }
    }
    DisposableEffect(exoPlayer) {
        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(playing: Boolean) {
                isPlaying.value = playing
                if (!playing) playbackManager.onPlayerStopped(playbackId)
            }
            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_ENDED) {
                    exoPlayer.seekTo(0L)
                    exoPlayer.pause()
                    progress.floatValue = 0f
                }
            }
        }
        exoPlayer.addListener(listener)
        onDispose {
            playbackManager.onPlayerStopped(playbackId)
            exoPlayer.removeListener(listener)
            exoPlayer.release()
        }
    }
    LaunchedEffect(exoPlayer, isPlaying.value) {
        while (isPlaying.value) {
            val total = exoPlayer.duration
            if (total > 0) progress.floatValue = exoPlayer.currentPosition.toFloat() / total
            delay(250)
        }
    }
    Row(
        modifier = modifier
            .background(Color.bgPurple_0d7, RoundedCornerShape(8.dp))
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = {
            if (exoPlayer.isPlaying) {
                exoPlayer.pause()
            } else {
                playbackManager.onPlayerStarted(playbackId) { exoPlayer.pause() }
                exoPlayer.play()
            }
        }) {
            Icon(
                painter = painterResource(if (isPlaying.value) R.drawable.ic_pause else R.drawable.ic_play),
                contentDescription = if (isPlaying.value) "Pause" else "Play",
                modifier = Modifier.size(24.dp),
                tint = androidx.compose.ui.graphics.Color.White
            )
        }
        LinearProgressIndicator(
            progress = { progress.floatValue },
            modifier = Modifier.weight(1f),
            color = Color.buttonGradient1,
        )
    }
}
