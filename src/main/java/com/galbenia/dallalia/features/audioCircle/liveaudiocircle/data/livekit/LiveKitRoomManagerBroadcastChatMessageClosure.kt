/*
 * Serializes a JSON chat message to UTF-8 bytes and publishes it through the local participant on
 * the "chat" data topic, as a coroutine block given its scope.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit

import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import kotlin.text.Charsets

internal class LiveKitRoomManagerBroadcastChatMessageClosure(
    private val json: JSONObject,
    private val currentRoom: Room,
    private val manager: LiveKitRoomManager
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val payload = json.toString().toByteArray(Charsets.UTF_8)
            currentRoom.localParticipant.publishData(
                payload,
                topic = "chat"
            )
        } catch (e: Exception) {
            // Any exception from encoding or publishing goes to the manager with a label instead
            // of escaping the coroutine.
            manager.handleSendFailure("chat message", e)
        }
    }
}
