/*
 * Draws the audio parts of the create-post screen: a playback card for a finished recording, an
 * overlay shown while recording, bar-style waveforms, and helpers that tie player and recorder
 * state objects to the composition's lifetime. rememberAudioPlayer supplies the player that
 * RecordedAudioPreview drives, and the preview reports its start and stop to a shared playback
 * manager under a per-instance identity token. rememberAudioRecorder keeps the recorder state in
 * step with the microphone permission and starts a deferred recording once the permission is
 * granted. All waveform heights come from Random, not from the audio itself. Times are shown as
 * m:ss by formatTime.
 */
package com.galbenia.dallalia.features.createPost.ui.components

import android.Manifest
import android.net.Uri
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.media.LocalPlaybackManager
import com.galbenia.dallalia.core.ui.theme.Color as ThemeColor
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import kotlinx.coroutines.delay
import kotlin.random.Random

/**
 * Returns one player state per uri. A new uri builds a fresh AudioPlayerStateImpl and disposes the
 * old one. The same uri reuses the instance across recompositions.
 */
@Composable
fun rememberAudioPlayer(uri: Uri?): AudioPlayerState {
    val context = LocalContext.current
    // Keyed on uri only, so the context captured the first time is the one the player keeps for
    // that uri.
    val playerState = remember(uri) {
        AudioPlayerStateImpl(context, uri)
    }

    // AudioPlayerStateDisposer is the DisposableEffectResult for this effect. Its dispose runs
    // when uri changes or when the caller leaves composition, and that cleanup happens before any
    // new player's effect starts.
    DisposableEffect(uri) {
        AudioPlayerStateDisposer(playerState)
    }

    return playerState
}

/* -------------------------------------------------------------------------- */
/*  RECORDED AUDIO PREVIEW                                                    */
/* -------------------------------------------------------------------------- */
@Composable
fun RecordedAudioPreview(
    audioRecording: AudioRecording,
    onRemove: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The card reads isPlaying, currentPosition and duration from this player on every
    // recomposition, and it calls play, pause, stop and updatePosition on it.
    val audioPlayer = rememberAudioPlayer(audioRecording.uri)
    val playbackManager = LocalPlaybackManager.current
    // An object that is compared only by reference and stays the same for the life of this card.
    // The shared playback manager uses it to tell this card apart from other players.
    val playerId = remember { Any() }

    // Notify the playback manager when playback stops
    LaunchedEffect(audioPlayer.isPlaying) {
        // The effect restarts each time isPlaying changes, including on first composition, so the
        // manager hears about a stop both initially and after every pause or end of playback.
        if (!audioPlayer.isPlaying) {
            playbackManager.onPlayerStopped(playerId)
        }
    }

    // Keyed on Unit, so this disposer's cleanup runs once, when the card leaves composition.
    DisposableEffect(Unit) {
        RecordedAudioPreviewPlaybackDisposer(playbackManager, playerId)
    }

    // This guard skips the division while duration is still 0, which would otherwise give NaN. For
    // example, position 12000 with duration 24000 gives 0.5, so about half the bars are drawn
    // active.
    val progress = if (audioPlayer.duration > 0) {
        audioPlayer.currentPosition.toFloat() / audioPlayer.duration
    } else 0f

    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        ThemeColor.buttonGradient1,
                        ThemeColor.buttonGradient2
                    )
                ),
                shape = RoundedCornerShape(5.dp)
            )
            .padding(5.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {

            // ▶▶ PLAY / PAUSE BUTTON
            IconButton(
                onClick = {
                    if (audioPlayer.isPlaying == true) {
                        // Register with the manager first and hand it a way to pause this player,
                        // then start playback.
                        audioPlayer.pause()
                    } else {
                        playbackManager.onPlayerStarted(playerId) { audioPlayer.pause() }
                        audioPlayer.play()
                    }

                },
                modifier = Modifier.size(40.dp)
            ) {
                Icon(
                    painter = painterResource(
                        if (audioPlayer.isPlaying) R.drawable.ic_pause else R.drawable.ic_play
                    ),
                    contentDescription = if (audioPlayer.isPlaying) "Pause" else "Play",
                    modifier = Modifier.size(24.dp),
                    tint = Color.White
                )
            }

            Spacer(modifier = Modifier.width(12.dp))

            // WAVEFORM + PROGRESS
            StaticWaveformWithProgress(
                modifier = Modifier
                    .weight(1f)
                    .height(32.dp),
                progress = progress
            )

            // The time label shows the live position divided by 1000 while playing, so 65400
            // becomes 65 and displays "1:05". When not playing, it shows the recording's total
            // durationSeconds instead of the paused position.
            Spacer(modifier = Modifier.width(12.dp))

            // Update progress smoothly
            LaunchedEffect(audioPlayer.isPlaying) {
                // Polls the player every 50 ms so currentPosition, and with it progress and the
                // time label, keep moving. Each pass re-checks isPlaying, and the effect is
                // cancelled and relaunched whenever isPlaying changes.
                while (audioPlayer.isPlaying) {
                    audioPlayer.updatePosition()
                    delay(50)
                }
            }

            // ⏱ TIME
            Text(
                text = formatTime(
                    if (audioPlayer.isPlaying == true)
                        (audioPlayer.currentPosition / 1000).toInt()
                    else
                        audioRecording.durationSeconds
                ),
                color = Color.White,
                style = dallaLiaTypography.displayMedium
            )

            // The remove button stops the player before calling onRemove, so audio does not keep
            // playing after the card is discarded.
            Spacer(modifier = Modifier.width(20.dp))

            // ❌ REMOVE
            IconButton(
                onClick = {
                    audioPlayer.stop()
                    onRemove()
                },
                modifier = Modifier.size(32.dp)
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = "Remove audio",
                    modifier = Modifier.size(24.dp),
                    tint = Color.White
                )
            }
        }
    }
}

