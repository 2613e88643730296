package com.galbenia.dallalia.features.topPost.ui

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostNavigationEvent
import com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostsViewModel

/** Opens the comment thread for the selected feed item unless the guest gate blocks it first. */
internal class TopPostCommentClickHandler(
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit,
    private val viewModel: TopPostsViewModel
) : (Feed) -> Unit {
    /**
     * The feed comes from the caller rather than being captured, so one instance serves every row.
     */
    override fun invoke(feed: Feed) {
        // Guests never reach navigation; they only trigger onGuestAction.
        if (isGuest) {
            onGuestAction()
        } else {
            viewModel.onNavigationEvent(TopPostNavigationEvent.NavigateToCommentsScreen(feed))
        }
    }
}
