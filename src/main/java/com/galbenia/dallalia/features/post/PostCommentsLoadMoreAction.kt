/*
 * Suspending index handler that calls loadMoreComments, ignoring the index it receives.
 */
package com.galbenia.dallalia.features.post

internal class PostCommentsLoadMoreAction(private val loadMoreComments: () -> Unit) :
    suspend (Int) -> Unit {
    override suspend fun invoke(index: Int) {
        loadMoreComments()
    }
}
