package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.ui.screens.subscribed_package.SubScribedMainScreenRoute
import com.galbenia.jazzworld.presentation.ui.screens.subscribed_package.SubScribedPackageViewModel

/**
 * Destination content for the subscribed-package screen; both constructor values are captured so
 * each callback below can reach them on later recompositions.
 */
internal class DashboardNavGraphDashboardNavGraphClosure1x2(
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
        // hiltViewModel scopes the view model to the current back-stack entry, so it survives
        // recomposition and is cleared when this entry is popped.
        val viewModel: SubScribedPackageViewModel = hiltViewModel()
        SubScribedMainScreenRoute(
            viewModel = viewModel,
            onBackPressed = DashboardNavGraphDashboardNavGraphClosure1x2x1(
                navController,
                onBottomBackNavBackPress
            ),
            navigateToDailyRewardScreen = DashboardNavGraphDashboardNavGraphClosure1x2x2(navController),
            // Recreated only when the back-press callback changes
            popUpToMainScreen = remember(onBottomBackNavBackPress) {
                // Wrapped in remember so recomposition reuses the same callback instance until
                // onBottomBackNavBackPress changes.
                DashboardNavGraphDashboardNavGraphClosure1x2x3x1(onBottomBackNavBackPress)
            })
    }
}
