package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbenia.dallalia.core.navigation.CommunityProfileRoute
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.features.commuity.discover_community.ui.CommunitySearchScreen

/**
 * People tab: Search Communities.
 * Back pops this entry if it is still the current one.
 */
internal class MainScreenNavSearchCommunitiesDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * Back is keyed on backStackEntry as well, so the lambda always refers to this screen's own
     * entry and cannot pop a later destination.
     */
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val onBack =
            remember(navController, backStackEntry) {
                { popIfCurrent(navController, backStackEntry) }
            }
        // Selecting a result pushes the community profile on top, so back from the profile returns
        // to the search.
        val onCommunityClick =
            remember(navController) {
                { community: Community ->
                    navController.navigate(CommunityProfileRoute(communityId = community.id))
                }
            }
        CommunitySearchScreen(
            onBack = onBack,
            onCommunityClick = onCommunityClick,
        )
    }
}
