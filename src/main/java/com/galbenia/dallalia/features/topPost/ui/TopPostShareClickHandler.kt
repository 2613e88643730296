/*
 * Shares one post when its share control is tapped, using the captured context and feed.
 */
package com.galbenia.dallalia.features.topPost.ui

import android.content.Context

import com.galbenia.dallalia.core.share.ShareManager
import com.galbenia.dallalia.entity.Feed

/** Shares the selected post through [ShareManager]. */
internal class TopPostShareClickHandler(
    private val context: Context,
    private val feed: Feed
) : () -> Unit {
    override fun invoke() {
        // Only the feed's id is passed.
        ShareManager.sharePost(context, feed.id)
    }
}
