package com.galbenia.dallalia.features.comments.ui

internal class CommentsScreenCommentsContentClosure7x1x3x1x2x4x1(
    private val onNavigateToUser: (Int) -> Unit,
) : (Int) -> Unit {
    /**
     * Forwards the user id unchanged to the navigation callback.
     */
    override fun invoke(userId: Int) {
        onNavigateToUser(userId)
    }
}
