/*
 * Routes each email login navigation event to its matching screen callback, so the collector can
 * be passed straight to collect on a flow of these events.
 */
package com.galbenia.dallalia.features.login.ui.email

import com.galbenia.dallalia.features.login.ui.viewmodel.EmailLoginNavigationEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards navigation events of the email login screen to the given callbacks.
 */
internal class EmailLoginNavigationEventCollector(
    private val onBackPress: () -> Unit,
    private val onContinuePress: () -> Unit,
    private val onForgetPassword: () -> Unit
) : FlowCollector<EmailLoginNavigationEvent> {
    /**
     * Used as an expression, this when must cover every event type, so a new event fails to
     * compile until mapped here.
     */
    override suspend fun emit(value: EmailLoginNavigationEvent) =
        when (value) {
            is EmailLoginNavigationEvent.NavigateBack -> onBackPress()
            is EmailLoginNavigationEvent.ContinuePress -> onContinuePress()
            is EmailLoginNavigationEvent.ForgotPassword -> onForgetPassword()
        }
}
