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

internal class JoinedUsersSheetJoinedUsersSheetClosure7(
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
) : (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // 0x2 in the low bits with a skipping composer means nothing this lambda reads has
        // changed, so the whole body is skipped.
        if ((changed and 0x3) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {

            if (isTraceInProgress()) traceEventStart(-1031071066, changed, -1, "com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.JoinedUsersSheet.<anonymous> (JoinedUsersSheet.kt:155)")

            // Always enabled while this content is composed, so system back calls onDismiss
            // instead of leaving the screen.
            BackHandler(
                enabled = true,
                onBack = onDismiss
            )
            // fillMaxSize with an opaque color covers whatever lies beneath the sheet.
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = Color.bgPurple,
                content =
                    rememberComposableLambda(
                        -2111922133,
                        true,
                        JoinedUsersSheetJoinedUsersSheetClosure7x1(
                            isReconnecting,
                            displayedParticipants,
                            isModerator,
                            isHost,
                            hostIdentity,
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
                        ),
                    ) as @Composable () -> Unit,
            )

            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
