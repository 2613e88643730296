/*
 * Supplies the pointer-input block for the scrollbar: run inside a PointerInputScope, it starts
 * tap and press detection and hands the shared scrolling flag, height state and box constraints to
 * separate press and tap handlers, the tap handler also receiving the pointer scope itself.
 */
package com.galbenia.jazzworld.shared.libraries.verticalscrollbar

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

// Pointer input block that detects presses and taps on the scrollbar
internal class LazyColumnsWithScrollbarLazyColumnWithScrollbarClosure1x1x1(
    private val isUserScrollingLazyColumn: MutableState<Boolean>,
    private val heightInPixels: MutableState<Float>,
    private val boxWithConstraints: BoxWithConstraintsScope,
) : suspend (PointerInputScope) -> Unit {

    /**
     * Suspends inside detectTapGestures while the pointer input block stays active, so both
     * handlers work on the states given at construction.
     */
    override suspend fun invoke(scope: PointerInputScope) {
        // Detect press and tap gestures
        scope.detectTapGestures(
            onPress = LazyColumnsWithScrollbarLazyColumnWithScrollbarClosure1x1x1x1(
                isUserScrollingLazyColumn,
                heightInPixels,
                boxWithConstraints
            ),
            onTap = LazyColumnsWithScrollbarLazyColumnWithScrollbarClosure1x1x1x2(
                isUserScrollingLazyColumn,
                heightInPixels,
                scope,
                boxWithConstraints
            ),
        )
    }
}
