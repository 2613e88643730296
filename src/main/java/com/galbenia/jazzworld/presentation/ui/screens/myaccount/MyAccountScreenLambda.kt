/*
 * Draws nothing: invoke either skips its group or runs an empty body, wrapped in trace events when
 * tracing is active.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myaccount

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Empty composable content used on the my account screen.
 */
@Suppress("FunctionName")
internal object MyAccountScreenLambda : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Skips only when the changed bits under the 0x0000000b mask equal 2 and the composer
        // reports it can skip; otherwise the empty body runs.
        if ((changed and 0x0000000b) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                // Uses the same key, 770796239, that MyAccountScreenComposables registers this
                // lambda under.
                traceEventStart(
                    770796239,
                    changed,
                    -1,
                    "com.galbenia.jazzworld.presentation.ui.screens.myaccount.ComposableSingletons\$MyAccountScreenKt.lambda-1.<anonymous> (MyAccountScreen.kt:625)",
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
