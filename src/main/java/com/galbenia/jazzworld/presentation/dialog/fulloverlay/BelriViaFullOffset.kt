/*
 * Supplies one shared function that turns a measured size into an offset one full height down,
 * with x fixed at zero.
 */
package com.galbenia.jazzworld.presentation.dialog.fulloverlay

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

internal class BelriViaFullOffset private constructor() : (IntSize) -> IntOffset {
    /**
     * A size 300 pixels tall gives (0, 300).
     */
    override fun invoke(size: IntSize): IntOffset = IntOffset(0, size.height)

    companion object {
        val fullHeightOffset: BelriViaFullOffset = BelriViaFullOffset()
    }
}
