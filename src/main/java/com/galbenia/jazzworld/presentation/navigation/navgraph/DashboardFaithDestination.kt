/*
 * Builds the composable content for the faith destination. It reads the "identifier.key" string
 * argument from the back stack entry, obtains a Hilt view model, and renders FaithMainRoute with
 * both.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import faith.FaithMainRoute
import faith.FaithViewModel

/**
 * A missing argument, or a missing arguments bundle, becomes an empty identifier. Back presses
 * from the screen pass their Boolean, the callback and the nav controller on to
 * handleBackNavigation.
 */
internal fun DashboardFaithDestination(
    onBottomBackNavBackPress: (Boolean) -> Unit,
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
    val promotion = entry.arguments?.getString("identifier.key").orEmpty()
    val viewModel: FaithViewModel = hiltViewModel()
    FaithMainRoute(
        faithViewModel = viewModel,
        onBottomBackNavBackPress = { handleBackNavigation(it, onBottomBackNavBackPress, navController) },
        identifier = promotion,
        // a faith tile opens its deeplink route, as a tapped dashboard tile does
        onCarouselClicked = { item -> item?.deeplinkIdentifier?.let { navController.navigate(it) } }
    )
}
