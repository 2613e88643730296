/*
 * Maps sign-up onboarding navigation events, as a flow collector, to the username screen's
 * callbacks. A back event calls onBackPress, the password-setup event calls onContinuePress, and
 * the welcome event passes the view model's display name to navigateToWelcomeScreen. The
 * username-screen event is ignored.
 */
package com.galbenia.dallalia.features.signup.ui

import com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpOnboardingNavigationEvent
import com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpOnboardingViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class UsernameNavigationEventCollector(
    private val onBackPress: () -> Unit,
    private val navigateToWelcomeScreen: (String) -> Unit,
    private val viewModel: SignUpOnboardingViewModel,
    private val onContinuePress: () -> Unit,
) : FlowCollector<SignUpOnboardingNavigationEvent> {

    override suspend fun emit(event: SignUpOnboardingNavigationEvent) {
        when (event) {
            is SignUpOnboardingNavigationEvent.NavigateToUsernameScreen -> {
                // Already on username screen
            }
            is SignUpOnboardingNavigationEvent.NavigateToSetupPasswordScreen -> {
                onContinuePress()
            }
            is SignUpOnboardingNavigationEvent.NavigateBack -> {
                onBackPress()
            }
            is SignUpOnboardingNavigationEvent.NavigateToWelcomeScreen -> {
                // The display name is fetched at emit time, not when the collector is built, so
                // whatever the view model holds when the event arrives is passed on.
                navigateToWelcomeScreen(viewModel.getUserDisplayName())
            }
        }
    }
}
