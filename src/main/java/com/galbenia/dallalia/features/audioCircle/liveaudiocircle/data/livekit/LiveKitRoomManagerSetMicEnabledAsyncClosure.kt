/*
 * Switches the local microphone on or off on the IO dispatcher, then calls the completion callback
 * after both success and failure.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit

import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Toggles the microphone off the caller's thread, then runs the callback. */
internal class LiveKitRoomManagerSetMicEnabledAsyncClosure(
    private val enabled: Boolean,
    private val manager: LiveKitRoomManager,
    private val onComplete: () -> Unit,
    private val currentRoom: Room,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            withContext(Dispatchers.IO) {
                currentRoom.localParticipant.setMicrophoneEnabled(enabled)
            }
        } catch (e: Exception) {
            // On failure the muted flag is set to the requested enabled value, so a failed enable
            // leaves it true and a failed disable leaves it false. A SecurityException also
            // signals, without suspending, that mic permission is needed.
            manager._isMuted.value = enabled
            if (e is SecurityException) manager._micPermissionRequired.tryEmit(Unit)
        }
        // Runs whether or not the toggle succeeded
        onComplete()
    }
}
