/*
 * Renders one cell of a lazy grid of tiles, acting as the content lambda for a grid's itemsIndexed
 * call, which invokes it with the item scope, the cell index, the composer and change flags. It
 * works out which inputs changed and skips the cell when the composer allows. Otherwise it reads
 * items[index], remembers an ItemClickHandler bound to onItemClick and that index, and passes both
 * to SelfCareSingleItem. The handler is rebuilt only when onItemClick or the index changes, so an
 * unchanged cell keeps the same click callback across recompositions.
 */
package app.valreren

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem

import kotlin.jvm.functions.Function4

class TilesItemsContent(
    private val items: List<TilesListItem>,
    private val onItemClick: (Int, TilesListItem) -> Unit
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {

    override fun invoke(
        itemsIndexed: LazyGridItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var changedRef = changed // `val` param -> store in `var` for dirty computation
        // If the caller left these bits of changed unset, the composer is asked directly whether
        // the scope changed, and 4 or 2 is merged in.
        if ((changed and 6) == 0) {
            changedRef = (if (composer.changed(itemsIndexed)) 4 else 2) or changed
        }
        if ((changedRef and 48) == 0) {
            (if (composer.changed(index)) 32 else 16).also { changedRef = changedRef or it }
        }

        // When shouldExecute returns false, the else branch skips the whole group and the cell's
        // previous output stays in place.
        if (composer.shouldExecute((changedRef and 147) != 146, (changedRef and 1))) {

            if (isTraceInProgress()) {
                traceEventStart(
                    -1942245546,
                    changedRef,
                    -1,
                    "androidx.compose.foundation.lazy.grid.itemsIndexed.<anonymous> (LazyGridDsl.kt:576)"
                )
            }

            // The index must be within items, because a larger index throws.
            val item = items[index]
            composer.startReplaceGroup(704103262)

            var invalid = composer.changed(onItemClick)
            val changedByKeys = (
                    ((changedRef and 112) xor 48).let { it > 32 && composer.changed(index) } ||
                            (changedRef and 48) == 32
                    )
            invalid = invalid or changedByKeys
            var rememberedValue = composer.rememberedValue()
            // Composer.Empty means nothing has been remembered at this slot yet, as happens on
            // first composition.
            if (invalid || rememberedValue == Composer.Empty) {
                rememberedValue = ItemClickHandler(onItemClick, index)
                composer.updateRememberedValue(rememberedValue)
            }

            SelfCareSingleItem(item, rememberedValue as ((TilesListItem) -> Unit), composer, 0)
            composer.endReplaceGroup()

            if (isTraceInProgress()) traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
