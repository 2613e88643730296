/*
 * Builds the composable content for a dashboard destination. It reads the from_bottom_nav flag
 * from the entry's arguments and obtains a Hilt view model. It then wires MyobMainRoute's
 * callbacks to the nav controller and the bottom-bar callbacks. The back handler is built from a
 * remembered throttle, a composition-bound coroutine scope and that flag.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.britelio.ByobViewModel
import app.britelio.MyobMainRoute
import com.galbenia.jazzworld.presentation.utils.ThrottleFirst

/**
 * Returns a lambda instead of composing directly, so the result can be passed to the nav graph as
 * destination content. If the arguments bundle is null or lacks the key, isFromBottomNav is false.
 */
internal fun DashboardMyobDestination(
    showBottomBarEvents: (Boolean) -> Unit,
    onBottomBackNavBackPress: (Boolean) -> Unit,
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { navEntry ->
    val isFromBottomNav = navEntry.arguments?.getBoolean("from_bottom_nav") ?: false
    val viewModel: ByobViewModel = hiltViewModel()
    // Remembered so the throttle state survives recomposition.
    val isClickAllowed = remember { ThrottleFirst(300) }
    val scope = rememberCoroutineScope()
    val onBackHandler = DashboardMyobBackAction(
        isClickAllowed,
        scope,
        showBottomBarEvents,
        isFromBottomNav,
        onBottomBackNavBackPress,
        navController
    )
    MyobMainRoute(
        myobViewModel = viewModel,
        onBackPressed = onBackHandler,
        onSheetVisibilityChange = remember(showBottomBarEvents) {
            // Keyed on showBottomBarEvents, so a new callback instance creates a new action, while
            // an unchanged one keeps the same object across recompositions.
            DashboardMyobSheetVisibilityAction(showBottomBarEvents)
        },
        onNavigateToRoute = { navController.navigate(it) },
        // Recharge goes back to the dashboard with its recharge sheet asked for, as PelviNo's does.
        onRecharge = {
            navController.previousBackStackEntry?.savedStateHandle?.set("show_Recharge", true)
            navController.popBackStack()
        }
    )
}
