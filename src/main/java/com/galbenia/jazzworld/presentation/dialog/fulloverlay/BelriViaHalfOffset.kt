/*
 * Supplies one shared function that turns a size into an offset half its height down, with x at
 * zero.
 */
package com.galbenia.jazzworld.presentation.dialog.fulloverlay

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

internal class BelriViaHalfOffset private constructor() : (IntSize) -> IntOffset {
    /**
     * Integer division truncates, so a height of 301 gives y = 150.
     */
    override fun invoke(size: IntSize): IntOffset = IntOffset(x = 0, y = size.height / 2)

    companion object {
        val instance = BelriViaHalfOffset()
    }
}
