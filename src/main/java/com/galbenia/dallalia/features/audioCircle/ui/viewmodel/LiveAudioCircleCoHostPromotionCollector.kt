package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Reacts to the local user being promoted to co-host; a moderator already has those rights, so no
 * state change or toast is shown for them.
 */
internal class LiveAudioCircleCoHostPromotionCollector(
    private val viewModel: LiveAudioCircleViewModel
) : FlowCollector<Unit> {
    /**
     * The toast uses tryEmit, so it is dropped instead of suspending if the event buffer cannot
     * take it.
     */
    override suspend fun emit(value: Unit) { if (!viewModel.isModerator) { viewModel._uiState.update { currentValue -> currentValue.copy(isCoHost = true) }; viewModel._toastEvent.tryEmit(R.string.promoted_to_co_host) } }
}
