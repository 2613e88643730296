package com.galbenia.dallalia.features.main.ui

import kotlinx.coroutines.flow.FlowCollector

// Passes events downstream only while no expanded circle screen is active.
class FilterExpandedCollector<T>(val downstream: FlowCollector<T>, val model: MainScreenViewModel) :
    FlowCollector<T> {
    /**
     * Values arriving while an expanded circle screen is active are dropped, not buffered for
     * later.
     */
    override suspend fun emit(value: T) {
        val collector = downstream
        if (!model.liveKitRoomManager.expandedCircleActive) {
            collector.emit(value)
        }
    }
}
