package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Shows a full-width dialog for joining a private audio circle; the optional fields default to
 * empty so callers can pass only the circle name, the joining flag and the callbacks.
 */
@Composable
fun PrivateJoinAudioCircleDialog(
    circleName: String,
    isJoining: Boolean,
    isRequestPending: Boolean = false,
    errorMessage: String? = null,
    memberAvatars: List<String> = emptyList(),
    hostProfilePic: String? = null,
    communityProfilePic: String? = null,
    onJoin: () -> Unit,
    onDismiss: () -> Unit,
) {
    // usePlatformDefaultWidth is false, so the content sets its own width instead of the
    // platform's default dialog width. While a request is being sent the dialog cannot be dismissed.
    Dialog(
        onDismissRequest = { if (!isJoining) onDismiss() },
        properties = DialogProperties(
            dismissOnBackPress = !isJoining,
            dismissOnClickOutside = !isJoining,
            usePlatformDefaultWidth = false,
        ),
        content = { PrivateJoinAudioCircleDialogContent(
            circleName,
            memberAvatars,
            hostProfilePic ?: "",
            communityProfilePic ?: "",
            errorMessage,
            isRequestPending,
            isJoining,
            onDismiss,
            onJoin,
        )() },
    )
}

@Preview
@Composable
fun PrivateJoinAudioCircleDialogPreview() {
    // Remembered no-op lambdas keep the same callback instances across preview recompositions.
    val onRequestJoin: () -> Unit = remember { { } }
    val onDismiss: () -> Unit = remember { { } }
    PrivateJoinAudioCircleDialog(
        circleName = "Tech Talk: AI in 2026",
        isJoining = false,
        onJoin = onRequestJoin,
        onDismiss = onDismiss,
    )
}
