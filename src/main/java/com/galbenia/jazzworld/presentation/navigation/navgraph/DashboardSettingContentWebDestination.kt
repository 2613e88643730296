package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.terms.SettingContentWebRoute

// Content of the settings web page destination in the dashboard graph
internal fun DashboardSettingContentWebDestination(
    navController: NavHostController,
    onBottomBackNavBackPress: (Boolean) -> Unit
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->

    val identifierArgument =
        backStackEntry.arguments?.getString("identifier.key") ?: ""
    val callingScreenArgument =
        backStackEntry.arguments?.getString("calling.screen.key") ?: ""

    SettingContentWebRoute(
        identifier = identifierArgument,
        screenName = callingScreenArgument,
        onBack = {
            navController.popBackStack()
            onBottomBackNavBackPress(false)
        }
    )
}
