/*
 * Composes one entry of an indexed lazy list: it fills in empty changed-mask fields for scope and
 * index, skips when allowed, else fetches items[index], reuses or rebuilds a remembered click
 * callback and passes both to StreamingItem.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

class QuranStreamingDialogQuranStreamingContentInvokeInlinedItemsIndexedDefaultClosure1x3(
    private val items: List<CarouselWidgetList>,
    private val onItemClicked: (CarouselWidgetList, Int) -> Unit,
    private val currentStoryIndex: Int,
    private val selectedPosition: androidx.compose.runtime.MutableIntState
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Bits of the changed mask tell which arguments changed since the last composition.
        var localChanged = changed
        // When the caller left a field at zero, the composer is asked: 0x04 or 0x20 mark changed,
        // 0x02 or 0x10 unchanged.
        if ((changed and 0x0E) == 0) {
            localChanged = localChanged or if (composer.changed(scope)) 0x04 else 0x02
        }
        if ((changed and 0x70) == 0) {
            localChanged = localChanged or if (composer.changed(index)) 0x20 else 0x10
        }
        // Example: changed = 0 with both arguments unchanged gives 0x12, and 0x12 and 0x2db is
        // 0x12, not 0x92, so the body still runs.
        if ((localChanged and 0x2db) == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1091073711,
                    localChanged,
                    -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:183)"
                )
            }
            val item = items[index]
            val stableChanged = (localChanged and 0x70) or (localChanged and 0x0E)
            composer.startReplaceableGroup(-2137454196)
            // Boolean or does not short-circuit, so composer.changed(currentStoryIndex) runs on
            // every pass; index bits 0x20 force a rebuild, 0x10 leave it to the other tests, and
            // zero asks composer.changed(index).
            val invalidateClick =
                composer.changedInstance(onItemClicked) or
                    (stableChanged and 0x70 xor 0x30 > 0x20 && composer.changed(index)) or
                    (stableChanged and 0x30 == 0x20) or
                    composer.changed(currentStoryIndex)
            val nextClick = composer.rememberedValue()
            val itemClick: (CarouselWidgetList) -> Unit = if (invalidateClick || nextClick === androidx.compose.runtime.Composer.Empty) {
                QuranStreamingItemClick(
                    onItemClicked = onItemClicked,
                    index = index,
                    currentStoryIndex = currentStoryIndex,
                    selectedPosition = selectedPosition
                ).also {
                    composer.updateRememberedValue(it)
                }
            } else {
                nextClick as (CarouselWidgetList) -> Unit
            }
            composer.endReplaceableGroup()

            StreamingItem(
                item = item,
                itemClick = itemClick,
                index = index,
                currentStoryIndex = currentStoryIndex,
                composer = composer,
                changed = ((stableChanged shl 0x3) and 0x380) or 0x08
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
