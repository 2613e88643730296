/*
 * Draws the live section of search results as a header followed by a horizontal pager of circle
 * cards. The header shows a View all button only when showViewAllLive is set. The caller owns the
 * pager state, so the caller also controls the page count and the current page.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.AudioCircleWidget
import com.galbenia.dallalia.common.components.FeedHeaderWidget
import com.galbenia.dallalia.entity.AudioCircle

internal class LiveSearchResultsCarousel(
    private val sectionHeaderPadding: PaddingValues,
    private val showViewAllLive: Boolean,
    private val onViewAllLive: () -> Unit,
    private val livePagerState: PagerState,
    private val liveCircles: List<AudioCircle>,
    private val onCircleClick: (AudioCircle) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        FeedHeaderWidget(
            title = stringResource(R.string.happening_right_now),
            icon = R.drawable.ic_audio_circle,
            padding = sectionHeaderPadding,
            onButtonClick = if (showViewAllLive) onViewAllLive else null
        )
        val contentPadding = PaddingValues(horizontal = 16.dp)
        // The page count comes from livePagerState, not from liveCircles, so that count must not
        // exceed liveCircles.size or the index lookup below throws.
        HorizontalPager(
            state = livePagerState,
            contentPadding = contentPadding,
            pageSpacing = 12.dp
        ) { index ->
            val circle = liveCircles[index]
            // Remembered per circle and callback, so each page keeps the same click lambda across
            // recompositions until either one changes.
            val onClick = remember(onCircleClick, circle) {
                { onCircleClick(circle) }
            }
            AudioCircleWidget(
                circle = circle,
                index = index,
                onClick = onClick
            )
        }
    }
}
