package com.galbenia.dallalia.features.audioCircle.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that calls onNavigateBack when a Unit is emitted.
 */
internal class LiveAudioCircleNavigateBackCollector(
    private val onNavigateBack: () -> Unit
) : FlowCollector<Unit> {
    /**
     * The emitted Unit carries no data; every emission triggers one back navigation.
     */
    override suspend fun emit(value: Unit) {
        onNavigateBack()
    }
}
