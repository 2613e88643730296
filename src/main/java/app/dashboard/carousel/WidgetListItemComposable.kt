/*
 * Renders one item of a lazy list as a big-image carousel for a widget section. As a Function4
 * over the item scope, index, composer and change bits, it plugs directly into a lazy items call.
 * Each run first works out which arguments changed and skips the whole body when the composer
 * allows. Otherwise it remembers a click handler and builds carousel id lists from the widgets. It
 * then renders BigImageWidget and logs widget events for the section.
 */
package app.dashboard.carousel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.util.toCarousalWidgetIdLists
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import installmentplan.InstallmentPlanContent

class WidgetListItemComposable(
    val items: List<*>,
    val onItemClick: (Any?) -> Unit,
    val widgets: List<WidgetMainResponseList?>,
    val sectionIndex: Int,
    val source: String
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
        // When shouldExecute is false, the body is skipped and skipToGroupEnd keeps the composer's
        // groups in step.
        if (composer.shouldExecute((bits and 0x00000093) != 0x00000092, bits and 0x00000001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018,
                    bits,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                )
            }
            val item = items.get(index) as WidgetMainResponseList?
            composer.startReplaceGroup(1119815382)
            // The click handler is rebuilt only when onItemClick, the widgets list instance or
            // sectionIndex has changed, or when nothing was remembered yet; otherwise the same
            // CarouselModelClickHandler is reused across recompositions.
            val value = composer.changed(onItemClick) or composer.changedInstance(widgets)
            val value2 = composer.changed(sectionIndex)
            val compound = value or value2
            var rememberedValue = composer.rememberedValue()
            if (compound || rememberedValue == Composer.Empty) {
                rememberedValue = CarouselModelClickHandler(onItemClick, widgets, sectionIndex)
                composer.updateRememberedValue(rememberedValue)
            }
            val onItemClick2 = rememberedValue as Function1<CarouselWidgetList?, Unit>?
            val carousalWidgetIdLists = widgets.toCarousalWidgetIdLists()
            // The widget id passed on is the first widget's id, or an empty string when the list
            // is empty, its first entry is null or the id is null.
            val it = widgets.firstOrNull()
            val value3 = if (it != null) it.widgetId else null
            InstallmentPlanContent.BigImageWidget(
                onItemClick2,
                carousalWidgetIdLists,
                value3 ?: "",
                composer,
                0
            )
            // The second argument is one-based, so sectionIndex 0 is logged as 1.
            logEventsOfWidget(source, sectionIndex + 1, widgets, null, composer, 0, 8)
            // Must pair with the startReplaceGroup call above so the composer's groups stay
            // balanced.
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // A skipped run keeps the previously emitted content unchanged.
            composer.skipToGroupEnd()
        }
    }
}
