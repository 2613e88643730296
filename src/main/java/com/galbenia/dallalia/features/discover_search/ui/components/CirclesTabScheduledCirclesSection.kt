package com.galbenia.dallalia.features.discover_search.ui.components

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
 * Lazy-list item rendering the scheduled circles carousel, built the same way as the live section.
 */
internal class CirclesTabScheduledCirclesSection(
    private val scheduledPagerState: PagerState,
    private val scheduledCircles: List<AudioCircle>,
    private val sectionHeaderPadding: PaddingValues,
    private val onViewAllScheduled: () -> Unit,
    private val onCircleClick: (AudioCircle) -> Unit,
    private val onRsvpClick: (Int) -> Unit,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // With zero or one scheduled circle the carousel does not auto-scroll.
        CarouselSection(
            pagerState = scheduledPagerState,
            showIndicator = scheduledCircles.size > 1,
        ) {
            FeedHeaderWidget(
                title = stringResource(AppResources.string.scheduled_circles),
                textColor = Color.colorGreen,
                icon = AppResources.drawable.ic_profile_calendar,
                padding = sectionHeaderPadding,
                onButtonClick = onViewAllScheduled
            )
            // livePagerState's counterpart: scheduledPagerState's page count must equal
            // scheduledCircles.size, since each page indexes the list directly.
            HorizontalPager(
                state = scheduledPagerState,
                contentPadding = PaddingValues(horizontal = 16.dp),
                pageSpacing = 12.dp,
            ) { page ->
                val circle = scheduledCircles[page]
                // Moderator status is read per circle, and RSVP taps are forwarded unchanged with
                // the widget's Int argument.
                ScheduledAudioCircleWidget(
                    audioCircle = circle,
                    // The widget's own argument is ignored; the page's circle is passed on.
                    onClick = { onCircleClick(circle) },
                    showHostActions = circle.isModerator,
                    onRsvpClick = { onRsvpClick(it.id) }
                )
            }
        }
    }
}
