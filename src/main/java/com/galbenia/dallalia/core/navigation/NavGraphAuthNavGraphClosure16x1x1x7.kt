package com.galbenia.dallalia.core.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.galbenia.dallalia.features.signup.ui.UserDisplayNameScreen
import com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpOnboardingViewModel

/**
 * Display-name step of the auth graph.
 */
internal class NavGraphAuthNavGraphClosure16x1x1x7(
    private val navController: NavHostController,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    /**
     * Renders the display-name step and wires its back, close and continue actions.
     */
    @Composable
    override operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        // The trace section opens only while tracing is active and must be closed by the matching
        // end at the bottom.
        if (isTraceInProgress()) {
            traceEventStart(972584317, changed, -1, "com.galbenia.dallalia.core.navigation.AuthNavGraph.<anonymous>.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:496)")
        }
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
            onBackClick = {
                if (navController.previousBackStackEntry != null) {
                    safePopBackStack(navController)
                }
            },
            onClose = {
                closeToHomeOrElse(navController) {
                    // Used when closing to home isn't possible: opens login and removes any
                    // existing login entry, leaving just one.
                    safeNavigate(navController, LoginRoute) { popUpTo(LoginRoute) { inclusive = true } }
                }
            },
            onContinueClick = {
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
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
