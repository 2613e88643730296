/*
 * Draws a 48dp white play or pause icon chosen from a shared playing flag, and can be passed
 * wherever a composable lambda is expected.
 */
package com.galbenia.dallalia.features.fullscreenVideo.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.AppResources

internal class FullscreenVideoPlayPauseIcon(
    private val isPlayingState: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading isPlayingState.value ties recomposition to the flag: while playing it shows
        // pause labelled Pause, otherwise play labelled Play.
        Icon(
            painter = painterResource(if (isPlayingState.value) AppResources.drawable.ic_pause else AppResources.drawable.ic_play),
            contentDescription = if (isPlayingState.value) "Pause" else "Play",
            modifier = Modifier.size(48.dp),
            tint = Color.White
        )
    }
}
