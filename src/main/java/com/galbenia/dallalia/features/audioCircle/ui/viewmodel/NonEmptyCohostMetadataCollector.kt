/*
 * Forwards identity strings to the wrapped collector and drops empty ones, so downstream sees only
 * non-empty values.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

// filter emptyString for cohost
class NonEmptyCohostMetadataCollector(private val downstream: FlowCollector<String>) :
    FlowCollector<String> {
    override suspend fun emit(identity: String) {
        if (identity.isNotEmpty()) downstream.emit(identity)
    }
}
