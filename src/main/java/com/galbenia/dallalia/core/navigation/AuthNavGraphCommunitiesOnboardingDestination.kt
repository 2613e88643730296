package com.galbenia.dallalia.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.features.communities_onboarding.data.model.Community
import com.galbenia.dallalia.features.communities_onboarding.ui.CommunitiesOnboardingRoute
import com.galbenia.dallalia.features.communities_onboarding.ui.viewmodel.CommunitiesOnboardingViewModel

// --- Communities Onboarding ---
internal fun AuthNavGraphCommunitiesOnboardingDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(
    NavBackStackEntry
) -> Unit = { backStackEntry ->
    val viewModel: CommunitiesOnboardingViewModel = hiltViewModel(backStackEntry)

    val onBackClick: () -> Unit = remember(navController) {
        {
            // Goes back one entry; the onboarding view model stays alive only while its entry is
            // on the back stack.
            navController.safePopBackStack()
        }

    }
    val onSkip: () -> Unit = remember(navController) {
        {
            // Leaves onboarding for the main screen. Profiles opened from here find their shared
            // view model through this screen's entry, so clearing it ends that sharing.
            navController.safeNavigate(MainScreenRoute()){
                // popUpTo(0) with inclusive pops the whole back stack, so Back from the main
                // screen cannot return to the auth or onboarding screens.
                popUpTo(0) {
                    inclusive = true
                }
                // Stops a second MainScreenRoute from being stacked if skip fires twice, for
                // example on a double tap.
                launchSingleTop = true
            }
        }
    }
    val onCommunityClick = remember(navController) {
        { community: Community ->
            navController.safeNavigate(CommunityProfileRoute(community.id))
        }
    }

    CommunitiesOnboardingRoute(
        onBackClick = onBackClick,
        onNavigateToNextStep = onSkip,
        onCardClick = onCommunityClick,
        viewModel = viewModel,
    )
}
