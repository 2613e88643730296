package com.galbenia.dallalia.features.profile.ui

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileNavigationEvent
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel
import kotlin.jvm.functions.Function0

/**
 * Opens the author's profile. The nested user id takes precedence, and the flat userId is used
 * when the user object is null.
 */
internal class ProfilePostUserClickHandler(
    private val viewModel: ProfileViewModel,
    private val feed: Feed
) : Function0<Unit> {
    override fun invoke() {
        viewModel.onNavigationEvent(
            ProfileNavigationEvent.NavigateToUserProfile(
                feed.user?.id ?: feed.userId
            )
        )
    }
}
