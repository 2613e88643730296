/*
 * Continue action that pops back to the dashboard, keeping it and dropping saved state, and leaves
 * bottom-bar visibility unchanged.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import navigation.NavRoutes

internal class SubmitFeedbackContinueAction(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack(NavRoutes.dashboardRoute(), false, saveState = false)
    }
}
