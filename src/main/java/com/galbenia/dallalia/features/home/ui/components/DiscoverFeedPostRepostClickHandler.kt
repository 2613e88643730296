package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

/**
 * Repost handler that gives the whole captured feed to the view model.
 */
internal class DiscoverFeedPostRepostClickHandler(private val viewModel: HomeViewModel, private val feed: Feed) :
    Function0<Unit> {
    override fun invoke() {
        viewModel.repostFeed(feed)
    }
}
