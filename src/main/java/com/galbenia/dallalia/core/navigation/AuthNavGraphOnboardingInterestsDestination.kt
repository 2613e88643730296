package com.galbenia.dallalia.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.features.pickinterests.ui.PickInterestsScreen

// --- Pick Interests ---
internal fun AuthNavGraphOnboardingInterestsDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        val onFinish = remember(navController) {
            {
                // Pushes onboarding on top of this screen without popping it, so Back from
                // onboarding returns here. The onboarding entry added here is the one the
                // community profile screen later looks up.
                navController.safeNavigate(CommunitiesOnboardingRoute)
            }
        }
        val onBackClick = remember(navController) {
            {
                // Goes back one entry to whichever screen opened this one.
                navController.safePopBackStack()
                Unit
            }
        }
        PickInterestsScreen(
            onNextClick = onFinish,
            onBackClick = onBackClick
        )
    }
