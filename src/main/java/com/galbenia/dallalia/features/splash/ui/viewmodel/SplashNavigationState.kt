/*
 * Lists the splash screen's possible outcomes as a closed set: a loading state, login, signup,
 * home and onboarding destinations (the onboarding ones carry a full name), and error states for
 * no connection, server failure or invalid authentication.
 */
package com.galbenia.dallalia.features.splash.ui.viewmodel

sealed class SplashNavigationState {
    data object Loading : SplashNavigationState()
    data object NavigateToHome : SplashNavigationState()
    data class NavigateToOnboarding(val fullName: String) : SplashNavigationState()
    data class NavigateToSignupOnboarding(val fullName: String) : SplashNavigationState()
    data object NavigateToLogin : SplashNavigationState()
    data object NavigateToSignup : SplashNavigationState()
    /**
     * The timestamp defaults to the creation time, so NoInternet values created in different
     * milliseconds compare unequal under data-class equality.
     */
    data class NoInternet(val timestamp: Long = System.currentTimeMillis()) : SplashNavigationState()
    data class ServerError(val message: String) : SplashNavigationState()
    data object AuthInvalid : SplashNavigationState()
}
