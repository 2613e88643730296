package com.galbenia.dallalia.features.comments.ui

import com.galbenia.dallalia.entity.Comment
import com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsViewModel

internal class CommentRepliesToggleHandler(
    private val viewModel: CommentsViewModel,
    private val comment: Comment,
) : () -> Unit {
    /**
     * Toggles reply visibility for the captured comment, keyed by its id.
     */
    override fun invoke() {
        viewModel.toggleReplies(comment.id)
    }
}
