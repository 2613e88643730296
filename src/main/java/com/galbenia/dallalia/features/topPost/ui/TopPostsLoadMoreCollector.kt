package com.galbenia.dallalia.features.topPost.ui

import com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostUiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the derived "should load more" state from scroll position and triggers a page fetch when
 * the user nears the end of the loaded page list.
 */
internal class TopPostsLoadMoreCollector(
    private val uiState: TopPostUiState,
    private val fetchTopPost: () -> Unit
) : FlowCollector<Boolean> {
    /**
     * A true signal is dropped while the feed list is empty, so the initial load is never
     * duplicated by this pagination path.
     */
    override suspend fun emit(value: Boolean) {
        if (value && uiState.feeds.isNotEmpty()) fetchTopPost()
    }
}
