package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import navigation.NavRoutes

internal class DashboardShareFeedbackAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // The share-feedback pop-up's button: pushes the submit-feedback screen without any pop options.
        navController.navigate(NavRoutes.submitFeedbackRoute())
    }
}
