/*
 * Builds the nested account graph under the top-level account route and opens it on the account
 * home screen. The home destination resolves a dashboard view model and an account view model,
 * then hands both to the home screen. Its back callback reports true to the host, public-screen
 * and arbitrary routes go through the dashboard view model, and logout navigates the controller
 * directly. The public-screen route is also declared here, so that callback resolves to a
 * destination inside this graph.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.presentation.navigation.routes.TopLevelDestination
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.presentation.ui.screens.myaccount.MyAccountHomeRoute
import app.myaccount.MyAccountViewModel
import navigation.NavRoutes
import myaccountroutes.MyAccountRoutes
import publicroutes.PublicRoutes

fun NavGraphBuilder.myaccountNavGraph(
    navController: NavHostController,
    onBottomBackNavBackPress: (shouldSelectHomeNavItem: Boolean) -> Unit
) {
    // The start destination must match a route declared inside this block, and the home composable
    // below provides it.
    navigation(
        startDestination = MyAccountRoutes.graph.homeRoute(),
        route = TopLevelDestination.MYACCOUNT.route
    ) {
        // The account tile (its plain identifier) opens the account home.
        routeAlias(NavRoutes.accountRoute(), navController) { MyAccountRoutes.graph.homeRoute() }
        composable(
            route = MyAccountRoutes.graph.homeRoute()
        ) {
            // ViewModels are scoped to the parent graph's back stack entry when there is one
            val dashboardParentRoute = it.destination.parent?.route
            // With no parent, hiltViewModel() falls back to this destination's own entry, so the
            // instance lives only as long as the screen.
            val dashboardViewModel: DashboardViewModel = if (dashboardParentRoute == null) {
                hiltViewModel()
            } else {
                // Keyed on the entry, so the lookup reruns only for a new entry; getBackStackEntry
                // throws if the parent route is not on the back stack.
                val parentEntry = remember(it) { navController.getBackStackEntry(dashboardParentRoute) }
                hiltViewModel(parentEntry)
            }
            // This is the same parent as above, so both view models share one graph-level owner.
            val myAccountParentRoute = it.destination.parent?.route
            val myAccountViewModel: MyAccountViewModel = if (myAccountParentRoute == null) {
                hiltViewModel()
            } else {
                val parentEntry = remember(it) { navController.getBackStackEntry(myAccountParentRoute) }
                hiltViewModel(parentEntry)
            }
            showCustomSnack {
                MyAccountHomeRoute(
                    myAccountViewModel = myAccountViewModel,
                    dashboardViewModel = dashboardViewModel,
                    // as the other tabs' back: the host pops the tab (a pop here as well took the home off too)
                    onBackPressed = { onBottomBackNavBackPress(true) },
                    navigateToPublicScreen = {
                        dashboardViewModel.navigateTo(
                            navController = navController,
                            route = PublicRoutes.Destination.screen.route()
                        )
                    },
                    onLogOutClicked = {
                        navController.navigate(NavRoutes.RouteHolder.target.route())
                    },
                    navigateToScreenWithRoute = {
                        dashboardViewModel.navigateTo(
                            navController = navController,
                            route = it
                        )
                    },
                    onBottomBackNavBackPress = onBottomBackNavBackPress
                )
            }
        }
        // The content object is constructed each time this content runs and is then called with
        // this composable scope and the entry.
        composable(
            route = PublicRoutes.Destination.screen.route(),
            content = { MyAccountBillDetailsDestination(navController, onBottomBackNavBackPress)(this, it) }
        )
    }
}
