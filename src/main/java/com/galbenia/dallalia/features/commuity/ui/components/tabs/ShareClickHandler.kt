package com.galbenia.dallalia.features.commuity.ui.components.tabs

import com.galbenia.dallalia.entity.Feed

/** Per-post click-handler wrapper for the share button — see [CommentClickHandler]. */
internal class ShareClickHandler(
    private val onShareClick: (Feed) -> Unit,
    private val feed: Feed,
) : () -> Unit {
    /**
     * The button supplies no argument; every click forwards the bound post.
     */
    override fun invoke() = onShareClick(feed)
}
