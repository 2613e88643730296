package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

internal class DashboardLogoutClearBackStackOptions(
    private val navController: NavHostController
) : (NavOptionsBuilder) -> Unit {
    /**
     * Nothing remains beneath the new destination, so back from it leaves the graph.
     */
    override fun invoke(navigate: NavOptionsBuilder) {
        // Clears the whole back stack, including the graph's start destination.
        navigate.popUpTo(navController.graph.id) { inclusive = true }
    }
}
