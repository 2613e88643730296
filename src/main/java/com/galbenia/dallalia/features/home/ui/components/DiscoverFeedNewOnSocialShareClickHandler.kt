package com.galbenia.dallalia.features.home.ui.components

import android.content.Context
import com.galbenia.dallalia.core.share.ShareManager
import com.galbenia.dallalia.entity.Feed

internal class DiscoverFeedNewOnSocialShareClickHandler(
    private val context: Context,
    private val feed: Feed
) : () -> Unit {
    /**
     * Shares by feed id only, using the captured context.
     */
    override fun invoke() {
        ShareManager.sharePost(context, feed.id)
    }
}
