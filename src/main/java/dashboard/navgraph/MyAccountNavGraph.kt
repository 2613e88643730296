/*
 * Builds the account section as a nested navigation graph with three destinations: the account
 * home, the ScreenRoutes.Main destination that shows bill details, and the add-number screen. Each
 * destination gets its view models through the same lookup. It prefers the parent graph's back
 * stack entry, so destinations can share one instance, and falls back to an instance scoped to the
 * destination. Screens receive remembered lambdas that call the private helpers at the bottom.
 * These helpers navigate or pop, then report a Boolean through onBottomBackNavBackPress: true
 * after leaving for a non-home screen or popping to root, false after closing bill details or
 * add-number.
 */
package dashboard.navgraph

import app.util.AppConstants
import app.util.popBackStackIfPossible
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import navigation.NavRoutes
import app.analytics.AppConfig
import app.myaccount.MyAccountViewModel
import app.myaccount.MyAccountHomeRoute
import app.otp.BillDetailsScreenRoute
import app.navigation2.NavRouteDestination
import app.navigation3.ScreenRoutes
import app.navigation4.ScreenRoute
import app.ui.addnumber.AddNumberRoute
import app.ui.addnumber.WelcomeViewModel
import app.navigation.AppDestinations
import app.components.ScreenContainer
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.galbenia.jazzworld.presentation.ui.main.screenNavigateWithDefaults
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData

/**
 * Call this inside the NavHost builder with the same controller that hosts this graph, because the
 * parent-entry lookups read that controller's back stack.
 */
fun NavGraphBuilder.myaccountNavGraph(
    navController: NavHostController,
    onBottomBackNavBackPress: (Boolean) -> Unit
) {
    // The start destination is the route of the first composable below, so opening
    // AppDestinations.MYACCOUNT.route lands on the account home.
    navigation(
        startDestination = NavRoutes.graphRoute(),
        route = AppDestinations.MYACCOUNT.route,
    ) {
        composable(route = NavRoutes.graphRoute()) { backStackEntry ->
            // Scope the view model to the parent graph's back stack entry when one is on the stack
            val dashboardViewModel: DashboardViewModel = if (backStackEntry.destination.parent?.route == null) {
                hiltViewModel()
            } else {
                val parentEntry = remember(backStackEntry) {
                    // The back stack is read once per entry, because remember is keyed on
                    // backStackEntry, and this snapshot read does not subscribe to later changes.
                    // If the graph appears more than once on the stack, lastOrNull picks the
                    // newest entry.
                    navController.currentBackStack.value.lastOrNull {
                        it.destination.route == backStackEntry.destination.parent?.route
                    }
                }
                // When no entry matches, the fallback creates a destination-scoped instance, which
                // is not shared with the other destinations.
                parentEntry?.let {
                    hiltViewModel<DashboardViewModel>(it)
                } ?: hiltViewModel()
            }
            // This resolves the same parent entry as the lookup above, so the home and Main
            // destinations get one MyAccountViewModel when that entry is found.
            val viewModel: MyAccountViewModel = if (backStackEntry.destination.parent?.route == null) {
                hiltViewModel()
            } else {
                val parentEntry = remember(backStackEntry) {
                    navController.currentBackStack.value.lastOrNull {
                        it.destination.route == backStackEntry.destination.parent?.route
                    }
                }
                parentEntry?.let {
                    hiltViewModel<MyAccountViewModel>(it)
                } ?: hiltViewModel()
            }
            ScreenContainer {
                // Each callback is wrapped in remember with its captured values as keys, so the
                // lambda instance stays the same across recompositions until a key changes.
                MyAccountHomeRoute(
                    viewModel = viewModel,
                    dashboardViewModel = dashboardViewModel,
                    onBackNavigation = remember(navController, onBottomBackNavBackPress) { { handleBackPress(navController, onBottomBackNavBackPress) } },
                    onHomeNavigation = remember(dashboardViewModel, navController) {
                        {
                            openMainRoute(
                                dashboardViewModel = dashboardViewModel,
                                controller = navController
                            )
                        }
                    },
                    onSpecialSettings = remember(navController) { { navigateToSettingsRoute(navController) } },
                    onNavigateTo = remember(dashboardViewModel, navController) {
                        { identifier: String ->
                            openIdentifierRoute(
                                dashboardViewModel = dashboardViewModel,
                                controller = navController,
                                identifier
                            )
                        }
                    },
                    setHideSheet = onBottomBackNavBackPress,
                    onBottomSheet = remember(navController, onBottomBackNavBackPress) {
                        {
                            // This pops down to the root route, keeps it on the stack, and then
                            // reports true.
                            popToRootAndDismiss(navController, onBottomBackNavBackPress)
                        }
                    },
                    onUserManagement = remember(navController) { { navigateToUserRoute(navController) } },
                    onAddNumber = remember(navController) { { navigateToAddNumber(navController) } },
                )
            }
        }
        // Back from bill details pops and reports false, unlike the home destination's back
        // handling.
        composable(route = ScreenRoutes.Main.route) { backStackEntry ->
            val viewModel: MyAccountViewModel = if (backStackEntry.destination.parent?.route == null) {
                hiltViewModel()
            } else {
                val parentEntry = remember(backStackEntry) {
                    navController.currentBackStack.value.lastOrNull {
                        it.destination.route == backStackEntry.destination.parent?.route
                    }
                }
                parentEntry?.let {
                    hiltViewModel<MyAccountViewModel>(it)
                } ?: hiltViewModel()
            }
            BillDetailsScreenRoute(
                viewModel = viewModel,
                onBack = remember(navController, onBottomBackNavBackPress) { { closeAndHideSheet(navController, onBottomBackNavBackPress) } }
            )
        }

        // WelcomeViewModel is always scoped to this entry and is cleared when the entry is popped.
        // DashboardViewModel goes through the parent lookup so that submitOtpData reaches the
        // shared instance.
        composable(route = ScreenRoutes.AddNumber.route
        ) { backStackEntry ->
            val viewModel: WelcomeViewModel = hiltViewModel()
            val dashboardViewModel: DashboardViewModel = if (backStackEntry.destination.parent?.route == null) {
                hiltViewModel()
            } else {
                val parentEntry = remember(backStackEntry) {
                    navController.currentBackStack.value.lastOrNull {
                        it.destination.route == backStackEntry.destination.parent?.route
                    }
                }
                parentEntry?.let {
                    hiltViewModel<DashboardViewModel>(it)
                } ?: hiltViewModel()
            }

            // The navigate lambda takes no arguments, so AddNumberRoute cannot choose the target;
            // it always opens the route built in navigateToRouteWithArgs.
            AddNumberRoute(
                onNavigateTo = remember(navController) { {  navigateToRouteWithArgs(navController) } },
                viewModel = viewModel,
                onBack = remember(navController, onBottomBackNavBackPress) { { closeAndHideSheetFromOtp(navController, onBottomBackNavBackPress) } },
                onSuccessResult = remember(dashboardViewModel, navController) {
                    { otpData: OtpUiData ->
                        submitOtpData(dashboardViewModel, navController, otpData)
                    }
                })
            }
    }
}

