package com.galbenia.dallalia.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.features.login.ui.email.EmailLoginScreen
import com.galbenia.dallalia.features.login.ui.viewmodel.EmailLoginViewModel

/**
 * Navigation entry for EmailLoginScreen.
 * This class contains the composable function for the EmailLoginScreen route.
 */
internal class AuthNavGraphLoginWithEmailDestination(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        val onLogin = remember(navController) {
            {
                safeNavigate(navController, MainScreenRoute()) {
                    // Popping up to id 0 clears the whole back stack, so Back from the main screen
                    // cannot return to login.
                    popUpTo(0) { inclusive = true }
                    launchSingleTop = true
                }
            }
        }
        val onForgetPassword = remember(navController) {
            {
                safeNavigate(navController, ForgetPasswordRoute)
            }
        }
        // Callbacks are remembered against navController so recomposition keeps the same lambda
        // instances.
        val onBack = remember(navController) { { safePopBackStack(navController) } }
        val viewModel: EmailLoginViewModel = hiltViewModel()
        EmailLoginScreen(
            onLogin,
            onForgetPassword,
            onBack,
            viewModel
        )
    }
}
