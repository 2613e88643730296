/*
 * Routes sign-up onboarding navigation events, as a flow collector, to the display-name screen's
 * callbacks: a back event calls onBackPress and a username-screen event calls onContinuePress.
 */
package com.galbenia.dallalia.features.signup.ui

import com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpOnboardingNavigationEvent

import kotlinx.coroutines.flow.FlowCollector

internal class UserDisplayNameNavigationEventCollector(
    private val onBackPress: () -> Unit,
    private val onContinuePress: () -> Unit,
) : FlowCollector<SignUpOnboardingNavigationEvent> {

    override suspend fun emit(event: SignUpOnboardingNavigationEvent) {
        // The when covers all four event types, so every emitted event is consumed, and the
        // welcome and password-setup events pass through without effect.
        when (event) {
            is SignUpOnboardingNavigationEvent.NavigateBack -> onBackPress()
            is SignUpOnboardingNavigationEvent.NavigateToUsernameScreen -> onContinuePress()
            is SignUpOnboardingNavigationEvent.NavigateToWelcomeScreen -> {
                // Not handled on this screen
            }
            is SignUpOnboardingNavigationEvent.NavigateToSetupPasswordScreen -> {
                // Not handled on this screen
            }
        }
    }
}
