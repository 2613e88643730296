/*
 * Composable body that ignores its list and composer and, while Compose tracing is active, only
 * brackets itself with a trace start and end event.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day.today.story_horoscope.horoscope

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object HoroscopeDetaileLambda1 :
    Function3<List<*>, Composer, Int, Unit> {
    public override fun invoke(
        items: List<*>,
        composer: Composer,
        changed: Int
    ) {
        if (isTraceInProgress()) {
            traceEventStart(
                -1421463553,
                changed,
                -1,
                "com.galbenia.jazzworld.presentation.ui.screens.my_day.today.story_horoscope.horoscope.ComposableSingletons\$HoroscopeDetaileKt.lambda-1.<anonymous> (HoroscopeDetaile.kt:140)"
            )
        }
        // Tracing is checked again, so an end event is emitted only while a trace is running,
        // pairing with the start above.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