/* -------------------------------------------------------------------------- */
/*  RECORDING OVERLAY - Pause/Resume + Cancel/Confirm                        */
/* -------------------------------------------------------------------------- */
@Composable
fun RecordingOverlay(
    modifier: Modifier = Modifier,
    elapsedSeconds: Int,
    state: RecordingState = RecordingState.RECORDING,
    // TRUE on API 24+ (pause/resume), FALSE otherwise
    canPause: Boolean = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N,
    onPauseResume: () -> Unit = {}, // callback used only when canPause is true
    onStopRecording: () -> Unit,
    onCancelRecording: () -> Unit
) {
    // PAUSED is the only state treated specially here. Every other RecordingState is drawn with
    // the live pulse and animated waveform.
    val isPaused = state == RecordingState.PAUSED

    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                brush = Brush.linearGradient(
                    listOf(ThemeColor.buttonGradient1, ThemeColor.buttonGradient2)
                ),
                shape = RoundedCornerShape(
                    topStart = 16.dp, topEnd = 16.dp, bottomStart = 0.dp, bottomEnd = 0.dp
                )
            )
            .padding(horizontal = 8.dp, vertical = 16.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Red pulsing dot (only when recording) and "Recording Audio" text
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The dot pulses while recording and becomes a plain opaque red circle when
                // paused. The text stays the same in both states.
                if (!isPaused) {
                    // Pulsing dot
                    RecordingPulse()
                } else {
                    // Static red dot when paused
                    Box(
                        modifier = Modifier
                            .size(12.dp)
                            .background(Color.Red, CircleShape)
                    )
                }
                Spacer(Modifier.width(7.dp))
                Text(
                    stringResource(R.string.recording_audio),
                    color = Color.White,
                    style = dallaLiaTypography.titleMedium.copy(
                        fontWeight = FontWeight.W600
                    )
                )
            }

            Spacer(Modifier.height(5.dp))

            // Waveform + Timer
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start
            ) {
                // Animate waveform ONLY when recording, show static when paused
                if (!isPaused) {
                    // Animated waveform during recording
                    AnimatedWaveformDataDriven(
                        modifier = Modifier
                            .weight(1f)
                            .height(32.dp)
                    )
                } else {
                    // Static waveform when paused
                    StaticWaveform(
                        modifier = Modifier
                            .weight(1f)
                            .height(32.dp)
                    )
                }
                Spacer(modifier = Modifier.width(12.dp))
                // Keying on elapsedSeconds gives the Text a new composition identity each time the
                // value changes, so it is recreated rather than updated in place.
                key(elapsedSeconds) {
                    Text(
                        text = formatTime(elapsedSeconds),
                        color = Color.White,
                        style = dallaLiaTypography.displayMedium.copy(fontWeight = FontWeight.W700)

                    )
                }
            }

            Spacer(Modifier.height(5.dp))

            // Action buttons
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Cancel
                IconButton(
                    onClick = onCancelRecording,
                    modifier = Modifier.size(40.dp)
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_close),
                        contentDescription = "Cancel",
                        modifier = Modifier.size(24.dp),
                        tint = Color.White
                    )
                }

                // Pause/Resume (hidden when canPause is false)
                if (canPause) {
                    IconButton(
                        onClick = onPauseResume, // callback
                        modifier = Modifier
                            .size(40.dp)
                            .padding(5.dp)
                    ) {
                        Icon(
                            painter = painterResource(
                                if (isPaused) R.drawable.ic_play else R.drawable.ic_pause
                            ),
                            contentDescription = if (isPaused) "Resume" else "Pause",
                            modifier = Modifier.size(24.dp),
                            tint = Color.White
                        )
                    }
                } else {
                    // Reserve space to keep alignment when hidden
                    Spacer(Modifier.size(40.dp))
                }

                // Confirm
                IconButton(
                    onClick = onStopRecording,
                    modifier = Modifier.size(40.dp)
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_confirm),
                        contentDescription = "Confirm",
                        modifier = Modifier.size(24.dp),
                        tint = Color.White
                    )
                }
            }
        }
    }
}

