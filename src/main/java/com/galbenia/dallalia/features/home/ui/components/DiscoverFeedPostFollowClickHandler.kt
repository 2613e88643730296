package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

/**
 * Follow handler; the view model gets the whole feed, not a user id.
 */
internal class DiscoverFeedPostFollowClickHandler(private val viewModel: HomeViewModel, private val feed: Feed) :
    Function0<Unit> {
    override fun invoke() {
        viewModel.followUser(feed)
    }
}
