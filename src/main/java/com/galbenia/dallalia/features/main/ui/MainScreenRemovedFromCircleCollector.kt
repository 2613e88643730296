/*
 * Raises the removed-from-circle dialog when the signal arrives, unless the live circle screen is
 * on top. The check looks at the top back-stack entry's route. Otherwise it sets the shared
 * Compose flag the dialog reads.
 */
package com.galbenia.dallalia.features.main.ui

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import kotlinx.coroutines.flow.FlowCollector

internal class MainScreenRemovedFromCircleCollector(
    private val navController: NavHostController,
    private val showRemovedFromCircleDialogState: MutableState<Boolean>
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val currentBackStackEntry = navController.currentBackStackEntry
        val currentDestination = currentBackStackEntry?.destination
        val currentRoute = currentDestination?.route

        // This matches any route containing that name. A null route, as when nothing is on the
        // back stack, leads to the dialog.
        if (currentRoute != null && currentRoute.contains("LiveAudioCircleRoute")) {
            // Nothing to do while the live circle screen is on top.
        } else {
            // Show the dialog without navigating.
            showRemovedFromCircleDialogState.value = true
        }
    }
}
