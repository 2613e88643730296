/*
 * Draws one lazy-list row per index by passing widgets[index] to ContactUsCardUi, then launches a
 * remembered effect built from that widget, the shared trackedWidgets set and the fixed position.
 * Change flags decide whether the row body runs or is skipped, and the replace group must open and
 * close around both the card and the effect.
 */
package app.widgets2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import contactus.ContactUsCardUi
import kotlinx.coroutines.CoroutineScope

/**
 * position is one value for the whole instance, not the row index, so every row gets the same
 * position + 1.
 */
class BannerItemContent(private val widgets: List<WidgetMainResponseList>, private val content: (Composer, Int) -> Unit, private val position: Int, private val trackedWidgets: MutableSet<WidgetMainResponseList>): Function4<LazyItemScope, Int, Composer, Int, Unit> {

    fun renderItem(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Compose change flags for the scope and index parameters
        var dirty: Int = changed
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or dirty
        }
        if ((changed and 48) == 0) {
            dirty = (if (composer.changed(index)) 32 else 16) or dirty
        }
        // With changed = 0 and no detected change, dirty becomes 2 or 16 = 18, and 18 and 147 =
        // 18, not 146, so the body runs.
        if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }
            // index must lie within widgets; otherwise this throws IndexOutOfBoundsException.
            val widget = widgets[index]
            composer.startReplaceGroup(-2110333583)
            ContactUsCardUi(widget, widget.widgetTypeFormated ?: "", content, position + 1, composer, 0)
            // Plain or, not ||, so all three changed checks run and each consumes its slot.
            val invalid: Boolean = composer.changedInstance(trackedWidgets) or composer.changedInstance(widget) or composer.changed(position)
            var effect = composer.rememberedValue()
            if (invalid || effect === Composer.Empty) {
                effect = TrackWidgetViewSecondLambda(trackedWidgets, widget, position)
                composer.updateRememberedValue(effect)
            }
            // Logs the widget view once when the item enters composition
            LaunchedEffect(Unit, effect as suspend CoroutineScope.() -> Unit, composer, 6)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        renderItem(scope, index, composer, changed)
    }
}
