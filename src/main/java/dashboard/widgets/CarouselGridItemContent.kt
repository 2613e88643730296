/*
 * Renders one cell of a lazy grid of carousel items. It reads the item at the given index and
 * builds a click handler that calls onItemClick and then sends a widget click analytics event. It
 * passes the item and the handler to exploreSingleItem. The handler is remembered in the composer
 * and rebuilt only when the callback, the widget or the index changes. The whole body is skipped
 * when the change flags show nothing to redo.
 */
package dashboard.widgets

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import app.analytics.AppConfig
import app.mainscreen.sendWidgetClickEvent

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

/**
 * Acts as the item content lambda for the grid, so every entry of items must be a
 * CarouselWidgetList or null, because each entry is cast to that type.
 */
class CarouselGridItemContent(
    private val items: List<*>,
    private val onItemClick: (CarouselWidgetList?) -> Unit,
    private val widget: WidgetMainResponseList?
) : (LazyGridItemScope, Int, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int) {
        // Marks which parameters changed since the last composition.
        var dirty = changed
        // When the caller has not already classified scope, the composer is asked: 4 is recorded
        // for changed and 2 for unchanged, and the index check below does the same with 32 and 16.
        if (changed and 6 == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if (changed and 48 == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // The body runs unless dirty shows both parameters unchanged; otherwise skipToGroupEnd
        // keeps the previous output.
        if (composer.shouldExecute(dirty and 147 != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1942245546,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.grid.itemsIndexed.<anonymous> (LazyGridDsl.kt:576)"
                )
            }
            val item2 = items[index] as CarouselWidgetList?
            composer.startReplaceGroup(1336578420)
            val invalid = composer.changed(onItemClick) or composer.changedInstance(widget) or ((dirty and 112 xor 48 > 32 && composer.changed(index)) || dirty and 48 == 32)
            var it = composer.rememberedValue()
            // Empty means there is no stored value yet, so the handler is built on the first pass
            // and after that only when invalid; each new lambda captures the current index for the
            // click event.
            if (invalid || it == Composer.Companion.Empty) {
                it = ({ carList: CarouselWidgetList? ->
                    onItemClick(carList)
                    sendWidgetClickEvent(
                        title = carList?.title,
                        creativeId = carList?.widgetId.orEmpty(),
                        widgetType = widget?.widgetTypeFormated,
                        widgetHeading = widget?.widgetHeading,
                        actionType = widget?.redirectionType,
                        sourceScreen = AppConfig.getSourceScreenName(),
                        rowIndex = index + 1,
                        columnIndex = index + 1
                    )
                })
                composer.updateRememberedValue(it)
            }
            exploreSingleItem(item = item2, onItemClick = (it as (CarouselWidgetList?) -> Unit), composer = composer, changed = 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return
        }
        composer.skipToGroupEnd()
    }
}
