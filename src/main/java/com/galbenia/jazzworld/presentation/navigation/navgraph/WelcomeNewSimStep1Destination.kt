/*
 * Renders step one of the new-SIM flow. Its GetNewSimViewModel is scoped to the parent graph
 * entry, so destinations in the same graph share one instance. Continue pushes step two. Back pops
 * everything above the addon route and keeps that route.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.ui.screens.welcome.newsim.GetNewSimStep1Route
import com.galbenia.jazzworld.presentation.ui.screens.welcome.newsim.GetNewSimViewModel
import navigation.NavRoutes

class WelcomeNewSimStep1Destination(private val navController: NavHostController) :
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
            // Because remember is keyed on entry, the parent lookup runs once per entry instead of
            // on every recomposition.
            val backStackEntry = remember(entry) {
                controller.getBackStackEntry(parent)
            }
            hiltViewModel<GetNewSimViewModel>(backStackEntry)
        }

        GetNewSimStep1Route(
            getNewSimViewModel,
            onNewSimStep1ContinueClicked = { navController.navigate(NavRoutes.GetNewSimStep2.value.route()) },
            onBack = { navController.popBackStack(NavRoutes.addon.route, false) }
        )
    }
}
