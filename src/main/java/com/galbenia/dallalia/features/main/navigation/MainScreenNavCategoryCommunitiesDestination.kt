package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbenia.dallalia.core.navigation.CommunityProfileRoute
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.features.commuity.discover_community.ui.CategoryCommunitiesScreen

/**
 * People tab: Category/filter communities list.
 * categoryId + categoryName = category communities; null categoryId + filterType = Trending/Near You.
 */
internal class MainScreenNavCategoryCommunitiesDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * This screen takes no route arguments here; whatever it reads from the category route, one
     * destination serves both categories and filters.
     */
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // popIfCurrent with this entry keeps a double back tap from popping the screen underneath.
        val onBack =
            remember(navController, backStackEntry) {
                { popIfCurrent(navController, backStackEntry) }
            }
        val onCommunityClick =
            remember(navController) {
                { community: Community ->
                    navController.navigate(CommunityProfileRoute(communityId = community.id))
                }
            }
        CategoryCommunitiesScreen(
            onBackClick = onBack,
            onCommunityClick = onCommunityClick,
        )
    }
}
