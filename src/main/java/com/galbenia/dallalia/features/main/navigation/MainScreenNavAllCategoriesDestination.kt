package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.entity.Category
import com.galbenia.dallalia.features.commuity.discover_community.ui.AllCategoriesScreen

/**
 * People tab: All Categories grid.
 * Back pops this entry if it is still the current one.
 */
internal class MainScreenNavAllCategoriesDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * Back goes through popIfCurrent keyed on this entry, so a late or repeated back tap after
     * navigating away does not pop another screen.
     */
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val onBack =
            remember(navController, backStackEntry) {
                { popIfCurrent(navController, backStackEntry) }
            }
        // Builds the same category route as the People screen's category grid, so both entry
        // points open an identical list.
        val onCategoryClick =
            remember(navController) {
                { category: Category ->
                    navController.navigate(
                        PeopleDestinations.CategoryCommunitiesRoute(
                            categoryId = category.id,
                            categoryName = category.name,
                        ),
                    )
                }
            }
        AllCategoriesScreen(
            onBackClick = onBack,
            onCategoryClick = onCategoryClick,
        )
    }
}
