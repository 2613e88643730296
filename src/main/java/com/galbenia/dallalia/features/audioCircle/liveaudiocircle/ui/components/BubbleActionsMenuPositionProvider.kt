package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/**
 * Positions the bubble actions menu.
 * Prefers placing content below the anchor; if that overflows, places it above;
 * otherwise clamps into the visible window. Horizontally it aligns to the anchor's right edge.
 */
internal class BubbleActionsMenuPositionProvider(private val verticalMarginPx: Int) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect, windowSize: IntSize, layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        val contentH = popupContentSize.height
        val windowH = windowSize.height
        val spaceBelow = windowH - anchorBounds.bottom
        // Below the anchor if it fits with the margin, else above it. Failing both, it is
        // bottom-aligned to the anchor and clamped into the window.
        val y = when {
            spaceBelow >= contentH + verticalMarginPx -> anchorBounds.bottom + verticalMarginPx
            anchorBounds.top >= contentH + verticalMarginPx -> anchorBounds.top - contentH - verticalMarginPx
            else -> (anchorBounds.bottom - contentH).coerceIn(0, (windowH - contentH).coerceAtLeast(0))
        }
        val desiredX = anchorBounds.right - popupContentSize.width
        // The bound is floored at 0 because coerceIn throws when max < min, as when the popup is
        // wider than the window. For example, anchor right 300 and width 200 gives x 100.
        val x = desiredX.coerceIn(0, (windowSize.width - popupContentSize.width).coerceAtLeast(0))
        return IntOffset(x, y)
    }
}
