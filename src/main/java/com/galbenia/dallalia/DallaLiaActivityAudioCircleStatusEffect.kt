/*
 * Exposes collection of the activity's audio circle status event stream as a suspend function
 * value, passing the four Compose states to a DallaLiaActivityAudioCircleStatusCollector that
 * receives each event.
 */
package com.galbenia.dallalia

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** Collects the activity's audio circle status events until the scope is cancelled. */
internal class DallaLiaActivityAudioCircleStatusEffect(
    private val activity: DallaLiaActivity,
    private val showAlreadyInCircleDialog: MutableState<Boolean>,
    private val showEndedCircleDialog: MutableState<Boolean>,
    private val waitingForModeratorMessage: MutableState<String?>,
    private val rejectedJoinRequestMessage: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {

    /**
     * Returns only once collect returns, so the calling coroutine stays suspended here while the
     * stream is active.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // A fresh collector is built on each invocation, sharing the same state objects.
        activity.audioCircleStatusEventBus.events.collect(
            collector = DallaLiaActivityAudioCircleStatusCollector(
                showAlreadyInCircleDialog,
                showEndedCircleDialog,
                waitingForModeratorMessage,
                rejectedJoinRequestMessage
            )
        )
    }
}
