package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the non-empty identities whose metadata changed
class NonEmptyCohostMetadataChangedFlow(private val source: Flow<String>) :
    Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect wraps the given collector in the non-empty filter.
        source.collect(NonEmptyCohostMetadataCollector(collector))
    }
}
