package com.galbenia.dallalia.features.post

import com.galbenia.dallalia.entity.Comment
import kotlinx.coroutines.flow.FlowCollector

class CommentsFilterCollector(
    private val collector: FlowCollector<Int>,
    private val comments: List<Comment>,
    private val isLoading: Boolean,
    private val isLoadingMore: Boolean,
    private val hasMore: Boolean
) : FlowCollector<Int> {
    // Forwards an index only when it is near the end of the list and more comments can be loaded.
    override suspend fun emit(value: Int) {
        // With 20 comments, indexes 15 and up pass; with fewer than 5 comments, every index passes
        // as long as the list is not empty.
        if (value >= comments.size - 5 &&
            comments.isNotEmpty() &&
            !isLoading &&
            !isLoadingMore &&
            hasMore
        ) {
            collector.emit(value)
        }
    }
}
