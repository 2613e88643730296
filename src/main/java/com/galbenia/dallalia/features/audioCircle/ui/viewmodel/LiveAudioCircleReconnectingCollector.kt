/*
 * Mirrors each emitted reconnecting flag into the view model's UI state, changing only
 * isReconnecting and keeping every other field.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class LiveAudioCircleReconnectingCollector(private val model: LiveAudioCircleViewModel) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        model._uiState.update { it.copy(isReconnecting = value) }
    }
}
