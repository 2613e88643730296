package com.galbenia.dallalia.features.home.ui.components

import android.content.Context

import com.galbenia.dallalia.core.share.ShareManager
import com.galbenia.dallalia.entity.Feed

/**
 * Share handler; only the feed id reaches ShareManager, with the captured context.
 */
internal class DiscoverFeedPostShareClickHandler(private val context: Context, private val feed: Feed) :
    Function0<Unit> {
    override fun invoke() {
        ShareManager.sharePost(context, feed.id)
    }
}
