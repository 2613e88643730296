package com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

/**
 * Holds the view model only to read its ui state, and builds the combined flow anew on each call.
 */
internal class CommunityDiscoverInitialLoadWait(
    private val viewModel: CommunityDiscoverViewModel
) : suspend (CoroutineScope) -> Boolean {
    // Combines four projections of the ui state and suspends until the first value the predicate accepts
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // Suspends until the combined projections first satisfy the predicate, then cancels the
        // collection. If the state never satisfies it, this call never returns.
        return combine(
            CommunityDiscoverCategoriesLoadingFlow(viewModel._uiState),
            CommunityDiscoverTrendingLoadingFlow(viewModel._uiState),
            CommunityDiscoverNearYouLoadingFlow(viewModel._uiState),
            CommunityDiscoverJoinedLoadingFlow(viewModel._uiState),
            CommunityDiscoverNoneLoadingCombiner()
        ).first(CommunityDiscoverTrueFlagPredicate())
    }
}
