/*
 * Builds the dropdown entries for one participant: a mute entry always, a co-host toggle only for
 * hosts, and a removal entry. Every handler first writes false into the shared `showMenu` state,
 * then passes the participant's identity to the matching callback.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.galbenia.dallalia.R
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.ParticipantState

/** Items of a participant's dropdown menu in UserRow; each click closes the menu first. */
internal class UserRowMenuItems(
    val onMuteParticipant: (String, Boolean) -> Unit,
    val participant: ParticipantState,
    val effectiveSpeaking: Boolean,
    val isHost: Boolean,
    val onMakeCoHost: (String) -> Unit,
    val onRemoveCoHost: (String) -> Unit,
    val onRemoveFromCircle: (String) -> Unit,
    val micIndicatorLive: Boolean,
    val showMenu: MutableState<Boolean>,
) {

    /**
     * Must be called inside a dropdown menu's content lambda, since it emits `DropdownMenuItem`s
     * directly. Each handler is remembered with its callback and participant as keys, so a new
     * lambda is made only when those change.
     */
    @Composable
    fun invoke(scope: ColumnScope) {
        // `effectiveSpeaking` is a key because the handler captures it. Without that key, a click
        // could forward an outdated speaking flag.
        val onMuteClick = remember(onMuteParticipant, participant, effectiveSpeaking) {
            { showMenu.value = false; onMuteParticipant(participant.identity, effectiveSpeaking) }
        }
        DropdownMenuItem(
            text = { UserRowMuteMenuItemLabel(micIndicatorLive, effectiveSpeaking).invoke() },
            onClick = onMuteClick
        )
        // This check and the next are mutually exclusive, so a host sees exactly one co-host
        // entry. A non-host sees neither.
        if (isHost && !participant.isCoHost) {
            val onMakeCoHostClick = remember(onMakeCoHost, participant) {
                { showMenu.value = false; onMakeCoHost(participant.identity) }
            }
            DropdownMenuItem(
                text = { Text(text = stringResource(id = R.string.live_audio_circle_make_cohost)) },
                onClick = onMakeCoHostClick
            )
        }
        if (isHost && participant.isCoHost) {
            val onRemoveCoHostClick = remember(onRemoveCoHost, participant) {
                { showMenu.value = false; onRemoveCoHost(participant.identity) }
            }
            DropdownMenuItem(
                text = { Text(text = stringResource(id = R.string.live_audio_circle_remove_cohost)) },
                onClick = onRemoveCoHostClick
            )
        }
        // A non-host cannot remove a co-host from the circle
        if (isHost || !participant.isCoHost) {
            // Reached for every participant when the viewer is host. For a non-host, it is reached
            // only when the participant is not a co-host.
            val onRemoveFromCircleClick = remember(onRemoveFromCircle, participant) {
                { showMenu.value = false; onRemoveFromCircle(participant.identity) }
            }
            DropdownMenuItem(
                text = { Text(text = stringResource(id = R.string.live_audio_circle_remove_from_circle)) },
                onClick = onRemoveFromCircleClick
            )
        }
    }
}
