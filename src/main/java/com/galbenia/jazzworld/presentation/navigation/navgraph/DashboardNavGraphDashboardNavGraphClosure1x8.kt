package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.presentation.ui.screens.view_history.ViewHistoryScreen

class DashboardNavGraphDashboardNavGraphClosure1x8(
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (Boolean) -> Unit,
) : (@Composable AnimatedContentScope.(NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(
        animScope: AnimatedContentScope,
        navEntry: NavBackStackEntry,
    ) {

        // The screen is rendered inside showCustomSnack so the history view is hosted by that
        // snack wrapper.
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
