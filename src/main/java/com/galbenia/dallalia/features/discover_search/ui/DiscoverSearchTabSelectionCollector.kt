package com.galbenia.dallalia.features.discover_search.ui

import com.galbenia.dallalia.features.discover_search.ui.viewmodel.DiscoverSearchViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class DiscoverSearchTabSelectionCollector(
    private val viewModel: DiscoverSearchViewModel
) : FlowCollector<Int> {
    /**
     * Each emitted tab index is passed on unchanged to the view model.
     */
    override suspend fun emit(value: Int) {
        viewModel.onTabSelected(value)
    }
}
