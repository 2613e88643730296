package com.galbenia.dallalia.core.navigation

import android.widget.Toast
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.galbenia.dallalia.AuthTokens
import com.galbenia.dallalia.core.config.SdkBuildFlags
import com.galbenia.dallalia.features.splash.ui.SplashScreen

/**
 * Splash destination content; every navigation clears the whole graph from the back stack.
 */
internal class AuthNavGraphSplashDestination(
    private val authTokens: AuthTokens,
    private val navController: NavHostController,
    private val onSocialIconClick: () -> Unit
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val route = backStackEntry.toRoute<SplashRoute>()

        // Tokens are only handed over when embedded in a host app and guest mode is not forced
        val accessToken =
            if (!SdkBuildFlags.isStandaloneApp && !route.forceGuestMode) {
                authTokens.accessToken
            } else {
                ""
            }

        val refreshToken =
            if (!SdkBuildFlags.isStandaloneApp && !route.forceGuestMode) {
                authTokens.refreshToken
            } else {
                ""
            }

        SplashScreen(
            onNavigateToLogin = remember(navController) {
                {
                    navController.navigate(LoginRoute) {
                        // Inclusive pop to the graph id clears every entry, so back from login
                        // leaves the graph rather than returning to splash.
                        popUpTo(navController.graph.id) { inclusive = true }
                        launchSingleTop = true
                    }
                }
            },
            onNavigateToHome = remember(navController){
                {
                    // Same full clear as login, so the main screen becomes the only entry.
                    navController.navigate(MainScreenRoute()) {
                        popUpTo(navController.graph.id) { inclusive = true }
                        launchSingleTop = true
                    }
                }
            },
            onNavigateToSignupOnboarding = remember(navController){
                {
                        // The second argument true distinguishes the full-name path from the
                        // username path below, which omits it.
                        fullName->
                    navController.navigate(
                        OnboardingWelcomeRoute(userName = fullName, true)
                    ) {
                        popUpTo(navController.graph.id) { inclusive = true }
                        launchSingleTop = true
                    }

                }
            },
            onNavigateToOnboarding = remember(navController){
                {
                        userName->
                    navController.navigate(
                        OnboardingWelcomeRoute(userName = userName)
                    ) {
                        popUpTo(navController.graph.id) { inclusive = true }
                        launchSingleTop = true
                    }

                }
            },
            onAuthInvalid = onSocialIconClick,
            onServerError = remember(navController,onSocialIconClick){
                {
                    // Shows the message before running the shared social icon callback, so both
                    // paths end in the same action.
                    msg->
                    Toast.makeText(navController.context, msg, Toast.LENGTH_LONG).show()
                    onSocialIconClick()

                }
            },
            onNavigateToSignup = remember(navController){
                {
                    // Sign-up also clears the graph, so no splash entry remains behind any of
                    // these destinations.
                    navController.navigate(SignupRoute) {
                        popUpTo(navController.graph.id) { inclusive = true }
                        launchSingleTop = true
                    }
                }
            },
            accessToken = accessToken,
            refreshToken = refreshToken
        )

    }
}
