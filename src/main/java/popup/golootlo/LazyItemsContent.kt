/*
 * Renders one lazy-list row: it combines the caller's changed flags with the composer's checks on
 * scope and index, decides whether to recompose, then casts that list entry to Bundles and passes
 * it with function to GotLootoBundleItem inside a replace group.
 */
package popup.golootlo

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.galbenia.jazzworld.data.appmodels.golootlo.response.bundleresponse.Bundles

class LazyItemsContent(val list: List<Any?>, val function: (Int) -> Unit) :
    Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope:LazyItemScope, index:Int, composer:Composer, changed:Int) {
        ItemContent(scope, index, composer, changed)
    }
    fun ItemContent(scope:LazyItemScope, index:Int, composer:Composer, changed:Int) {
        // Mark scope and index as changed or unchanged for the composer
        var dirty = changed
        // With no caller state for scope, the composer decides: 4 means changed, 2 unchanged; the
        // index bits 32 and 16 follow the same rule.
        if ((changed and 6) == 0) { dirty = dirty or (if (composer.changed(scope)) 4 else 2) }
        if ((changed and 48) == 0) { dirty = dirty or (if (composer.changed(index)) 32 else 16) }
        // Runs unless bits 128, 16 and 2 are all set and bit 1 is clear; e.g. changed=128 with
        // scope and index unchanged gives 146, so the composer may skip.
        if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }
            // Throws unless index is in range and that entry is a Bundles.
            val itemModel = list[index] as Bundles
            composer.startReplaceGroup(-31773689)
            GotLootoBundleItem(itemModel, function, composer, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else { composer.skipToGroupEnd() }
    }
}
