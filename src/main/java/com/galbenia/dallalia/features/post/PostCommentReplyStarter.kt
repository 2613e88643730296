/*
 * A no-argument action that calls onReply with the captured comment's id.
 */
package com.galbenia.dallalia.features.post

import com.galbenia.dallalia.entity.Comment

internal class PostCommentReplyStarter(
    private val onReply: (Int) -> Unit,
    private val comment: Comment
) : () -> Unit {
    override fun invoke() {
        onReply(comment.id)
    }
}
