/*
 * Sends one analytics event when a tune is set, with the tune name stored under a single key.
 */
package app.quaverix

import app.analytics.AnalyticsTracker
import app.analytics.RbtTuneSetEvents
import app.util.AppUtils
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope

/**
 * Reports the RBT tune-set analytics event for [tune], using "-" when it is empty.
 */
internal class TrackEventAction(private val tune: String) : suspend (CoroutineScope) -> Unit {
    /**
     * As a suspend (CoroutineScope) -> Unit, it can be passed directly as a coroutine block, and
     * scope is unused.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val eventData: HashMap<String, String> = HashMap()
        // When isNotEmptyString returns false, for example for "", the name is sent as "-".
        if (AppUtils.isNotEmptyString(tune)) {
            eventData[RbtTuneSetEvents.getTuneNameKey()] = tune
        } else {
            eventData[RbtTuneSetEvents.getTuneNameKey()] = "-"
        }
        AnalyticsTracker.dispatchEvent(RbtTuneSetEvents.getRbtTuneSetEvent(), eventData)
    }
}
