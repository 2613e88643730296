package com.galbenia.dallalia.features.profile.ui

import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileNavigationEvent
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel
import kotlin.jvm.functions.Function1

/**
 * Opens a user profile by id, where the id is supplied by the caller instead of being captured
 * from a feed item.
 */
internal class ProfilePostRepostUserClickHandler(
    private val viewModel: ProfileViewModel
) : Function1<Int, Unit> {
    override fun invoke(userId: Int) {
        viewModel.onNavigationEvent(
            ProfileNavigationEvent.NavigateToUserProfile(userId)
        )
    }
}
