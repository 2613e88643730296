/*
 * Builds the composable content for the add-number screen in the dashboard graph and wires its
 * callbacks to navigation and to a shared DashboardViewModel. The returned lambda gets its own
 * AddNumberViewModel, resolves the dashboard view model and then renders AddNumberRoute. The
 * bottom bar is hidden on entry. Back and success both pop this screen and show the bar again, and
 * success first stores the OTP data in the dashboard view model.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.ui.add_number.AddNumberViewModel
import com.galbenia.jazzworld.presentation.ui.add_number.AddNumberRoute
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.analytics.AnalyticsEvents3
import com.galbenia.jazzworld.shared.utils.UserTypes
import miniapp.MiniAppRoutes

/**
 * Returns a lambda instead of composing directly, so it can be handed to a navigation destination
 * as its content; the callbacks are captured here and called from inside it.
 */
internal fun DashboardAddNumberDestination(
    navController: NavHostController,
    showBottomBarEvents: (Boolean) -> Unit,
    onBottomBackNavBackPress: (Boolean) -> Unit,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { navBackStackEntry ->
    val addNumberViewModel: AddNumberViewModel = hiltViewModel()
    // The dashboard view model is scoped to the parent graph's entry when there is a parent route
    val parentRoute = navBackStackEntry.destination.parent?.route
    val dashboardViewModel: DashboardViewModel =
        if (parentRoute == null) {
            // With no parent route, this view model is scoped to this entry alone and is not
            // shared with other dashboard screens.
            hiltViewModel()
        } else {
            val parentEntry =
                remember(navBackStackEntry) {
                    // Keying remember on the entry skips the back-stack lookup on recomposition;
                    // getBackStackEntry throws if the parent route is not on the back stack.
                    navController.getBackStackEntry(parentRoute)
                }
            hiltViewModel(parentEntry)
        }

    AddNumberRoute(
        onTermsConditionClicked = {
            navController.navigate(
                MiniAppRoutes.MiniApp.route() +
                        "/" +
                        UserTypes.currentUserType() +
                        "/" +
                        AnalyticsEvents3.sourceScreen(),
            )
        },
        addNumberViewModel = addNumberViewModel,
        onBackPress = {
            navController.popBackStack()
            showBottomBarEvents(true)
            onBottomBackNavBackPress(false)
        },
        onAddNumberSuccess = { otpUiData ->
            dashboardViewModel.setOtpVerificationData(otpUiData)
            navController.popBackStack()
            showBottomBarEvents(true)
        },
    )
    LaunchedEffect(Unit) {
        // Runs once when this content enters composition; the back and success callbacks turn the
        // bar back on.
        showBottomBarEvents(false)
    }
}
