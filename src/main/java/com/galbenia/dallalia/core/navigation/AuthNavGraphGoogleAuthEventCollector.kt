package com.galbenia.dallalia.core.navigation

import androidx.navigation.NavHostController
import com.galbenia.dallalia.features.googleAuth.ui.viewmodel.GoogleAuthNavigationEvent
import kotlinx.coroutines.flow.FlowCollector

// Routes Google sign-in results, clearing the whole back stack each time.
internal class AuthNavGraphGoogleAuthEventCollector(
    private val navController: NavHostController,
) : FlowCollector<GoogleAuthNavigationEvent> {

    override suspend fun emit(value: GoogleAuthNavigationEvent) {
        when (value) {
            is GoogleAuthNavigationEvent.NavigateToHome -> {
                navController.safeNavigate(MainScreenRoute()) {
                    // popUpTo(0) with inclusive clears the entire back stack, so back exits
                    // instead of returning to sign-in.
                    popUpTo(0) { inclusive = true }
                    launchSingleTop = true
                }
            }

            is GoogleAuthNavigationEvent.NavigateToDisplayName -> {
                // A missing fullName becomes an empty name rather than skipping navigation; the
                // sign-up details are still to be given.
                navController.safeNavigate(
                    OnboardingWelcomeRoute(
                        userName = value.fullName ?: "",
                        needsSignup = true
                    )
                ) {
                    popUpTo(0) { inclusive = true }
                    launchSingleTop = true
                }
            }

            is GoogleAuthNavigationEvent.NavigateToUsername -> {
                // Same destination and arguments as NavigateToDisplayName; both lead to the in-app
                // onboarding welcome.
                navController.safeNavigate(
                    OnboardingWelcomeRoute(
                        userName = value.fullName ?: "",
                        needsSignup = true
                    )
                ) {
                    popUpTo(0) { inclusive = true }
                    launchSingleTop = true
                }
            }

            is GoogleAuthNavigationEvent.NavigateToOnboarding -> {
                // Sign-up is complete here, so the route's default applies, and fullName is passed
                // without an empty fallback.
                navController.safeNavigate(
                    OnboardingWelcomeRoute(
                        userName = value.fullName
                    )
                ) {
                    popUpTo(0) { inclusive = true }
                    launchSingleTop = true
                }
            }
        }
    }
}
