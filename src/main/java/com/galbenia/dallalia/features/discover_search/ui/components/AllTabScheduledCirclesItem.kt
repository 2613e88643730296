package com.galbenia.dallalia.features.discover_search.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galbenia.dallalia.entity.AudioCircle

internal class AllTabScheduledCirclesItem(
    private val scheduledCircles: List<AudioCircle>,
    private val onCircleClick: (AudioCircle) -> Unit,
    private val onRsvpClick: (Int) -> Unit
) : @Composable (LazyItemScope) -> Unit {
    /**
     * Scheduled circles render in their own pager; RSVP clicks are reported by an Int, unlike
     * circle clicks which pass the circle.
     */
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ScheduledCirclesPagerSection(
            circles = scheduledCircles,
            onCircleClick = onCircleClick,
            onRsvpClick = onRsvpClick
        )
    }
}
