/*
 * Implements the composable function type as a class holding a MutableState, so the icon it draws
 * can switch between pause and play whenever that shared playing state changes.
 */
package com.galbenia.dallalia.features.createPost.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.AppResources

/**
 * Overlay icon for [VideoPlayerPreview]; reads current playing state from parent.
 */
internal class VideoPlayerComponentVideoPlayerPreviewClosure3x1x1x2x2(
    private val isPlayingState: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Both the drawable and the description branch on isPlaying: true gives ic_pause and
        // "Pause", false gives ic_video_play and "Play".
        Icon(
            painter = painterResource(
                if (isPlaying(isPlayingState)) AppResources.drawable.ic_pause else AppResources.drawable.ic_video_play
            ),
            contentDescription = if (isPlaying(isPlayingState)) "Pause" else "Play",
            modifier = Modifier.size(48.dp),
            tint = Color.White
        )
    }
}
