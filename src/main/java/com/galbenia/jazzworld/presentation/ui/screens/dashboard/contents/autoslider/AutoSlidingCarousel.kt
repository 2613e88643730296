package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.autoslider

import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.presentation.utils.clickableItem
import app.ui.dotsindicator.DotsIndicator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import dimens.Dimens

/**
 * Auto sliding [HorizontalPager] Carousal which stops when user drags the pager
 * & starts again after the autoSlideDuration interval
 *
 * @param modifier for Horizontal Pager
 * @param itemsCount for more info refer to count parameter in [HorizontalPager]
 * @param itemContent for more info refer to content parameter in [HorizontalPager]
 * @param autoSlideDuration will be skipped once user swipes the pager
 */
@Composable
fun AutoSlidingCarousel(
    modifier: Modifier = Modifier,
    autoSlideDuration: Long = 3000L,
    itemsCount: Int,
    itemContent: @Composable (pageNumber: Int) -> Unit,
    onBannerItemClicked: (position: Int) -> Unit
) {
    val pagerState = rememberPagerState(pageCount = {
        itemsCount
    })
    val isDragged by pagerState.interactionSource.collectIsDraggedAsState()
    val coroutineScope = rememberCoroutineScope()
    // Holds the page the next auto slide goes to; starting at 1 makes the first slide move from
    // page 0 to page 1.
    val moveToNext = remember { mutableStateOf(1) }

    // Keyed on currentPage, so every page change restarts this effect and schedules a fresh slide
    // timer for the new page.
    LaunchedEffect(pagerState.currentPage) {
        snapshotFlow {
            isDragged
        }.collectLatest {
            if (!it) {
                val handler = Handler(Looper.getMainLooper())
                // The delay is counted from when the drag ends or the page changes, not from the
                // previous slide; a drag, a page change or leaving the screen removes the pending
                // slide.
                handler.postDelayed({
                    launchMoveToNext(coroutineScope, pagerState, moveToNext)
                }, autoSlideDuration)
                try {
                    awaitCancellation()
                } finally {
                    handler.removeCallbacksAndMessages(null)
                }
            } else {
                // While the user drags, the pending target is reset to the page after the one
                // under the finger, so auto sliding resumes from there.
                moveToNext.value = pagerState.currentPage + 1
            }
        }
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.clickableItem {
                // Reports the page showing at tap time, which may differ from the index of the
                // pending auto slide.
                onBannerItemClicked(pagerState.currentPage)
            },
            contentPadding = PaddingValues(
                top = 10.dp,
                end = 10.dp
            )
        ) {
            itemContent(it)
        }
        DotsIndicator(modifier = Modifier.padding(top = Dimens.dp(8), end = Dimens.dp(10)),
            count = itemsCount,
            selectedDot = if (isDragged) pagerState.currentPage else pagerState.targetPage,
            dotRadius = Dimens.dp(5)
        )
    }
}

// Animates to the pending page, then sets the next page to move to
private fun launchMoveToNext(
    coroutineScope: CoroutineScope,
    pagerState: PagerState,
    moveToNext: MutableState<Int>
) {
    coroutineScope.launch {
        pagerState.animateScrollToPage(moveToNext.value)
        // After landing on page 2, the next target becomes 3; the else branch resets the target to
        // 0 to wrap around after the last page.
        moveToNext.value =
            if (pagerState.currentPage + 1 < pagerState.pageCount) pagerState.currentPage + 1 else 0
    }
}
