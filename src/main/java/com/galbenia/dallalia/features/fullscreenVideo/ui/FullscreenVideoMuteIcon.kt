/*
 * Draws a 24dp white volume icon whose image and accessibility label follow a shared mute flag,
 * and can be used as a composable lambda.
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

internal class FullscreenVideoMuteIcon(
    private val isMutedState: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading isMutedState.value here makes the icon recompose when the flag changes; while
        // muted it shows volume-off labelled Unmute, otherwise volume-up labelled Mute.
        Icon(
            painter = painterResource(if (isMutedState.value) AppResources.drawable.ic_volume_off else AppResources.drawable.ic_volume_up),
            contentDescription = if (isMutedState.value) "Unmute" else "Mute",
            modifier = Modifier.size(24.dp),
            tint = Color.White
        )
    }
}
