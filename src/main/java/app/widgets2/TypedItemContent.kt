/*
 * Renders each lazy-list row as a SocialCard for widgets[index] and, in the same replace group,
 * launches a remembered tracking effect built from the shared trackedWidgets set, the widget and
 * depth. Compose change flags choose between running the row body and skipping to the group end.
 * The effect object is cached and rebuilt only when the set, the widget or depth differs.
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
import social.card.SocialCard

class TypedItemContent(private val widgets: List<WidgetMainResponseList>, private val depth: Int, private val content: (Composer, Int) -> Unit, private val trackedWidgets: MutableSet<WidgetMainResponseList>): Function4<LazyItemScope, Int, Composer, Int, Unit> {

    fun renderItem(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Compose change flags for the scope and index parameters
        var dirty: Int = changed
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }
            // Any index outside widgets throws.
            val widget = widgets[index]
            composer.startReplaceGroup(-1350201018)
            // The card receives depth + 1 while the effect gets depth unchanged; for depth 0 the
            // card sees 1.
            SocialCard(widget.widgetTypeFormated ?: "", widget, depth + 1, content, composer, 0)
            val invalid: Boolean = composer.changedInstance(trackedWidgets) or composer.changedInstance(widget) or composer.changed(depth)
            var effect = composer.rememberedValue()
            // LaunchedEffect below is keyed on Unit, so a rebuilt effect does not restart an
            // effect already running for this row.
            if (invalid || effect === Composer.Empty) {
                effect = TrackWidgetViewThirdLambda(trackedWidgets, widget, depth)
                composer.updateRememberedValue(effect)
            }
            // Logs the widget view once when the item enters composition
            LaunchedEffect(Unit, effect as suspend CoroutineScope.() -> Unit, composer, 6)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Reuses the row's previous output when skipped.
            composer.skipToGroupEnd()
        }
    }

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        renderItem(scope, index, composer, changed)
    }
}
