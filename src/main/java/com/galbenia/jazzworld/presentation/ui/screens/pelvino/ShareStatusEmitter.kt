/*
 * Emits an Error on the view model's share status with the given message, or an empty string when
 * null.
 */
package com.galbenia.jazzworld.presentation.ui.screens.pelvino

import events.ByobUiEvent

import kotlinx.coroutines.CoroutineScope

internal class ShareStatusEmitter(val viewModel: PelviNoViewModel, val message: String?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._shareStatus.emit(ByobUiEvent.Error(message ?: ""))
    }
}
