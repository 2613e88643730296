/*
 * Publishes a prebuilt JSON payload under the "message-id-map" topic, with no local echo and no
 * logging. Failures go to the manager's handleSendFailure instead of being thrown to the caller,
 * which matches the other send closures.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit

import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

internal class LiveKitRoomManagerSendMessageIdMappingClosure(
    private val room: Room,
    private val json: JSONObject,
    private val manager: LiveKitRoomManager
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            room.localParticipant.publishData(json.toString().toByteArray(), topic = "message-id-map")
        } catch (e: Exception) {
            manager.handleSendFailure("message-id-map", e)
        }
    }
}
