/*
 * Suspends until the view model's four section flows, merged by HomeViewModelInitialNoneLoading,
 * yield a value that HomeViewModelInitialLoadedPredicate accepts, then returns that value.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

internal class HomeViewModelInitialSectionsWait(private val viewModel: HomeViewModel) :
    suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val flow1 = NewOnSocialMapFlow(viewModel._newOnSocialUIFlow)
        val flow2 = CommunitiesMapFlow(viewModel._communitiesUIFlow)
        val flow3 = AudioCircleMapFlow(viewModel._audioCircleUIFlow)
        val flow4 = CategoriesMapFlow(viewModel._categoriesUIFlow)
        // combine waits until all four flows have emitted once, then emits again on every change
        // from any of them.
        val combined = combine(flow1, flow2, flow3, flow4, HomeViewModelInitialNoneLoading())
        var result: Boolean
        result =
            combined.first(HomeViewModelInitialLoadedPredicate())
        return result
    }
}
