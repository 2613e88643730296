/*
 * Holds two reusable composable lambdas, one per dialog, each emitting no UI and only opening and
 * closing a trace section while tracing is active. Each lambda is created once, stored in a field
 * and read through its getter, so callers share one instance instead of building a new lambda on
 * each recomposition.
 */
package com.galbenia.jazzworld.presentation.components.dialog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object ComposableSingletons {

    // Shared empty composable content used by the bottom sheet dialog.
    object CustomBottomSheetDialogKt {

        @JvmField
        var lambda1: (Composer, Int) -> Any? = composableLambdaInstance(-1123869534, false) { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The body draws nothing; its only work is a trace start and end while tracing
                // runs.
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1123869534, changed, -1,
                        "com.galbenia.jazzworld.presentation.components.dialog.ComposableSingletons\$CustomBottomSheetDialogKt.lambda-1.<anonymous> (CustomBottomSheetDialog.kt:37)"
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }

        /**
         * Returns the current field value, which reflects any reassignment of the var.
         */
        fun getLambda1(): (Composer, Int) -> Any? {
            return lambda1
        }
    }

    // Shared empty composable content used by the full screen dialog.
    object CustomFullScreenDialogKt {

        @JvmField
        var lambda1: (Composer, Int) -> Any? = composableLambdaInstance(2047474385, false) { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        2047474385, changed, -1,
                        "com.galbenia.jazzworld.presentation.components.dialog.ComposableSingletons\$CustomFullScreenDialogKt.lambda-1.<anonymous> (CustomFullScreenDialog.kt:43)"
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }

        fun getLambda1(): (Composer, Int) -> Any? {
            return lambda1
        }
    }
}
