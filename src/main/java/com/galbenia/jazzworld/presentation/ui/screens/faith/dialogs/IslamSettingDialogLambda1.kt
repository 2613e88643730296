/*
 * Lets the composer skip the call when changed masked with 0xb equals 2 and composer.skipping is
 * true, so changed = 2 skips while changed = 3 does not; otherwise the body only brackets a trace
 * event, emitted while tracing is active.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Empty composable content.
internal object IslamSettingDialogLambda1 : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(983150442, changed, -1, "com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.ComposableSingletons\$IslamSettingDialogKt.lambda-1.<anonymous> (IslamSettingDialog.kt:196)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
