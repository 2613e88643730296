package com.galbenia.dallalia.features.commuity.ui

import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityHappeningNowViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class CommunityHappeningNowPendingCircleCollector(
    private val viewModel: CommunityHappeningNowViewModel
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Each emitted Int is handed straight to markCircleAsPending, one call per value.
        viewModel.markCircleAsPending(value)
    }
}
