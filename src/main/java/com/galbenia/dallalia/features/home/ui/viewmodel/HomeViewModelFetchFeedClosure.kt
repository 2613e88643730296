/*
 * Runs one page fetch: it marks the state as loading, calls the feed use case, then folds the
 * result or error back into feedFlow. loadMore chooses between a first-page refresh and a
 * next-page append, and the scope is unused.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

import com.galbenia.dallalia.data.model.FeedRequest
import com.galbenia.dallalia.entity.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** Fetches a feed page into [feedFlow]; appends when loading more and keeps the last cursor. */
internal class HomeViewModelFetchFeedClosure(
    private val feedFlow: MutableStateFlow<FeedFlow>,
    private val viewModel: HomeViewModel,
    private val feedRequest: FeedRequest,
    private val isDiscover: Boolean,
    private val loadMore: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Exactly one loading flag is set: a refresh sets isLoading, a next-page request sets
        // isLoadingMore. Any earlier error is cleared.
        feedFlow.update { it.copy(isLoading = !loadMore, isLoadingMore = loadMore, errorMessage = null) }

        when (val result = viewModel.feedUseCase.execute(feedRequest, isDiscover)) {
            is ApiResult.Success -> {
                val response = result.data
                // A refresh replaces feeds and resets currentPage to 1, while load more appends,
                // so page 2 becomes 3. A null cursor keeps the previous one.
                feedFlow.update { f ->
                    f.copy(
                        feeds = if (loadMore) f.feeds + response.safeData else response.safeData,
                        isLoading = false, isLoadingMore = false,
                        hasMorePages = response.hasMoreData,
                        currentPage = if (loadMore) f.currentPage + 1 else 1,
                        cursor = response.cursor ?: f.cursor,
                        errorMessage = null,
                    )
                }
            }
            is ApiResult.Error -> {
                // The error goes both into the state and to the view model's shared error
                // handling.
                feedFlow.update { it.copy(isLoading = false, isLoadingMore = false, errorMessage = result.message) }
                viewModel.handleApiError(result.message)
            }
        }
    }
}
