package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import android.util.Log

import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitDataMessage

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class LiveAudioCircleDataMessageCollector(private val model: LiveAudioCircleViewModel) :
    FlowCollector<LiveKitDataMessage> {
    /**
     * Dispatches room data messages by type; unknown types fall through and are ignored.
     */
    override suspend fun emit(value: LiveKitDataMessage) {
        val message = value
        when (message.type) {
            "chat" -> {
                model.handleChatMessage(message)
            }

            "lk-chat-topic" -> {
                model.handleChatMessage(message)
            }

            "raise-hand" -> model.handleRaiseHand(message, true)
            "lower-hand" -> model.handleRaiseHand(message, false)
            "reaction" -> model.handleReaction(message)
            "end-room" -> {
                Log.d("LiveAudioCircleVM", "End-room received — showing circle ended dialog")
                model.handleCircleEnded()
            }

            "remove-participant" -> {
                Log.d("LiveAudioCircleVM", "Remove-participant received: target=${message.payload}")
                // Only a removal naming the local user disconnects this client.
                if (message.payload == (model.userSession.currentUser?.id?.toString() ?: "")) model.handleRemovedFromCircle()
            }

            "mute-all" -> {
                Log.d("LiveAudioCircleVM", "Mute-all received — hasModPerms=${model.hasModeratorPermissions}")
                // Moderators keep speaking rights on mute-all, so only non-moderators get the
                // revoked toast.
                if (!model.hasModeratorPermissions) {
                    model._toastEvent.tryEmit(AppResources.string.permission_to_speak_revoked)
                }
            }

            "message-id-map" -> {
                model.handleMessageIdMapping(message)
            }

            "delete-message" -> {
                model.handleDeleteMessage(message)
            }

            "mute-participant" -> {
                // With no signed-in user the id is empty and compared against the payload as is.
                val localUserId = model.userSession.currentUser?.id?.toString() ?: ""
                Log.d(
                    "LiveAudioCircleVM",
                    "Mute-participant received: target=${message.payload}, local=$localUserId, hasModPerms=${model.hasModeratorPermissions}"
                )
                // Only a message naming the local user triggers a toast; other targets are logged
                // and dropped.
                if (message.payload == localUserId) {
                    val isCoHost = model.liveKitRoomManager.isLocalCoHost.value
                    if (isCoHost) {
                        model._toastEvent.tryEmit(AppResources.string.co_host_muted_by_moderator)
                    } else if (!model.hasModeratorPermissions) {
                        model._toastEvent.tryEmit(AppResources.string.permission_to_speak_revoked)
                    }
                }
            }

            "unmute-participant" -> {
                val localUserId = model.userSession.currentUser?.id?.toString() ?: ""
                Log.d(
                    "LiveAudioCircleVM",
                    "Unmute-participant received: target=${message.payload}, local=$localUserId, hasModPerms=${model.hasModeratorPermissions}"
                )
                // Granting speech ends any pending hand raise, so the raised-hand flag is cleared
                // before the toast.
                if (message.payload == localUserId) {
                    // Reset CanSpeak UI state
                    model._uiState.update { it.copy(handRaisedByLocal = false) }
                    val isCoHost = model.liveKitRoomManager.isLocalCoHost.value
                    if (isCoHost) {
                        model._toastEvent.tryEmit(AppResources.string.co_host_unmuted_by_moderator)
                    } else if (!model.hasModeratorPermissions) {
                        model._toastEvent.tryEmit(AppResources.string.permission_to_speak_granted)
                    }
                }
            }

            "moderator-changed" -> {
                // Bumping the epoch first lets any role sync started before this change be
                // recognised as outdated.
                model.roleSyncEpoch.incrementAndGet()
                val localUserId = model.userSession.currentUser?.id?.toString() ?: ""
                // Only revokes; a payload naming the local user never grants moderator here.
                if (message.payload != localUserId && model._tokenDerivedIsModerator.value) {
                    // Local user was a moderator but is no longer the new host — revoke immediately
                    model._tokenDerivedIsModerator.value = false
                    Log.d(
                        "LiveAudioCircleVM",
                        "[moderator-changed] _tokenDerivedIsModerator reset — new host=${message.payload}, local=$localUserId"
                    )
                }
            }

        }
    }
}
