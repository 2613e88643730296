package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.ui.screens.faith.FaithMainRoute
import com.galbenia.jazzworld.presentation.ui.screens.faith.FaithViewModel

/**
 * Destination content for the faith screen, fed by the "identifier.key" route argument.
 */
internal fun DashboardNavGraphDashboardNavGraphClosure1x4(
    onBottomBackNavBackPress: (Boolean) -> Unit,
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
    // A missing argument bundle or key yields an empty string, so FaithMainRoute never
    // receives null.
    val promotion = entry.arguments?.getString("identifier.key").orEmpty()
    val viewModel: FaithViewModel = hiltViewModel()
    FaithMainRoute(viewModel = viewModel, onBackPressed = { handleBackNavigation(it, onBottomBackNavBackPress, navController) }, identifierKey = promotion)
}
