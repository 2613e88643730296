package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.ParticipantState
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.JoinRequestItem
import com.galbenia.dallalia.features.audioCircle.ui.LiveChatMessage

/**
 * Holds the screen state for a live audio circle; every flag, list and nullable field sits in one
 * immutable UiState, so each change means building a new copy rather than editing fields in place.
 */
class LiveAudioCircleViewModel : ViewModel() {

    // State rendered by the live audio circle screen.
    data class UiState(
        val chatMessages: List<LiveChatMessage>,
        val chatHasMore: Boolean,
        val isLoadingMoreChat: Boolean,
        val isMuted: Boolean,
        val isConnecting: Boolean,
        val isConnected: Boolean,
        val connectionError: String?,
        val participants: List<ParticipantState>,
        val showDisconnectDialog: Boolean,
        val showFullScreenMessages: Boolean,
        val showJoinedUsers: Boolean,
        val isDisconnecting: Boolean,
        val showMoreMenu: Boolean,
        val showJoinRequests: Boolean,
        val joinRequests: List<JoinRequestItem>,
        val isLoadingJoinRequests: Boolean,
        val floatingHearts: List<FloatingHeart>,
        val reactionCount: Int,
        val handRaisedByLocal: Boolean,
        val showRemoveFromCircleDialog: Boolean,
        val removeFromCircleIdentity: String?,
        // Host ended the circle.
        val showCircleEndedDialog: Boolean,
        // Local user was removed from the live circle.
        val showRemovedFromCircleDialog: Boolean,
        val showConnectionLostDialog: Boolean,
        val isReconnecting: Boolean,
        val isMicButtonEnabled: Boolean,
        val showMakeCoHostDialog: Boolean,
        val makeCoHostIdentity: String?,
        val showRemoveCoHostDialog: Boolean,
        val removeCoHostIdentity: String?,
        val showMinimizeDialog: Boolean,
        val showModeratorPromotedDialog: Boolean,
        val moderatorPromotedDialogPreviousHostName: String?,
        // Name of the moderator replacing the host, shown in a banner.
        val moderatorChangedBannerName: String?,
        // Profile pic URL of the replacement moderator, shown in the same banner.
        val moderatorChangedBannerProfilePic: String?,
        // Countdown shown after the host has left the circle.
        val hostLeftTimerSecondsRemaining: Int?,
        val hostLeftTimerHostName: String?,
        val hostLeftTimerHostProfilePic: String?,
        val durationWarningSecondsRemaining: Int?,
        // Transient confirmation after a message was deleted.
        val showMessageDeletedSuccess: Boolean,
        // Transient error message after a failed chat send.
        val chatErrorMessage: String?,
        // Chat text handed back to the input bar after a rejected send.
        val pendingChatInputRestore: String?,
    )
}
