/*
 * Shows up to four one-button notices about joining an audio circle, each driven by state the
 * caller owns and passes in. A notice is composed while its flag is true or its message is
 * non-null. Its confirm and dismiss both call one caller callback, so the caller must clear that
 * state there or the notice appears again on the next recomposition. The checks are independent,
 * so several notices can be composed together when more than one condition holds.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.AudioCircleConfirmDialog

/**
 * Confirmation dialogs for audio circle status: already joined, ended, waiting for a moderator
 * and join request declined. Each one is an [AudioCircleConfirmDialog].
 */
@Composable
fun AudioCircleStatusDialogs(
    showAlreadyInCircleDialog: Boolean,
    showEndedCircleDialog: Boolean,
    onDismissAlreadyInCircleDialog: () -> Unit,
    onDismissEndedCircleDialog: () -> Unit,
    waitingForModeratorMessage: String? = null,
    onDismissWaitingModeratorDialog: () -> Unit = {},
    joinDeclinedMessage: String? = null,
    onDismissJoinDeclinedDialog: () -> Unit = {}
) {
    // Confirm and dismiss share one callback and the cancel button is hidden, so closing the
    // dialog in any way reports the same event.
    if (showAlreadyInCircleDialog) {
        AudioCircleConfirmDialog(
            title = stringResource(AppResources.string.already_in_audio_circle),
            description = stringResource(AppResources.string.already_in_audio_circle_desc),
            confirmButtonText = stringResource(AppResources.string.ok),
            onConfirm = onDismissAlreadyInCircleDialog,
            onDismiss = onDismissAlreadyInCircleDialog,
            showCancelButton = false
        )
    }
    if (showEndedCircleDialog) {
        AudioCircleConfirmDialog(
            title = stringResource(AppResources.string.cannot_join_ended_circle_title),
            description = stringResource(AppResources.string.cannot_join_ended_circle_desc),
            confirmButtonText = stringResource(AppResources.string.ok),
            onConfirm = onDismissEndedCircleDialog,
            onDismiss = onDismissEndedCircleDialog,
            showCancelButton = false
        )
    }
    // Only whether this message is null matters here: its text is not displayed, because the
    // description comes from a fixed string resource.
    if (waitingForModeratorMessage != null) {
        AudioCircleConfirmDialog(
            title = stringResource(AppResources.string.waiting_for_moderator_title),
            description = stringResource(AppResources.string.waiting_for_moderator_message),
            confirmButtonText = stringResource(AppResources.string.ok),
            onConfirm = onDismissWaitingModeratorDialog,
            onDismiss = onDismissWaitingModeratorDialog,
            showCancelButton = false
        )
    }
    // Unlike the other three dialogs, this one uses the caller's string itself as the description.
    if (joinDeclinedMessage != null) {
        AudioCircleConfirmDialog(
            title = stringResource(AppResources.string.join_request_declined_title),
            description = joinDeclinedMessage,
            confirmButtonText = stringResource(AppResources.string.ok),
            onConfirm = onDismissJoinDeclinedDialog,
            onDismiss = onDismissJoinDeclinedDialog,
            showCancelButton = false
        )
    }
}
