/*
 * Stand-in for the LiveKit Android SDK's participants (not served): who is in a room, with the
 * identity, name, metadata and permissions the server's access token gives them. The local
 * participant's microphone is a flag (no audio is captured); the data it publishes reaches no
 * other client.
 */
package io.livekit.android.room.participant

import io.livekit.android.room.Room

data class ParticipantPermission(
    val canPublish: Boolean = false,
)

enum class ConnectionQuality { EXCELLENT, GOOD, POOR, LOST, UNKNOWN }

open class Participant(
    identity: String?,
    var name: String? = null,
    var metadata: String? = null,
    var permissions: ParticipantPermission? = null,
) {
    @JvmInline
    value class Identity(val value: String)

    var identity: Identity? = identity?.let { Identity(it) }
        internal set
    var attributes: Map<String, String> = emptyMap()
        internal set
    var isSpeaking: Boolean = false
        internal set
    var isMicrophoneEnabled: Boolean = false
        internal set
}

class RemoteParticipant(
    identity: String?,
    name: String? = null,
    metadata: String? = null,
    permissions: ParticipantPermission? = null,
) : Participant(identity, name, metadata, permissions)

class LocalParticipant internal constructor(private val room: Room) : Participant(null) {

    internal fun join(identity: String?, name: String?, metadata: String?, permissions: ParticipantPermission) {
        this.identity = identity?.let { Identity(it) }
        this.name = name
        this.metadata = metadata
        this.permissions = permissions
        isMicrophoneEnabled = false
        attributes = emptyMap()
    }

    suspend fun publishData(data: ByteArray, topic: String? = null) {
        check(room.isConnected) { "not connected to a room" }
    }

    suspend fun setMicrophoneEnabled(enabled: Boolean): Boolean {
        check(room.isConnected) { "not connected to a room" }
        if (enabled && permissions?.canPublish != true) throw SecurityException("no permission to publish")
        isMicrophoneEnabled = enabled
        return true
    }

    suspend fun updateAttributes(attributes: Map<String, String>) {
        check(room.isConnected) { "not connected to a room" }
        this.attributes = this.attributes + attributes
    }
}
