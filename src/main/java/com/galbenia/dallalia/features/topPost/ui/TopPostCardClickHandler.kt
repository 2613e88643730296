/*
 * Turns a tap on a post card into a request, sent through the view model, to open that post's
 * detail screen.
 */
package com.galbenia.dallalia.features.topPost.ui

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostNavigationEvent
import com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostsViewModel

/** Navigates from the list to the selected post's detail screen. */
internal class TopPostCardClickHandler(
    private val viewModel: TopPostsViewModel,
    private val feed: Feed
) : () -> Unit {
    override fun invoke() {
        // Passes on the whole feed captured at construction.
        viewModel.onNavigationEvent(TopPostNavigationEvent.NavigateToPostScreen(feed))
    }
}
