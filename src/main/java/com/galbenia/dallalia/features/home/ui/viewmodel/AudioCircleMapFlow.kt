/*
 * Exposes the isLoading flag of each AudioCircleUIFlow item as a Flow<Boolean> by routing upstream
 * items through AudioCircleMapCollector.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Map [AudioCircleUIFlow] → [isLoading].
 */
class AudioCircleMapFlow(private val upstream: Flow<AudioCircleUIFlow>) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call starts its own collection of upstream.
        upstream.collect(AudioCircleMapCollector(collector))
    }
}
