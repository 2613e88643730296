/*
 * Translates each LiveKit room event, for as long as collection runs, into edits of the manager's
 * shared state flows and one-shot signal emissions. Most membership, track and speaker events only
 * ask the manager for a participant refresh. Events that carry an identity also edit the
 * raised-hand, co-host and speaking-permission-override collections, keyed by identity string.
 * Local mic events reconcile the LiveKit track with the manager's muted and pending-unmute flags,
 * then rebuild participants. Connection events drive the connection state, and data packets go to
 * the manager's data handler.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit

import android.util.Log
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.Room
import io.livekit.android.room.participant.ConnectionQuality
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class LiveKitRoomManagerCollectRoomEventsClosure(
    private val room: Room,
    private val manager: LiveKitRoomManager
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Collecting suspends this coroutine and handles events one at a time in arrival order, so
        // a slow branch delays the next event.
        room.events.events.collect { event ->
            when (event) {
                is RoomEvent.ParticipantConnected -> {
                    // A missing identity becomes the empty string, which the checks below use to
                    // skip collection edits and signal emissions.
                    val newIdentity = event.participant.identity?.value ?: ""
                    val newCanPublish = event.participant.permissions?.canPublish ?: false
                    val newIsCoHost = newIdentity in manager._coHostIdentities.value
                    val raisedHand = event.participant.attributes["raised_hand"]
                    // Restore the raised hand from the LiveKit participant attribute.
                    if (newIdentity.isNotEmpty() && raisedHand == "true") {
                        // update applies the change atomically to the flow's current value, so
                        // concurrent edits from other coroutines are not lost.
                        manager._raisedHands.update { it + newIdentity }
                    }
                    manager.requestParticipantRefresh()
                    if (newIdentity.isNotEmpty()) {
                        // tryEmit never suspends; whether the identity is delivered when no buffer
                        // space is free depends on the flow's configuration.
                        manager._participantConnected.tryEmit(newIdentity)
                    }
                }

                is RoomEvent.ParticipantDisconnected -> {
                    val leftIdentity = event.participant.identity?.value ?: ""
                    val leftCanPublish = event.participant.permissions?.canPublish ?: false
                    // This is checked before the co-host collection is edited below, so a
                    // departing co-host is still recognised.
                    val wasCoHost = leftIdentity.isNotEmpty() &&
                        leftIdentity in manager._coHostIdentities.value
                    if (leftIdentity.isNotEmpty()) {
                        // The leaving participant's raised hand and any speaking-permission
                        // override are dropped, so a rejoin starts without them.
                        manager._raisedHands.update { it - leftIdentity }
                        manager._speakingPermissionOverrides.update { it - leftIdentity }
                    }

                    if (wasCoHost) {
                        manager._coHostIdentities.update { it - leftIdentity }
                        // Only identities that were co-hosts produce this signal; every non-empty
                        // identity also gets the general disconnect signal below.
                        manager._coHostLeft.tryEmit(leftIdentity)
                    }

                    manager.requestParticipantRefresh()

                    if (leftIdentity.isNotEmpty()) {
                        manager._participantDisconnected.tryEmit(leftIdentity)
                    }
                }

                is RoomEvent.RoomUpdated -> {
                    manager.requestParticipantRefresh()
                }

                is RoomEvent.TrackUnmuted -> {
                    val unmutedIdentity = event.participant.identity?.value ?: ""
                    val localIdentity = room.localParticipant.identity?.value
                    // Example: if the local participant's track unmutes while _isMuted is true,
                    // the mic is disabled again and participants are rebuilt. An unmute by anyone
                    // else, or by the local user while not muted, only requests a refresh.
                    when {
                        // Keep the local mic muted while the app state says muted.
                        unmutedIdentity == localIdentity && manager._isMuted.value -> {
                            manager.setMicEnabled(false) {
                                manager.rebuildParticipants()
                            }
                        }

                        else -> manager.requestParticipantRefresh()
                    }
                }

                // Track lifecycle events trigger a full participant refresh.
                is RoomEvent.TrackPublished, is RoomEvent.TrackUnpublished -> {
                    manager.requestParticipantRefresh()
                }

                is RoomEvent.ActiveSpeakersChanged -> {
                    manager.requestParticipantRefresh()
                }

                is RoomEvent.ParticipantMetadataChanged -> {
                    val metaIdentity = event.participant.identity?.value ?: ""
                    manager.requestParticipantRefresh()
                    // Host and co-host metadata changes get an extra signal on top of the refresh;
                    // an empty identity never qualifies.
                    if (metaIdentity.isNotEmpty() &&
                        (metaIdentity == manager._hostIdentity.value ||
                            metaIdentity in manager._coHostIdentities.value)
                    ) {
                        manager._hostOrCoHostMetadataChanged.tryEmit(metaIdentity)
                    }
                }

                // Update raised hands when a participant's raised_hand attribute changes.
                is RoomEvent.ParticipantAttributesChanged -> {
                    val identity = event.participant.identity?.value
                    // A null value means this event carried no raised_hand change, so both the
                    // edit and the refresh are skipped. Any value other than "true" lowers the
                    // hand.
                    val raisedHand = event.changedAttributes["raised_hand"]
                    if (identity != null && raisedHand != null) {
                        manager._raisedHands.update { current ->
                            if (raisedHand == "true") current + identity
                            else current - identity
                        }
                        manager.requestParticipantRefresh()
                    }
                }

                is RoomEvent.ParticipantPermissionsChanged -> {
                    val permissionIdentity = event.participant.identity?.value ?: ""
                    val newCanPublish = event.newPermissions?.canPublish ?: false
                    val oldCanPublish = event.oldPermissions?.canPublish ?: false
                    val localIdentity = room.localParticipant.identity?.value

                    if (permissionIdentity.isNotEmpty()) {
                        // Any permission change discards the stored speaking-permission override
                        // for that identity.
                        manager._speakingPermissionOverrides.update { it - permissionIdentity }
                    }

                    when {
                        // Branch order matters, because a pending unmute wins over the muted flag.
                        // Example: the local user gains publish rights while _pendingUnmute is
                        // true, so the pending unmute is cancelled and the mic is enabled. With no
                        // pending unmute but _isMuted true, the mic is explicitly kept off.
                        permissionIdentity == localIdentity && newCanPublish && manager._pendingUnmute -> {
                            manager.cancelPendingUnmute()
                            manager.setMicEnabled(true) { manager.rebuildParticipants() }
                        }

                        permissionIdentity == localIdentity && newCanPublish && manager._isMuted.value -> {
                            manager.setMicEnabled(false) { manager.rebuildParticipants() }
                        }

                        else -> manager.requestParticipantRefresh()
                    }
                }

                is RoomEvent.Reconnecting -> {
                    Log.d(
                        "LiveKitRoomManager",
                        "Room reconnecting..."
                    )
                    manager._connectionState.value = ConnectionState.Reconnecting
                }

                is RoomEvent.Reconnected -> {
                    Log.d(
                        "LiveKitRoomManager",
                        "Room reconnected successfully"
                    )
                    // The flag is set before the state becomes Connected, so observers reacting to
                    // Connected can already read it.
                    manager._wasInternallyResumed = true
                    manager._connectionState.value = ConnectionState.Connected
                    manager.rebuildParticipants()
                }

                is RoomEvent.Disconnected -> {
                    // Cleanup runs before the state becomes Disconnected; only a disconnect
                    // carrying an error emits the publisher-connection-lost signal.
                    manager.onDisconnectCleanup()
                    manager._connectionState.value = ConnectionState.Disconnected
                    if (event.error != null) manager._publisherConnectionLost.tryEmit(Unit)
                    if (!manager._wasForceDisconnected) {
                        // Clear the mini-player unless the disconnect was forced.
                        manager._miniPlayerInfo.value = null
                    }
                }

                is RoomEvent.DataReceived -> {
                    manager.handleDataReceived(event)
                }

                is RoomEvent.ConnectionQualityChanged -> {
                    val qualityIdentity = event.participant.identity?.value
                    val localIdentity = room.localParticipant.identity?.value
                    if (qualityIdentity == localIdentity) {
                        val q = event.quality
                        val isUnstable = q == ConnectionQuality.POOR || q == ConnectionQuality.LOST
                        val wasUnstable = manager.lastLocalConnectionQuality == ConnectionQuality.POOR ||
                            manager.lastLocalConnectionQuality == ConnectionQuality.LOST
                        // A signal is emitted only on the transition into instability. Example:
                        // GOOD then POOR emits once; POOR then LOST emits nothing; LOST, GOOD,
                        // then POOR emits again.
                        if (isUnstable && !wasUnstable) {
                            manager._connectionUnstable.tryEmit(Unit)
                        }
                        // The quality is stored after the comparison, so the next event compares
                        // against it; remote participants' quality is never recorded.
                        manager.lastLocalConnectionQuality = q
                    }
                }

                else -> {
                    /* no-op */
                }
            }
        }
    }
}
