/*
 * Calls onLike with the captured comment's id, whatever id the handler itself is invoked with.
 */
package com.galbenia.dallalia.features.post

import com.galbenia.dallalia.entity.Comment

internal class PostCommentLikeClickHandler(
    private val onLike: (Int) -> Unit,
    private val comment: Comment
) : (Int) -> Unit {
    override fun invoke(commentId: Int) {
        onLike(comment.id)
    }
}
