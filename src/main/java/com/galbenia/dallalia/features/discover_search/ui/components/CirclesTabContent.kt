/*
 * Shows audio-circle search results as up to three paged carousels for live, scheduled and ended
 * circles, all inside pull-to-refresh. CirclesTabContent sorts the incoming list by status, keeps
 * at most ten per section, and converts ended circles to PastAudioCircle before passing the three
 * lists to SectionedCircles. SectionedCircles keeps one PagerState per section and adds a
 * LazyColumn row only for sections that have circles. CarouselSection stacks a carousel above an
 * optional PagerDotIndicator, and the dots both read and scroll that same PagerState.
 */
package com.galbenia.dallalia.features.discover_search.ui.components

import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.common.components.SearchEmptyState
import com.galbenia.dallalia.common.constants.AudioCircleStatus
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.PastAudioCircle
import kotlinx.coroutines.launch

/**
 * The cap is applied after filtering by status, so each section has its own limit; 25 live and 3
 * scheduled circles give 10 live pages and 3 scheduled pages.
 */
private const val MAX_PER_SECTION = 10

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CirclesTabContent(
    circles: List<AudioCircle>,
    query: String,
    isLoadingMore: Boolean = false,
    isRefreshing: Boolean = false,
    onLoadMore: () -> Unit = {},
    onRefresh: () -> Unit = {},
    onCircleClick: (AudioCircle) -> Unit = {},
    onRsvp: (Int) -> Unit = {},
    onViewAllLive: () -> Unit = {},
    onViewAllScheduled: () -> Unit = {},
    onViewAllPast: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // The empty state appears only when no refresh is running; an empty list during a refresh
    // falls through to the sectioned layout, which then has no rows but still shows the refresh
    // indicator.
    if (circles.isEmpty() && !isRefreshing) {
        // Wrapping the empty state in pull-to-refresh lets the user pull to retry even when
        // nothing was found.
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = onRefresh,
            modifier = modifier.fillMaxSize()
        ) {
            SearchEmptyState(query)
        }
        // Returning here keeps the sectioned layout from also being composed under the empty
        // state.
        return
    }

    val live = circles.filter { it.status == AudioCircleStatus.LIVE }.take(MAX_PER_SECTION)
    val scheduled = circles.filter { it.status == AudioCircleStatus.SCHEDULED }.take(MAX_PER_SECTION)
    // Circles whose status is neither LIVE, SCHEDULED nor ENDED, including a null status, end up
    // in none of the three sections.
    val past = circles.filter { it.status == AudioCircleStatus.ENDED }.take(MAX_PER_SECTION).map { it.toPastAudioCircle() }

    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier.fillMaxSize()
    ) {
        SectionedCircles(
            liveCircles = live,
            scheduledCircles = scheduled,
            pastCircles = past,
            onCircleClick = onCircleClick,
            onRsvp = onRsvp,
            onViewAllLive = onViewAllLive,
            onViewAllScheduled = onViewAllScheduled,
            onViewAllPast = onViewAllPast,
        )
    }
}

@Composable
private fun SectionedCircles(
    liveCircles: List<AudioCircle>,
    scheduledCircles: List<AudioCircle>,
    pastCircles: List<PastAudioCircle>,
    onCircleClick: (AudioCircle) -> Unit,
    onRsvp: (Int) -> Unit = { _ -> },
    onViewAllLive: () -> Unit,
    onViewAllScheduled: () -> Unit,
    onViewAllPast: () -> Unit,
) {
    // One pager state per section, sized by that section's list
    val liveState = rememberPagerState(pageCount = { liveCircles.size })
    // All three states are remembered on every composition, even for empty lists, so the order of
    // remembered values stays the same when a section appears or disappears; pageCount is a lambda
    // and is read again whenever the list changes.
    val scheduledState = rememberPagerState(pageCount = { scheduledCircles.size })
    val pastState = rememberPagerState(pageCount = { pastCircles.size })

    // Padding passed to each section
    val sectionPadding = PaddingValues(start = 16.dp, top = 0.dp, end = 8.dp, bottom = 4.dp)

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(top = 12.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // A section's item is added only when its list is non-empty, so empty sections leave no
        // header and no spacing gap.
        if (liveCircles.isNotEmpty()) {
            item {
                // The section call returns a value that is then invoked with the item's
                // LazyItemScope as its argument.
                CirclesTabLiveCirclesSection(liveState, liveCircles, sectionPadding, onViewAllLive, onCircleClick)(this)
            }
        }

        if (scheduledCircles.isNotEmpty()) {
            item {
                CirclesTabScheduledCirclesSection(scheduledState, scheduledCircles, sectionPadding, onViewAllScheduled, onCircleClick, onRsvp)(this)
            }
        }

        if (pastCircles.isNotEmpty()) {
            item {
                CirclesTabPastCirclesSection(pastState, pastCircles, sectionPadding, onViewAllPast)(this)
            }
        }
    }
}

/**
 * Places content and dots in a column with 8 dp between them; passing showIndicator as false
 * leaves only the content.
 */
@Composable
fun CarouselSection(
    pagerState: PagerState,
    showIndicator: Boolean,
    content: @Composable () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
        content()
        if (showIndicator) {
            PagerDotIndicator(pagerState = pagerState, modifier = Modifier.fillMaxWidth())
        }
    }
}

// AudioCircle -> PastAudioCircle mapping for Past rendering
fun AudioCircle.toPastAudioCircle(): PastAudioCircle {
    // The id becomes a string, the cover falls back to the community picture when there is no
    // background image, and duration fills both duration fields.
    return PastAudioCircle(
        id = this.id.toString(),
        title = this.name,
        groupName = this.communityName,
        hostName = this.hostName,
        hostProfilePic = this.hostProfilePic,
        coverImage = this.backgroundImage ?: this.communityProfilePic,
        duration = this.duration,
        durationSeconds = this.duration,
        participantsCount = this.participantsCount,
        likes = this.likes,
        chats = this.chats,
        startedAt = this.createdAt,
        endedAt = this.endedAt,
        status = this.status?.name,
        circleType = this.circleType
    )
}

@Composable
fun PagerDotIndicator(
    pagerState: PagerState,
    modifier: Modifier = Modifier
) {
    val coroutineScope = rememberCoroutineScope()

    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        // One dot is drawn per page, and only the dot whose index equals currentPage is filled
        // with the gradient.
        repeat(pagerState.pageCount) { i ->
            val active = pagerState.currentPage == i
            val brush = Brush.linearGradient(
                listOf(
                    Color.buttonGradient1,
                    Color.buttonGradient2
                )
            )
            Box(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .size(10.dp)
                    .clip(CircleShape)
                    .then(
                        if (active)
                            Modifier.background(brush)
                        else
                            Modifier.background(Color.textColor)
                    )
                    .clickable {
                        // The scroll runs in the indicator's own coroutine scope, so it is
                        // cancelled if the indicator leaves composition; each tap animates to that
                        // page over 300 ms.
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(i, animationSpec = tween(300))
                        }
                    }
            )
        }
    }
}
