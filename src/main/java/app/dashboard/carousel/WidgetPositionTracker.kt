package app.dashboard.carousel

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow
import kotlin.math.roundToInt

/**
 * Tracks the window-space positions of widget anchors relative to a root layout.
 *
 * The tracker keeps the latest layout coordinates per key and exposes their offsets
 * relative to the root coordinates.
 */
class WidgetPositionTracker {
    /**
     * Offsets are measured from this root; with no attached root, every lookup returns null.
     */
    private var rootCoordinates: LayoutCoordinates? = null
    /**
     * Insertion order is kept, so the first match below is the earliest registered key.
     */
    private val positions = linkedMapOf<String, LayoutCoordinates>()

    fun setRootCoordinates(coordinates: LayoutCoordinates?) {
        rootCoordinates = coordinates
    }

    fun register(key: String?, coordinates: LayoutCoordinates) {
        // Blank or null keys are ignored; re-registering a key replaces its coordinates but keeps
        // its original order.
        if (key.isNullOrBlank()) return
        positions[key] = coordinates
    }

    /**
     * Computes the vertical offset of the first attached anchor whose key matches [key],
     * relative to the root coordinates and clamped to zero.
     *
     * Returns `null` when the root/anchor is unavailable, or when the key does not resolve.
     */
    fun findOffset(key: String?): Int? {
        if (key.isNullOrBlank()) return null
        val rootAnchor = rootCoordinates?.takeIf { it.isAttached } ?: return null
        // Detached anchors are skipped, so a key that has left the layout falls through to the
        // next match.
        val match = positions.entries.firstOrNull {
            it.value.isAttached && matchesKeyPrefix(it.key, key)
        }?.value
        if (match != null) {
            // Example: anchor at window y 820.4 and root at 300 give 520.4, which rounds to 520.
            val matchY = match.positionInWindow().y - rootAnchor.positionInWindow().y
            // Anchors above the root clamp to 0 instead of going negative.
            return matchY.roundToInt().coerceAtLeast(0)
        }
        return null
    }
}
