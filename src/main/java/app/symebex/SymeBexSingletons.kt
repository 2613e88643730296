/*
 * Holds two fixed composable lambdas, each built once with composableLambdaInstance under a
 * constant key and reused on every access. Each body asks the composer through shouldExecute
 * whether to run. When it runs, the drawing is wrapped in trace events if a trace is active.
 * Otherwise the group is skipped. The first lambda draws a spacer; the second draws a spacer, the
 * pay-later bundles heading and a smaller spacer.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class) // Composer.shouldExecute
package app.symebex

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import app.widgets.CustomSpacer
import app.widgets.semiMediumText
import com.galbenia.jazzworld.R

@Suppress("ComposableName")
object SymeBexSingletons {

    /**
     * Created once when the object initializes, under key 2737618; the same key is passed to
     * traceEventStart so trace events line up with this lambda.
     */
    val spacerLambda: (LazyItemScope, Composer, Int) -> Any? =
        composableLambdaInstance(
            2737618, false, @Composable { item: LazyItemScope, composer: Composer, i: Int ->
                if (composer.shouldExecute(i and 0x11 != 16, i and 1)) {
                    // Trace events are emitted only while a trace is in progress, and each start
                    // is paired with the end below inside this branch.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            2737618,
                            i,
                            -1,
                            "com.galbenia.jazzworld.presentation.ui.screens.symebex.ComposableSingletons\$SymeBexScreenKt.lambda\$2737618.<anonymous> (SymeBexScreen.kt:244)"
                        )
                    }

                    // The lambda's only content is a spacer with topPadding 30.
                    CustomSpacer(topPadding = 30)

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // When shouldExecute returns false, the body is not run and the composer skips
                    // to the end of the group, keeping what was emitted before.
                    composer.skipToGroupEnd()
                }
            })

    /**
     * Same pattern as spacerLambda under its own key; the body emits three items in order, with
     * topPadding 30 before the heading and 15 after it.
     */
    val payLaterBundlesLambda: (LazyItemScope, Composer, Int) -> Any? =
        composableLambdaInstance(
            958728484, false, @Composable { item: LazyItemScope, composer: Composer, i: Int ->
                if (composer.shouldExecute(i and 0x11 != 16, i and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            958728484,
                            i,
                            -1,
                            "com.galbenia.jazzworld.presentation.ui.screens.symebex.ComposableSingletons\$SymeBexScreenKt.lambda\$958728484.<anonymous> (SymeBexScreen.kt:223)"
                        )
                    }

                    CustomSpacer(topPadding = 30)

                    // The heading text is resolved with stringResource during composition.
                    semiMediumText(
                        text = stringResource(R.string.jazz_pay_later_bundles)
                    )

                    CustomSpacer(topPadding = 15)

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            })
}
