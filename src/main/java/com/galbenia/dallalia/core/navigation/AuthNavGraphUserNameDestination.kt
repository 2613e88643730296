package com.galbenia.dallalia.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.galbenia.dallalia.features.signup.ui.UsernameScreen
import com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpOnboardingViewModel

/**
 * Username step of the auth graph.
 */
internal class AuthNavGraphUserNameDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val route = backStackEntry.toRoute<UserNameRoute>()
        // The view model is shared with the display-name step, so it is scoped to that entry
        val displayNameEntry = remember(backStackEntry) {
            // getBackStackEntry throws IllegalArgumentException when no DisplayNameRoute entry is
            // on the back stack, so this step must be reached through the display-name step.
            navController.getBackStackEntry<DisplayNameRoute>()
        }
        // Shares state entered on the display-name step, such as the chosen name.
        val onboardingViewModel: SignUpOnboardingViewModel = hiltViewModel(displayNameEntry)
        UsernameScreen(
            onBackPress = { safePopBackStack(navController) },
            onClosePress = {
                closeToHomeOrElse(navController) {
                    safeNavigate(navController, LoginRoute) { popUpTo(LoginRoute) { inclusive = true } }
                }
            },
            onContinuePress = {
                safeNavigate(navController, SetupPasswordScreen)
            },
            navigateToWelcomeScreen = { username ->
                if(route.isSso){
                    // SSO sign-ups skip the welcome screen and go straight to interests.
                    safeNavigate(navController, OnboardingInterestsRoute) {
                        // Removing everything up to and including login means back from here
                        // cannot return into the sign-up flow.
                        popUpTo(LoginRoute) { inclusive = true }
                        launchSingleTop = true
                    }
                }else
                    safeNavigate(navController, OnboardingWelcomeRoute(userName = username)) {
                        popUpTo(LoginRoute) { inclusive = true }
                        launchSingleTop = true
                    }

            },
            viewModel = onboardingViewModel,
        )
    }
}
