/*
 * Binds a parent comment; each invocation passes the chosen reaction id, together with that
 * comment's id, to reactOnReply.
 */
package com.galbenia.dallalia.features.comments.ui

import com.galbenia.dallalia.entity.Comment
import com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsViewModel

internal class CommentReplyReactionHandler(
    private val viewModel: CommentsViewModel,
    private val comment: Comment,
) : (Int) -> Unit {
    override fun invoke(reactionId: Int) {
        viewModel.reactOnReply(comment.id, reactionId)
    }
}