/**
 * The route joins three segments with "/". NavController.navigate throws IllegalArgumentException
 * if no destination in the graph matches the resulting string.
 */
private fun navigateToRouteWithArgs(navController: NavHostController) {
    val route = NavRouteDestination.WebSettingDestination.route + "/" +
            AppConstants.termsKey + "/" + AppConfig.routeSuffix()

    navController.navigate(route)
}

// ---------- Launchers / Actions ----------

private fun closeAndHideSheetFromOtp(
    controller: NavHostController,
    setHideSheet: (Boolean) -> Unit
) {
    // The pop happens before the Boolean is reported, so the flag applies to the screen now on
    // top.
    controller.popBackStackIfPossible()
    setHideSheet(false)
}

private fun submitOtpData(
    dashboardViewModel: DashboardViewModel,
    controller: NavHostController,
    otpUiData: OtpUiData
) {
    // The OTP data is handed over before the pop. With the parent-scoped instance this is safe
    // from clearing, but a fallback instance scoped to this entry would be cleared by the pop.
    dashboardViewModel.collectJob(otpUiData)
    controller.popBackStackIfPossible()
}

/**
 * This performs the same steps as closeAndHideSheetFromOtp and is used by the bill-details back
 * action.
 */
private fun closeAndHideSheet(controller: NavHostController, setHideSheet: (Boolean) -> Unit) {
    controller.popBackStackIfPossible()
    setHideSheet(false)
}

/**
 * Navigating without popUpTo pushes settings on top, so back returns to the account home.
 */
private fun navigateToSettingsRoute(controller: NavHostController) {
    controller.navigate(ScreenRoute.SettingsScreen.route)
}

/**
 * This builds the same WebSettingDestination route as navigateToRouteWithArgs.
 */
private fun navigateToUserRoute(controller: NavHostController) {
    val route = NavRouteDestination.WebSettingDestination.route + "/" +
            AppConstants.termsKey + "/" + AppConfig.routeSuffix()
    controller.navigate(route)
}

private fun navigateToAddNumber(controller: NavHostController) {
    controller.navigate(ScreenRoutes.AddNumber.route)
}

private fun handleBackPress(controller: NavHostController, setHideSheet: (Boolean) -> Unit) {
    // The route of the entry under the current one decides the branch. If it is the home route,
    // the helper only pops. Any other route, or no previous entry (null), pops and then reports
    // true.
    when (controller.previousBackStackEntry?.destination?.route) {
        NavRoutes.homeRoute() -> controller.popBackStackIfPossible()
        else -> {
            controller.popBackStackIfPossible()
            setHideSheet(true)
        }
    }
}

/**
 * The call delegates to the screenNavigateWithDefaults extension, targeting the bill-details
 * destination registered in this graph.
 */
private fun openMainRoute(
    dashboardViewModel: DashboardViewModel,
    controller: NavHostController
) {
    dashboardViewModel.screenNavigateWithDefaults(
        controller = controller,
        screenName = ScreenRoutes.Main.route
    )
}

/**
 * The id is passed through unchanged as the screen name, so it must be a route the controller can
 * resolve.
 */
private fun openIdentifierRoute(
    dashboardViewModel: DashboardViewModel,
    controller: NavHostController,
    id: String
) {
    dashboardViewModel.screenNavigateWithDefaults(
        controller = controller,
        screenName = id
    )
}

private fun popToRootAndDismiss(controller: NavHostController, setHideSheet: (Boolean) -> Unit) {
    // The Boolean that popBackStack returns is ignored, so setHideSheet(true) runs even when the
    // root route is not on the stack.
    controller.popBackStack(NavRoutes.rootRoute(), inclusive = false)
    setHideSheet(true)
}
