/*
 * Builds the activity's top-level composable. It applies DallaLiaTheme, provides the notification
 * router and playback manager as composition locals, and renders DallaLiaActivityContent inside
 * them. The MutableState holders are passed straight through, so the content reads and writes
 * exactly the state objects the caller supplied.
 */
package com.galbenia.dallalia

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import com.galbenia.dallalia.common.media.PlaybackManager
import com.galbenia.dallalia.common.media.LocalPlaybackManager
import com.galbenia.dallalia.core.ui.theme.DallaLiaTheme

internal class DallaLiaActivityRootContent(
    private val activity: DallaLiaActivity,
    private val playbackManager: PlaybackManager,
    private val authTokensState: MutableState<AuthTokens?>,
    private val resetToSplashKeyState: MutableState<Long>,
    private val showAlreadyInCircleDialogState: MutableState<Boolean>,
    private val showEndedCircleDialogState: MutableState<Boolean>,
    private val waitingForModeratorMessageState: MutableState<String?>,
    private val rejectedJoinRequestMessageState: MutableState<String?>,
    private val showSessionExpiredDialogState: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        DallaLiaTheme {
            // Providing both locals inside the theme lets any composable under
            // DallaLiaActivityContent read the router and playback manager without receiving them
            // as parameters.
            CompositionLocalProvider(
                LocalNotificationRouter provides activity.notificationRouter,
                LocalPlaybackManager provides playbackManager,
                content = { DallaLiaActivityContent(
                    activity,
                    authTokensState,
                    resetToSplashKeyState,
                    showAlreadyInCircleDialogState,
                    showEndedCircleDialogState,
                    waitingForModeratorMessageState,
                    rejectedJoinRequestMessageState,
                    showSessionExpiredDialogState,
                )() },
            )
        }
    }
}
