package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.features.profile.ui.ContactUsScreen

/**
 * Destination content for the contact us screen; it needs only the controller to go back.
 */
internal class MainScreenNavContactUsDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // popIfCurrent is given this entry, so back pops only when this screen is the one being
        // shown.
        ContactUsScreen(
            onNavigateBack = { popIfCurrent(navController, backStackEntry) },
        )
    }
}
