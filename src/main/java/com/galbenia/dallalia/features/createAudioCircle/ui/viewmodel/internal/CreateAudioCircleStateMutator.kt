/*
 * Shares one UI state flow between callers. Reads take its current value, and writes apply a
 * transform that the caller supplies.
 */
package com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.internal

import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.CreateAudioCircleUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** Holds the UI state flow and applies atomic updates to it. */
class CreateAudioCircleStateMutator(
    private val state: MutableStateFlow<CreateAudioCircleUiState>,
    val scope: CoroutineScope,
) {
    /**
     * This is a snapshot that may be stale by the time update runs, so new state should be derived
     * inside the transform.
     */
    val current: CreateAudioCircleUiState get() = state.value

    fun update(transform: (CreateAudioCircleUiState) -> CreateAudioCircleUiState) {
        // MutableStateFlow.update retries with compareAndSet, so under contention the transform
        // can run more than once and should have no side effects.
        state.update { transform(it) }
    }
}
