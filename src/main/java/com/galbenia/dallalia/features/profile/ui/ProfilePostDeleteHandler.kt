package com.galbenia.dallalia.features.profile.ui

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel
import kotlin.jvm.functions.Function0

/**
 * Delete action for the captured feed item, handed straight to the view model.
 */
internal class ProfilePostDeleteHandler(
    private val viewModel: ProfileViewModel,
    private val feed: Feed
) : Function0<Unit> {
    override fun invoke() {
        viewModel.deletePost(feed)
    }
}
