/*
 * Shows a horizontal pager with a row of dots below it and moves to the next page on a timer. The
 * pager state, its drag state, a coroutine scope and the shared autoSlidePage target are
 * remembered together. An effect keyed on the current page passes each drag change to
 * autoSlideLoop. When the user is not dragging, autoSlideLoop schedules a scroll to the target
 * page; while dragging, it resets the target to the page after the current one. A click on the
 * pager reports the page showing at that moment.
 */
package app.ui.dotsindicator

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.common.customClickable
import app.ui.theme.activeDotColor
import app.ui.theme.inactiveDotColor
import dimens.dimen
import kotlinx.coroutines.flow.collectLatest

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AutoSlidingCarousel(
    revampDots: Boolean = false,
    hasTopSpacing: Boolean = false,
    modifier: Modifier = Modifier,
    intervalMillis: Long = 3000,
    pageCount: Int,
    itemContent: @Composable (page: Int) -> Unit,
    onBannerItemClicked: (Int) -> Unit,
) {
    val pagerState = rememberPagerState(pageCount = { pageCount })
    val isDragged = pagerState.interactionSource.collectIsDraggedAsState()
    val coroutineScope = rememberCoroutineScope()
    // Starts at 1, so the first timed scroll goes from page 0 to page 1. After each scroll,
    // autoSlideLoop sets it to the next page, or back to 0 after the last page.
    val autoSlidePage = remember { mutableStateOf(1) }

    // Restarted on every page change; schedules the next automatic slide unless the user is dragging.
    LaunchedEffect(pagerState.currentPage) {
        // collectLatest cancels the running autoSlideLoop whenever the drag state changes, and
        // that cancellation removes its pending delayed scroll. A page change restarts the effect,
        // which starts a fresh timer.
        snapshotFlow { isDragged.value }.collectLatest { dragging ->
            autoSlideLoop(
                isDragged = dragging,
                intervalMillis = intervalMillis,
                autoSlidePage = autoSlidePage,
                pagerState = pagerState,
                scope = coroutineScope,
            )
        }
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(
                start = 0.dp,
                top = if (hasTopSpacing) 10.dp else 0.dp,
                end = 10.dp,
                bottom = 0.dp,
            ),
            modifier = Modifier.customClickable { onPageClicked(onBannerItemClicked, pagerState) },
        ) { PagerItem(itemContent, it) }

        if (revampDots) {
            DotsIndicatorRevamp(Modifier.padding(horizontal = 0.dp, vertical = 10.dimen), pageCount, pagerState.currentPage, activeDotColor, inactiveDotColor, 5.dimen)
        } else {
            // While dragging, the dots follow currentPage. Otherwise they follow targetPage, so
            // the active dot moves as soon as an animated scroll begins rather than when it ends.
            DotsIndicator(Modifier.padding(top = 8.dimen, start = 0.dp, end = 10.dimen, bottom = 0.dp), pageCount, if (isDragged.value) pagerState.currentPage else pagerState.targetPage, dotRadius = 5.dimen)
        }
    }
}

/**
 * Reads currentPage when the click happens, so a click during a scroll reports the page that is
 * settled on at that instant.
 */
private fun onPageClicked(onBannerItemClicked: (Int) -> Unit, pagerState: PagerState) {
    onBannerItemClicked(pagerState.currentPage)
}

@ExperimentalFoundationApi
@Composable
private fun PagerScope.PagerItem(itemContent: @Composable (page: Int) -> Unit, page: Int) {
    itemContent(page)
}
