/*
 * Renders each carousel entry of a lazy list by index. It casts the item to CarouselWidgetList and
 * passes it to StoryDetailCard with the index, selectedIndex and a remembered click callback.
 * Change flags for the scope and index decide whether the body reruns or the composer skips the
 * group.
 */
package app.ui.stories

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

/**
 * Item content for the carousel's lazy list: renders a [StoryDetailCard] for the item at each index.
 */
class CarouselItemContent(
    private val items: List<Any?>,
    private val onClick: (CarouselWidgetList) -> Unit,
    private val selectedIndex: Int,
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        _composer: Composer,
        changed: Int,
    ) {
        // Fills in change bits the caller left unset. With changed 0, an unchanged scope adds 2
        // and a changed index adds 32, giving 34.
        var dirty = changed
        if ((dirty and 6) == 0) {
            dirty = dirty or if (_composer.changed(scope)) 4 else 2
        }
        if ((dirty and 48) == 0) {
            dirty = dirty or if (_composer.changed(index)) 32 else 16
        }
        // Skips only when dirty masked with 147 equals 146; 34 and 147 is 2, so the body runs.
        if (_composer.shouldExecute(dirty and 147 != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2039820996,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)",
                )
            }
            // Every entry in items must be a CarouselWidgetList, or the cast throws.
            val item = items[index] as CarouselWidgetList
            _composer.startReplaceGroup(-1407124521)
            val onClickChanged = _composer.changed(onClick)
            // Keeps the stored CarouselWidgetCallback until onClick reports a change, so the card
            // receives the same instance.
            var callback = _composer.rememberedValue()
            if (onClickChanged || callback === Composer.Empty) {
                callback = CarouselWidgetCallback(onClick)
                _composer.updateRememberedValue(callback)
            }
            // The last argument shifts the index bits down to the card's first slot: 34 shr 3 is
            // 4, and masking with 14 keeps 4.
            @Suppress("UNCHECKED_CAST")
            StoryDetailCard(
                index,
                item,
                callback as (CarouselWidgetList) -> Unit,
                selectedIndex,
                _composer,
                ((dirty and 0x7e) shr 3) and 0xe,
            )
            _composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            _composer.skipToGroupEnd()
        }
    }
}
