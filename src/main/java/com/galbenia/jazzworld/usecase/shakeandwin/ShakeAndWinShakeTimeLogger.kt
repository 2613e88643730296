/*
 * Logs the current day's shake duration through LogEvents, falling back to "-", and is run as a
 * function on an Anko async context.
 */
package com.galbenia.jazzworld.usecase.shakeandwin

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.utils.Tools
import org.jetbrains.anko.AnkoAsyncContext

/**
 * Analytics logging.
 */
internal class ShakeAndWinShakeTimeLogger(private val activity: ShakeAndWinActivity) : (AnkoAsyncContext<ShakeAndWinActivity>) -> Unit {

    override fun invoke(context: AnkoAsyncContext<ShakeAndWinActivity>) {
        try {
            // A null daysItem or shakeDurationTime makes !! throw, and the catch then drops it, so
            // nothing is logged. "-" is logged only when Tools rejects a non-null value.
            if (Tools.instance.isValidValue(activity.daysItem?.shakeDurationTime!!)) {
                LogEvents.instance.logShakeTime(activity.daysItem?.shakeDurationTime!!)
            } else {
                LogEvents.instance.logShakeTime("-")
            }
        } catch (exc: Exception) {
            // no-op
        }
    }
}
