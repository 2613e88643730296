/*
 * Suspends until the loading flags of the four discover sections, merged into one Boolean, satisfy
 * HomeViewModelRefreshLoadedPredicate, then returns that Boolean. Each section's UI flow is
 * reduced to its isLoading flag by its wrapper flow.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

internal class HomeViewModelRefreshSectionsWait(
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // Combines the loading states of all discover sections and waits for the first matching value
        val combinedFlow: Flow<Boolean> =
            combine(
                NewOnSocialLoadingFlow(viewModel._newOnSocialUIFlow),
                CommunitiesLoadingFlow(viewModel._communitiesUIFlow),
                AudioCircleLoadingFlow(viewModel._audioCircleUIFlow),
                CategoriesLoadingFlow(viewModel._categoriesUIFlow),
                HomeViewModelRefreshNoneLoading(),
            )
        // combine emits only after every section has emitted at least once, and each later change
        // re-runs the transform; first then stops collecting at the first accepted value.
        return combinedFlow.first(HomeViewModelRefreshLoadedPredicate())
    }
}
