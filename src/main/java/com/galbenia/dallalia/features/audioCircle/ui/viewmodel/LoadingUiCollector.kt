/*
 * Adapts a Boolean collector to accept UI states, forwarding each state's isLoading value
 * downstream.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class LoadingUiCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<UIStateFlow> {
    override suspend fun emit(value: UIStateFlow) {
        downstream.emit(value.isLoading)
    }
}
