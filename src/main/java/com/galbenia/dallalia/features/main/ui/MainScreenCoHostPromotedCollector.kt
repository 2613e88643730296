/*
 * Sets the shared Compose flag for the co-host promotion popup when a signal arrives and the
 * current route passes shouldShowMinimizedCoHostPopup. The emitted value itself is never read.
 */
package com.galbenia.dallalia.features.main.ui

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import kotlinx.coroutines.flow.FlowCollector

internal class MainScreenCoHostPromotedCollector(
    private val navController: NavHostController,
    private val showCoHostPromotedPopupState: MutableState<Boolean>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val currentBackStackEntry = navController.currentBackStackEntry
        val currentDestination = currentBackStackEntry?.destination
        val currentRoute = currentDestination?.route

        // The route is null when there is no back-stack entry, and that case is left for
        // shouldShowMinimizedCoHostPopup to decide.
        if (shouldShowMinimizedCoHostPopup(currentRoute)) {
            // This collector only ever sets the flag to true and never clears it.
            showCoHostPromotedPopupState.value = true
        }
    }
}
