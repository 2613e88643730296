package com.galbenia.dallalia.features.profile.ui

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileNavigationEvent
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel
import kotlin.jvm.functions.Function0

/**
 * Tap handler that opens the post screen for the captured feed item.
 */
internal class ProfilePostCardClickHandler(
    private val viewModel: ProfileViewModel,
    private val feed: Feed
) : Function0<Unit> {
    override fun invoke() {
        viewModel.onNavigationEvent(
            ProfileNavigationEvent.NavigateToPostScreen(feed)
        )
    }
}
