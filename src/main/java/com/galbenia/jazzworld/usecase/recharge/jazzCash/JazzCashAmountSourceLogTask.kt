/*
 * Logs the tracker's current source from an async context of any receiver type. The context is
 * never read, and exceptions are discarded.
 */
package com.galbenia.jazzworld.usecase.recharge.jazzCash

import com.galbenia.jazzworld.analytics.EventTracker
import com.galbenia.jazzworld.analytics.LogEvents
import org.jetbrains.anko.AnkoAsyncContext

internal object JazzCashAmountSourceLogTask
    : (AnkoAsyncContext<*>) -> Unit {
    override fun invoke(it: AnkoAsyncContext<*>) {
        try {
            LogEvents.logSource(EventTracker.getSource())
        } catch (e: Exception) {

        }
    }
}
