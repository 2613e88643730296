/*
 * Calls loadMoreComments on the view model on each invocation, whatever index is passed in.
 */
package com.galbenia.dallalia.features.comments.ui

import com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsViewModel

internal class CommentsLoadMoreAction(
    private val viewModel: CommentsViewModel,
) : suspend (Int) -> Unit {
    override suspend fun invoke(index: Int) {
        viewModel.loadMoreComments()
    }
}
