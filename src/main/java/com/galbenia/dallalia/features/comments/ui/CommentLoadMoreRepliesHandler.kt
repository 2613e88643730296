/*
 * Binds one comment to the view model, so each invocation asks it to load more replies under that
 * comment's id.
 */
package com.galbenia.dallalia.features.comments.ui

import com.galbenia.dallalia.entity.Comment
import com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsViewModel

internal class CommentLoadMoreRepliesHandler(
    private val viewModel: CommentsViewModel,
    private val comment: Comment,
) : () -> Unit {
    override fun invoke() {
        viewModel.loadMoreReplies(comment.id)
    }
}
