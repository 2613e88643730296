/*
 * Forwards only the isLoading flag of each CommunitiesUIFlow value to the wrapped Boolean
 * collector, in arrival order.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class CommunitiesInitialLoadingCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<CommunitiesUIFlow> {
    override suspend fun emit(value: CommunitiesUIFlow) {
        downstream.emit(value.isLoading)
    }
}
