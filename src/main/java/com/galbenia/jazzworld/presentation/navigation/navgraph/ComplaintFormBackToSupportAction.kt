/*
 * Back action that returns from the complaint form to an earlier route and then shows the bottom
 * bar.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController

import navigation.NavRoutes

internal class ComplaintFormBackToSupportAction(
    private val navController: NavHostController,
    private val showBottomBarEvents: (Boolean) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // Inclusive false keeps the target route itself on the stack.
        navController.popBackStack(NavRoutes.backStackTargetRoute(), false)
        showBottomBarEvents(true)
    }

}
