package com.galbenia.dallalia.features.commuity.discover_community.ui.components

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a boolean load-more signal and turns it into a request for the next page.
 */
internal class YourCommunitiesLoadMoreCollector(
    private val isLoadingMore: Boolean,
    private val onLoadMore: () -> Unit
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // isLoadingMore is captured when this collector is built, so it reflects that
        // composition's value.
        if (value && !isLoadingMore) {
            onLoadMore()
        }
    }
}
