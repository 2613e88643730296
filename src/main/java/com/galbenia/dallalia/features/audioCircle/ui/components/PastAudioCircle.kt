/*
 * Shows a feed section of past audio circles: a header whose button runs the caller's action, then
 * either an empty-state card or a padded vertical list with one widget per circle. The preview
 * renders one sample ended circle with the default options.
 */
package com.galbenia.dallalia.features.audioCircle.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.FeedHeaderWidget
import com.galbenia.dallalia.common.components.PastAudioCircleWidget
import com.galbenia.dallalia.entity.PastAudioCircle

/**
 * The caller supplies the modifier for the outer column. When hideEmptyCard is true and the list
 * is empty, the else branch still runs with nothing to draw, so only the header shows.
 */
@Composable
fun PastAudioCircle(
    modifier: Modifier,
    pastAudioCircles: List<PastAudioCircle>,
    hideEmptyCard: Boolean = false,
    onAction: () -> Unit = {},
) {

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Header
        FeedHeaderWidget(title = stringResource(id = R.string.past_audio_circle),
            icon = R.drawable.ic_past_audio_circle, onButtonClick = onAction)

        // The card appears only for an empty list with the flag off. A non-empty list always takes
        // the list branch, whatever the flag says.
        if (!hideEmptyCard && pastAudioCircles.isEmpty()) {
            // Empty State Card
            AudioCircleEmptyCard(
                title = stringResource(id = R.string.no_past_circles_title),
                description = stringResource(id = R.string.no_past_circles_description)
            )
        } else {
            // List of Audio Circles
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Items are drawn in list order, 10dp apart. Every item is composed at once, since
                // this is a plain Column and not a lazy list.
                pastAudioCircles.forEach { audioCircle ->
                    PastAudioCircleWidget(audioCircle)
                }
            }
        }
    }
}

/**
 * The list here is not empty, so the list branch renders even though hideEmptyCard keeps its
 * default of false.
 */
@Preview(showBackground = true)
@Composable
fun PastAudioCirclePreview() {
    // Sample data for preview
    val sampleAudioCircles = listOf(
        PastAudioCircle(
            id = "circle_123",
            title = "Weekly Team Meeting",
            groupName = "Founders Hub",
            hostName = "Jordan Reed",
            startedAt = "2025-02-10T18:00:00Z",
            endedAt = "2025-02-10T19:00:00Z",
            duration = 45,
            status = "ENDED", // Status should be ENDED
        )
    )

    // Render Composable
    PastAudioCircle(
        modifier = Modifier,
        pastAudioCircles = sampleAudioCircles
    )
}
