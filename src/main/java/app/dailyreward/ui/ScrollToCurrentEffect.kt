/*
 * Scrolls a horizontal row so the target item sits at the centre of the viewport, but only after
 * layout has given the row a scroll range. Rows that fit the viewport are reset to the start.
 */
package app.dailyreward.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

object ScrollToCurrentEffect {
    internal suspend fun scrollToCurrent(
        contentWidth: Dp,
        scope: BoxWithConstraintsScope,
        state: ScrollState,
        targetIndex: Int,
        itemCount: Int,
        density: Density,
        itemWidth: Dp,
        spacing: Dp
    ) {
        if (contentWidth > scope.maxWidth) {
            // maxValue stays 0 until layout measures a row wider than the viewport, so first() on
            // the positive-only flow suspends until a real scroll range exists, or indefinitely if
            // none appears.
            val maxScrollFlow =
                PositiveOnlyFlow(snapshotFlow { maxScrollValue(state) })
            // wait for layout
            maxScrollFlow.first()
            // targetIndex is treated as one-based, and itemCount must be at least 1 or coerceIn
            // throws.
            val index = (targetIndex - 1).coerceIn(0, itemCount - 1)
            // centre the target item in the viewport
            val itemCenterPx =
                (itemWidth + spacing) * index + itemWidth / 2
            val viewportCenter = scope.maxWidth / 2
            // For example, itemWidth 80dp, spacing 8dp and index 2 give a centre at 216dp; with a
            // 360dp viewport the offset is 36dp, or 72px at density 2, then clamped to
            // 0..maxValue.
            val scrollTo = with(density) {
                (itemCenterPx - viewportCenter).toPx().roundToInt()
            }
            state.animateScrollTo(scrollTo.coerceIn(0, state.maxValue))
        } else {
            state.scrollTo(0)
        }
    }

    class PositiveOnlyFlow(private val upstream: Flow<Int>) : Flow<Int> {

        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect(PositiveOnlyCollector(collector))
        }

        class PositiveOnlyCollector(private val downstream: FlowCollector<Int>) :
            FlowCollector<Int> {

            override suspend fun emit(value: Int) {
                if (value > 0) {
                    downstream.emit(value)
                }
            }
        }
    }

    private fun maxScrollValue(state: ScrollState): Int = state.maxValue
}
