package com.galbenia.dallalia.features.commuity.ui.components.tabs

import com.galbenia.dallalia.entity.Feed

/** Per-post click-handler wrapper for the repost button — see [CommentClickHandler]. */
internal class RepostClickHandler(
    private val onRepostClick: (Feed) -> Unit,
    private val feed: Feed,
) : () -> Unit {
    /**
     * Takes no argument; the post bound at construction is always the one forwarded.
     */
    override fun invoke() = onRepostClick(feed)
}
