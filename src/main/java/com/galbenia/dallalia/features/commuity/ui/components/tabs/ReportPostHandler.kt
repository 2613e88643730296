package com.galbenia.dallalia.features.commuity.ui.components.tabs

import com.galbenia.dallalia.entity.Feed

/** Per-post submit handler for reporting a post — see [CommentClickHandler]. */
internal class ReportPostHandler(
    private val onReportPost: (Feed, String, String) -> Unit,
    private val feed: Feed,
) : (String, String) -> Unit {
    /**
     * The caller supplies reason and details; the bound post is passed first.
     */
    override fun invoke(reason: String, details: String) = onReportPost(feed, reason, details)
}
