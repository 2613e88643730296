/*
 * A no-argument click handler that, when invoked, navigates the given NavHostController to the
 * MiniApp route from MiniAppRoutes.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import miniapp.MiniAppRoutes

internal class DashboardAddNumberClickAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(MiniAppRoutes.MiniApp.route)
    }
}
