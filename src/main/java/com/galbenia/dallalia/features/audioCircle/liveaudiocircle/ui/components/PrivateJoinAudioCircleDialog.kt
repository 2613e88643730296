package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Shows a full-width dialog for joining a private audio circle; the optional fields default to
 * empty so callers can pass only the circle name and the callbacks.
 */
@Composable
fun PrivateJoinAudioCircleDialog(
    circleName: String,
    canDismiss: Boolean,
    isPending: Boolean = false,
    subtitle: String? = null,
    participants: List<String> = emptyList(),
    inviteCode: String? = null,
    errorMessage: String? = null,
    onRequestJoin: () -> Unit,
    onDismiss: () -> Unit,
) {
    // usePlatformDefaultWidth is false, so the content sets its own width instead of the
    // platform's default dialog width.
    Dialog(
        onDismissRequest = { if (!canDismiss) onDismiss() },
        properties = DialogProperties(
            dismissOnBackPress = !canDismiss,
            dismissOnClickOutside = !canDismiss,
            usePlatformDefaultWidth = false,
        ),
        content = PrivateJoinAudioCircleDialogPrivateJoinAudioCircleDialogClosure2(
            circleName,
            participants,
            inviteCode,
            errorMessage,
            subtitle,
            isPending,
            canDismiss,
            onDismiss,
            onRequestJoin,
        ),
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
        canDismiss = false,
        onRequestJoin = onRequestJoin,
        onDismiss = onDismiss,
    )
}
