package com.galbenia.dallalia.features.profile.ui

import android.content.Context
import com.galbenia.dallalia.core.share.ShareManager
import com.galbenia.dallalia.entity.Feed

/**
 * Share action bound to one feed. Only the feed id is passed on, so no other feed field affects
 * sharing.
 */
internal class ProfilePostShareClickHandler(
    private val context: Context,
    private val feed: Feed,
) : () -> Unit {
    /**
     * Shares the captured `feed` using the captured `context`.
     */
    override fun invoke() {
        ShareManager.sharePost(context, feed.id)
    }
}
