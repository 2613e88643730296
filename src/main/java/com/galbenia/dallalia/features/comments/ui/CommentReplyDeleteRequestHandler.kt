/*
 * Binds a parent comment; invoking it with a reply requests deletion of that reply, passing the
 * parent id first and then the reply id.
 */
package com.galbenia.dallalia.features.comments.ui

import com.galbenia.dallalia.entity.Comment
import com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsViewModel

internal class CommentReplyDeleteRequestHandler(
    private val viewModel: CommentsViewModel,
    private val comment: Comment,
) : (Comment) -> Unit {
    override fun invoke(reply: Comment) {
        viewModel.requestDeleteReply(comment.id, reply.id)
    }
}
