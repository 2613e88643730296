package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.ui.screens.daily_reward.DailyRewardScreenRoute
import com.galbenia.jazzworld.presentation.ui.screens.daily_reward.DailyRewardViewModel
import navigation.NavRoutes

/**
 * Destination content for the daily reward screen; both exits lead back to the Settings route.
 */
internal fun DashboardNavGraphDashboardNavGraphClosure1x5(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val viewModel: DailyRewardViewModel = hiltViewModel()
    // popupToMainScreen pops down to an existing Settings entry (inclusive = false keeps it),
    // while redirectToBack navigates to Settings as single-top, avoiding a duplicate copy on
    // top.
    DailyRewardScreenRoute(
        viewModel = viewModel,
        popupToMainScreen = {
            navController.popBackStack(NavRoutes.Settings.route, false)
        },
        redirectToBack = {
            viewModel.navigateTo(
                navController,
                NavRoutes.Settings.route,
                singleTop = true
            )
        },
    )
}
