package com.galbenia.dallalia.features.commuity.ui.components.tabs

import com.galbenia.dallalia.entity.Feed

/** Per-post click-handler wrapper for the follow button — see [CommentClickHandler]. */
internal class FollowFeedClickHandler(
    private val onFollowFeedClick: (Feed) -> Unit,
    private val feed: Feed,
) : () -> Unit {
    /**
     * No argument arrives from the button; the bound post is supplied instead.
     */
    override fun invoke() = onFollowFeedClick(feed)
}
