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
import com.galbenia.dallalia.common.components.PastAudioCircleWidget
import com.galbenia.dallalia.entity.PastAudioCircle

/**
 * Lazy-list item rendering the past circles carousel, built the same way as the live section.
 */
internal class CirclesTabPastCirclesSection(
    private val pastPagerState: PagerState,
    private val pastCircles: List<PastAudioCircle>,
    private val sectionHeaderPadding: PaddingValues,
    private val onViewAllPast: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // The dots show only with two or more past circles
        CarouselSection(
            pagerState = pastPagerState,
            showIndicator = pastCircles.size > 1,
        ) {
            FeedHeaderWidget(
                title = stringResource(AppResources.string.past_audio_circle),
                icon = AppResources.drawable.ic_past_audio_circle,
                padding = sectionHeaderPadding,
                onButtonClick = onViewAllPast
            )
            HorizontalPager(
                state = pastPagerState,
                contentPadding = PaddingValues(horizontal = 16.dp),
                pageSpacing = 12.dp,
            ) { page ->
                PastAudioCircleWidget(pastCircles[page])
            }
        }
    }
}
