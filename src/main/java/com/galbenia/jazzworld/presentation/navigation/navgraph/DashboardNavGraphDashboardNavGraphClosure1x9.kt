package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.presentation.ui.screens.view_history.ViewHistoryScreen

class DashboardNavGraphDashboardNavGraphClosure1x9(
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (Boolean) -> Unit,
) : (@Composable AnimatedContentScope.(NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(
        animScope: AnimatedContentScope,
        navEntry: NavBackStackEntry,
    ) {

        // Same body as the 1x8 destination; the history view is hosted inside showCustomSnack.
        showCustomSnack {
            ViewHistoryScreen(
                onBackPress = {
                    navController.popBackStack()
                    onBottomBackNavBackPress(false)
                }
            )
        }

    }
}
