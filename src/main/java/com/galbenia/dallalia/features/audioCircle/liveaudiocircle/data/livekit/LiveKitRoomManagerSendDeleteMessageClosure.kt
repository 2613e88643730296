/*
 * Suspend function object that sends an already-built delete request to the room under the
 * "delete-message" topic. It then passes the same deletion into the manager's incoming message
 * stream so that local listeners see it too. Any exception goes to the manager's failure handler
 * instead of reaching the caller.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit

import android.util.Log
import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

internal class LiveKitRoomManagerSendDeleteMessageClosure(
    private val room: Room,
    private val json: JSONObject,
    private val manager: LiveKitRoomManager,
    private val messageId: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            room.localParticipant.publishData(json.toString().toByteArray(), topic = "delete-message")
            // This runs only after publishData returns without throwing, so a failed publish never
            // removes the message locally; payload and messageId both carry the id.
            manager._incomingMessages.emit(
                LiveKitDataMessage(
                    type = "delete-message",
                    senderIdentity = room.localParticipant.identity?.value.orEmpty(),
                    payload = messageId,
                    messageId = messageId,
                ),
            )
            Log.d("LiveKitRoomManager", "Delete message sent for messageId=$messageId")
        } catch (e: Exception) {
            manager.handleSendFailure("delete-message", e)
        }
    }
}
