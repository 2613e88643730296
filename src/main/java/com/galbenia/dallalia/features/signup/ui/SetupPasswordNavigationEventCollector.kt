/*
 * Turns onboarding navigation events into calls on the screen's callbacks. Used as a
 * FlowCollector, each emitted event runs one branch of an exhaustive when. NavigateBack calls
 * onBackPress, NavigateToWelcomeScreen calls navigateToWelcomeScreen, and the events for the
 * password and username screens do nothing here.
 */
package com.galbenia.dallalia.features.signup.ui

import com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpOnboardingNavigationEvent
import com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpOnboardingViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class SetupPasswordNavigationEventCollector(
    private val onBackPress: () -> Unit,
    private val navigateToWelcomeScreen: (String) -> Unit,
    private val viewModel: SignUpOnboardingViewModel
) : FlowCollector<SignUpOnboardingNavigationEvent> {
    override suspend fun emit(event: SignUpOnboardingNavigationEvent) {
        when (event) {
            is SignUpOnboardingNavigationEvent.NavigateBack -> {
                onBackPress.invoke()
            }

            is SignUpOnboardingNavigationEvent.NavigateToWelcomeScreen -> {
                // The display name is read from the view model when the event arrives, not when
                // the collector is built, so it reflects the latest state.
                navigateToWelcomeScreen.invoke(viewModel.getUserDisplayName())
            }

            // Not handled on this screen
            is SignUpOnboardingNavigationEvent.NavigateToSetupPasswordScreen -> {
            }

            is SignUpOnboardingNavigationEvent.NavigateToUsernameScreen -> {
            }
        }
    }
}
