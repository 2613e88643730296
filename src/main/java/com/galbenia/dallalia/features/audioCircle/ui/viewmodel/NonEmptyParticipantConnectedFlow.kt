package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the non-empty identities of the source flow
class NonEmptyParticipantConnectedFlow(private val source: Flow<String>) :
    Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect wraps the given collector, so the filter applies per collection.
        source.collect(NonEmptyParticipantCollector(collector))
    }
}
