/*
 * Adapts a Boolean collector to receive AudioCircleUIFlow values, passing on only each value's
 * isLoading flag.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps AudioCircleUIFlow to Boolean for loading state
 */
class AudioCircleLoadingCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<AudioCircleUIFlow> {
    override suspend fun emit(value: AudioCircleUIFlow) {
        // Emits exactly one Boolean per incoming value, so duplicates upstream stay duplicates
        // downstream.
        collector.emit(value.isLoading)
    }
}
