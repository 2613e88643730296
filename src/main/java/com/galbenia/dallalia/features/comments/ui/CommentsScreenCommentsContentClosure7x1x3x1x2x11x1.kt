package com.galbenia.dallalia.features.comments.ui

import com.galbenia.dallalia.entity.Comment
import com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsViewModel

internal class CommentsScreenCommentsContentClosure7x1x3x1x2x11x1(
    private val viewModel: CommentsViewModel,
    private val comment: Comment,
) : (Comment) -> Unit {
    /**
     * Hands over both the parent comment and the reply being answered, in that order.
     */
    override fun invoke(reply: Comment) {
        viewModel.startReplyToReply(comment, reply)
    }
}
