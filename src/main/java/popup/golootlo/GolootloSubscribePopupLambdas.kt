/*
 * Caches one composable lambda whose body, cardContent, draws nothing and can only emit trace
 * events; the instance is built once and reused.
 */
package popup.golootlo

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance

object GolootloSubscribePopupLambdas {
    /**
     * Forwards the three-argument composable call to cardContent, using the same key that
     * cardContent passes to traceEventStart.
     */
    val scopeLambda: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(1581979442, false) { columnScope: ColumnScope, composer: Composer, changed: Int ->
            cardContent(columnScope, composer, changed)
        }
}

// Empty card body; only emits the trace events.
private fun cardContent(columnScope: ColumnScope, composer: Composer, changed: Int) {
    // Skips only when bit 16 is set, bit 1 is clear and the composer allows skipping; e.g.
    // changed=16 masks to 16 and may skip, changed=17 masks to 17 and runs.
    if ((changed and 17) != 16 || !composer.skipping) {
        if (isTraceInProgress()) {
            traceEventStart(
                1581979442,
                changed,
                -1,
                "com.galbenia.jazzworld.presentation.ui.screens.golootlo.popups.ComposableSingletons\$GolootloSubcribePopupKt.lambda$1581979442.<anonymous> (GolootloSubcribePopup.kt:218)",
            )
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
}
