/*
 * Holds two fixed lazy-list item bodies for the profile's audio circles tab: a full-width row with
 * a centered loading indicator, and an empty-state card whose title and description come from
 * string resources. Both are fields of one object, so every place that uses them shares the same
 * lambda instance.
 */
package com.galbenia.dallalia.features.profile.ui.components.tabs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.features.audioCircle.ui.components.AudioCircleEmptyCard

@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletons$ProfileAudioCirclesTabContentKt` {
    // Loading row shown while the audio circles are being fetched.
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxWidth().padding(vertical = 40.dp), contentAlignment = Alignment.Center) {
            // The box fills the row's width and adds 40 dp above and below, so the indicator sits
            // centered in a tall row.
            LoadingIndicator()
        }
    }

    // Empty state shown when the profile has no audio circles.
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        AudioCircleEmptyCard(
            title = stringResource(R.string.no_audio_circles_yet),
            description = stringResource(R.string.no_audio_circles_description_other),
            modifier = Modifier.padding(top = 16.dp),
        )
    }
}
