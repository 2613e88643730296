package com.galbenia.dallalia

import androidx.compose.runtime.MutableState
import com.galbenia.dallalia.core.event.AudioCircleStatusEvent
import kotlinx.coroutines.flow.FlowCollector

/** Turns each audio circle status event into the dialog that tells of it. */
internal class DallaLiaActivityAudioCircleStatusCollector(
    private val showAlreadyInCircleDialog: MutableState<Boolean>,
    private val showEndedCircleDialog: MutableState<Boolean>,
    private val waitingForModeratorMessage: MutableState<String?>,
    private val rejectedJoinRequestMessage: MutableState<String?>,
) : FlowCollector<AudioCircleStatusEvent> {
    override suspend fun emit(value: AudioCircleStatusEvent) {
        when (value) {
            AudioCircleStatusEvent.AlreadyInCircle -> showAlreadyInCircleDialog.value = true
            AudioCircleStatusEvent.EndedCircle -> showEndedCircleDialog.value = true
            // The dialog shows its own text; only a non-null message opens it, so none counts as "".
            is AudioCircleStatusEvent.WaitingForModerator -> waitingForModeratorMessage.value = value.message ?: ""
            is AudioCircleStatusEvent.JoinRequestRejected -> rejectedJoinRequestMessage.value = value.message
        }
    }
}
