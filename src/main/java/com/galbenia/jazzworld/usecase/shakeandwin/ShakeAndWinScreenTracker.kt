/*
 * Reports the current screen name to TecAnalytics when called as a function on an Anko async
 * context.
 */
package com.galbenia.jazzworld.usecase.shakeandwin

import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import org.jetbrains.anko.AnkoAsyncContext

/**
 * Analytic screen tracking.
 */
internal object ShakeAndWinScreenTracker : (AnkoAsyncContext<ShakeAndWinActivity>) -> Unit {

    override fun invoke(context: AnkoAsyncContext<ShakeAndWinActivity>) {
        // Any exception from tracking is swallowed, so a failure never reaches the async caller.
        try {
            TecAnalytics.instance.trackScreen(AnalyticsEvents.getScreenName())
        } catch (ignore: Exception) {
            // no-op
        }
    }
}
