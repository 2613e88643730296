/*
 * Renders one lazy-list row: the entry at index is cast to TilesListItem and drawn as a
 * language-change row or a plain tile row, chosen by its identifier. Each branch keeps its click
 * callback in the composer's remembered slot and rebuilds it only when a captured input changes.
 * Change flags for scope and index are folded into $dirty, and the body is skipped when nothing
 * changed and the composer is skipping.
 */
package app.dialog.humburger

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import navigation.NavRoutes
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem

class ListItemContentLambda(
    private val items: List<*>,
    private val onFirstClick: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onItemSelected: (TilesListItem) -> Unit,
    private val label: String
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        `$changed`: Int
    ) {
        var `$dirty` : Int = `$changed`
        // Bits already set in $changed for scope are kept; otherwise 4 marks a changed scope and 2
        // an unchanged one. The next line does the same for index with 32 and 16.
        if ((`$changed` and 0x6) == 0) `$dirty` = `$dirty` or  if (composer.changed(scope)) 4 else 2
        if ((`$changed` and 0x30) == 0) `$dirty` = `$dirty`   or if (composer.changed(index)) 32 else 16
        // With $changed of 0 and nothing changed, $dirty is 0x12. The masked value 0x12 is not
        // 0x92, so the body runs. It is skipped only when $changed brings bit 0x80, scope and
        // index are unchanged, and the composer is skipping.
        if ((`$dirty` and 0x93) != 0x92 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2039820996,
                    `$dirty`,
                    -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)"
                )
            }
            // Throws if index is outside items or the entry is not a TilesListItem.
            val item = items[index] as TilesListItem
            composer.startReplaceGroup(1904356649)
            if (item.identifier.equals(NavRoutes.ComposableUtils.languageTileIdentifier(),false)) {
                composer.startReplaceGroup(1904382533)
                val invalid = composer.changed(onFirstClick) or composer.changed(onDismiss)
                var cached = composer.rememberedValue()
                // On the first composition the slot is empty, so a ChainedAction is always created
                // and stored then.
                if (invalid || cached === Composer.Companion.Empty) {
                    cached = ChainedAction(onFirstClick, onDismiss)
                    composer.updateRememberedValue(cached)
                }
                val onClick = cached as () -> Unit
                languageChangeItemUi(onClick, item, onDismiss, "hamburgerListItem" + index, composer, 0, 0)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(1904834265)
                val invalid = composer.changed(onItemSelected) or composer.changedInstance(item) or composer.changed(onDismiss)
                var cached = composer.rememberedValue()
                if (invalid || cached === Composer.Companion.Empty) {
                    cached = ItemClickAction(onItemSelected, item, onDismiss)
                    composer.updateRememberedValue(cached)
                }
                val onClick = cached as () -> Unit
                hamburgerItemUi(item, onClick, label, "hamburgerListItem" + index, composer, 0, 0)
                composer.endReplaceGroup()
            }
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else composer.skipToGroupEnd()
    }
}