/**
 * Simple pulsing red circle animation
 */
@Composable
fun RecordingPulse() {
    val infiniteTransition = rememberInfiniteTransition(label = "pulse")
    val alpha by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 0.3f,
        animationSpec = infiniteRepeatable(
            animation = tween(800, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "alpha"
    )

    Box(
        modifier = Modifier
            .size(12.dp)
            .background(Color.Red.copy(alpha = alpha), CircleShape)
    )
}

/**
 * Static waveform for paused state
 */
@Composable
fun StaticWaveform(modifier: Modifier = Modifier) {
    // Heights are drawn once and remembered, so the paused bars keep their shape across
    // recompositions. They are random again each time this composable re-enters composition, for
    // example on every pause.
    val barCount = 50
    val amplitudes = remember {
        List(barCount) { Random.nextFloat() * 0.7f + 0.3f }
    }

    Canvas(modifier = modifier) {
        val barWidth = 2.dp.toPx()
        val barSpacing = 4.dp.toPx()
        val totalBarWidth = barWidth + barSpacing
        val centerY = size.height / 2
        val maxBarHeight = size.height

        // Each bar takes 2 dp plus 4 dp of gap, 6 dp in total. A 120 dp canvas fits 20 bars, and
        // anything 300 dp or wider shows all 50.
        val barsToDrawAmount = (size.width / totalBarWidth).toInt()
        for (i in 0 until amplitudes.size.coerceAtMost(barsToDrawAmount)) {
            val amplitude = amplitudes[i]
            val x = (i * totalBarWidth) + (barWidth / 2)
            val barHeight = amplitude * maxBarHeight

            // Each bar spans a quarter of the height above and below center, so its length is half
            // of amplitude times height. With a 32 dp canvas and amplitudes in 0.3 to 1.0, bars
            // run from 4.8 dp to under 16 dp.
            drawLine(
                color = Color.White,
                start = Offset(x, centerY - barHeight / 4),
                end = Offset(x, centerY + barHeight / 4),
                strokeWidth = barWidth
            )
        }
    }
}

/**
 * Static waveform with playback progress indicator
 * Shows waveform bars with color change based on playback position
 */
@Composable
fun StaticWaveformWithProgress(
    modifier: Modifier = Modifier,
    progress: Float, // 0.0 to 1.0
    activeColor: Color = ThemeColor.colorGreen,
    inactiveColor: Color = ThemeColor.inactiveProgressBar
) {
    val barCount = 50
    val amplitudes = remember {
        List(barCount) { Random.nextFloat() * 0.7f + 0.3f }
    }

    Canvas(modifier = modifier) {
        val barWidth = 2.dp.toPx()
        val barSpacing = 4.dp.toPx()
        val totalBarWidth = barWidth + barSpacing
        val centerY = size.height / 2
        val maxBarHeight = size.height

        // Capped at barCount because only 50 amplitudes exist, so indexing stays in range on wide
        // canvases.
        val barsToDrawAmount = (size.width / totalBarWidth).toInt().coerceAtMost(barCount)
        // Progress is clamped first, so values below 0 or above 1 behave like 0 or 1. The scaled
        // value is split into a whole index and a fraction.
        val progressBarIndex = (progress.coerceIn(0f, 1f) * barsToDrawAmount).toInt()
        // Example: 40 bars at progress 0.53 gives 21.2, so bars 0 to 20 are fully active, bar 21
        // is about 20 percent active and the rest are inactive. At progress 1 the index equals the
        // bar count, so every bar is active and no partial bar is drawn.
        val partialProgress = (progress.coerceIn(0f, 1f) * barsToDrawAmount) - progressBarIndex

        for (i in 0 until barsToDrawAmount.coerceAtMost(barCount)) {
            val amplitude = amplitudes[i]
            val x = (i * totalBarWidth) + (barWidth / 2)
            val barHeight = amplitude * maxBarHeight
            val startY = centerY - barHeight / 4
            val endY = centerY + barHeight / 4

            when {
                // Fully filled bars (already played)
                i < progressBarIndex -> {
                    drawLine(
                        color = activeColor,
                        start = Offset(x, startY),
                        end = Offset(x, endY),
                        strokeWidth = barWidth
                    )
                }
                // Partially filled bar (current position)
                i == progressBarIndex -> {
                    // The active share fills from the top end of the bar downward, and the
                    // inactive line covers the remainder to the bottom.
                    val partialBarHeight = (endY - startY) * partialProgress
                    // Draw the active portion
                    drawLine(
                        color = activeColor,
                        start = Offset(x, startY),
                        end = Offset(x, startY + partialBarHeight),
                        strokeWidth = barWidth
                    )
                    // Draw the inactive portion
                    drawLine(
                        color = inactiveColor,
                        start = Offset(x, startY + partialBarHeight),
                        end = Offset(x, endY),
                        strokeWidth = barWidth
                    )
                }
                // Unfilled bars (yet to be played)
                else -> {
                    drawLine(
                        color = inactiveColor,
                        start = Offset(x, startY),
                        end = Offset(x, endY),
                        strokeWidth = barWidth
                    )
                }
            }
        }
    }
}

/**
 * Animated waveform that oscillates randomly while recording
 */

@Composable
fun AnimatedWaveformDataDriven(modifier: Modifier = Modifier) {
    val barCount = 50
    val amplitudes = remember {
        mutableStateListOf<Float>().apply {
            repeat(barCount) { add(Random.nextFloat() * 0.7f + 0.3f) }
        }
    }

    // Shift in a new random amplitude every 120 ms
    LaunchedEffect(Unit) {
        // The loop only ends when the effect is cancelled, which happens when the waveform leaves
        // composition, for instance when the overlay switches to PAUSED.
        while (true) {
            delay(120) // update frequency
            // Removing the first value and appending one keeps the list at exactly 50, so bars
            // shift one slot left every 120 ms. Because this is a snapshot list read in the
            // Canvas, each change triggers a redraw.
            amplitudes.removeAt(0)
            amplitudes.add(Random.nextFloat() * 0.7f + 0.3f)
        }
    }

    // Only this waveform clips to its bounds.
    Canvas(modifier = modifier.clipToBounds()) {
        // Draws bars for the amplitude waveform
        val barWidth = 2.dp.toPx()
        val barSpacing = 4.dp.toPx()
        val totalBarWidth = barWidth + barSpacing
        val centerY = size.height / 2
        val maxBarHeight = size.height

        val barsToDrawAmount = (size.width / totalBarWidth).toInt()
        // Takes the oldest values from the front. On a canvas narrower than 50 bars, a newly added
        // amplitude appears at the right edge only after it has shifted down into the visible
        // slots.
        val renderList = amplitudes.take(barsToDrawAmount)

        renderList.forEachIndexed { index, amplitude ->
            val x = index * totalBarWidth + barWidth / 2
            val barHeight = amplitude * maxBarHeight

            drawLine(
                color = Color.White,
                start = Offset(x, centerY - barHeight / 4),
                end = Offset(x, centerY + barHeight / 4),
                strokeWidth = barWidth
            )
        }
    }
}

/* -------------------------------------------------------------------------- */
/*  Remember Audio Recorder                                                   */
/* -------------------------------------------------------------------------- */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun rememberAudioRecorder(
    onRecordingComplete: (AudioRecording) -> Unit
): AudioRecorderState {
    // onRecordingComplete is captured when the state object is created and is not passed on again
    // on later recompositions.
    val context = LocalContext.current

    val permissionState =
        rememberPermissionState(Manifest.permission.RECORD_AUDIO)

    // Keyed on context, so a new context builds a new recorder state, and the old one is only
    // disposed when the DisposableEffect below ends.
    val implState = remember(context) {
        AudioRecorderStateImpl(context, onRecordingComplete)
    }

    // Runs on first composition and again whenever the grant status flips. It pushes the current
    // status and a request launcher into the recorder state.
    LaunchedEffect(permissionState.status.isGranted) {
        implState.updatePermission(
            hasPermission = permissionState.status.isGranted,
            requestPermission = { permissionState.launchPermissionRequest() }
        )

        if (permissionState.status.isGranted && implState.pendingStartRecording) {
            // The pending flag is cleared before starting so that a later rerun of this effect
            // does not start a second recording.
            implState.pendingStartRecording = false
            implState.startRecording()
        }
    }

    DisposableEffect(Unit) {
        // Keyed on Unit, so this cleanup runs only when the caller leaves composition, and it is
        // tied to the state object from the first composition.
        AudioRecorderStateDisposer(implState)
    }

    return implState
}

/**
 * Splits whole seconds into minutes and a two-digit seconds field. For example, 125 gives "2:05"
 * and 9 gives "0:09". Minutes are not padded or wrapped, so 3600 gives "60:00".
 */
private fun formatTime(seconds: Int): String {
    val mins = seconds / 60
    val secs = seconds % 60
    return "$mins:${String.format("%02d", secs)}"
}

/* -------------------------------------------------------------------------- */
/*  PREVIEWS                                                                  */
/* -------------------------------------------------------------------------- */
@Preview(showBackground = true, name = "Recorded Audio", backgroundColor = 0xFF1A0033)
@Composable
fun PreviewRecordedAudioStopped() {
    Box(
        Modifier
            .fillMaxWidth()
            .background(ThemeColor.bgPurple)
            .padding(16.dp)
    ) {
        // The mock uri only has to parse. Nothing plays in the preview tool, so the label shows
        // durationSeconds as "0:23".
        RecordedAudioPreview(
            audioRecording = AudioRecording(
                uri = "content://mock/audio.m4a".toUri(),
                durationSeconds = 23
            ),
            onRemove = {}
        )
    }
}

@Preview(showBackground = true, name = "Recording Overlay", backgroundColor = 0xFF1A0033)
@Composable
fun PreviewRecordingOverlay() {
    Box(
        Modifier
            .fillMaxWidth()
            .background(ThemeColor.bgPurple)
            .padding(16.dp)
    ) {
        // Uses the default state, RECORDING, so the preview shows the pulsing dot and animated
        // waveform with "0:15". Whether the pause button appears depends on the SDK level the
        // preview renders with.
        RecordingOverlay(
            elapsedSeconds = 15,
            onStopRecording = {},
            onCancelRecording = {}
        )
    }
}
