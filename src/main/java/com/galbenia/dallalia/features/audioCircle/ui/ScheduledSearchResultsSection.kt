/*
 * Renders scheduled circles in search results as one lazy-list item: a carousel section wraps a
 * green header and a horizontal pager with one ScheduledAudioCircleWidget per circle. The section
 * and the pager share one pager state. Page indexes read scheduledCircles directly, so that
 * state's page count must not exceed the list size. A tap on a card reports the whole circle.
 * Join-request, cancel and RSVP actions report only an id.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.components.FeedHeaderWidget
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.features.audioCircle.ui.components.ScheduledAudioCircleWidget

/**
 * Holds callbacks and data fixed at construction, and calling the instance with a LazyItemScope
 * composes the section.
 */
internal class ScheduledSearchResultsSection(
    private val scheduledPagerState: PagerState,
    private val scheduledCircles: List<AudioCircle>,
    private val showViewAllScheduled: Boolean,
    private val onViewAllScheduled: () -> Unit,
    private val sectionHeaderPadding: PaddingValues,
    private val onCircleClick: (AudioCircle) -> Unit,
    private val onJoinRequestsClick: (Int) -> Unit,
    private val onCancelCircleClick: (Int) -> Unit,
    private val onRsvpClick: (Int) -> Unit
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // hasMultiplePages is true from two scheduled circles on: a single circle gives false.
        CarouselSection(
            pagerState = scheduledPagerState,
            hasMultiplePages = scheduledCircles.size > 1
        ) {
            FeedHeaderWidget(
                title = stringResource(AppResources.string.scheduled_circles),
                textColor = Color.colorGreen,
                icon = AppResources.drawable.ic_profile_calendar,
                padding = sectionHeaderPadding,
                // The header is only clickable when "view all" is offered
                onButtonClick = if (showViewAllScheduled) onViewAllScheduled else null
            )
            // Page n reads scheduledCircles[n], so a page beyond the list would throw
            // IndexOutOfBoundsException.
            HorizontalPager(
                state = scheduledPagerState,
                contentPadding = PaddingValues(horizontal = 16.dp),
                pageSpacing = 12.dp
            ) { page ->
                val circle = scheduledCircles[page]
                // The Int callbacks get the id of the circle the widget passes back.
                ScheduledAudioCircleWidget(
                    audioCircle = circle,
                    onClick = { onCircleClick(circle) },
                    showHostActions = circle.isModerator,
                    onJoinRequestsClick = { onJoinRequestsClick(it.id) },
                    onCancelCircleClick = { onCancelCircleClick(it.id) },
                    onRsvpClick = { onRsvpClick(it.id) }
                )
            }
        }
    }
}
