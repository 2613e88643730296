package com.galbenia.dallalia.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.features.forgetPassword.ui.ResetPasswordScreen
import com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ResetPasswordViewModel

internal class AuthNavGraphResetPasswordDestination(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The view model is scoped to the ResetPasswordRoute entry so it is shared across its screens.
        val parentEntry = remember(backStackEntry) {
            // getBackStackEntry throws if no ResetPasswordRoute entry is on the back stack, so
            // this destination must only be reached from inside that route's flow.
            navController.getBackStackEntry<ResetPasswordRoute>()
        }
        // Passing the parent entry instead of backStackEntry makes this view model live as long as
        // the ResetPasswordRoute entry and share state with its other screens.
        val viewModel = hiltViewModel<ResetPasswordViewModel>(parentEntry)
        ResetPasswordScreen(
            { safePopBackStack(navController) },
            { navController.popBackStack(LoginWithEmailRoute, false) },
            { safeNavigate(navController, ResetPasswordSuccessRoute) },
            viewModel
        )
    }
}
