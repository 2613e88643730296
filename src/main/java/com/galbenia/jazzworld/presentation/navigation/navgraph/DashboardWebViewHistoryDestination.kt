/*
 * Internal destination with the same behaviour as the usage-history one: it renders
 * ViewHistoryRoute inside showCustomSnack, and back press pops the stack and then reports false to
 * the bottom-nav handler.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.widgets.showCustomSnack
import app.download.ViewHistoryRoute

/**
 * The scope and entry parameters are ignored, so the screen has no arguments taken from the route.
 */
internal class DashboardWebViewHistoryDestination(
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (Boolean) -> Unit,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        showCustomSnack {
            ViewHistoryRoute(onBackPressed = {
                navController.popBackStack()
                onBottomBackNavBackPress(false)
            })
        }
    }
}
