/*
 * Forwards only the isLoading flag of each NewOnSocialUIFlow value to the wrapped Boolean
 * collector, in arrival order.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class NewOnSocialInitialLoadingCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<NewOnSocialUIFlow> {
    override suspend fun emit(value: NewOnSocialUIFlow) {
        downstream.emit(value.isLoading)
    }
}
