/*
 * Composes one lazy-list row per call: it records whether the scope and index changed, lets the
 * composer skip when allowed, and otherwise casts items[index] to LeaderBoardEntry and renders it
 * inside a replace group, bracketed by trace events only while tracing runs.
 */
package app.dailyreward3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class LazyItemContent(
    private val items: List<*>
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        flags: Int
    ) {
        // Mark scope and index as changed/unchanged unless the caller already did
        var localFlags = flags
        if (flags and 0x6 == 0) {
            localFlags = flags or
                    if (composer.changed(lazyItemScope)) 0x4 else 0x2
        }

        if (flags and 0x30 == 0) {
            localFlags =
                localFlags or if (composer.changed(index)) 0x20 else 0x10
        }

        // Example: flags 0 with both inputs unchanged gives localFlags 0x12, and 0x12 and 0x93 is
        // 0x12, not 0x92, so the body runs; skipping is offered only when bit 0x80 is also set.
        if (!composer.shouldExecute(
                localFlags and 0x93 != 0x92,
                localFlags and 0x1
            )
        ) {
            composer.skipToGroupEnd()
            return
        }

        if (isTraceInProgress()) {
            traceEventStart(
                802480018,
                localFlags,
                -1,
                "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
            )
        }

        // Throws if index is out of range or the element is not a LeaderBoardEntry.
        val item = items[index] as LeaderBoardEntry

        composer.startReplaceGroup(-1260970160)
        renderLeaderBoardEntry(
            entry = item,
            composer = composer,
            changed = 0
        )
        composer.endReplaceGroup()

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
