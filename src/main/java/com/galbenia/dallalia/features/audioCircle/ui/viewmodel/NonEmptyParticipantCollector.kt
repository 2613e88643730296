/*
 * Forwards each non-empty identity string to the wrapped collector and quietly discards empty
 * strings.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class NonEmptyParticipantCollector(private val downstream: FlowCollector<String>) :
    FlowCollector<String> {
    override suspend fun emit(identity: String) {
        if (identity.isNotEmpty()) downstream.emit(identity)
    }
}
