/*
 * Renders one TopPickGridCard per grid index and binds the index into the click callback, so the
 * card only sees a one-argument handler; invoke just delegates to itemContent.
 */
package ecommerce.widgets

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.galbenia.jazzworld.data.appmodels.ecommerce.response.Items

class IndexedGridItems(
    private val items: List<Items>,
    private val selected: Boolean,
    private val callback: (Items, Int) -> Unit
) : (LazyGridItemScope, Int, Composer, Int) -> Unit {
    fun itemContent(scope: LazyGridItemScope, index: Int, composer: Composer, flags: Int) {
        var dirty = flags
        if (flags and 0x6 == 0) dirty = dirty or if (composer.changed(scope)) 0x4 else 0x2
        if (flags and 0x30 == 0) dirty = dirty or if (composer.changed(index)) 0x20 else 0x10
        // Same run-or-skip test as a lazy list item: scope bits 0x2 or 0x4 and index bits 0x10 or
        // 0x20 are filled in when unset, and a skip needs the masked flags to equal 0x92 exactly.
        if (composer.shouldExecute(dirty and 0x93 != 0x92, dirty and 0b1)) {
            if (isTraceInProgress()) traceEventStart(-1942245546, dirty, -1, "androidx.compose.foundation.lazy.grid.itemsIndexed.<anonymous> (LazyGridDsl.kt:576)")

            val item = items[index]
            composer.startReplaceGroup(1016451492)
            // The callback is checked before the index, keeping the composer's slot order
            val callbackKey = composer.changed(callback) or (dirty and 0x70 xor 0x30 > 0x20 && composer.changed(index) || dirty and 0x30 == 0x20)
            var callbackObj = composer.rememberedValue()
            // Example: when an item moves from index 3 to 4, the index check reports a change, and
            // a new ItemIndexCallback bound to 4 replaces the remembered one; with the same
            // callback and index, the old instance is kept.
            if (callbackKey || callbackObj == Composer.Companion.Empty) {
                callbackObj = ItemIndexCallback(callback, index)
                composer.updateRememberedValue(callbackObj)
            }

            TopPickGridCard(
                item,
                selected,
                callbackObj as (Items) -> Unit,
                composer,
                0
            )

            composer.endReplaceGroup()
            if (isTraceInProgress()) traceEventEnd()
        } else composer.skipToGroupEnd()
    }

    override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, flags: Int) {
        itemContent(scope, index, composer, flags)
    }

    /**
     * Holds the callback and the index captured when it was created.
     */
    private class ItemIndexCallback(private val callback: (Items, Int) -> Unit, private val index: Int) : (Items) -> Unit {
        override fun invoke(item: Items) {
            callback(item, index)
        }
    }
}
