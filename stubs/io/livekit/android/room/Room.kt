/*
 * Stand-in for the LiveKit Android SDK's Room (io.livekit:livekit-android is not served): joins a
 * room with the access token the app's backend gave, and leaves it. No media and no network:
 * the local participant's identity, name, metadata and publish permission are read from the
 * token's payload, as the room server would; connect refuses a token without a room grant, and
 * one past its expiry ("exp"). Events go out
 * on `events` as the SDK's would (Disconnected when the room is left).
 */
package io.livekit.android.room

import android.content.Context
import android.util.Base64
import io.livekit.android.events.BroadcastEventBus
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.participant.ParticipantPermission
import io.livekit.android.room.participant.RemoteParticipant
import org.json.JSONObject

class Room internal constructor(private val context: Context) {

    enum class State { CONNECTING, CONNECTED, DISCONNECTED, RECONNECTING }

    val events = BroadcastEventBus<RoomEvent>()
    val localParticipant = LocalParticipant(this)
    val remoteParticipants: Map<Participant.Identity, RemoteParticipant> = emptyMap()

    @Volatile
    var state: State = State.DISCONNECTED
        private set
    var name: String? = null
        private set
    var metadata: String? = null
        private set

    val isConnected: Boolean get() = state == State.CONNECTED

    suspend fun connect(url: String, token: String) {
        require(url.startsWith("ws://") || url.startsWith("wss://")) { "not a room server URL: $url" }
        state = State.CONNECTING
        val claims = try {
            val part = token.split(".")[1]
            JSONObject(String(Base64.decode(part, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP), Charsets.UTF_8))
        } catch (e: Exception) {
            state = State.DISCONNECTED
            throw IllegalArgumentException("invalid access token", e)
        }
        val grant = claims.optJSONObject("video")
        if (claims.optString("sub").isEmpty() || grant == null || !grant.optBoolean("roomJoin")) {
            state = State.DISCONNECTED
            throw SecurityException("the access token does not grant joining a room")
        }
        if (claims.optLong("exp", 0) * 1000 < System.currentTimeMillis()) {
            state = State.DISCONNECTED
            throw SecurityException("the access token has expired")
        }
        name = grant.optString("room")
        localParticipant.join(
            claims.optString("sub"),
            claims.optString("name").ifEmpty { null },
            claims.optString("metadata").ifEmpty { null },
            ParticipantPermission(canPublish = grant.optBoolean("canPublish")),
        )
        state = State.CONNECTED
        events.postEvent(RoomEvent.RoomUpdated(this))
    }

    fun disconnect() {
        if (state == State.DISCONNECTED) return
        state = State.DISCONNECTED
        events.postEvent(RoomEvent.Disconnected(this, null))
    }

    fun release() {
        disconnect()
    }
}
