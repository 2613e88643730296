package com.galbenia.dallalia.features.profile.ui

import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Effect body that asks the view model to refresh posts each time it runs.
 */
internal class ProfilePostsRefreshEffect(
    private val viewModel: ProfileViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Refreshes the profile posts through the captured `viewModel`.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refreshPosts()
    }
}
