/*
 * Suspend function object that broadcasts a mute-all request and then applies it locally. It sets
 * the manager's muted flag, turns the local microphone off, rebuilds the participant list and
 * emits a "mute-all" message. Any exception in these steps goes to handleSendFailure.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit

import android.util.Log
import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class LiveKitRoomManagerSendMuteAllClosure(
    private val room: Room,
    private val json: JSONObject,
    private val manager: LiveKitRoomManager,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            room.localParticipant.publishData(json.toString().toByteArray(), topic = "mute-all")
            // The flag is set before the microphone call, so if setMicrophoneEnabled throws,
            // _isMuted stays true while the catch block reports the failure.
            manager._isMuted.value = true
            // Microphone toggling runs on the IO dispatcher, not on the caller's context.
            withContext(Dispatchers.IO) { room.localParticipant.setMicrophoneEnabled(false) }
            // The participant list is rebuilt after both the flag and the microphone change, so it
            // shows the new muted state.
            manager.rebuildParticipants()
            manager._incomingMessages.emit(
                LiveKitDataMessage(
                    type = "mute-all",
                    senderIdentity = room.localParticipant.identity?.value.orEmpty(),
                    payload = "mute-all",
                ),
            )
            Log.d("LiveKitRoomManager", "Mute-all sent")
        } catch (e: Exception) {
            manager.handleSendFailure("mute-all", e)
        }
    }
}
