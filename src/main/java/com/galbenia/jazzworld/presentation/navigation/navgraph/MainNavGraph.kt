/*
 * Sets up a nested graph under the MAIN route that starts on the splash screen. When the splash
 * ends it reports whether the user is logged in, and the graph then navigates to the dashboard or
 * the login screen. The language callback goes to the splash screen unchanged.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.ui.unit.LayoutDirection
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.galbenia.jazzworld.presentation.navigation.routes.TopLevelDestination
import com.galbenia.jazzworld.presentation.ui.screens.splash.SplashRoute

fun NavGraphBuilder.mainNavGraph(navController: NavHostController,onLanguageSwitched: (LayoutDirection) -> Unit){
    navigation(
        route =TopLevelDestination.MAIN.route,
        startDestination = TopLevelDestination.SPLASH.route,
    ){
        composable(
            route =TopLevelDestination.SPLASH.route
        ) {
            // A true value sends the user to the DASHBOARD route and false sends them to LOGIN.
            SplashRoute(onSplashFinished = { isUserLogin->
                navController.navigate(
                    route = if(isUserLogin) TopLevelDestination.DASHBOARD.route else TopLevelDestination.LOGIN.route,){
                    // findStartDestination follows each nested graph's start destination down to a
                    // leaf, and inclusive removes that leaf as well, so Back cannot return to it.
                    popUpTo(navController.graph.findStartDestination().id){
                        inclusive = true
                    }
                }
            },
                onLanguageSwitched
            )
        }
    }
}
