package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class LiveAudioCircleDurationWarningCollector(private val model: LiveAudioCircleViewModel) :
    FlowCollector<Int?> {
    /**
     * A null count is passed through unchanged rather than coerced to zero.
     */
    override suspend fun emit(value: Int?) {
        model._uiState.update { it.copy(durationWarningSecondsRemaining = value) }
    }
}
