/*
 * Binds the parent comment: invoking with a reply calls onReplyToReply with the parent's id and
 * that reply.
 */
package com.galbenia.dallalia.features.post

import com.galbenia.dallalia.entity.Comment

internal class PostCommentReplyToReplyStarter(
    private val onReplyToReply: (Int, Comment) -> Unit,
    private val comment: Comment
) : Function1<Comment, Unit> {
    override fun invoke(reply: Comment) {
        onReplyToReply(comment.id, reply)
    }
}
