/*
 * Supplies the composable content for the QuaveRix destination and maps its callbacks onto the
 * NavHostController. Back pops the stack, then reports false. Recharge and dismiss both run
 * through one remembered ThrottleFirst and coroutine scope, which survive recomposition.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import app.quaverix.QuaveRixScreenRoute
import com.galbenia.jazzworld.presentation.utils.ThrottleFirst
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.remember
import androidx.compose.runtime.Composable

/**
 * Destination content for the QuaveRix screen: its recharge action asks the previous screen to
 * show the recharge sheet and pops; clicks are throttled.
 */
internal fun DashboardQuaveRixDestination(
    navController: NavHostController,
    onBottomBackNavBackPress: (Boolean) -> Unit
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val throttle = remember { ThrottleFirst(300L) }
    val scope = rememberCoroutineScope()
    QuaveRixScreenRoute(
        onBackPressed = { navController.popBackStack(); onBottomBackNavBackPress(false) },
        onRechargeClick = {
            throttle.debounce(scope) {
                val prev = navController.previousBackStackEntry
                // The flag must be written before popping, because afterwards
                // previousBackStackEntry no longer refers to the screen being returned to. With no
                // previous entry, the ?. chain skips the flag and the stack still pops.
                prev?.savedStateHandle?.set("show_Recharge", true)
                navController.popBackStack()
            }
        },
        onDismissRequest = {
            throttle.debounce(scope) {
                // Dismiss pops without setting the flag.
                navController.popBackStack()
            }
        },
        onNavigateToRoute = { navController.navigate(it) }
    )
}
