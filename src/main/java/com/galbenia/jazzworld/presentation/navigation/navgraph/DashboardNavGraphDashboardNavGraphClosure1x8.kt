package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import navigation.NavRoutes

class DashboardNavGraphDashboardNavGraphClosure1x8(
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (Boolean) -> Unit,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animScope: AnimatedContentScope,
        navEntry: NavBackStackEntry,
    ) {

        // The recharge sheets are the home's: opened on the view model the home shares with its graph, the home shown again.
        val graph = navEntry.destination.parent?.route?.let { remember(navEntry) { navController.getBackStackEntry(it) } }
        val home: DashboardViewModel = if (graph == null) hiltViewModel() else hiltViewModel(graph)
        LaunchedEffect(Unit) {
            home.showRechargeDialog(home.rechargeDialogFlow.value)
            if (!navController.popBackStack(NavRoutes.dashboardRoute(), false)) navController.popBackStack()
        }

    }
}
