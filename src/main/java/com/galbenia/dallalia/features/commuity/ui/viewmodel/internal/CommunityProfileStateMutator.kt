/*
 * Wraps the profile screen's state flow: current reads a snapshot, and update is the write path.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel.internal

import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityProfileUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class CommunityProfileStateMutator(
    private val state: MutableStateFlow<CommunityProfileUiState>,
    val scope: CoroutineScope
) {
    val current: CommunityProfileUiState get() = state.value

    /**
     * Delegates to MutableStateFlow.update, which may rerun transform on concurrent writes, so
     * transform should have no side effects.
     */
    fun update(transform: (CommunityProfileUiState) -> CommunityProfileUiState) {
        state.update(transform)
    }
}
