package app.ui.dotsindicator

import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

/**
 * When not dragging, posts one scroll to the main thread after intervalMillis and removes it when
 * cancelled before then. While dragging, it posts nothing and sets the next target to the page
 * after the current one.
 */
@ExperimentalFoundationApi
internal suspend fun autoSlideLoop(
    isDragged: Boolean,
    intervalMillis: Long,
    autoSlidePage: MutableState<Int>,
    pagerState: PagerState,
    scope: kotlinx.coroutines.CoroutineScope,
) {
    if (!isDragged) {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            launchPageScroll(scope, pagerState, autoSlidePage)
        }, intervalMillis)
        try {
            kotlinx.coroutines.awaitCancellation()
        } finally {
            handler.removeCallbacksAndMessages(null)
        }
    } else {
        autoSlidePage.value = pagerState.currentPage + 1
    }
}

@OptIn(ExperimentalFoundationApi::class)
private fun launchPageScroll(
    scope: kotlinx.coroutines.CoroutineScope,
    pagerState: PagerState,
    autoSlidePage: MutableState<Int>,
) {
    // The Handler callback is not a coroutine, so the suspending scroll is launched in scope.
    // After a scroll that settles on page 2, the next target is 3.
    scope.launch {
        pagerState.animateScrollToPage(autoSlidePage.value)
        // Advance the target page, or wrap back to the first page.
        autoSlidePage.value = if (pagerState.currentPage + 1 < pagerState.pageCount) pagerState.currentPage + 1 else 0
    }
}
