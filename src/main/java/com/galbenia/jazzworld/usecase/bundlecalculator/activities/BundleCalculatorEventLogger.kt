package com.galbenia.jazzworld.usecase.bundlecalculator.activities

import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.TecAnalytics

import org.jetbrains.anko.AnkoAsyncContext

// Body of the doAsync block that logs the analytics event; failures are ignored.
internal object BundleCalculatorEventLogger : (AnkoAsyncContext<BundleCalculatorActivity>) -> Unit {
    /**
     * Analytics failures are swallowed so logging can never crash the screen.
     */
    override fun invoke(t: AnkoAsyncContext<BundleCalculatorActivity>) {
        try {
            // Logs the bundle calculator event off the main thread through the doAsync context.
            TecAnalytics.logEvent(AnalyticsEvents.bundleCalculatorEvent(), HashMap<String, String>())
        } catch (e: Exception) {
        }
    }
}
