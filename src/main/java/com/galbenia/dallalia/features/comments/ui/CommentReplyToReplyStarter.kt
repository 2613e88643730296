/*
 * Binds a parent comment; invoking it with a reply starts a reply to that reply, passing both to
 * the view model.
 */
package com.galbenia.dallalia.features.comments.ui

import com.galbenia.dallalia.entity.Comment
import com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsViewModel

internal class CommentReplyToReplyStarter(
    private val viewModel: CommentsViewModel,
    private val comment: Comment,
) : (Comment) -> Unit {
    override fun invoke(reply: Comment) {
        viewModel.startReplyToReply(comment, reply)
    }
}
