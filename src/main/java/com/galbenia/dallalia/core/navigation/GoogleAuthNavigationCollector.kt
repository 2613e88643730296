/*
 * Turns each Google sign-in navigation event from a collected flow into a navigation call on the
 * given controller. Every branch clears the back stack and goes through safeNavigate. Home goes to
 * MainScreenRoute. The display-name and username events both open the onboarding welcome route
 * with sign-up still required.
 */
package com.galbenia.dallalia.core.navigation

import androidx.navigation.NavHostController
import com.galbenia.dallalia.features.googleAuth.ui.viewmodel.GoogleAuthNavigationEvent
import kotlinx.coroutines.flow.FlowCollector

internal class GoogleAuthNavigationCollector(
    private val navController: NavHostController,
) : FlowCollector<GoogleAuthNavigationEvent> {
    override suspend fun emit(value: GoogleAuthNavigationEvent) {
        when (value) {
            is GoogleAuthNavigationEvent.NavigateToHome -> {
                safeNavigate(navController, MainScreenRoute()) {
                    // Popping up to 0 inclusive empties the back stack, so Back cannot return to
                    // the sign-in screens.
                    popUpTo(0) { inclusive = true }
                    // If the same event is emitted twice, this keeps a single copy of the
                    // destination on top.
                    launchSingleTop = true
                }
            }
            is GoogleAuthNavigationEvent.NavigateToDisplayName -> {
                // A null fullName is passed on as an empty userName, so the route always gets a
                // string.
                safeNavigate(navController, OnboardingWelcomeRoute(
                    userName = value.fullName ?: "",
                    needsSignup = true
                )) {
                    popUpTo(0) { inclusive = true }
                    launchSingleTop = true
                }
            }
            is GoogleAuthNavigationEvent.NavigateToUsername -> {
                safeNavigate(navController, OnboardingWelcomeRoute(
                    userName = value.fullName ?: "",
                    needsSignup = true
                )) {
                    popUpTo(0) { inclusive = true }
                    launchSingleTop = true
                }
            }
            is GoogleAuthNavigationEvent.NavigateToOnboarding -> {
                // Unlike the Google branches above, fullName goes through as it is and sign-up
                // needs no more details.
                safeNavigate(navController, OnboardingWelcomeRoute(
                    userName = value.fullName
                )) {
                    popUpTo(0) { inclusive = true }
                    launchSingleTop = true
                }
            }
        }
    }
}
