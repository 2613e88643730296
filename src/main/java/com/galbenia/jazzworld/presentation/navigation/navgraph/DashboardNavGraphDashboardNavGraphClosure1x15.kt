package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.navigation.routes.TopLevelDestination
import com.galbenia.jazzworld.presentation.ui.screens.setting.SettingScreen
import com.galbenia.jazzworld.presentation.ui.screens.setting.SettingWebData
import com.galbenia.jazzworld.shared.analytics.AnalyticsTracker
import homeroutes.RouteHolder
import miniapp.MiniAppRoutes
import navigation.NavRoutes

// Content of the settings destination in the dashboard graph
fun DashboardNavGraphDashboardNavGraphClosure1x15(
    navController: NavHostController,
    onBottomBackNavBackPress: (Boolean) -> Unit,
    showBottomBarEvents: (Boolean) -> Unit
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {

    SettingScreen(
        viewModel = hiltViewModel(),
        onBackPress = DashboardNavGraphDashboardNavGraphClosure1x15x1(navController, onBottomBackNavBackPress),
        onWebClicked = { item: SettingWebData ->
            navController.navigate(
                MiniAppRoutes.SettingWeb.Base.route() + "/" + item.identifier + "/" + AnalyticsTracker.settingWebEventName()
            )
        },
        onVoiceClicked = {
            navController.navigate(TopLevelDestination.MAIN.route) {
                // Popping up to the graph's own id with inclusive set clears the whole back stack,
                // so MAIN becomes the only entry and back cannot return to settings.
                popUpTo(navController.graph.id) {
                    inclusive = true
                }
            }
            showBottomBarEvents(false)
        },
        onLogin = { navController.navigate(NavRoutes.Auth.signInRoute()) },
        onSignOut = {
            navController.navigate(TopLevelDestination.MAIN.route) {
                // Same full clear as the voice path, so after sign-out no signed-in screen stays
                // reachable through back; the bottom bar is then hidden.
                popUpTo(navController.graph.id) {
                    inclusive = true
                }
            }
            showBottomBarEvents(false)
        },
        onFaqClicked = { navController.navigate(RouteHolder.Home.route()) }
    )
}
