/*
 * Filters an upstream stream of list indexes, passing on only those within the last five comments
 * while another page can be loaded.
 */
package com.galbenia.dallalia.features.post

import com.galbenia.dallalia.entity.Comment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PostCommentsNearEndFlow(
    private val upstream: Flow<Int>,
    private val comments: List<Comment>,
    private val isLoading: Boolean,
    private val isLoadingMore: Boolean,
    private val hasMore: Boolean
) : Flow<Int> {
    /**
     * Each collect wraps the downstream collector with the comments and flags fixed at
     * construction.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(
            CommentsFilterCollector(
                collector,
                comments,
                isLoading,
                isLoadingMore,
                hasMore
            )
        )
    }
}
