/*
 * Holds two composable lambdas that are built once and reused. iconLambda draws the ic_back_black
 * drawable as an Image, and buttonLambda, with a RowScope receiver, shows "Show Dialog" through
 * normalText. Each checks its changed bits with shouldExecute and skips to its group end when told
 * to. Otherwise it draws between traceEventStart and traceEventEnd, called only while tracing is
 * in progress, so the two stay paired.
 */
package subscription

import app.ui.common.mirrorForRtl
import app.widgets.normalText
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import com.galbenia.jazzworld.R

internal object SubscribePopupComposables {
    /**
     * Runs the body unless the low two bits of changed equal 2: changed 2 gives
     * shouldExecute(false, 0) so the composer may skip, while changed 0 or 3 runs it.
     */
    val iconLambda = composableLambdaInstance(-1148367265, false) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1148367265,
                    changed,
                    -1,
                    "com.galbenia.jazzworld.presentation.dialog.popups.confirmation.subscription.ComposableSingletons\$ConfirmationSubscribePopupUiKt.lambda\$-1148367265.<anonymous> (ConfirmationSubscribePopupUi.kt:140)"
                )
            }
            Modifier.mirrorForRtl().let {
                // The Modifier returned by mirrorForRtl is the image's modifier; the null content
                // description leaves the icon without an accessibility label.
                Image(painterResource(R.drawable.ic_back_black, composer, 0), null, it, null, null, 0f, null, composer, Painter.`$stable` or 0x1b0, 120)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
        Unit
    }

    /**
     * Same scheme with mask 0x11: changed 16 lets the composer skip, while changed 0 or 17 runs
     * the body.
     */
    private val buttonLambda = composableLambdaInstance(-1145536402, false) { scope: RowScope, composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1145536402,
                    changed,
                    -1,
                    "com.galbenia.jazzworld.presentation.dialog.popups.confirmation.subscription.ComposableSingletons\$ConfirmationSubscribePopupUiKt.lambda\$-1145536402.<anonymous> (ConfirmationSubscribePopupUi.kt:67)"
                )
            }
            normalText(null, "Show Dialog", 0L, 0L, null, 0, 0L, null, 0, 0, null, 0, false, 0, null, composer, 48, 0, 32765)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
        Unit
    }

}
