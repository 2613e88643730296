/*
 * Lists the navigation requests that the signup onboarding ViewModel emits, each a singleton
 * object, so screens can match them exhaustively with when.
 */
package com.galbenia.dallalia.features.signup.ui.viewmodel

sealed class SignUpOnboardingNavigationEvent {
    data object NavigateToUsernameScreen : SignUpOnboardingNavigationEvent()
    data object NavigateToWelcomeScreen : SignUpOnboardingNavigationEvent()
    data object NavigateToSetupPasswordScreen : SignUpOnboardingNavigationEvent()
    data object NavigateBack : SignUpOnboardingNavigationEvent()
}
