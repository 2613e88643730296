/*
 * Runs as an Anko background task for CreditDebitCardActivity and logs the current event source
 * through LogEvents; the context is unused and exceptions are dropped.
 */
package com.galbenia.jazzworld.usecase.recharge.creditDebitCard

import com.galbenia.jazzworld.analytics.EventTracker
import com.galbenia.jazzworld.analytics.LogEvents
import org.jetbrains.anko.AnkoAsyncContext

object CreditDebitCardActivityValidationsAndAPICallClosure : (AnkoAsyncContext<CreditDebitCardActivity>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<CreditDebitCardActivity>) {
        try {
            LogEvents.instance.logSource(EventTracker.instance.getSource())

        } catch (e: Exception) {

        }
    }
}
