/*
 * Binds one comment to the view model, so invoking it requests deletion of that comment by its id.
 */
package com.galbenia.dallalia.features.comments.ui

import com.galbenia.dallalia.entity.Comment
import com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsViewModel

internal class CommentDeleteRequestHandler(
    private val viewModel: CommentsViewModel,
    private val comment: Comment,
) : () -> Unit {
    override fun invoke() {
        viewModel.requestDeleteComment(comment.id)
    }
}
