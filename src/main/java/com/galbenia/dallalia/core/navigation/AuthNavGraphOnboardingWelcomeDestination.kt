package com.galbenia.dallalia.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.constants.SignUpType
import com.galbenia.dallalia.core.config.SdkBuildFlags
import com.galbenia.dallalia.features.onboarding.ui.OnboardingWelcomeScreen

internal class AuthNavGraphOnboardingWelcomeDestination(
    private val navController: NavHostController,
    private val onSocialIconClick: () -> Unit
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val route = backStackEntry.toRoute<OnboardingWelcomeRoute>()
        val userName = route.userName
        // Standalone builds never show the close button, whatever the route requests.
        val showClose = route.showCloseButton && !SdkBuildFlags.isStandaloneApp
        OnboardingWelcomeScreen(
            userName,
            listOf(
                AppResources.drawable.user_1,
                AppResources.drawable.user_2,
                AppResources.drawable.user_3
            ),
            {
                // The route's needsSignup flag decides the next step: the display name step for
                // new users, interests otherwise.
                if (route.needsSignup) {
                    safeNavigate(
                        navController,
                        DisplayNameRoute(
                            "",
                            SignUpType.SIMOSA,
                            "SIMOSA",
                            userName,
                            true
                        )
                    )
                } else {
                    // Users who need no sign-up skip display name entry entirely.
                    safeNavigate(navController, OnboardingInterestsRoute)
                }
            },
            { onSocialIconClick() },
            showClose
        )
    }
}
