/*
 * Feeds the activity's unauthorized-event bus into a DallaLiaActivityUnauthorizedEventCollector,
 * which is built from the activity and the two session-expiry flags.
 */
package com.galbenia.dallalia

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class DallaLiaActivityUnauthorizedEventsEffect(
    private val activity: DallaLiaActivity,
    private val handlingSessionExpiryState: MutableState<Boolean>,
    private val showSessionExpiredDialogState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Per-event handling lives in the collector object. Collect suspends until the bus
        // completes or this coroutine is cancelled.
        activity.unauthorizedEventBus.events.collect(
            DallaLiaActivityUnauthorizedEventCollector(
                activity,
                handlingSessionExpiryState,
                showSessionExpiredDialogState,
            ),
        )
    }
}
