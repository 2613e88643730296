package com.galbenia.dallalia.features.commuity.ui.components.posts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.common.components.NoPostsCard
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.PastAudioCircle
import com.galbenia.dallalia.features.audioCircle.ui.components.HappeningRightNow
import com.galbenia.dallalia.features.audioCircle.ui.components.PastAudioCircle

/**
 * A composable widget that displays audio circles.
 * Shows live circles in the "Happening Right Now" section and past circles in the "Past Audio Circle" section.
 * Handles loading and empty states appropriately.
 *
 * @param happeningNow List of currently live audio circles.
 * @param isHappeningLoading Not used by this widget.
 * @param pastCircles List of past audio circles.
 * @param isPastLoading Not used by this widget.
 * @param isLoading Whether the main loading spinner (block-level) is showing.
 * @param onHappeningNowSeeAll Callback when "See All" is tapped for the happening now section.
 * @param onPastSeeAll Callback when "See All" is tapped for the past circles section.
 * @param onCircleClick Callback when a live circle card is clicked.
 * @param modifier Modifier for the root Column.
 * @param showNoPostsCard Whether to show the empty-state card when there are no circles.
 */
@Composable
fun CommunityAudioCirclesWidget(
    happeningNow: List<AudioCircle>,
    isHappeningLoading: Boolean,
    pastCircles: List<PastAudioCircle>,
    isPastLoading: Boolean,
    isLoading: Boolean,
    onHappeningNowSeeAll: () -> Unit = {},
    onPastSeeAll: () -> Unit = {},
    onCircleClick: (AudioCircle) -> Unit = {},
    modifier: Modifier = Modifier,
    showNoPostsCard: Boolean = true,
) {
    // Branch order matters: isLoading wins even when both lists already hold circles, so the
    // spinner replaces any stale content until loading ends.
    when {
        isLoading -> {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 40.dp),
                contentAlignment = Alignment.Center
            ) {
                LoadingIndicator()
            }
        }

        // Reached only when not loading; a list with a single entry is enough to skip the empty
        // state.
        happeningNow.isEmpty() && pastCircles.isEmpty() -> {
            // With showNoPostsCard false this branch draws nothing at all, leaving no placeholder
            // height.
            if (showNoPostsCard) {
                NoPostsCard(
                    modifier = Modifier.padding(top = 17.dp),
                    title = stringResource(R.string.no_audio_circles_yet),
                    description = stringResource(R.string.no_audio_circles_description)
                )
            }
        }

        else -> {
            // The caller's modifier is applied only here, not to the spinner Box or the empty
            // card.
            Column(
                modifier = modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Happening Right Now section
                if (happeningNow.isNotEmpty()) {
                    // Only the first live circle is previewed; take(1) on a longer list drops the
                    // rest, which stay reachable through onSeeAll.
                    HappeningRightNow(
                        modifier = Modifier,
                        audioCircles = happeningNow.take(1),
                        onHeaderClick = onHappeningNowSeeAll,
                        onCircleClick = onCircleClick
                    )
                }

                // Past Audio Circle section
                if (pastCircles.isNotEmpty()) {
                    // Up to three past circles are previewed; with five, the last two show only
                    // after onPastSeeAll.
                    PastAudioCircle(
                        modifier = Modifier,
                        pastAudioCircles = pastCircles.take(3),
                        onAction = onPastSeeAll
                    )
                }
            }
        }
    }
}
