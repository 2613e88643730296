/*
 * Builds a section of past audio circles: a header that is always shown, then either a padded list
 * with one widget per circle or an empty-state card. Which branch is drawn depends only on
 * isLoading and whether the list is empty. While loading, no placeholder is drawn here, so the
 * list branch shows whatever circles are already present.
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
 * The caller's modifier is applied only to the outer column. The inner list and the empty card
 * build their own modifiers.
 */
@Composable
fun YourPastAudioCircle(
    modifier: Modifier,
    pastAudioCircles: List<PastAudioCircle>,
    isLoading: Boolean = false,
    onViewAllClick: (() -> Unit)? = null
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // onViewAllClick is passed through unchanged, so it is null whenever the caller gives no
        // handler.
        FeedHeaderWidget(
            title = stringResource(R.string.past_audio_circle),
            icon = R.drawable.ic_past_audio_circle,
            onButtonClick = onViewAllClick
        )

        // The empty card is only shown once loading has finished with no circles
        if (isLoading || pastAudioCircles.isNotEmpty()) {
            // If isLoading is true and the list is empty, this column has no children, so only the
            // header is visible.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Circles are drawn in list order, 16dp apart.
                pastAudioCircles.forEach { currentCircle ->
                    PastAudioCircleWidget(data = currentCircle)
                }
            }

        } else {
            AudioCircleEmptyCard(
                title = stringResource(R.string.no_past_circles_title),
                description = stringResource(R.string.no_your_past_circles_description),
                modifier = Modifier.padding(top = 4.dp)
            )
        }
    }
}

/**
 * The sample has one circle and isLoading is false, so the preview takes the list branch.
 */
@Preview(showBackground = true)
@Composable
fun YourPastAudioCirclePreview() {
    YourPastAudioCircle(
        modifier = Modifier,
        pastAudioCircles = listOf(
            PastAudioCircle(
                id = "circle_123",
                title = "Weekly Team Meeting",
                groupName = "Founders Hub",
                hostName = "Nadia Karim",
                hostProfilePic = null,
                startedAt = "2025-02-10T18:00:00Z",
                endedAt = "2025-02-10T19:00:00Z",
                duration = 45,
                status = "ENDED"
            )
        ),
        isLoading = false,
        onViewAllClick = null
    )
}
