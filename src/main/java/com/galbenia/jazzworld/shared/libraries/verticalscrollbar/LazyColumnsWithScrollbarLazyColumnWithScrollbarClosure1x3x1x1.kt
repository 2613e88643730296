/*
 * Moves the scrollbar thumb during a drag and scrolls the list to match. Each drag event clamps
 * the shared offsetY between 0 and the box height minus the thumb height (height divided by
 * heightRatio), then turns the thumb position into an item index and launches a scroll on the
 * given coroutine scope. At either end it jumps straight to the first or last item.
 */
package com.galbenia.jazzworld.shared.libraries.verticalscrollbar

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Drag handler that moves the scrollbar thumb and scrolls the LazyColumn accordingly
internal class LazyColumnsWithScrollbarLazyColumnWithScrollbarClosure1x3x1x1(
    private val animationCoroutineContext: CoroutineScope,
    private val isScrollbarVisible: MutableState<Boolean>,
    private val isUserScrollingLazyColumn: MutableState<Boolean>,
    private val offsetY: MutableState<Float>,
    private val pointerInputScope: PointerInputScope,
    private val boxWithConstraints: BoxWithConstraintsScope,
    private val settings: LazyColumnScrollbarSettings,
    private val scope: CoroutineScope,
    private val state: LazyListState,
    private val data: List<Any>
) : (PointerInputChange, Offset) -> Unit {

    override fun invoke(change: PointerInputChange, offset: Offset) {
        with(pointerInputScope) {
            // Consuming the change keeps other handlers from also acting on this drag.
            change.consume()
            updateScrollbarVisibility(animationCoroutineContext, isScrollbarVisible)
            // Clearing this flag stops the list content block from recomputing offsetY from the
            // list while the thumb is dragged.
            isUserScrollingLazyColumn.value = false
            if (offset.y > 0) { // Dragging down
                // Once the thumb already sits at its lowest allowed offset, further downward drag
                // pins it there and scrolls to the last item.
                if (offsetY.value >= boxWithConstraints.maxHeight.toPx() - boxWithConstraints.maxHeight.toPx() / settings.thumbSettings.heightRatio) {
                    offsetY.value = boxWithConstraints.maxHeight.toPx() - boxWithConstraints.maxHeight.toPx() / settings.thumbSettings.heightRatio
                    scope.launch { scrollToLastItem(state, data) }
                } else {
                    offsetY.value = (offsetY.value + offset.y).coerceAtMost(boxWithConstraints.maxHeight.toPx() - boxWithConstraints.maxHeight.toPx() / settings.thumbSettings.heightRatio)
                }
            } else { // Dragging up
                if (offsetY.value <= 0) {
                    offsetY.value = 0f
                    scope.launch { scrollToTop(state) }
                } else {
                    offsetY.value = (offsetY.value + offset.y).coerceAtLeast(0f)
                    // A thumb stopped at the top maps to index 0, which scrollToIndex ignores.
                    if (offsetY.value == 0f) scope.launch { scrollToTop(state) }
                }
            }
            val maxAllowedValue = boxWithConstraints.maxHeight.toPx() - boxWithConstraints.maxHeight.toPx() / settings.thumbSettings.heightRatio

            // Example: height 1000px and heightRatio 4 give maxAllowedValue 750, so offsetY 375 is
            // 50%; with 12 visible items (range 10) and lastIndex 99, moveToIndex is (89 * 50 /
            // 100) truncated to 44.
            val dragPercentage = offsetY.value * 100 / maxAllowedValue
            val visibleRange = state.layoutInfo.visibleItemsInfo.size - 2
            val lastItem = data.lastIndex
            val moveToIndex = ((lastItem - visibleRange) * dragPercentage / 100).toInt()
            scope.launch {
                scrollToIndex(moveToIndex, state)
            }
        }
    }
}
