/*
 * Renders one lazy-list row. It folds whether scope and index changed into a dirty mask and skips
 * the row when the mask allows. Otherwise it passes the string at that index to quickItem, with
 * colors and font weight chosen from that string and code.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class LazyItemContent(
    private val items: List<String?>,
    private val onClick: (String) -> Unit,
    private val code: String,
    private val colorsFirst: List<Any?>,
    private val colorsSecond: List<Any?>,
    private val suffix: String
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // Compute the change flags for scope and index to decide whether this item can be skipped
        var dirty = changed
        // If bits 6 are clear, the caller gave no status for scope, so it is checked here: 4 means
        // changed and 2 means unchanged.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        // Index gets the same treatment in bits 0x30, where 32 means changed and 16 means
        // unchanged.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The row runs unless the masked bits equal 146, which means scope and index are
        // unchanged, bit 128 is set and bit 1 is clear. For example, changed 0 with nothing
        // changed gives dirty 18, and the row still runs.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                )
            }
            // A null entry is drawn as an empty string rather than skipped, so each index still
            // yields a row.
            val currency = items[index] ?: ""
            composer.startReplaceGroup(670843236)
            quickItem(
                currency,
                onClick,
                selectAmountColors(currency, code, colorsFirst, colorsSecond, composer, 3456),
                selectTextColor(currency, code, composer, 0),
                selectFontWeight(currency, code, composer, 0),
                suffix,
                composer,
                0,
                0
            )
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return
        }
        // Skipping keeps this row's previous composition in place.
        composer.skipToGroupEnd()
    }
}
