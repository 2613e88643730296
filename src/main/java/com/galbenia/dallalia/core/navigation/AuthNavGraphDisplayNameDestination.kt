package com.galbenia.dallalia.core.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.galbenia.dallalia.features.signup.ui.UserDisplayNameScreen
import com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpOnboardingViewModel

/**
 * Display-name step of the auth graph.
 */
internal class AuthNavGraphDisplayNameDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    /**
     * Renders the display-name step and wires its back, close and continue actions.
     */
    @Composable
    override operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // The route's isSso flag is carried forward unchanged to the username step.
        val route = backStackEntry.toRoute<DisplayNameRoute>()
        // Scoped to this entry, so the view model lives while the entry stays on the back stack;
        // the username step reuses this same instance.
        val onboardingViewModel: SignUpOnboardingViewModel = hiltViewModel(backStackEntry)
        val debouncer = LocalBackPressDebouncer.current
        // System back is debounced to avoid popping several entries at once
        BackHandler {
            if (debouncer.accept()) {
                safePopBackStack(navController)
            }
        }
        UserDisplayNameScreen(
            onBackPress = {
                if (navController.previousBackStackEntry != null) {
                    safePopBackStack(navController)
                }
            },
            onCloseClick = {
                closeToHomeOrElse(navController) {
                    // Used when closing to home isn't possible: opens login and removes any
                    // existing login entry, leaving just one.
                    safeNavigate(navController, LoginRoute) { popUpTo(LoginRoute) { inclusive = true } }
                }
            },
            onContinuePress = {
                safeNavigate(
                    navController,
                    UserNameRoute(isSso = route.isSso),
                ) {
                    // Repeated continue taps reuse the top username entry instead of stacking
                    // duplicates.
                    launchSingleTop = true
                }
            },
            viewModel = onboardingViewModel,
        )
    }
}
