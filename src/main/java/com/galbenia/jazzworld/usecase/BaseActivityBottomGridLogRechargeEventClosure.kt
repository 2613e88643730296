/*
 * Background task that sends the recharge analytics event to TecAnalytics, using the map held in a
 * shared AtomicReference.
 */
package com.galbenia.jazzworld.usecase

import com.galbenia.jazzworld.analytics.RechargeAnalyticsEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.AnkoAsyncContext

class BaseActivityBottomGridLogRechargeEventClosure(
        private val eventMap: AtomicReference<HashMap<String, Any>?>
) : Function1<AnkoAsyncContext<*>, Unit> {
    override fun invoke(p1: AnkoAsyncContext<*>) {
        // The reference is read only when the task runs, so earlier writes are seen. The map is
        // cast unchecked to String values.
        TecAnalytics.trackEvent(
                RechargeAnalyticsEvents.rechargeEvent(),
                eventMap.get() as HashMap<String, String?>
        )
    }
}
