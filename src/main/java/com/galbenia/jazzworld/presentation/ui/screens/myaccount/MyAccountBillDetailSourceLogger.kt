/*
 * Callback that logs one analytics source event, named by AnalyticsEvents2.sourceEventName(), on
 * every invocation.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myaccount

import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import app.analytics.AnalyticsLogger
object MyAccountBillDetailSourceLogger : () -> Unit {
    override fun invoke() {
        AnalyticsLogger.logSourceEvent(AnalyticsEvents2.sourceEventName())
    }
}
