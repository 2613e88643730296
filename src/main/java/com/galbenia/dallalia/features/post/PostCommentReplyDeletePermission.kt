/*
 * Wraps a reply-deletion predicate as a Function1, returning canDeleteReply's answer for each
 * comment unchanged.
 */
package com.galbenia.dallalia.features.post

import com.galbenia.dallalia.entity.Comment

internal class PostCommentReplyDeletePermission(
    private val canDeleteReply: (Comment) -> Boolean
) : Function1<Comment, Boolean> {
    override fun invoke(value: Comment): Boolean {
        return canDeleteReply(value)
    }
}
