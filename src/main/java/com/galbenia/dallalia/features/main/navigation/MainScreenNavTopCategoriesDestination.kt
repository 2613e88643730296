package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.features.home.ui.TopCategoriesScreen
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

/**
 * Handles the **Top Categories** sub-screen.
 *
 * The [HomeViewModel] is scoped to the Discover graph entry when it is on the back stack,
 * otherwise to this screen's own entry. Back button pops the back stack only if this screen
 * is the current top. Selecting a category opens [DiscoverDestinations.TopCommunitiesRoute].
 */
internal class MainScreenNavTopCategoriesDestination(
    private val navController: NavHostController
) : @Composable ((AnimatedContentScope, NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // The lookup is keyed on this entry, so it reruns only when the screen's entry changes,
        // not on every recomposition.
        val discoverEntry = remember(navBackStackEntry) {
            try {
                // getBackStackEntry throws IllegalArgumentException when the Discover graph is not
                // on the back stack; that case falls back to this screen's own entry.
                navController.getBackStackEntry<MainScreenGraphs.DiscoverGraphRoute>()
            } catch (_: IllegalArgumentException) {
                navBackStackEntry
            }
        }
        // Scoping to the Discover graph entry shares one HomeViewModel with the other Discover
        // screens; with the fallback, the model lives and dies with this screen alone.
        val homeViewModel: HomeViewModel = hiltViewModel(discoverEntry)
        TopCategoriesScreen(
            navigateBackToHome = { navController.popIfCurrent(navBackStackEntry) },
            onCategoryClick = { categoryId: Int, categoryName: String ->
                navController.navigate(DiscoverDestinations.TopCommunitiesRoute(categoryId, categoryName))
            },
            viewModel = homeViewModel
        )
    }
}
