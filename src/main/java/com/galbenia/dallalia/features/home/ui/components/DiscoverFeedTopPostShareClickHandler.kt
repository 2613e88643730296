package com.galbenia.dallalia.features.home.ui.components

import android.content.Context
import com.galbenia.dallalia.core.share.ShareManager
import com.galbenia.dallalia.entity.Feed

/**
 * Shares the post by id using the given Context.
 */
internal class DiscoverFeedTopPostShareClickHandler(
    private val context: Context,
    private val feed: Feed
) : () -> Unit {
    override fun invoke() {
        ShareManager.sharePost(context, feed.id)
    }
}
