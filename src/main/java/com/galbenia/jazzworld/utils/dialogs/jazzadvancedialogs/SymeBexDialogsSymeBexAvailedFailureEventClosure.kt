/*
 * Runs as a background doAsync body for SymeBexDialogs, passing its four constructor values to
 * LogEvents.logUsageEvent; exceptions are printed and dropped.
 */
package com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs

import com.galbenia.jazzworld.analytics.LogEvents
import org.jetbrains.anko.AnkoAsyncContext

internal class SymeBexDialogsSymeBexAvailedFailureEventClosure(private val source: String?, private val currentBalance: String?, private val firstSecond: String?, private val symeBexAmount: String?) : (AnkoAsyncContext<SymeBexDialogs>) -> Unit {
    /**
     * The async context argument is unused here.
     */
    override fun invoke(it: AnkoAsyncContext<SymeBexDialogs>) {
        try {
            LogEvents.logUsageEvent(source, currentBalance, firstSecond, symeBexAmount)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
