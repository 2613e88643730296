/*
 * Turns raw pointer events into zoom and pan values held in three mutable float states owned by
 * the creator, so the values persist from one gesture to the next. One call follows a single touch
 * sequence: it waits for a first down, then loops over events, taking a zoom-and-pan branch or a
 * pan-only branch for each one. It consumes moves only when it has used them, so an enclosing
 * gesture handler can react to the rest.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.util.fastAny
import androidx.compose.ui.util.fastForEach

/**
 * Handles one pinch-to-zoom / pan gesture on [scale], [offsetX] and [offsetY].
 * Multi-touch zooms (clamped to 1..5) and pans; a single pointer pans only while zoomed in.
 * A single-pointer drag that pushes against the horizontal edge is left unconsumed.
 * Returns once no pointer is pressed any more.
 */
internal class ZoomableImageGestureHandler(
    private val scale: MutableFloatState,
    private val offsetX: MutableFloatState,
    private val offsetY: MutableFloatState,
) : suspend (AwaitPointerEventScope) -> Unit {

    // Calls on the restricted AwaitPointerEventScope must be made with it as the lambda receiver.
    private val gesture: suspend AwaitPointerEventScope.() -> Unit = {
        awaitFirstDown(requireUnconsumed = false)
        var event = awaitPointerEvent()
        while (true) {
            // More than one change in an event counts as multi-touch; calculateZoom gives the
            // ratio of pointer spread against the previous event.
            if (event.changes.size > 1) {
                val zoom = event.calculateZoom()
                val pan = event.calculatePan()
                // Example: scale 4 with zoom 1.5 gives 6, which is clamped to 5.
                scale.floatValue = (scale.floatValue * zoom).coerceIn(1f, 5f)
                if (scale.floatValue > 1f) {
                    // Offsets are limited to half the extra size: a 1000px-wide area at scale 3
                    // may shift 1000*2/2 = 1000px each way.
                    val maxOffsetX = size.width * (scale.floatValue - 1) / 2
                    val maxOffsetY = size.height * (scale.floatValue - 1) / 2
                    offsetX.floatValue = (offsetX.floatValue + pan.x).coerceIn(-maxOffsetX, maxOffsetX)
                    offsetY.floatValue = (offsetY.floatValue + pan.y).coerceIn(-maxOffsetY, maxOffsetY)
                } else {
                    // Back at scale 1, both offsets reset so the image is centred again.
                    offsetX.floatValue = 0f
                    offsetY.floatValue = 0f
                }
                event.changes.fastForEach { change ->
                    if (change.positionChanged()) {
                        change.consume()
                    }
                }
            } else if (scale.floatValue > 1f) {
                val pan = event.calculatePan()
                val maxOffsetX = size.width * (scale.floatValue - 1) / 2
                val maxOffsetY = size.height * (scale.floatValue - 1) / 2
                val newOffsetX = (offsetX.floatValue + pan.x).coerceIn(-maxOffsetX, maxOffsetX)
                val newOffsetY = (offsetY.floatValue + pan.y).coerceIn(-maxOffsetY, maxOffsetY)
                // Uses the offset from before this pan, with 1px tolerance: with maxOffsetX 500,
                // an offset of 499.5 and a rightward drag count as being at the edge.
                val atHorizontalEdge =
                    pan.x > 0f && offsetX.floatValue >= maxOffsetX - 1 ||
                        pan.x < 0f && offsetX.floatValue <= -maxOffsetX + 1
                offsetX.floatValue = newOffsetX
                offsetY.floatValue = newOffsetY
                // At the edge the offset is still written, clamped, but the change stays
                // unconsumed so an outer handler can see the drag.
                if (!atHorizontalEdge) {
                    event.changes.fastForEach { change ->
                        if (change.positionChanged()) {
                            change.consume()
                        }
                    }
                }
            }
            // The loop ends once every pointer is up; a single-pointer event at scale 1 reaches
            // here without any change being consumed.
            if (event.changes.fastAny { it.pressed }) {
                event = awaitPointerEvent()
            } else {
                break
            }
        }
    }

    override suspend fun invoke(scope: AwaitPointerEventScope) {
        gesture.invoke(scope)
    }
}
