package com.galbenia.jazzworld.shared.libraries.verticalscrollbar

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// LazyColumn content block that updates the scroll state before emitting the items
internal class LazyColumnsWithScrollbarLazyColumnWithScrollbarClosure1x2(
    private val state: LazyListState,
    private val isUserScrollingLazyColumn: MutableState<Boolean>,
    private val animationCoroutineContext: CoroutineScope,
    private val isScrollbarVisible: MutableState<Boolean>,
    private val firstVisibleItem: MutableState<Int>,
    private val heightInPixels: MutableState<Float>,
    private val offsetY: MutableState<Float>,
    private val data: List<Any>,
    private val settings: LazyColumnScrollbarSettings,
    private val content: LazyListScope.() -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        // Update scroll state based on whether a scroll is in progress
        if (!state.isScrollInProgress) {
            // While no scroll is in progress the flag is set back to true, so the next scroll is
            // treated as a list scroll and the thumb follows it; the drag handler sets it to
            // false.
            isUserScrollingLazyColumn.value = true
            updateScrollbarVisibility(animationCoroutineContext, isScrollbarVisible)
            // Update the firstVisibleItem if there are items in the visible area
            if (state.layoutInfo.visibleItemsInfo.isNotEmpty()) {
                // Recorded while idle so the next scroll can tell direction by comparing it with
                // the new first visible index.
                firstVisibleItem.value = state.layoutInfo.visibleItemsInfo.first().index
            }
        } else if (state.isScrollInProgress && isUserScrollingLazyColumn.value) {
            updateScrollbarVisibility(animationCoroutineContext, isScrollbarVisible)

            // Zero means the track height is not known yet; positioning the thumb before then
            // would place it against a zero-height track.
            if (heightInPixels.value != 0f) {
                // Scrolling was in progress, so visibleItemsInfo is expected to be non-empty here;
                // first() and last() throw on an empty list.
                if (firstVisibleItem.value <= state.layoutInfo.visibleItemsInfo.first().index && state.layoutInfo.visibleItemsInfo.first().index != 0) { // Scrolled down
                    if (state.layoutInfo.visibleItemsInfo.last().index == data.lastIndex) { // It means scrolled to bottom
                        // Pins the thumb to the track bottom. For example, a height of 1000 px
                        // with heightRatio 4 gives a thumb of 250 px and an offset of 750.
                        offsetY.value = heightInPixels.value - heightInPixels.value / settings.thumbSettings.heightRatio
                    } else {
                        offsetY.value = calculateOffsetY(state, data.size, heightInPixels,settings.thumbSettings.heightRatio)
                    }
                } else {
                    if (state.layoutInfo.visibleItemsInfo.first().index == 0) { // It means scrolled to top
                        // Snaps the thumb to the top exactly instead of relying on the computed
                        // offset.
                        offsetY.value = 0f
                    } else {
                        offsetY.value = calculateOffsetY(state, data.size, heightInPixels,settings.thumbSettings.heightRatio)
                    }
                }
            }
        }

        // Call content lambda function to define your LazyColumn items
        lazyListScope.content()
    }
}
