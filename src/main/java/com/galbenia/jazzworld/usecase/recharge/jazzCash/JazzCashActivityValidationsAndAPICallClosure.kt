/*
 * Logs the event tracker's current source as an analytics event from an Anko async block typed for
 * JazzCashActivity, and silently drops any exception.
 */
package com.galbenia.jazzworld.usecase.recharge.jazzCash

import com.galbenia.jazzworld.analytics.EventTracker
import com.galbenia.jazzworld.analytics.LogEvents
import org.jetbrains.anko.AnkoAsyncContext

internal object JazzCashActivityValidationsAndAPICallClosure
    : (AnkoAsyncContext<JazzCashActivity>) -> Unit {
    override fun invoke(it: AnkoAsyncContext<JazzCashActivity>) {
        try {
            LogEvents.logSource(EventTracker.getSource())
        } catch (e: Exception) {

        }
    }
}
