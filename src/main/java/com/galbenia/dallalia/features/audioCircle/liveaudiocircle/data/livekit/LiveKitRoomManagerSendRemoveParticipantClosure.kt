/*
 * Publishes a JSON signal on the remove-participant topic and logs the target identity once the
 * send returns. The target identity appears only in the log line, while the JSON is sent as given;
 * a thrown send is passed to the manager's failure handler labelled remove-participant.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit

import io.livekit.android.room.Room
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/** Sends "remove-participant" topic signal. */
internal class LiveKitRoomManagerSendRemoveParticipantClosure(
    private val currentRoom: Room,
    private val json: JSONObject,
    private val targetIdentity: String,
    private val manager: LiveKitRoomManager,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            currentRoom.localParticipant.publishData(
                json.toString().toByteArray(Charsets.UTF_8),
                topic = "remove-participant",
            )
            android.util.Log.d("LiveKitRoomManager", "Remove-participant sent: target=$targetIdentity")
        } catch (e: Exception) {
            manager.handleSendFailure("remove-participant", e)
        }
    }
}
