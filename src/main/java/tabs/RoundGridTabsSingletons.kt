/*
 * Provides one indicator lambda and one divider lambda for a round grid tab row. Both are created
 * at object initialization, so indicator() and divider() return the same instances on every call.
 * Neither body emits layout; the only work is a trace section opened and closed while tracing is
 * active.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class) // Composer.shouldExecute
package tabs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Empty indicator and divider slots for the round grid tab row.
object RoundGridTabsSingletons {
    private var indicatorLambda: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(-1470608118, false) { _: List<*>, _: Composer, changed: Int ->
            if (isTraceInProgress()) {
                traceEventStart(-1470608118, changed, -1, "com.galbenia.jazzworld.presentation.ui.screens.shop.melrazo.tabs.ComposableSingletons\$RoundGridTabsKt.lambda\$-1470608118.<anonymous> (RoundGridTabs.kt:42)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }

    private var dividerLambda: Function2<Composer, Int, Any?> =
        composableLambdaInstance(1489711369, false) { composer: Composer, changed: Int ->
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(1489711369, changed, -1, "com.galbenia.jazzworld.presentation.ui.screens.shop.melrazo.tabs.ComposableSingletons\$RoundGridTabsKt.lambda\$1489711369.<anonymous> (RoundGridTabs.kt:43)")
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Skipping still calls skipToGroupEnd so the composer moves past this group's
                // recorded content.
                composer.skipToGroupEnd()
            }
        }

    fun indicator(): Function3<Any?, Composer, Int, Any?> {
        return indicatorLambda
    }

    fun divider(): Function2<Composer, Int, Any?> {
        return dividerLambda
    }
}
