package com.galbenia.dallalia

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.galbenia.dallalia.common.components.AudioCircleStatusDialogs
import com.galbenia.dallalia.common.components.AutoDismissPopup
import com.galbenia.dallalia.common.components.PopupType
import com.galbenia.dallalia.core.navigation.AuthNavGraph

/**
 * The activity's content inside the theme and its locals: the auth graph (from the current tokens,
 * reset to splash by the reset key), the audio circle status dialogs, and the post-deleted and
 * profile-updated messages that the feed and profile buses trigger.
 */
internal class DallaLiaActivityContent(
    private val activity: DallaLiaActivity,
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
        val postDeletedText = stringResource(R.string.post_deleted_successfully)
        val profileUpdatedText = stringResource(R.string.profile_updated_successfully)
        val postDeletedMessageState = remember { mutableStateOf<String?>(null) }
        val profileUpdatedMessageState = remember { mutableStateOf<String?>(null) }

        LaunchedEffect(
            Unit,
            DallaLiaActivityPostDeletedMessageEffect(activity, postDeletedText, postDeletedMessageState),
        )
        LaunchedEffect(
            Unit,
            DallaLiaActivityProfileUpdatedMessageEffect(activity, profileUpdatedText, profileUpdatedMessageState),
        )

        Box(modifier = Modifier.fillMaxSize()) {
            authTokensState.value?.let { authTokens ->
                // The social icon leads back to the host app.
                AuthNavGraph(
                    authTokens = authTokens,
                    onSocialIconClick = { activity.finish() },
                    resetToSplashKey = resetToSplashKeyState.value,
                )
            }

            // The session-expired dialog comes first: the circle dialogs wait behind it.
            if (!showSessionExpiredDialogState.value) {
                AudioCircleStatusDialogs(
                    showAlreadyInCircleDialog = showAlreadyInCircleDialogState.value,
                    showEndedCircleDialog = showEndedCircleDialogState.value,
                    onDismissAlreadyInCircleDialog = { showAlreadyInCircleDialogState.value = false },
                    onDismissEndedCircleDialog = { showEndedCircleDialogState.value = false },
                    waitingForModeratorMessage = waitingForModeratorMessageState.value,
                    onDismissWaitingModeratorDialog = { waitingForModeratorMessageState.value = null },
                    joinDeclinedMessage = rejectedJoinRequestMessageState.value,
                    onDismissJoinDeclinedDialog = { rejectedJoinRequestMessageState.value = null },
                )
            }

            val message = postDeletedMessageState.value ?: profileUpdatedMessageState.value
            if (message != null) {
                AutoDismissPopup(
                    message = message,
                    type = PopupType.SUCCESS,
                    onDismiss = {
                        postDeletedMessageState.value = null
                        profileUpdatedMessageState.value = null
                    },
                    modifier = Modifier.align(Alignment.TopCenter).statusBarsPadding(),
                )
            }
        }
    }

    companion object {
        fun showPostDeletedMessage(state: MutableState<String?>, text: String) {
            state.value = text
        }

        fun showProfileUpdatedMessage(state: MutableState<String?>, text: String) {
            state.value = text
        }
    }
}
