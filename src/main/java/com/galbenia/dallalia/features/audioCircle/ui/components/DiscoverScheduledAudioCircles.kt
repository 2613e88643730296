/*
 * Builds the scheduled-circles section of a discover feed: a header, then either an empty-state
 * card or a preview list of circle widgets. The header gets the view-all callback only when the
 * list has items. Circle taps and RSVP taps are forwarded upward as circle ids.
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
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.FeedHeaderWidget
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.entity.AudioCircle

/**
 * Both item callbacks take an Int id rather than the AudioCircle itself.
 */
@Composable
fun DiscoverScheduledAudioCircles(
    scheduledCircles: List<AudioCircle>,
    hideEmptyState: Boolean,
    onCircleClick: (Int) -> Unit,
    onRsvpClick: (Int) -> Unit,
    onViewAllClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // For an empty list, onButtonClick receives null, so view-all is wired only when there are
        // circles to view.
        FeedHeaderWidget(
            title = stringResource(R.string.scheduled_circles),
            icon = R.drawable.ic_profile_calendar,
            iconColor = Color.colorGreen,
            onButtonClick = if (scheduledCircles.isNotEmpty()) onViewAllClick else null,
        )

        // The empty card shows only when the list is empty and hideEmptyState is false; with
        // hideEmptyState true and no circles, the else branch emits an item-less padded Column
        // instead.
        if (!hideEmptyState && scheduledCircles.isEmpty()) {
            AudioCircleEmptyCard(
                title = stringResource(R.string.no_scheduled_circles_title),
                description = stringResource(R.string.no_scheduled_circles_description),
            )
        } else {
            // Items sit 16dp from each side with 10dp gaps; each callback reads id from the value
            // the widget passes back, so five circles still yield three rows.
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Only the first three scheduled circles are previewed here
                scheduledCircles.take(3).forEach { item ->
                    ScheduledAudioCircleWidget(
                        audioCircle = item,
                        onClick = { onCircleClick(it.id) },
                        onRsvpClick = { onRsvpClick(it.id) },
                    )
                }
            }
        }
    }
}
