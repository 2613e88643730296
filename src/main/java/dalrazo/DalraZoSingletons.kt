/*
 * Holds eight pre-built composable lambdas that supply fixed text for two permission prompts: a
 * title, a message, a settings button label and a cancel button label for each. Each lambda is
 * created once through composableLambdaInstance with its own integer key, so callers that pass
 * these values reuse the same instance across recompositions instead of allocating new lambdas.
 * Every block follows one pattern. It asks the composer whether its body must run, wraps the work
 * in trace events when tracing is active, and calls normalText with a constant string. When
 * nothing has changed, it skips to the end of its group instead.
 */
package dalrazo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.style.TextAlign
import app.widgets.normalText

/**
 * Members are initialised once, on first access to the object, and the same values are then shared
 * by every caller.
 */
object DalraZoSingletons {
    /**
     * Button-style content. The RowScope parameter lets it fill a slot that runs with a row
     * receiver, though the block never uses it. The key identifies this lambda to the composer,
     * and each of the eight lambdas uses its own key.
     */
    val settingsButtonContent: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(
        key = 765912620,
        tracked = false,
        block = { scope: RowScope, composer: Composer, changed: Int ->
            if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                // The start and end trace calls sit behind the same check, so a trace section is
                // opened only when it will also be closed. Moving one without the other would
                // unbalance the trace.
                if (isTraceInProgress()) {
                    // The string and numbers passed here only label the trace event and do not
                    // change what is drawn.
                    traceEventStart(
                        765912620,
                        changed,
                        -1,
                        "com.galbenia.jazzworld.presentation.ui.screens.dalrazo.ComposableSingletons${'$'}DalraZoScreenKt.lambda${'$'}765912620.<anonymous> (DalraZoScreen.kt:384)"
                    )
                }
                // The label is a literal, so the output never varies between calls. Every argument
                // other than the text and the composer is a constant value.
                normalText(
                    null, "Go to Settings", 0L, 0L, null, 0, 0L, null, 0, 0, null, 0, false, 0, null,
                    composer, 48, 0, 32765
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Reached when shouldExecute reports that the call can be skipped. The composer
                // jumps past this group and keeps what it emitted last time, rather than calling
                // normalText again.
                composer.skipToGroupEnd()
            }
        }
    )
    /**
     * Same structure as settingsButtonContent, with the label Cancel. It also takes RowScope, so
     * it fits the same kind of slot.
     */
    val cancelButtonContent: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(
        key = 1151775022,
        tracked = false,
        block = { scope: RowScope, composer: Composer, changed: Int ->
            if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1151775022,
                        changed,
                        -1,
                        "com.galbenia.jazzworld.presentation.ui.screens.dalrazo.ComposableSingletons${'$'}DalraZoScreenKt.lambda${'$'}1151775022.<anonymous> (DalraZoScreen.kt:389)"
                    )
                }
                normalText(
                    null, "Cancel", 0L, 0L, null, 0, 0L, null, 0, 0, null, 0, false, 0, null,
                    composer, 48, 0, 32765
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    )
    /**
     * Title content takes no scope, so it is a two-parameter composable. Its shouldExecute test
     * therefore masks changed with 3 instead of the 0x11 used by the row lambdas.
     */
    val permissionTitle: Function2<Composer, Int, Any?> = composableLambdaInstance(
        key = 1589795123,
        tracked = false,
        block = { composer: Composer, changed: Int ->
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1589795123,
                        changed,
                        -1,
                        "com.galbenia.jazzworld.presentation.ui.screens.dalrazo.ComposableSingletons${'$'}DalraZoScreenKt.lambda${'$'}1589795123.<anonymous> (DalraZoScreen.kt:375)"
                    )
                }
                normalText(
                    null, "Permission Required", 0L, 0L, null, 0, 0L, null, 0, 0, null, 0, false, 0, null,
                    composer, 48, 0, 32765
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    )
    val permissionMessage: Function2<Composer, Int, Any?> = composableLambdaInstance(
        key = 1782726324,
        tracked = false,
        block = { composer: Composer, changed: Int ->
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1782726324,
                        changed,
                        -1,
                        "com.galbenia.jazzworld.presentation.ui.screens.dalrazo.ComposableSingletons${'$'}DalraZoScreenKt.lambda${'$'}1782726324.<anonymous> (DalraZoScreen.kt:377)"
                    )
                }
                // This call and the one in secondPermissionMessage are the only ones that pass an
                // explicit alignment, TextAlign.Start, where the other calls pass 0.
                normalText(
                    null, "Location permission is required for this feature. Please grant permission in settings.",
                    0L, 0L, null, TextAlign.Start, 0L, null, 0, 0, null, 0, false, 0, null,
                    composer, 48, 0, 32733
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    )
    /**
     * The second set of four lambdas repeats the first set's texts exactly but carries different
     * keys, so the two prompts keep separate composable identities. Editing a label in one set
     * does not change the other.
     */
    val secondSettingsButtonContent: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(
        key = -1782571292,
        tracked = false,
        block = { scope: RowScope, composer: Composer, changed: Int ->
            if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1782571292,
                        changed,
                        -1,
                        "com.galbenia.jazzworld.presentation.ui.screens.dalrazo.ComposableSingletons${'$'}DalraZoScreenKt.lambda${'$'}-1782571292.<anonymous> (DalraZoScreen.kt:408)"
                    )
                }
                normalText(
                    null, "Go to Settings", 0L, 0L, null, 0, 0L, null, 0, 0, null, 0, false, 0, null,
                    composer, 48, 0, 32765
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    )
    /**
     * Cancel label for the second prompt, behaving the same as cancelButtonContent.
     */
    val secondCancelButtonContent: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(
        key = -2047218782,
        tracked = false,
        block = { scope: RowScope, composer: Composer, changed: Int ->
            if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -2047218782,
                        changed,
                        -1,
                        "com.galbenia.jazzworld.presentation.ui.screens.dalrazo.ComposableSingletons${'$'}DalraZoScreenKt.lambda${'$'}-2047218782.<anonymous> (DalraZoScreen.kt:413)"
                    )
                }
                normalText(
                    null, "Cancel", 0L, 0L, null, 0, 0L, null, 0, 0, null, 0, false, 0, null,
                    composer, 48, 0, 32765
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    )
    /**
     * Title for the second prompt, with the same text and flags as permissionTitle.
     */
    val secondPermissionTitle: Function2<Composer, Int, Any?> = composableLambdaInstance(
        key = 460762877,
        tracked = false,
        block = { composer: Composer, changed: Int ->
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        460762877,
                        changed,
                        -1,
                        "com.galbenia.jazzworld.presentation.ui.screens.dalrazo.ComposableSingletons${'$'}DalraZoScreenKt.lambda${'$'}460762877.<anonymous> (DalraZoScreen.kt:399)"
                    )
                }
                normalText(
                    null, "Permission Required", 0L, 0L, null, 0, 0L, null, 0, 0, null, 0, false, 0, null,
                    composer, 48, 0, 32765
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    )
    /**
     * Message for the second prompt, using the same start alignment as permissionMessage.
     */
    val secondPermissionMessage: Function2<Composer, Int, Any?> = composableLambdaInstance(
        key = 328439132,
        tracked = false,
        block = { composer: Composer, changed: Int ->
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        328439132,
                        changed,
                        -1,
                        "com.galbenia.jazzworld.presentation.ui.screens.dalrazo.ComposableSingletons${'$'}DalraZoScreenKt.lambda${'$'}328439132.<anonymous> (DalraZoScreen.kt:401)"
                    )
                }
                // If the wording changes, update permissionMessage as well, since both strings are
                // kept as separate literals.
                normalText(
                    null, "Location permission is required for this feature. Please grant permission in settings.",
                    0L, 0L, null, TextAlign.Start, 0L, null, 0, 0, null, 0, false, 0, null,
                    composer, 48, 0, 32733
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Skip path as in the other lambdas: nothing is emitted anew when the composer
                // allows reuse.
                composer.skipToGroupEnd()
            }
        }
    )
}
