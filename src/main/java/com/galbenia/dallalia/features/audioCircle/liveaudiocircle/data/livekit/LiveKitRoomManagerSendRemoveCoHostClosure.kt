/*
 * Publishes a JSON signal on the remove-co-host topic from the local participant and logs the
 * target identity on success. Unlike the hand and reaction senders, it emits nothing locally and
 * changes no manager state; a failed send goes to the manager's failure handler.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit

import io.livekit.android.room.Room
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/** Sends "remove-co-host" topic signal. */
internal class LiveKitRoomManagerSendRemoveCoHostClosure(
    private val currentRoom: Room,
    private val json: JSONObject,
    private val targetIdentity: String,
    private val manager: LiveKitRoomManager,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            currentRoom.localParticipant.publishData(
                json.toString().toByteArray(Charsets.UTF_8),
                topic = "remove-co-host",
            )
            android.util.Log.d("LiveKitRoomManager", "Remove-co-host sent for identity=$targetIdentity")
        } catch (e: Exception) {
            manager.handleSendFailure("remove-co-host", e)
        }
    }
}
