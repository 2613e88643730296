package carousel

import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.dotsindicator.DotsIndicator
import com.galbenia.jazzworld.presentation.utils.clickableItem
import dimens.Dimens
import kotlinx.coroutines.delay

/**
 * A pager of [itemCount] pages with dots under it. While [enabled], it moves one page on (after
 * the last, back to the first) each time [slideDurationMilliSeconds] pass without the user
 * dragging it. [contentEnabled] gives the pages the padding around them. A tap reports the page
 * showing to [onItemClicked].
 */
@Composable
fun AutoSlidingCarousel(
    enabled: Boolean,
    contentEnabled: Boolean,
    modifier: Modifier = Modifier,
    slideDurationMilliSeconds: Long,
    itemCount: Int,
    itemContent: @Composable (index: Int) -> Unit,
    onItemClicked: (index: Int) -> Unit
) {
    val pagerState = rememberPagerState(pageCount = { itemCount })
    val isDragged by pagerState.interactionSource.collectIsDraggedAsState()

    // Restarted by every page change and every drag start or end, so the wait counts from then.
    LaunchedEffect(enabled, itemCount, pagerState.currentPage, isDragged) {
        if (enabled && itemCount > 1 && !isDragged) {
            delay(slideDurationMilliSeconds)
            pagerState.animateScrollToPage((pagerState.currentPage + 1) % itemCount)
        }
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.clickableItem { onItemClicked(pagerState.currentPage) },
            contentPadding = if (contentEnabled) PaddingValues(top = 10.dp, end = 10.dp) else PaddingValues(0.dp)
        ) {
            itemContent(it)
        }
        DotsIndicator(
            modifier = Modifier.padding(top = Dimens.dp(8), end = Dimens.dp(10)),
            count = itemCount,
            selectedDot = if (isDragged) pagerState.currentPage else pagerState.targetPage,
            dotRadius = Dimens.dp(5)
        )
    }
}
