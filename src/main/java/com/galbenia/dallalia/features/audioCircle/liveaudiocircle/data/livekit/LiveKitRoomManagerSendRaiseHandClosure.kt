/*
 * Publishes a hand raise or lower signal as JSON on the given topic, then mirrors it locally.
 * After the send succeeds, it sets the raised_hand attribute, updates the manager's raised-hands
 * state, rebuilds the participant list and emits a local copy of the message. A failed send skips
 * all local updates and goes to the manager's send-failure handler.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit

import io.livekit.android.room.Room
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/** Sends the raise-hand topic signal and updates the raised_hand attribute. */
internal class LiveKitRoomManagerSendRaiseHandClosure(
    private val currentRoom: Room,
    private val json: JSONObject,
    private val topic: String,
    private val raise: Boolean,
    private val manager: LiveKitRoomManager,
    private val identity: String,
    private val type: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            currentRoom.localParticipant.publishData(
                json.toString().toByteArray(Charsets.UTF_8),
                topic = topic,
            )
            // Attribute update failure is non-fatal
            try {
                currentRoom.localParticipant.updateAttributes(
                    mapOf("raised_hand" to if (raise) "true" else "false")
                )
            } catch (e: Exception) {
                android.util.Log.w("LiveKitRoomManager", "Failed to update raised_hand attribute", e)
            }

            // Local state update
            while (true) {
                // Retries until compareAndSet wins, so a concurrent writer between the read and
                // the set cannot lose its change; raise adds the identity and lower removes it.
                val prev = manager._raisedHands.value
                val next = if (raise) prev + identity else prev - identity
                if (manager._raisedHands.compareAndSet(prev, next)) break
            }
            manager.rebuildParticipants()

            // The topic, not the type parameter, becomes the message type; type is only logged.
            manager._incomingMessages.emit(
                LiveKitDataMessage(type = topic, senderIdentity = identity, payload = json.toString(), isLocal = true)
            )
            android.util.Log.d("LiveKitRoomManager", "Hand signal sent: type=$type, identity=$identity")
        } catch (e: Exception) {
            manager.handleSendFailure("hand signal", e)
        }
    }
}
