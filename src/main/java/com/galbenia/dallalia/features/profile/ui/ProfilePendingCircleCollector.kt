package com.galbenia.dallalia.features.profile.ui

import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each emitted circle id is marked pending, so a repeated id is passed on every time.
 */
internal class ProfilePendingCircleCollector(
    private val viewModel: ProfileViewModel,
) : FlowCollector<Int> {
    /**
     * Marks circle pending state through the view model.
     *
     * @param [value] The emitted circle id.
     */
    override suspend fun emit(value: Int) {
        viewModel.markCircleAsPending(value)
    }
}
