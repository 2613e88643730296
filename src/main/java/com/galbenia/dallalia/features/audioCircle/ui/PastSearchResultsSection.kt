/*
 * Renders past circles in search results as one lazy-list item: a carousel section wraps a header
 * and a horizontal pager of past-circle widgets. The same pager state drives both the section and
 * the pager. Each page index reads straight from pastCircles, so the pager state's page count and
 * the list size must agree.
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
import com.galbenia.dallalia.common.components.PastAudioCircleWidget
import com.galbenia.dallalia.entity.PastAudioCircle

/**
 * Only construction-time inputs are held, and calling the instance with a LazyItemScope composes
 * the section.
 */
internal class PastSearchResultsSection(
    private val pastPagerState: PagerState,
    private val pastCircles: List<PastAudioCircle>,
    private val sectionHeaderPadding: PaddingValues,
    private val showViewAllPast: Boolean,
    private val onViewAllPast: () -> Unit
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // hasMultiplePages is true only when there are at least two past circles: one gives false
        // and three give true.
        CarouselSection(
            pagerState = pastPagerState,
            hasMultiplePages = pastCircles.size > 1
        ) {
            FeedHeaderWidget(
                title = stringResource(AppResources.string.past_audio_circle),
                icon = AppResources.drawable.ic_past_audio_circle,
                padding = sectionHeaderPadding,
                // The header is only clickable when "view all" is offered
                onButtonClick = if (showViewAllPast) onViewAllPast else null
            )
            // Page n shows pastCircles[n], so a page count above pastCircles.size would throw
            // IndexOutOfBoundsException when that page composes.
            HorizontalPager(
                state = pastPagerState,
                contentPadding = PaddingValues(horizontal = 16.dp),
                pageSpacing = 12.dp
            ) { page ->
                PastAudioCircleWidget(data = pastCircles[page])
            }
        }
    }
}
