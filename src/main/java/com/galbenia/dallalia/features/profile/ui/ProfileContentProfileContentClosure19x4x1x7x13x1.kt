package com.galbenia.dallalia.features.profile.ui

import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileNavigationEvent
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel
import kotlin.jvm.functions.Function1

/**
 * Opens a user profile by id, where the id is supplied by the caller instead of being captured
 * from a feed item.
 */
internal class ProfileContentProfileContentClosure19x4x1x7x13x1(
    private val viewModel: ProfileViewModel
) : Function1<Int, Unit> {
    override fun invoke(userId: Int) {
        viewModel.onNavigationEvent(
            ProfileNavigationEvent.NavigateToUserProfile(userId)
        )
    }
}
