/*
 * Hosts the view-history screen for a self-care dashboard destination inside showCustomSnack.
 * Going back pops the stack and reports false through onBottomBackNavBackPress.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.widgets.showCustomSnack
import app.download.ViewHistoryRoute

/**
 * Declared as a class of the composable function type, so an instance can be handed to the nav
 * graph as destination content.
 */
class DashboardSelfCareViewHistoryDestination(
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (Boolean) -> Unit,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animScope: AnimatedContentScope,
        navEntry: NavBackStackEntry,
    ) {

        // Same body as DashboardUsageHistoryDestination; the history view is hosted inside showCustomSnack.
        showCustomSnack {
            // Pops before calling the callback, so the callback runs after the back stack has
            // already changed.
            ViewHistoryRoute(
                onBackPressed = {
                    navController.popBackStack()
                    onBottomBackNavBackPress(false)
                }
            )
        }

    }
}
