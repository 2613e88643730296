package com.galbenia.dallalia.features.topPost.ui

import androidx.compose.foundation.lazy.LazyListLayoutInfo

import com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostUiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Convert layout-info observations into a single boolean signal that means "the user is close
 * enough to the loaded edge to fetch the next page".
 */
class LoadMoreFlowCollector(
    private val collector: FlowCollector<Boolean>,
    private val uiState: TopPostUiState
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The upstream must emit LazyListLayoutInfo; any other value throws ClassCastException
        // here.
        val lazyListLayoutInfo = value as LazyListLayoutInfo
        val totalItems = lazyListLayoutInfo.totalItemsCount
        // With no visible items this falls back to index 0.
        val lastVisible = lazyListLayoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
        // Load more once the last visible item is within three items of the end
        val shouldLoadMore = totalItems > 0 &&
            lastVisible >= totalItems - 3 &&
            !uiState.isLoadingMore
        // Emits false as well as true, so the downstream collector sees every observation, not
        // only threshold crossings.
        collector.emit(shouldLoadMore)
    }
}
