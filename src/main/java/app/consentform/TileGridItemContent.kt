/*
 * Renders one lazy-grid tile by index, wrapping it in a remembered click action and drawing it
 * with InsuranceCompanyItem. renderItem merges the composer's change checks into the flags and
 * skips the body when they allow.
 */
package app.consentform

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem

class TileGridItemContent(
    private val items: List<TilesListItem>,
    private val onClick: (TilesListItem) -> Unit,
) : (LazyGridItemScope?, Int, Composer, Int) -> Unit {
    fun renderItem(
        scope: LazyGridItemScope?,
        index: Int,
        composer: Composer,
        changedFlags: Int,
    ) {
        var newChangedFlags: Int = changedFlags
        // When neither bit of mask 6 is set, the composer is asked whether scope changed, and the
        // answer is recorded as 4 if it did, else 2. Mask 0x30 does the same for index, with 32 or
        // 16.
        if ((changedFlags and 6) == 0) {
            newChangedFlags = newChangedFlags or (if (composer.changed(scope)) 4 else 2)
        }
        if ((changedFlags and 0x30) == 0) {
            newChangedFlags = newChangedFlags or (if (composer.changed(index)) 32 else 16)
        }
        // Example: incoming flags 0 with both values unchanged give 18, and 18 and 0x93 is 18, not
        // 146, so the tile renders. Incoming 128 gives 146, and the tile is skipped while the
        // composer is skipping.
        if ((newChangedFlags and 0x93) != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1117249557,
                    newChangedFlags,
                    -1,
                    "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:539)"
                )
            }
            val item: TilesListItem = items[index]
            composer.startReplaceGroup(-1374472944)
            // A new TileClickAction is built only when onClick or the item instance changed, or
            // nothing is remembered yet; otherwise InsuranceCompanyItem keeps the same callback
            // object.
            val invalid = composer.changed(onClick) or composer.changedInstance(item)
            var remembered = composer.rememberedValue()
            if (invalid || remembered == Composer.Empty) {
                remembered = TileClickAction(onClick, item)
                composer.updateRememberedValue(remembered)
            }
            InsuranceCompanyItem(remembered as (() -> Unit), item, composer, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    override fun invoke(
        scope: LazyGridItemScope?,
        index: Int,
        composer: Composer,
        changedFlags: Int,
    ) {
        renderItem(scope, index, composer, changedFlags)
    }
}
