package com.galbenia.dallalia.features.comments.ui

import com.galbenia.dallalia.entity.Comment
import com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsViewModel

internal class CommentsScreenCommentsContentClosure7x1x3x1x2x12x1(
    private val viewModel: CommentsViewModel,
) : (Comment) -> Boolean {
    /**
     * The delete-permission decision for a reply rests entirely with the view model.
     */
    override fun invoke(reply: Comment): Boolean {
        return viewModel.canDeleteReply(reply)
    }
}
