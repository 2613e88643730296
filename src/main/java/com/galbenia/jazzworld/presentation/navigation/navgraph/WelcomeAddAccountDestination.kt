/*
 * Composable destination body that passes two string route arguments from the back stack entry
 * into the web settings screen, and pops one entry on back.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.terms.SettingContentWebRoute

class WelcomeAddAccountDestination(private val navController: NavHostController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // If the arguments bundle or a key is missing, the value falls back to an empty string
        // rather than null.
        SettingContentWebRoute(
            entry.arguments?.getString("identifier.key") ?: "",
            entry.arguments?.getString("calling.screen.key") ?: "",
            onBack = { navController.popBackStack() }
        )
    }
}
