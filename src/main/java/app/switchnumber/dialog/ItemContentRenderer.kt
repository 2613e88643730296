/*
 * Renders one row of a lazy list of DataItems. It records whether the scope and the index changed
 * and skips the body when Compose allows. Otherwise it shows DeleteSwitchNumberItemUi with a
 * remembered click action bound to that row's item.
 */
package app.switchnumber.dialog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem

class ItemContentRenderer(
    private val items: List<Any?>,
    private val onItemClick: (DataItem) -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(lazyItemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var changed = changed
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.changed(lazyItemScope)) 4 else 2)
        }
        if ((changed and 48) == 0) {
            changed = changed or (if (composer.changed(index)) 32 else 16)
        }
        // With a caller mask of 0 and unchanged inputs, changed becomes 2 or 16 = 18. Since 18 and
        // 147 is 18, not 146, the first argument is true.
        if (composer.shouldExecute((changed and 147) != 146, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(802480018, changed, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }
            // Each entry of items must be a DataItem, or this cast throws.
            val item = items[index] as DataItem
            composer.startReplaceGroup(1585156182)
            // The action is rebuilt only when the handler or the item instance changes, or when
            // nothing is remembered yet, so its identity stays stable across recompositions.
            var key = composer.changed(onItemClick) or composer.changedInstance(item)
            var value = composer.rememberedValue()
            if (key || value == Composer.Empty) {
                value = ItemClickAction(onItemClick, item)
                composer.updateRememberedValue(value)
            }
            DeleteSwitchNumberItemUi(item, value as Function0<Unit>, composer, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
