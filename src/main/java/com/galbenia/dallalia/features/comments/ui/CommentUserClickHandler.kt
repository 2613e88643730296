/*
 * Forwards each clicked user id unchanged to the navigation callback it wraps.
 */
package com.galbenia.dallalia.features.comments.ui

internal class CommentUserClickHandler(
    private val onNavigateToUser: (Int) -> Unit,
) : (Int) -> Unit {
    override fun invoke(userId: Int) {
        onNavigateToUser(userId)
    }
}
