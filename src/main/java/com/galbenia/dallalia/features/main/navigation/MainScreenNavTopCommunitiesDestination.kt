package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.core.navigation.CommunityProfileRoute
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.features.home.ui.TopCommunitiesScreen

/**
 * Handles the **Top Communities** sub-screen.
 *
 * Back button pops the back stack only if this screen is the current top.
 * Community tap navigates to [CommunityProfileRoute].
 */
internal class MainScreenNavTopCommunitiesDestination(
    private val navController: NavHostController
) : @Composable ((AnimatedContentScope, NavBackStackEntry) -> Unit) {
    /**
     * Back is tied to this entry, so a second back press during the exit animation does not pop
     * the screen underneath.
     */
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // Each tap pushes a new CommunityProfileRoute with no launchSingleTop, so two quick taps
        // can stack two profile screens.
        TopCommunitiesScreen(
            navigateBackToHome = { navController.popIfCurrent(navBackStackEntry) },
            onCommunitySelect = { community ->
                navController.navigate(CommunityProfileRoute(community.id))
            }
        )
    }
}
