package com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

/**
 * Holds the view model only to read its ui state, and builds the combined flow anew on each call.
 */
internal class CommunityDiscoverViewModelLoadInitialClosure2x1(
    private val viewModel: CommunityDiscoverViewModel
) : suspend (CoroutineScope) -> Boolean {
    // Combines four projections of the ui state and suspends until the first value the predicate accepts
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // Suspends until the combined projections first satisfy the predicate, then cancels the
        // collection. If the state never satisfies it, this call never returns.
        return combine(
            CommunityDiscoverViewModelLoadInitialInvokeSuspendInlinedMapClosure2x1x1(viewModel._uiState),
            CommunityDiscoverViewModelLoadInitialInvokeSuspendInlinedMapClosure2x1x2(viewModel._uiState),
            CommunityDiscoverViewModelLoadInitialInvokeSuspendInlinedMapClosure2x1x3(viewModel._uiState),
            CommunityDiscoverViewModelLoadInitialInvokeSuspendInlinedMapClosure2x1x4(viewModel._uiState),
            CommunityDiscoverViewModelLoadInitialClosure2x1x5()
        ).first(CommunityDiscoverViewModelLoadInitialClosure2x1x6())
    }
}
