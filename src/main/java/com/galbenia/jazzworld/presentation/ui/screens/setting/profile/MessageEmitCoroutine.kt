/*
 * A suspend block that, run in any coroutine scope, emits an error event with the given message on
 * the view model's message flow.
 */
package com.galbenia.jazzworld.presentation.ui.screens.setting.profile

import kotlinx.coroutines.CoroutineScope

import events.ByobUiEvent

internal class MessageEmitCoroutine(private val viewModel: MyProfileViewModel, private val message: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._messageEvents.emit(ByobUiEvent.Error(message))
    }
}
