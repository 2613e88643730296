package com.galbenia.dallalia.features.commuity.ui.components.tabs

import com.galbenia.dallalia.entity.Feed

/**
 * Per-post click-handler wrapper for the comment button. The argument it receives is
 * ignored; the captured [feed] is always forwarded to [onCommentClick].
 */
internal class CommentClickHandler(
    private val onCommentClick: (Feed) -> Unit,
    private val feed: Feed,
) : (Feed) -> Unit {
    /**
     * Ignores p1, so whichever Feed the caller passes, this handler's own post is forwarded.
     */
    override fun invoke(p1: Feed) = onCommentClick(feed)
}
