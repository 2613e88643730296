/*
 * Suspend function object that publishes a prebuilt co-host request under the "make-co-host" topic
 * for the identity it was given. Unlike the delete closure, it emits nothing locally, and any
 * exception goes to the manager's failure handler instead of propagating.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit

import android.util.Log
import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

internal class LiveKitRoomManagerSendMakeCoHostClosure(
    private val room: Room,
    private val json: JSONObject,
    private val targetIdentity: String,
    private val manager: LiveKitRoomManager,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            room.localParticipant.publishData(json.toString().toByteArray(), topic = "make-co-host")
            Log.d("LiveKitRoomManager", "Make-co-host sent for identity=$targetIdentity")
        } catch (e: Exception) {
            manager.handleSendFailure("make-co-host", e)
        }
    }
}
