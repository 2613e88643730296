package com.galbenia.jazzworld.presentation.ui.screens.welcome.newsim

import analytics.Analytics2
import events.WelcomeEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Used as a coroutine body: logs the message to analytics, then sends it to the screen as a
 * WelcomeEvent.Message.
 */
internal class SubmitRequestEmitter(
    private val message: String,
    private val model: GetNewSimViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Analytics2.logMessage(message)
        model.eventFlow.emit(WelcomeEvent.Message(message))
    }
}
