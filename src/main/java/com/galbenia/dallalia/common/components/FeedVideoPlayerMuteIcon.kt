/*
 * Shows a 20 dp white speaker icon for the shared mute flag. When muted it shows the volume-off
 * drawable with the description "Unmute". Otherwise it shows volume-up with "Mute".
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

internal class FeedVideoPlayerMuteIcon(private val isMuted: MutableState<Boolean>) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The flag is read during composition, so a change to isMuted redraws the icon.
        Icon(
            painter = painterResource(
                if (isMuted.value) R.drawable.ic_volume_off else R.drawable.ic_volume_up
            ),
            contentDescription = if (isMuted.value) "Unmute" else "Mute",
            modifier = Modifier.Companion.size(20.dp),
            tint = Color.White
        )
    }
}
