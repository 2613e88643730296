/*
 * Wraps the profile MutableStateFlow so delegates change state only by passing transforms, and can
 * read the latest snapshot or use the shared scope.
 */
package com.galbenia.dallalia.features.profile.ui.viewmodel.internal

import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal class ProfileStateMutator(
    private val state: MutableStateFlow<ProfileUiState>,
    val scope: CoroutineScope
) {

    fun update(
        transform: (ProfileUiState) -> ProfileUiState,
    ) {
        // StateFlow.update may run the transform more than once under concurrent writes, so
        // transforms should have no side effects.
        state.update(transform)
    }

    /**
     * The value read at call time can be stale once another update lands.
     */
    val current: ProfileUiState
        get() = state.value
}
