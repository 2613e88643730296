package com.galbenia.dallalia.features.discover_search.ui.components

import com.galbenia.dallalia.entity.Feed

    /**
     * Adds the bound feed in front of the reason and details strings given at call time.
     */
    internal class AllTabPostReportHandler(
        private val onPostReport: (Feed, String, String) -> Unit,
        private val feed: Feed
    ) : (String, String) -> Unit {
        override fun invoke(reason: String, details: String) {
            onPostReport(feed, reason, details)
        }
    }
