/*
 * Renders one row of an indexed lazy carousel list by casting the element at index to
 * CarouselWidgetList and passing it to showFitranaCard with a selected flag. The row counts as
 * selected when the index read from selectedIndex equals its own. The remembered
 * CarouselSelectHandler writes both shared states when a card is chosen.
 */
package app.faith.fitrana

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

/**
 * Indexed lazy list item content that draws one selectable card per [CarouselWidgetList].
 */
class CarouselIndexedItemContent(
    private val items: List<*>,
    private val carouselState: MutableState<CarouselWidgetList?>,
    private val selectedIndex: MutableIntState
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    fun renderIndexedItem(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        if ((changed and 6) == 0) {
            // The scope's mask bits are zero when the caller gave no stability info, so the scope
            // is compared here: 4 means changed and 2 means unchanged.
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        if ((changed and 48) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // Example: changed = 0 with both inputs unchanged gives dirty = 18, and 18 and 147 is not
        // 146, so the body runs.
        if (!composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                2039820996, dirty, -1,
                "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)"
            )
        }
        // Throws if index is out of range or if the element is not a CarouselWidgetList.
        val item = items[index] as CarouselWidgetList
        composer.startReplaceGroup(-1119355138)
        val isSelected = getIntState(selectedIndex) == index
        val invalid = composer.changed(carouselState)
        var rememberedValue = composer.rememberedValue()
        // The handler is rebuilt only on first composition or when a different carouselState is
        // passed.
        if (invalid || rememberedValue === Composer.Empty) {
            rememberedValue = CarouselSelectHandler(selectedIndex, carouselState)
            composer.updateRememberedValue(rememberedValue)
        }
        // dirty shr 3 and 14 moves the index bits into the callee's first slot, for example 32 shr
        // 3 = 4.
        showFitranaCard(
            index,
            isSelected,
            item,
            rememberedValue as Function2<CarouselWidgetList?, Int, Unit>,
            composer,
            dirty shr 3 and 14,
            0
        )
        composer.endReplaceGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) =
        renderIndexedItem(scope, index, composer, changed)
}
