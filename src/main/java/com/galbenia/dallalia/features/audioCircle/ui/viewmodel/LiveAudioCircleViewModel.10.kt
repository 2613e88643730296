package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.ParticipantState
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.JoinRequestItem
import com.galbenia.dallalia.features.audioCircle.ui.LiveChatMessage
import kotlinx.serialization.json.Json

/**
 * All collaborators come in through the constructor. The two defaulted parameters can be left out:
 * with no onAudioCircleClosed there is simply no callback after leave or end, and json falls back
 * to presentationJson.
 */
class LiveAudioCircleViewModel(
    private val baseUrl: String,
    private val remoteAudioTrackManager: RemoteAudioTrackManager,
    private val authRepository: AuthRepository,
    private val app: Application,
    private val roomRepository: RoomRepository,
    private val liveKitConnectionManager: LiveKitConnectionManager,
    private val liveRoomMonitorService: LiveRoomMonitorService,
    private val chatSocketService: ChatSocketService,
    private val liveJoinSocketService: LiveJoinSocketService,
    private val coHostSocketService: CoHostSocketService,
    private val liveAudioCirclePreferences: LiveAudioCirclePreferences,
    /** Called after leave/end of the audio circle. */
    private val onAudioCircleClosed: (() -> Unit)? = null,
    private val json: Json = presentationJson
) : ViewModel() {

    /** Log tag for the mic / audio-route flow. */
    private val micTAG = "MIC_TRACE"

    /**
     * profilePic is nullable because a host may have no picture. Any UI built from this must
     * handle that case.
     */
    data class HostInfo(val identity: String, val name: String, val profilePic: String?)

    /**
     * Immutable snapshot of the screen, so every update should be a copy with only the changed
     * fields. The defaults describe the state before the room connects: connecting, not connected,
     * muted, mic button disabled, and chatHasMore true so the first older-chat load is still
     * attempted. Each show…Dialog flag that names a user (remove from circle, make co-host, remove
     * co-host) is paired with a nullable identity field, which holds the user the dialog acts on.
     * The nullable countdowns (hostLeftTimerSecondsRemaining, durationWarningSecondsRemaining) use
     * null to mean the banner is hidden, so 0 still counts as a visible countdown.
     */
    data class UiState(
        val chatMessages: List<LiveChatMessage> = emptyList(),
        val chatHasMore: Boolean = true,
        val isLoadingMoreChat: Boolean = false,
        val isMuted: Boolean = true,
        val isConnecting: Boolean = true,
        val isConnected: Boolean = false,
        val connectionError: String? = null,
        val participants: List<ParticipantState> = emptyList(),
        val showDisconnectDialog: Boolean = false,
        val showFullScreenMessages: Boolean = false,
        val showJoinedUsers: Boolean = false,
        val isDisconnecting: Boolean = false,
        val showMoreMenu: Boolean = false,
        val showJoinRequests: Boolean = false,
        val joinRequests: List<JoinRequestItem> = emptyList(),
        val isLoadingJoinRequests: Boolean = false,
        val floatingHearts: List<FloatingHeart> = emptyList(),
        val reactionCount: Int = 0,
        val handRaisedByLocal: Boolean = false,
        /** When true, show confirmation dialog; identity is the user to remove. */
        val showRemoveFromCircleDialog: Boolean = false,
        val removeFromCircleIdentity: String? = null,
        /** Circle ended by host. */
        val showCircleEndedDialog: Boolean = false,
        /** Current user was removed from the circle. */
        val showRemovedFromCircleDialog: Boolean = false,
        /** Connection to room lost. */
        val showConnectionLostDialog: Boolean = false,
        val isReconnecting: Boolean = false,
        /** Whether the mic button can be used. */
        val isMicButtonEnabled: Boolean = false,
        /** When true, show "Make co-host?" confirmation dialog; identity is the user to promote. */
        val showMakeCoHostDialog: Boolean = false,
        val makeCoHostIdentity: String? = null,
        val showRemoveCoHostDialog: Boolean = false,
        val removeCoHostIdentity: String? = null,
        /** Show "Minimize audio circle?" dialog. */
        val showMinimizeDialog: Boolean = false,
        /** Show dialog that the local user was promoted after the previous host left. */
        val showModeratorPromotedDialog: Boolean = false,
        val moderatorPromotedDialogPreviousHostName: String? = null,
        /** Banner name/image for a moderator change. */
        val moderatorChangedBannerName: String? = null,
        val moderatorChangedBannerProfilePic: String? = null,
        /** Countdown after the host left; null when hidden. */
        val hostLeftTimerSecondsRemaining: Int? = null,
        val hostLeftTimerHostName: String? = null,
        val hostLeftTimerHostProfilePic: String? = null,
        /** Duration warning; null = no warning displayed. */
        val durationWarningSecondsRemaining: Int? = null,
        /** Show "Message deleted" success message. */
        val showMessageDeletedSuccess: Boolean = false,
        /** Chat / room-wide operation errors for inline banner. */
        val chatErrorMessage: String? = null,
        /** Chat-input text to restore into the text field. */
        val pendingChatInputRestore: String? = null
    )

}
