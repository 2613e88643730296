package com.galbenia.dallalia.features.discover_search.ui.components

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.features.audioCircle.ui.components.ScheduledAudioCircleWidget

/**
 * Builds one page of the scheduled-circles pager. Card clicks and RSVP taps go to separate
 * callbacks.
 */
internal class AllTabScheduledCirclesPagerPage(
    private val circles: List<AudioCircle>,
    private val onCircleClick: (AudioCircle) -> Unit,
    private val onRsvpClick: (Int) -> Unit
) : @Composable (PagerScope, Int) -> Unit {

    @Composable
    override fun invoke(pagerScope: PagerScope, page: Int) {
        val circle = circles[page]
        // The moderator flag comes from each circle, so it can differ from page to page. The RSVP
        // callback is passed unchanged, with no circle bound to it.
        ScheduledAudioCircleWidget(
            audioCircle = circle,
            onClick = { onCircleClick(circle) },
            showHostActions = circle.isModerator,
            onRsvpClick = { onRsvpClick(it.id) }
        )
    }
}
