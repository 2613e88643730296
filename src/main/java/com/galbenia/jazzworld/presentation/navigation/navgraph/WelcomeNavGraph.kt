/*
 * Builds the login section of the navigation graph as a nested graph that starts at the Welcome
 * screen and also holds the add-account, addon, bonus-keys and new-SIM step 2 destinations.
 * Welcome hides the bottom bar and gets a WelcomeViewModel scoped to the nested graph's entry. Its
 * callbacks navigate within the graph or leave it for dashboard or main, then set the bottom bar
 * to match. The other destinations hand off to objects built with the controller and invoked with
 * the composable scope and back stack entry.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.presentation.navigation.routes.TopLevelDestination
import com.galbenia.jazzworld.presentation.ui.screens.welcome.WelcomeViewModel
import com.galbenia.jazzworld.presentation.ui.screens.welcome.welcome.WelcomeScreen
import com.galbenia.jazzworld.analytics.AnalyticsEvents4
import com.galbenia.jazzworld.shared.utils.UserTypes
import miniapp.MiniAppRoutes
import navigation.NavRoutes

/**
 * showBottomBarEvents(false) runs in Welcome's composable body, so it fires on every
 * recomposition, not just once.
 */
fun NavGraphBuilder.welcomeNavGraph(
    navController: NavHostController,
    showBottomBarEvents: (Boolean) -> Unit,
    onInAppUpdate: (Int) -> Unit
) {
    // Navigating to the LOGIN route lands on Welcome, because Welcome is this graph's start
    // destination.
    navigation(startDestination = NavRoutes.Welcome.route, route = TopLevelDestination.LOGIN.route) {

        composable(NavRoutes.Welcome.route) { backStackEntry ->
            showBottomBarEvents(false)
            // Here this is the route of the LOGIN graph.
            val parent = backStackEntry.destination.parent?.route

            // Share the view model with the parent graph's back stack entry when there is one
            val viewModel: WelcomeViewModel = if (parent != null) {
                // Keying on backStackEntry means the lookup runs once per entry; getBackStackEntry
                // throws if no entry for that route is on the back stack.
                val parentEntry = remember(backStackEntry) {
                    navController.getBackStackEntry(parent)
                }
                // With the graph entry as the owner, the view model outlives moves between this
                // graph's destinations.
                hiltViewModel(parentEntry)
            } else {
                hiltViewModel()
            }

            // the new-SIM order's confirmation shows here when the flow returns to the sign-in
            showCustomSnack { WelcomeScreen(
                onNavigateToAddAccount = {
                    navController.navigate("${MiniAppRoutes.AddAccount.route}/${UserTypes.addAccountIdentifier}/${AnalyticsEvents4.welcomeScreen}")
                },
                onNavigateToAddAccountViaAddonProductBundles = { navController.navigate(NavRoutes.addon.route) },
                welcomeViewModel = viewModel,
                onClickHome = {
                    navController.navigate(TopLevelDestination.DASHBOARD.route) {
                        // Popping inclusively to the root graph's id clears the whole back stack,
                        // so Back on the dashboard does not return to Welcome.
                        popUpTo(navController.graph.id) {
                            inclusive = true
                        }
                    }
                    showBottomBarEvents(true)
                },
                onClickLogin = {
                    navController.navigate(TopLevelDestination.MAIN.route) {
                        // Same full clear as for the dashboard, but the bottom bar stays hidden
                        // for the main flow.
                        popUpTo(navController.graph.id) {
                            inclusive = true
                        }
                    }
                    showBottomBarEvents(false)
                },
                onClickGoHome = {
                    navController.navigate(TopLevelDestination.DASHBOARD.route) {
                        // Same navigation and bottom-bar change as onClickHome.
                        popUpTo(navController.graph.id) {
                            inclusive = true
                        }
                    }
                    showBottomBarEvents(true)
                },
                onSetInAppReviewTimeFrame = onInAppUpdate
            ) }
        }
        // Both path segments are typed as strings (the identifier and calling screen names the
        // Welcome navigate call puts in them), read back with getString.
        composable(
            route = "${MiniAppRoutes.AddAccount.route}/{identifier.key}/{calling.screen.key}",
            arguments = listOf(
                navArgument(name = "identifier.key", WelcomeAddAccountIdentifierArgType),
                navArgument("calling.screen.key", WelcomeAddAccountCallingScreenArgType)
            ),
            content = { WelcomeAddAccountDestination(navController)(this, it) }
        )

        composable(NavRoutes.addon.route) { WelcomeJazzRedDestination(navController)(this, it) }

        composable(NavRoutes.BonusKeys.route) { WelcomeNewSimStep1Destination(navController)(this, it) }

        // route() is called to get this destination's route pattern.
        composable(NavRoutes.GetNewSimStep2.value.route()) { WelcomeNewSimStep2Destination(navController)(this, it) }
    }
}
