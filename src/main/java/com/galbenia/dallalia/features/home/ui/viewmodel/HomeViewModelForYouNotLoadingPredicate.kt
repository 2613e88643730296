/*
 * Suspending function object that returns true when a FeedFlow value reports isLoading as false.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

internal class HomeViewModelForYouNotLoadingPredicate : suspend (FeedFlow) -> Boolean {
    override suspend fun invoke(feedFlow: FeedFlow): Boolean = !feedFlow.isLoading
}
