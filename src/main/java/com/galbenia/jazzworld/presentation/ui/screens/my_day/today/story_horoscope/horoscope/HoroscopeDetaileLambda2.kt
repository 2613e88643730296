/*
 * Content-free composable body that skips its group when allowed, and otherwise only emits a trace
 * start and end while tracing runs.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day.today.story_horoscope.horoscope

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object HoroscopeDetaileLambda2 :
    Function2<Composer, Int, Unit> {
    public override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The body runs unless changed masked with 0xb equals 2 and the composer is skipping; for
        // example, changed 3 gives 3, so it runs.
        if ((changed and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -277921666,
                    changed,
                    -1,
                    "com.galbenia.jazzworld.presentation.ui.screens.my_day.today.story_horoscope.horoscope.ComposableSingletons\$HoroscopeDetaileKt.lambda-2.<anonymous> (HoroscopeDetaile.kt:141)"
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
