package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.feed.FeedViewModel
import app.feed.SettinScreenRoute
import app.feed.SettingUiData
import com.galbenia.jazzworld.presentation.navigation.routes.TopLevelDestination
import com.galbenia.jazzworld.shared.analytics.AnalyticsTracker
import miniapp.MiniAppRoutes
import navigation.NavRoutes

// Content of the settings destination in the dashboard graph
internal fun DashboardSettingsDestination(
    navController: NavHostController,
    onBottomBackNavBackPress: (Boolean) -> Unit,
    showBottomBarEvents: (Boolean) -> Unit
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SettinScreenRoute(
        settingViewModel = hiltViewModel<FeedViewModel>(),
        onBackClick = DashboardSettingsBackAction(navController, onBottomBackNavBackPress),
        // the settings web page destination of this graph: "<route>/{identifier.key}/{calling.screen.key}"
        onNavigateWeb = { item: SettingUiData ->
            navController.navigate(
                MiniAppRoutes.Detail.Item.route() + "/" + item.identifier + "/" + AnalyticsTracker.settingWebEventName()
            )
        },
        onLogout = {
            navController.navigate(TopLevelDestination.MAIN.route) {
                // Popping up to the graph's own id with inclusive set clears the whole back stack,
                // so after sign-out no signed-in screen stays reachable through back.
                popUpTo(navController.graph.id) {
                    inclusive = true
                }
            }
            showBottomBarEvents(false)
        },
        onProfileClick = { navController.navigate(NavRoutes.myProfileRoute()) },
        onLanguageSwitch = {
            navController.navigate(TopLevelDestination.MAIN.route) {
                popUpTo(navController.graph.id) {
                    inclusive = true
                }
            }
            showBottomBarEvents(false)
        },
        onBuyNewSim = { navController.navigate(NavRoutes.addon.route) }
    )
}
