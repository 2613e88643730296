/*
 * Adapts a Boolean collector to receive CommunitiesUIFlow values, passing on only each value's
 * isLoading flag.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps CommunitiesUIFlow to Boolean for loading state
 */
class CommunitiesLoadingCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<CommunitiesUIFlow> {
    override suspend fun emit(value: CommunitiesUIFlow) {
        // Emits exactly one Boolean per incoming value, so duplicates upstream stay duplicates
        // downstream.
        collector.emit(value.isLoading)
    }
}
