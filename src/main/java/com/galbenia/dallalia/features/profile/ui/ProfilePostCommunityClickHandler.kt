package com.galbenia.dallalia.features.profile.ui

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileNavigationEvent
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel
import kotlin.jvm.functions.Function0

/**
 * Opens the community profile using the feed's groupId, whatever the item's author.
 */
internal class ProfilePostCommunityClickHandler(
    private val viewModel: ProfileViewModel,
    private val feed: Feed
) : Function0<Unit> {
    override fun invoke() {
        viewModel.onNavigationEvent(
            ProfileNavigationEvent.NavigateToCommunityProfile(feed.groupId)
        )
    }
}
