package com.galbenia.dallalia.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.features.forgetPassword.ui.ResetPasswordSuccessScreen
import com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ResetPasswordViewModel

internal class AuthNavGraphResetPasswordSuccessDestination(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Scoped to this entry, so this is a separate ResetPasswordViewModel instance from the one
        // held by the ResetPasswordRoute entry.
        val viewModel = hiltViewModel<ResetPasswordViewModel>(backStackEntry)
        ResetPasswordSuccessScreen(
            { safePopBackStack(navController) },
            {
                // Fall back to the login route when the email login screen is not on the back stack.
                if (!navController.popBackStack(LoginWithEmailRoute, false)) {
                    // Also keeps LoginRoute itself; if neither route is on the stack, nothing is
                    // popped.
                    navController.popBackStack(LoginRoute, false)
                }
            },
            viewModel
        )
    }
}
