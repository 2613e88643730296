/*
 * Draws one cell of a lazy grid of categories. The grid passes the cell index, which picks a
 * category from the captured list, and that category is drawn by CategoryWidget. First the scope
 * and index comparisons are folded into dirty flags so that Compose can skip the cell. A click
 * handler is kept in remembered state, so the same handler is reused across recompositions while
 * the callback and the category stay the same. Replace groups and trace events are opened and
 * closed in matching pairs.
 */
package com.galbenia.dallalia.features.home.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galbenia.dallalia.common.components.CategoryWidget
import com.galbenia.dallalia.entity.Category

class TopCategoriesScreenTopCategoriesViewLambdaLambdaLambdaInlinedItemsIndexedDefaultClosure20x19x18x4(
    private val items: List<Category>,
    private val onCategoryClick: (Category, Any) -> Unit
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        scope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        changedFlags: Int
    ) {
        var dirtyFlags = changedFlags
        // When the caller has already set the scope bits (mask 6), they are kept. Otherwise the
        // scope is compared: for example, changedFlags 0 with a changed scope and an unchanged
        // index gives 4 or 16 = 20.
        if ((changedFlags and 6) == 0) {
            dirtyFlags = changedFlags or (if (composer.changed(scope)) 4 else 2)
        }
        if ((changedFlags and 0x30) == 0) {
            dirtyFlags = dirtyFlags or (if (composer.changed(index)) 32 else 16)
        }
        // Skips the item when neither the scope nor the index changed.
        if (!composer.shouldExecute((dirtyFlags and 0x93) != 146, dirtyFlags and 1)) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            val function =
                "androidx.compose.foundation.lazy.grid.itemsIndexed.<anonymous> (LazyGridDsl.kt:576)"
            traceEventStart(
                -1942245546, dirtyFlags, -1, function
            )
        }
        // This throws if the index falls outside items.
        val category = items.get(index)
        composer.startReplaceGroup(-430842279)
        composer.startReplaceGroup(124652386)
        val changed = composer.changed(onCategoryClick) or composer.changed(category)
        var remembered = composer.rememberedValue()
        // A new handler is stored on first composition, while the slot is still Empty, or when the
        // callback or the category has changed.
        if (changed || (remembered === Composer.Empty)) {
            remembered = TopCategoriesItemClickHandler(onCategoryClick, category)
            composer.updateRememberedValue(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = remembered as (Category) -> Unit
        composer.endReplaceGroup()
        CategoryWidget(category, onClick, composer, 0, 0)
        composer.endReplaceGroup()
        // This only closes a trace event that was opened above.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

}
