package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.galbenia.dallalia.core.navigation.DocumentRoute
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.features.profile.ui.DocumentScreen

/**
 * Back pops only while this entry is still the current top, which makes repeated back taps
 * harmless.
 */
internal class MainScreenNavDocumentDestination(private val navController: NavHostController) : @Composable ((AnimatedContentScope, NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // The title is decoded from this entry's own route arguments, so the entry must have been
        // reached through a DocumentRoute or toRoute fails.
        DocumentScreen(
            navBackStackEntry.toRoute<DocumentRoute>().title,
            onNavigateBack = { navController.popIfCurrent(navBackStackEntry) },
        )

    }
}
