package com.galbenia.dallalia.features.audioCircle.joinRequests.ui

// Default content type: the same (null) for every item.
object JoinRequestsDefaultContentType : (Any?) -> Nothing? {
    /**
     * Returning null for every item puts all rows in one content type, so any row's composition
     * can be reused for another.
     */
    override fun invoke(item: Any?): Nothing? = null
}
