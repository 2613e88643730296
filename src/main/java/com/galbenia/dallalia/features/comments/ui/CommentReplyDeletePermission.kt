/*
 * Wraps the view model as a predicate that tells, for each reply, whether it may be deleted, by
 * delegating to canDeleteReply.
 */
package com.galbenia.dallalia.features.comments.ui

import com.galbenia.dallalia.entity.Comment
import com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsViewModel

internal class CommentReplyDeletePermission(
    private val viewModel: CommentsViewModel,
) : (Comment) -> Boolean {
    override fun invoke(reply: Comment): Boolean {
        return viewModel.canDeleteReply(reply)
    }
}
