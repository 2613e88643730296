/*
 * Renders one games carousel section as a lazy list item. When its inputs changed, it fetches the
 * widget at the item index and passes it to WidgetGamesCarousal with a no-op item callback and a
 * remembered game click handler. It then logs the section view. The constructor index is the
 * section's place and feeds the click handler and logging, while the invoke index picks the entry
 * in widgets.
 */
package app.dashboard.carousel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import dashboard.games.carousel.WidgetGamesCarousal

class LazyWidgetItemContent(
    private val widgets: List<WidgetMainResponseList>,
    private val onGameSelected: (WidgetCarousalModel?) -> Unit,
    private val allWidgets: List<WidgetMainResponseList>,
    private val widgetKey: String,
    private val index: Int
) : (LazyItemScope, Int, Composer?, Int) -> Unit {

    override fun invoke(lazyItemScope: LazyItemScope, index: Int, composer: Composer?, changed: Int) {
        renderItem(lazyItemScope, index, composer, changed)
    }

    fun renderItem(lazyItemScope: LazyItemScope, index: Int, composer: Composer?, changed: Int) {
        var changed = changed
        // Missing change bits are filled from the composer: 4 or 2 for the scope, and 32 or 16 for
        // the index.
        if ((changed and 6) == 0) {
            changed = changed or (if (composer!!.changed(lazyItemScope)) 4 else 2)
        }
        if ((changed and 48) == 0) {
            changed = changed or (if (composer!!.changed(index)) 32 else 16)
        }
        // The body is skipped only when both arguments are reported unchanged, that is, bits 1, 4
        // and 7 set and bit 0 clear.
        if (composer!!.shouldExecute((changed and 147) != 146, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(802480018, changed, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }
            val itemWidget = widgets.get(index)
            composer.startReplaceGroup(1761756927)
            // No key is checked here, so the no-op sink is stored once and then reused.
            var rememberedValue: Any? = composer.rememberedValue()
            if (rememberedValue == Composer.Empty) {
                rememberedValue = EmptyWidgetListSink
                composer.updateRememberedValue(rememberedValue)
            }
            val onWidgetItem = rememberedValue as (WidgetMainResponseList) -> Unit

            // The click handler is rebuilt when the selection lambda or the widget list changes,
            // or when its slot is empty.
            val gamesCallbackBinding = composer.changed(onGameSelected) or composer.changedInstance(allWidgets)
            var rememberedValue2: Any? = composer.rememberedValue()
            if (gamesCallbackBinding || rememberedValue2 == Composer.Empty) {
                rememberedValue2 = GameCarouselClickHandler(onGameSelected, allWidgets, this.index)
                composer.updateRememberedValue(rememberedValue2)
            }
            val onGameClick = rememberedValue2 as (CarouselWidgetList?, Int) -> Unit

            WidgetGamesCarousal(itemWidget, onWidgetItem, onGameClick, composer, 48)
            // The position logged is the one of this section, not of the item inside it.
            logEventsOfWidget(widgetName = widgetKey, widgetPosition = this.index + 1, listWidget = allWidgets, composer = composer, changed = 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
