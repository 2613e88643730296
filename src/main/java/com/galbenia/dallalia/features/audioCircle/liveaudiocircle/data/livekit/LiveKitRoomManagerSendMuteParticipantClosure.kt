/*
 * Suspend function object that sends a mute request for one target identity twice, once under each
 * of two topics it is given. It builds a fresh JSON body for each send, and each topic's failure
 * is reported separately through the manager.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit

import android.util.Log
import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

internal class LiveKitRoomManagerSendMuteParticipantClosure(
    private val primaryTopic: String,
    private val compatTopic: String,
    private val room: Room,
    private val targetIdentity: String,
    private val manager: LiveKitRoomManager
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Publishes the mute request once under each topic.
        listOf(
            primaryTopic,
            compatTopic,
        ).forEach { topic ->
            try {
                // The try sits inside the loop, so if the primary topic fails, the failure is
                // reported and the compat topic is still attempted. The type field equals the
                // topic, and the target goes under both "identity" and "userId".
                val json = JSONObject().apply {
                    put("type", topic)
                    put("identity", targetIdentity)
                    put("userId", targetIdentity)
                }

                room.localParticipant.publishData(json.toString().toByteArray(), topic = topic)

                Log.d("LiveKitRoomManager", "$topic sent: target=$targetIdentity")
            } catch (e: Exception) {
                manager.handleSendFailure(topic, e)
            }
        }
    }
}
