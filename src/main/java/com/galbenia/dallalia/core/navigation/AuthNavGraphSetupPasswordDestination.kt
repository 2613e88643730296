package com.galbenia.dallalia.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.features.signup.ui.SetupPasswordScreen
import com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpOnboardingViewModel

/**
 * Set-password step of the signup flow. The SignUpOnboardingViewModel is scoped to the
 * DisplayNameRoute back stack entry so it is shared with the other signup screens.
 */
internal class AuthNavGraphSetupPasswordDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Looks up the DisplayNameRoute entry once per destination entry; getBackStackEntry throws
        // if DisplayNameRoute is not on the back stack, so this screen must be reached from it.
        val parentEntry = remember(backStackEntry) {
            navController.getBackStackEntry<DisplayNameRoute>()
        }

        // Scoping to the parent entry keeps one view model instance for the whole signup flow
        // instead of a fresh one here.
        val signUpOnboardingViewModel: SignUpOnboardingViewModel = hiltViewModel(parentEntry)

        val goBack: () -> Unit = remember(navController) {
            { navController.safePopBackStack() }
        }

        // Remembered on navController so the screen gets stable callbacks and does not recompose
        // on each pass.
        val onNavigateToHome: () -> Unit = remember(navController) {
            {
                navController.closeToHomeOrElse {
                    // Fallback when closeToHomeOrElse cannot close to home: restart at
                    // SignupRoute, replacing any existing SignupRoute entry.
                    navController.safeNavigate(SignupRoute) {
                        popUpTo(SignupRoute) { inclusive = true }
                    }
                }
            }
        }

        val onNavigateToOnboarding: (String) -> Unit = remember(navController) {
            { userName ->
                navController.safeNavigate(
                    OnboardingWelcomeRoute(
                        userName = userName
                    )
                ) {
                    // Drops everything up to and including LoginRoute so back from onboarding
                    // cannot return to the auth screens.
                    popUpTo(LoginRoute) { inclusive = true }
                    launchSingleTop = true
                }
            }
        }

        SetupPasswordScreen(
            goBack,
            onNavigateToHome,
            onNavigateToOnboarding,
            signUpOnboardingViewModel
        )
    }
}
