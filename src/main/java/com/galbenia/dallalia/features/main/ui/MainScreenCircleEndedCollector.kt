/*
 * Raises a dialog when a circle-ended signal arrives, unless the live circle screen is on top.
 * Each emission reads the route of the top back-stack entry and, if it is not a live circle route,
 * sets the shared Compose flag that the dialog observes.
 */
package com.galbenia.dallalia.features.main.ui

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import kotlinx.coroutines.flow.FlowCollector

internal class MainScreenCircleEndedCollector(
    private val navController: NavHostController,
    private val showCircleEndedDialogState: MutableState<Boolean>
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val currentBackStackEntry = navController.currentBackStackEntry
        val currentDestination = currentBackStackEntry?.destination
        val currentRoute = currentDestination?.route

        // This is a substring test on the route string. A null route, as with an empty back stack,
        // falls through to showing the dialog.
        if (currentRoute != null && currentRoute.contains("LiveAudioCircleRoute")) {
            // Nothing to do while the live circle screen is on top.
        } else {
            // Show the dialog without navigating.
            showCircleEndedDialogState.value = true
        }
    }
}
