package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.dailyreward2.DailyRewardScreenRoute
import app.dailyreward2.DailyRewardViewModel
import navigation.NavRoutes

/**
 * Destination content for the daily reward screen; both exits lead back to the Settings route.
 */
internal fun DashboardDailyRewardDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val viewModel: DailyRewardViewModel = hiltViewModel()
    // The toolbar back pops down to an existing Settings entry (inclusive = false keeps it),
    // while closing the claim-success pop-up navigates to Settings as single-top, avoiding a
    // duplicate copy on top.
    DailyRewardScreenRoute(
        dailyRewardViewModel = viewModel,
        navigateVoiceNavBot = {
            navController.popBackStack(NavRoutes.Settings.route, false)
        },
        navigatelogin = {
            viewModel.navigateTo(
                navController,
                NavRoutes.Settings.route,
                singleTop = true
            )
        },
        onRechargeClick = { viewModel.navigateTo(navController, NavRoutes.rechargeRoute()) },
        onNavigateToRoute = { navController.navigate(it) },
    )
}
