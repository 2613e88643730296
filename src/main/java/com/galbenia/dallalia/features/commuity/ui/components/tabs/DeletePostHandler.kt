/*
 * Binds one post to a shared delete callback so a no-argument invoke deletes exactly that post.
 */
package com.galbenia.dallalia.features.commuity.ui.components.tabs

import com.galbenia.dallalia.entity.Feed

/** Per-post delete handler — see [CommentClickHandler]. */
internal class DeletePostHandler(
    private val onDeletePost: (Feed) -> Unit,
    private val feed: Feed,
) : () -> Unit {
    override fun invoke() = onDeletePost(feed)
}
