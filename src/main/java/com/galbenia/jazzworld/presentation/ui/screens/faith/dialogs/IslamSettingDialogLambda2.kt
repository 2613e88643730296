/*
 * Skips its body when changed masked with 0xb is 2 and the composer is skipping: changed = 6 gives
 * 2 and skips, changed = 10 gives 10 and runs; a running body only opens and closes a trace event
 * while tracing is on.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Empty composable content.
internal object IslamSettingDialogLambda2 : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(35358808, changed, -1, "com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.ComposableSingletons\$IslamSettingDialogKt.lambda-2.<anonymous> (IslamSettingDialog.kt:240)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
