package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.presentation.ui.screens.view_history.viewHistoryScreen

/**
 * Composable destination body showing view history inside the custom snack host.
 */
internal class DashboardNavGraphDashboardNavGraphClosure1x11(
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (Boolean) -> Unit,
) : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        showCustomSnack {
            // Going back pops this destination and then clears the bottom back-press flag, in that
            // order.
            viewHistoryScreen(onNavigateBack = {
                navController.popBackStack()
                onBottomBackNavBackPress(false)
            })
        }
    }
}
