package com.galbenia.dallalia.common.components

// Default content type for the followers list: none.
object InviteUserFollowersDefaultContentType : Function1<Any?, Nothing?> {
    /**
     * Returning null for every item puts all rows in one shared content type, so the lazy list may
     * reuse any row's slot for any other.
     */
    override fun invoke(it: Any?): Nothing? = null
}
