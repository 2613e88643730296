/*
 * Draws one saved-card row for a Compose lazy list as a four-argument item lambda. It takes the
 * item scope, the index, the composer and the change flags. It looks up the card by its index and
 * renders it with showSavedCardItem, passing along the select and remove callbacks.
 */
package app.lazylist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizedCardItem

class LazyItemRenderer(
    private val items: List<TokenizedCardItem>,
    private val onSelect: (TokenizedCardItem) -> Unit,
    private val onRemove: (TokenizedCardItem) -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    fun renderItem(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // Change flags: bits 0x6 track the scope, bits 0x30 the index
        var `$dirty` = changed
        // A zero here means the caller gave no verdict on the scope, so the composer is asked: 0x4
        // if it changed, 0x2 if not.
        if ((changed and 0x6) == 0) {
            `$dirty` = `$dirty` or if (composer.changed(scope)) {
                0x4
            } else {
                0x2
            }
        }
        // The same check for the index: 0x20 means changed, 0x10 means unchanged.
        if ((changed and 0x30) == 0) {
            `$dirty` = `$dirty` or if (composer.changed(index)) {
                0x20
            } else {
                0x10
            }
        }
        // The body is skipped only when the masked bits equal 0x92. Example: changed is 0 and
        // neither argument changed, so dirty is 0x12; masked, that is 0x12, not 0x92, and the row
        // renders.
        if (composer.shouldExecute(((`$dirty` and 0x93) != 0x92), (`$dirty` and 0x1))) {
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018,
                    `$dirty`,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)",
                )
            }
            // Indexes items directly, so index must be inside the list's bounds.
            val cardItem = items[index]
            composer.startReplaceGroup(-1318091506)
            showSavedCardItem(cardItem, onSelect, onRemove, composer, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Reuses this group's earlier output without running showSavedCardItem.
            composer.skipToGroupEnd()
        }
    }

    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        renderItem(p1, p2, p3, p4)
    }
}
