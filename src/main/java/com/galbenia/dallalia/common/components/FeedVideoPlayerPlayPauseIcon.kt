/*
 * Draws a 40 dp white play or pause icon whose image and content description both follow a shared
 * playing flag. Because the flag is read during composition, the icon switches whenever that state
 * changes.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R

internal class FeedVideoPlayerPlayPauseIcon(
    private val isPlayingState: MutableState<Boolean>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Icon(
            painterResource(
                if (isPlayingState.value) R.drawable.ic_pause else R.drawable.ic_play
            ),
            if (isPlayingState.value) "Pause" else "Play",
            Modifier.size(40.dp),
            Color.White
        )
    }
}
