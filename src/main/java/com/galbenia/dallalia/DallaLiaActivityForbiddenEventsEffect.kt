/*
 * Exposes collection of the activity's forbidden event stream as a suspend function value, using a
 * collector given the activity and the dialog flag.
 */
package com.galbenia.dallalia

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** Collects the activity's forbidden events until the scope is cancelled. */
internal class DallaLiaActivityForbiddenEventsEffect(
    private val activity: DallaLiaActivity,
    private val showForbiddenDialog: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Stays suspended in collect while the stream is active.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        activity.forbiddenEventBus.events.collect(
            collector = DallaLiaActivityForbiddenEventCollector(activity, showForbiddenDialog)
        )
    }
}
