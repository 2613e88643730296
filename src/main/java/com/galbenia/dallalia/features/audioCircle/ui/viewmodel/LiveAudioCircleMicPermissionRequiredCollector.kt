package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class LiveAudioCircleMicPermissionRequiredCollector(
    private val viewModel: LiveAudioCircleViewModel
) : FlowCollector<Unit> {
    /**
     * Forwards the signal with tryEmit, so it is dropped instead of suspending when the buffer is
     * full.
     */
    override suspend fun emit(value: Unit) { viewModel._micPermissionRequired.tryEmit(Unit) }
}
