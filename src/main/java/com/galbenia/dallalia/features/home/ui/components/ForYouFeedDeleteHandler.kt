/*
 * Implements () -> Unit, so an instance can be passed wherever a no-argument callback is expected;
 * invoking it deletes the captured feed through HomeViewModel.
 */
package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

internal class ForYouFeedDeleteHandler(
    private val viewModel: HomeViewModel,
    private val feed: Feed,
) : () -> Unit {
    override fun invoke() {
        viewModel.deletePost(feed)
    }
}
