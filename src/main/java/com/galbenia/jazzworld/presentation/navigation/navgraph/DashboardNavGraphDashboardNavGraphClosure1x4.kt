package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.ui.screens.faith.FaithMainRoute
import com.galbenia.jazzworld.presentation.ui.screens.faith.FaithViewModel

/**
 * Destination content for the faith screen, fed by the "identifier.key" route argument.
 */
internal class DashboardNavGraphDashboardNavGraphClosure1x4(
    private val onBottomBackNavBackPress: (Boolean) -> Unit,
    private val navController: NavHostController,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry,
        p3: Composer?,
        p4: Int
    ) {
        // A missing argument bundle or key yields an empty string, so FaithMainRoute never
        // receives null.
        val promotion = p2.arguments?.getString("identifier.key").orEmpty()
        val viewModel: FaithViewModel = hiltViewModel()
        // Back press goes through onBackNavigation with the flag the screen reports, plus the
        // shared callback and controller.
        FaithMainRoute(viewModel = viewModel, onBackPressed = { handleBackNavigation(it, onBottomBackNavBackPress, navController) }, identifierKey = promotion)
    }
}
