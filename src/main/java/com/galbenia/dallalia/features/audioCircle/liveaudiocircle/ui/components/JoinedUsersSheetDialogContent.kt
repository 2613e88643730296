/*
 * Renders the joined-users sheet as a full-screen panel. The class holds every value and callback
 * it is given. When invoked as a composable, it routes the system back action to onDismiss and
 * fills a themed Surface with a JoinedUsersSheetContent built from those same values.
 * Participants, role flags, host-left banner data and the co-host limit message pass straight
 * through. searchQuery stays a shared MutableState, so a write to it from the inner content is
 * seen by whoever owns that state.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.ParticipantState

internal class JoinedUsersSheetDialogContent(
    private val onDismiss: () -> Unit,
    private val isReconnecting: Boolean,
    private val displayedParticipants: List<ParticipantState>,
    private val isModerator: Boolean,
    private val isHost: Boolean,
    private val hostIdentity: String?,
    private val onMuteParticipant: (identity: String, mute: Boolean) -> Unit,
    private val onRemoveFromCircle: (identity: String) -> Unit,
    private val onMakeCoHost: (identity: String) -> Unit,
    private val onRemoveCoHost: (identity: String) -> Unit,
    private val onParticipantClick: (ParticipantState) -> Unit,
    private val onToggleSelfMute: () -> Unit,
    private val searchQuery: MutableState<String>,
    private val hostLeftSecondsRemaining: Int?,
    private val hostLeftHostName: String?,
    private val hostLeftHostProfilePic: String?,
    private val coHostLimitBannerMessage: String?,
) {

    @androidx.compose.runtime.Composable
    operator fun invoke() {
            // The handler is always enabled, so a back press while this content is composed calls
            // onDismiss instead of the default back behaviour. onDismiss is also passed to the
            // inner content.
            BackHandler(
                enabled = true,
                onBack = onDismiss
            )
            // The inner content always receives a non-null host identity, because a null
            // hostIdentity is replaced by an empty string. A fresh JoinedUsersSheetContent is
            // built and invoked each time this lambda composes.
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = Color.bgPurple,
                content = { JoinedUsersSheetContent(
                            isReconnecting,
                            displayedParticipants,
                            isModerator,
                            isHost,
                            hostIdentity ?: "",
                            onMuteParticipant,
                            onRemoveFromCircle,
                            onMakeCoHost,
                            onRemoveCoHost,
                            onParticipantClick,
                            onToggleSelfMute,
                            onDismiss,
                            searchQuery,
                            hostLeftSecondsRemaining,
                            hostLeftHostName,
                            hostLeftHostProfilePic,
                            coHostLimitBannerMessage,
                        ).invoke() },
            )

    }
}
