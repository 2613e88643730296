/*
 * Holds three white icon contents as fixed lambdas in one object, so every read of a field returns
 * the same instance wherever it is passed as icon content.
 */
package com.galbenia.dallalia.features.fullscreenVideo.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.AppResources

// Shared icon contents for the fullscreen video controls; the Compose compiler adds the
// composer, skipping and tracing plumbing to each lambda.
internal object ComposableSingletonsFullscreenVideoScreenKt {
    /**
     * Back arrow at 24 dp; the string is its content description for accessibility, not visible
     * text.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            painterResource(AppResources.drawable.sp_ic_arrow_back),
            "Back",
            Modifier.size(24.dp),
            Color.White
        )
    }

    /**
     * The skip-back icon is 32 dp, larger than the back arrow, and only draws the icon; its
     * description names a 10 second step that this lambda does not perform.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Icon(
            painterResource(AppResources.drawable.ic_replay_10),
            "Skip back 10 seconds",
            Modifier.size(32.dp),
            Color.White
        )
    }

    /**
     * Same as lambda_2 with the forward drawable and description, and the same 32 dp size and
     * white tint.
     */
    internal val lambda_3: @Composable () -> Unit = {
        Icon(
            painterResource(AppResources.drawable.ic_forward_10),
            "Skip forward 10 seconds",
            Modifier.size(32.dp),
            Color.White
        )
    }
}
