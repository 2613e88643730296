/*
 * Exposes the isLoading flag of each NewOnSocialUIFlow item as a Flow<Boolean> by routing upstream
 * items through NewOnSocialMapCollector.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Map [NewOnSocialUIFlow] → [isLoading].
 */
class NewOnSocialLoadingFlow(private val upstream: Flow<NewOnSocialUIFlow>) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call starts its own collection of upstream.
        upstream.collect(NewOnSocialMapCollector(collector))
    }
}
