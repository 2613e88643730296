/*
 * Publishes a JSON reaction on the reaction topic and, once the send returns, emits the same
 * payload into the manager's incoming-message stream marked as local. A failed send skips the
 * local emit and is handed to the manager's failure handler.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit

import io.livekit.android.room.Room
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/** Sends reaction topic signal. */
internal class LiveKitRoomManagerSendReactionClosure(
    private val currentRoom: Room,
    private val json: JSONObject,
    private val manager: LiveKitRoomManager,
    private val type: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            currentRoom.localParticipant.publishData(
                json.toString().toByteArray(Charsets.UTF_8),
                topic = "reaction",
            )
            manager._incomingMessages.emit(
                LiveKitDataMessage(
                    type = "reaction",
                    senderIdentity = currentRoom.localParticipant.identity?.value ?: "",
                    payload = json.toString(),
                    isLocal = true,
                ),
            )
        } catch (e: Exception) {
            manager.handleSendFailure("reaction", e)
        }
    }
}
