package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Drives the duration-warning countdown: once a second it posts the
 * remaining whole seconds until [endsAtMillis], and sets the state to
 * null once that moment has passed, which ends the coroutine.
 */
internal class LiveKitRoomManagerStartDurationWarningCountdownClosure(
    private val endsAtMillis: Long,
    private val manager: LiveKitRoomManager,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            // Integer division truncates toward zero, so 1999 ms left posts 1 and anything under
            // 1000 ms posts 0, which ends the countdown.
            val remainingSec = ((endsAtMillis - System.currentTimeMillis()) / 1000L).toInt()
            if (remainingSec <= 0) {
                manager._durationWarningState.value = null
                return
            }
            manager._durationWarningState.value = remainingSec
            // The tick is a fixed delay after each post, so ticks drift; recomputing from the
            // clock each pass keeps the shown value correct anyway.
            delay(1000L)
        }
    }
}
