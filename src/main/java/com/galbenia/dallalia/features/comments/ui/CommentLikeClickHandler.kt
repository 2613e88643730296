/*
 * Binds one comment to the view model; each invocation receives a reaction id and calls
 * reactOnComment with the bound comment's id.
 */
package com.galbenia.dallalia.features.comments.ui

import com.galbenia.dallalia.entity.Comment
import com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsViewModel

internal class CommentLikeClickHandler(
    private val viewModel: CommentsViewModel,
    private val comment: Comment,
) : (Int) -> Unit {
    override fun invoke(reactionId: Int) {
        viewModel.reactOnComment(comment.id)
    }
}
