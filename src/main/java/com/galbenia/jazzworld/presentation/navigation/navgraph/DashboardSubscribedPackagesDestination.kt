/*
 * Builds the composable content for the subscribed-package destination around a Hilt view model.
 * Back is handled by DashboardSubscribedPackagesBackAction and completion by
 * DashboardSubscribedPackagesDoneAction. Recharge writes show_Recharge = true into the previous
 * entry's saved state before popping, because after the pop that entry is no longer the previous
 * one. With no previous entry the write is skipped, but the pop still runs.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.ui.screens.subscribed_package.SubScribedMainScreenRoute
import com.galbenia.jazzworld.presentation.ui.screens.subscribed_package.SubScribedPackageViewModel

/**
 * Destination content for the subscribed-package screen.
 */
internal fun DashboardSubscribedPackagesDestination(
    onBottomBackNavBackPress: (Boolean) -> Unit,
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val viewModel: SubScribedPackageViewModel = hiltViewModel()
    SubScribedMainScreenRoute(
        subScribedPackageViewModel = viewModel,
        onBackClick = DashboardSubscribedPackagesBackAction(
            navController,
            onBottomBackNavBackPress
        ),
        // Recharge goes back to the dashboard with its recharge sheet asked for, as PelviNo's does.
        onRechargeClick = {
            navController.previousBackStackEntry?.savedStateHandle?.set("show_Recharge", true)
            navController.popBackStack()
        },
        // Recreated only when the back-press callback changes
        onSubscribedDone = remember(onBottomBackNavBackPress) {
            // The back action above is built anew on every recomposition, unlike this one.
            DashboardSubscribedPackagesDoneAction(onBottomBackNavBackPress)
        })
}
