package com.galbenia.dallalia.features.discover_search.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.components.AudioCircleWidget
import com.galbenia.dallalia.common.components.FeedHeaderWidget
import com.galbenia.dallalia.entity.AudioCircle

/**
 * Lazy-list item rendering the live circles carousel: a header above a horizontal pager over
 * liveCircles.
 */
internal class CirclesTabLiveCirclesSection(
    private val livePagerState: PagerState,
    private val liveCircles: List<AudioCircle>,
    private val sectionHeaderPadding: PaddingValues,
    private val onViewAllLive: () -> Unit,
    private val onCircleClick: (AudioCircle) -> Unit,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // Auto-scroll is enabled only with two or more circles, since a single page has nowhere to
        // scroll to.
        CarouselSection(
            pagerState = livePagerState,
            showIndicator = liveCircles.size > 1,
        ) {
            FeedHeaderWidget(
                title = stringResource(AppResources.string.happening_right_now),
                icon = AppResources.drawable.ic_audio_circle,
                padding = sectionHeaderPadding,
                onButtonClick = onViewAllLive
            )
            // The pager's page count comes from livePagerState, so it must match liveCircles.size
            // or the index lookup below fails.
            HorizontalPager(
                state = livePagerState,
                contentPadding = PaddingValues(horizontal = 16.dp),
                pageSpacing = 12.dp,
            ) { page ->
                val circle = liveCircles[page]
                // The page number is passed as the card's index, so the first card gets 0.
                AudioCircleWidget(
                    circle = circle,
                    index = page,
                    onClick = { onCircleClick(circle) }
                )
            }
        }
    }
}
