package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.download.ViewHistoryRoute
import app.widgets.showCustomSnack

/**
 * Destination content that shows the view-history screen inside showCustomSnack; its back action
 * pops the stack, then reports false.
 */
internal fun DashboardWebRedirectViewHistoryDestination(
    navController: NavHostController,
    onBottomBackNavBackPress: (Boolean) -> Unit
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    showCustomSnack {
        ViewHistoryRoute({ navController.popBackStack(); onBottomBackNavBackPress(false) })
    }
}
