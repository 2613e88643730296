/*
 * Builds each lazy-list row from widgets[index] through ComplaintAndRequest, then remembers and
 * launches a tracking effect tied to the shared trackedWidgets set and this instance's position.
 * Parameter change flags decide whether the row runs or skips to its group end, and the effect
 * object is recreated only when the set, the widget or the position changes.
 */
package app.widgets2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import kotlinx.coroutines.CoroutineScope
import support.complain.ComplaintAndRequest

class CategoryItemContent(private val widgets: List<WidgetMainResponseList>, private val content: (Composer, Int) -> Unit, private val trackedWidgets: MutableSet<WidgetMainResponseList>, private val position: Int): Function4<LazyItemScope, Int, Composer, Int, Unit> {

    fun renderItem(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Compose change flags for the scope and index parameters
        var dirty: Int = changed
        if ((changed and 6) == 0) {
            // dirty still equals changed at this point, so or changed keeps the same bits as or
            // dirty.
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skipping needs the masked flags to equal 146 exactly; flags computed only here, such as
        // 2 or 16 = 18, never reach that, so the body runs.
        if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }
            val widget = this.widgets[index]
            composer.startReplaceGroup(-623957839)
            // The card gets no position; position is used only by the tracking effect.
            ComplaintAndRequest(widget, widget.widgetTypeFormated ?: "", this.content, composer, 0)
            val invalid: Boolean = (composer.changedInstance(this.trackedWidgets) or composer.changedInstance(widget)) or composer.changed(position)
            var effect = composer.rememberedValue()
            if (invalid || effect === Composer.Empty) {
                effect = TrackWidgetViewLambda(trackedWidgets, widget, position)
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
