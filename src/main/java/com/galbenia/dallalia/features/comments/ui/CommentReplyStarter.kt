/*
 * Binds one comment, so invoking it tells the view model to start a reply to that comment.
 */
package com.galbenia.dallalia.features.comments.ui

import com.galbenia.dallalia.entity.Comment
import com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsViewModel

internal class CommentReplyStarter(
    private val viewModel: CommentsViewModel,
    private val comment: Comment,
) : () -> Unit {
    override fun invoke() {
        viewModel.startReplyTo(comment)
    }
}
