/*
 * Renders one item of a lazy list as a slider widget for the item at that index. Like
 * WidgetListItemComposable, it computes change bits for the scope and index and skips the body
 * when the composer allows. On execution it remembers two callbacks: EmptyWidgetListConsumer,
 * stored once and never replaced, and a SliderCarouselClickHandler that is rebuilt when
 * onItemClick or the widgets instance changes. It passes both callbacks and the item to
 * SliderWidget, then logs events for section sectionIndex + 1.
 */
package app.dashboard.carousel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import slider.SliderWidgetContent

class WidgetSectionComposable(
    val items: List<*>,
    val onItemClick: (Any?) -> Unit,
    val widgets: List<WidgetMainResponseList?>,
    val source: String,
    val sectionIndex: Int,
    val currentSliderState: MutableState<*>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changedBits: Int) {
        // Compose change-tracking flags for the scope and index arguments
        var bits = changedBits
        if ((0x00000006 and changedBits) == 0) {
            bits = (if (composer.changed(scope)) 4 else 2) or changedBits
        }
        if ((0x00000030 and changedBits) == 0) {
            bits = bits or (if (composer.changed(index)) 0x00000020 else 0x00000010)
        }
        if (composer.shouldExecute((bits and 0x00000093) != 0x00000092, bits and 0x00000001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018,
                    bits,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                )
            }
            // The item is cast to WidgetMainResponseList?; a different type at this index throws
            // ClassCastException.
            val item = items.get(index) as WidgetMainResponseList?
            composer.startReplaceGroup(1440792091)
            // Remembered slots are read in order, so this read and the one below must keep their
            // order for each stored value to line up with its slot.
            var rememberedValue = composer.rememberedValue()
            if (rememberedValue == Composer.Empty) {
                rememberedValue = EmptyWidgetListConsumer
                composer.updateRememberedValue(rememberedValue)
            }
            val onItemClick2 = rememberedValue as Function1<WidgetMainResponseList?, Unit>?
            val value = composer.changed(onItemClick) or composer.changedInstance(widgets)
            var rememberedValue2 = composer.rememberedValue()
            // Only onItemClick and the widgets instance are keys here; a new currentSliderState or
            // sectionIndex alone keeps the old handler.
            if (value || rememberedValue2 == Composer.Empty) {
                rememberedValue2 = SliderCarouselClickHandler(onItemClick, widgets, currentSliderState)
                composer.updateRememberedValue(rememberedValue2)
            }
            SliderWidgetContent.SliderWidget(
                item,
                onItemClick2,
                rememberedValue2 as Function2<CarouselWidgetList?, Int?, Unit>?,
                composer,
                48
            )
            // Logging is one-based: sectionIndex 2 is logged as 3.
            logEventsOfWidget(source, sectionIndex + 1, widgets, null, composer, 0, 8)
            // Closes the group opened by startReplaceGroup, keeping the composer's groups
            // balanced.
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // A skipped run leaves the previously emitted slider as it was.
            composer.skipToGroupEnd()
        }
    }
}
