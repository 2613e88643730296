package com.galbenia.dallalia.features.post

import com.galbenia.dallalia.entity.Comment

internal class PostScreenPostViewClosure28x2x1x1x3x10x1(
    private val onReplyDelete: (Int, Comment) -> Unit,
    private val comment: Comment
) : Function1<Comment, Unit> {
    /**
     * Passes the parent comment's id along with the reply so the handler knows which thread it
     * belongs to.
     */
    override fun invoke(reply: Comment) {
        onReplyDelete(comment.id, reply)
    }
}
