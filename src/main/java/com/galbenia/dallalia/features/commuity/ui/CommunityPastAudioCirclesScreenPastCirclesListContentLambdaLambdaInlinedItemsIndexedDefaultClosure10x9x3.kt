/*
 * Draws one row of a lazy list built with itemsIndexed by taking the PastAudioCircle at the given
 * index from the captured list and passing it to PastAudioCircleWidget. The changed bitmask from
 * the caller, plus composer checks on the item scope and index, decides whether the row is drawn
 * again or its earlier output is kept.
 */
package com.galbenia.dallalia.features.commuity.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galbenia.dallalia.common.components.PastAudioCircleWidget
import com.galbenia.dallalia.entity.PastAudioCircle
import kotlin.jvm.functions.Function4

/**
 * Renders a past circle item inside a LazyListScope.itemsIndexed call.
 */
class CommunityPastAudioCirclesScreenPastCirclesListContentLambdaLambdaInlinedItemsIndexedDefaultClosure10x9x3(
    private val items: List<PastAudioCircle>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // When bits 0x6 are unset, the composer is asked whether itemScope changed, and 4
        // (changed) or 2 (same) is OR-ed in.
        var localChanged = if (changed and 0x6 == 0) {
            changed or if (composer.changed(itemScope)) 4 else 2
        } else changed
        // Index gets the same treatment in bits 0x30: 32 if changed, 16 if same.
        if (changed and 0x30 == 0) {
            localChanged = localChanged or if (composer.changed(index)) 32 else 16
        }
        // The body runs unless the bits under mask 0x93 equal 0x92 exactly, which needs 2, 16 and
        // 0x80 set and bit 0 clear.
        if (composer.shouldExecute(localChanged and 0x93 != 0x92, localChanged and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2039820996,
                    localChanged,
                    -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)"
                )
            }
            // The index must lie within items, or the lookup throws.
            val circle = items[index]
            composer.startReplaceGroup(942008819)
            PastAudioCircleWidget(circle)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // The row keeps its earlier widget instead of composing again.
            composer.skipToGroupEnd()
        }
    }
}
