/*
 * A suspend function object that, when invoked in a coroutine, logs its message to analytics and
 * then emits it as a WelcomeEvent.Message on the view model's event flow.
 */
package com.galbenia.jazzworld.presentation.ui.screens.welcome.newsim

import analytics.ViewModelAnalytics
import events.WelcomeEvent
import kotlinx.coroutines.CoroutineScope

internal class SubmitRequestEmitter(
    private val message: String,
    private val model: GetNewSimViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ViewModelAnalytics.logMessage(message)
        model.eventFlow.emit(WelcomeEvent.Message(message))
    }
}
