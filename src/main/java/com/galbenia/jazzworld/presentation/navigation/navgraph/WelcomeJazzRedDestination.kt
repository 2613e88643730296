/*
 * Renders the red-plan screen for a route and wires its continue and back callbacks to navigation.
 * Its GetNewSimViewModel is shared with other destinations in the same nested graph. Continue
 * clears the form and then pushes the bonus keys route. Back unwinds the stack according to the
 * login kind and then clears the form.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.presentation.ui.screens.welcome.newsim.GetNewSimViewModel
import com.galbenia.jazzworld.presentation.ui.screens.welcome.newsim.JazzRedRoute
import navigation.NavRoutes

class WelcomeJazzRedDestination(private val navController: NavHostController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        val getNewSimViewModel: GetNewSimViewModel
        val controller = navController

        // Scope the view model to the parent graph's entry when there is one
        val parent = entry.destination.parent?.route
        getNewSimViewModel = if (parent == null) {
            hiltViewModel<GetNewSimViewModel>()
        } else {
            // Because remember is keyed on entry, the parent lookup runs once per entry.
            // getBackStackEntry throws if the parent route is not on the back stack.
            val backStackEntry = remember(entry) {
                controller.getBackStackEntry(parent)
            }
            hiltViewModel<GetNewSimViewModel>(backStackEntry)
        }
        // popBackStack returns false when Home is absent, so the || falls back to a single pop.
        JazzRedRoute(
            getNewSimViewModel,
            onContinue = { getNewSimViewModel.resetForm(); navController.navigate(NavRoutes.BonusKeys.value.route()) },
            // back to the home, or where the plans were opened from (the sign-in) when the home is not under them
            onBack = { if (DataManager.getInstance().isNonJazzLogin()) navController.popBackStack() else navController.popBackStack(NavRoutes.Home.value.route(), false) || navController.popBackStack(); getNewSimViewModel.resetForm(); }
        )
    }
}
