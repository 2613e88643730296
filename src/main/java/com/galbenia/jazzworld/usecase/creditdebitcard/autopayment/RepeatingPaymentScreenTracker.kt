/*
 * Reports the repeating-payment screen view to analytics when run with an async context,
 * swallowing any exception the tracking call throws.
 */
package com.galbenia.jazzworld.usecase.creditdebitcard.autopayment

import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.analytics.TecAnalytics
import org.jetbrains.anko.AnkoAsyncContext

internal object RepeatingPaymentScreenTracker : (AnkoAsyncContext<RepeatingPayment>) -> Unit {
    override fun invoke(it: AnkoAsyncContext<RepeatingPayment>) {
        try {
            TecAnalytics.trackScreen(AnalyticsEvents2.repeatingPaymentScreen())
        } catch (ex: Exception) {
        }
    }
}
