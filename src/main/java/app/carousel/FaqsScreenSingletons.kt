/*
 * Holds one shared composable lambda that draws the FAQ title as bold text inside a lazy list
 * item. Compose calls it with the item scope, the composer and a change bitmask, and the lambda
 * either skips its group or draws the text, wrapped in optional trace events.
 */
package app.carousel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import dimens.DimensionResources
import app.widgets.customBoldText
import com.galbenia.jazzworld.R

object FaqsScreenSingletons {
    // Lazy list item that shows the FAQ title text
    val lambda1892561955: Function3<LazyItemScope, Composer, Int, Any?> =
        composableLambdaInstance(
            1892561955,
            false
        ) { itemScope: LazyItemScope, composer: Composer, changed: Int ->
            if (!composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                // When the composer reports no need to execute, the previously emitted group is
                // kept and the text is not redrawn.
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    // Tracing starts only while a trace is active, and the matching end call below
                    // uses the same check, so events stay balanced.
                    traceEventStart(
                        1892561955,
                        changed,
                        -1,
                        "com.galbenia.jazzworld.presentation.ui.screens.support.faqs_new_screen.ComposableSingletons\$FaqsNewScreenKt.lambda\$1892561955.<anonymous> (FaqsNewScreen.kt:81)"
                    )
                }

                // The title string is resolved through the composer, so it follows the current
                // resource configuration.
                customBoldText(
                    null,
                    stringResource(R.string.faqs_title, composer, 0),
                    DimensionResources.textSizeSp(14, composer, 6),
                    0L,
                    null,
                    0,
                    0L,
                    null,
                    0,
                    0,
                    null,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    0,
                    0,
                    32761
                )

                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
}
