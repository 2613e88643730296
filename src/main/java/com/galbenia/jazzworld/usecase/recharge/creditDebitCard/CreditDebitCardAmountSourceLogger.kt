/*
 * Runs as an Anko background task with a TextWatcher context and logs the current event source via
 * LogEvents; exceptions are silently ignored.
 */
package com.galbenia.jazzworld.usecase.recharge.creditDebitCard

import android.text.TextWatcher
import com.galbenia.jazzworld.analytics.EventTracker
import com.galbenia.jazzworld.analytics.LogEvents
import org.jetbrains.anko.AnkoAsyncContext

object CreditDebitCardAmountSourceLogger : (AnkoAsyncContext<TextWatcher>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<TextWatcher>) {
        try {
            LogEvents.instance.logSource(EventTracker.instance.getSource())

        } catch (e: Exception) {

        }
    }
}
